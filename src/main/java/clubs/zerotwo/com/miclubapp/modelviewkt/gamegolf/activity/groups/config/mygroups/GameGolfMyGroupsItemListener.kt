package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.mygroups

import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfMyGroupSelectHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyGroup

/**
 * A tap on one of my groups selects it for the game.
 */
class GameGolfMyGroupsItemListener(private val activity: GameGolfMyGroupsActivity) : GameGolfMyGroupSelectHolder.OnItemListener {

    override fun onHomeItemSelected(module: GameGolfMyGroup) {
        activity.checkSelectGroup(module)
    }
}
