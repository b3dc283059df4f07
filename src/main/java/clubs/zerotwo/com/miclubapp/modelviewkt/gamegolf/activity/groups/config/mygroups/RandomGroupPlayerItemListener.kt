package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.mygroups

import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfPlayerGroupHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer

/**
 * Taking a player out of the players chosen from my group.
 */
class RandomGroupPlayerItemListener(private val activity: GameGolfSelectParticipantsMyGroupActivity) : GameGolfPlayerGroupHolder.OnItemListener {

    override fun onDeleteItemSelected(module: GamePlayer) {
        activity.deletePlayer(module)
    }
}
