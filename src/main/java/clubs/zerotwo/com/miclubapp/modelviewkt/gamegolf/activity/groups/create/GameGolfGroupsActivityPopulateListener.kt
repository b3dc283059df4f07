package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.create

import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfMyGroupHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyGroup

/**
 * A group card's taps in my groups: its detail opens the group to edit, "show games" opens the
 * games of my groups.
 */
class GameGolfGroupsActivityPopulateListener(private val activity: GameGolfGroupsActivity) : GameGolfMyGroupHolder.OnClickItemListener {

    override fun onClikShowGames(module: GameGolfMyGroup) {
        activity.openMyGamesActivity()
    }

    override fun onClikDetail(module: GameGolfMyGroup) {
        activity.editCreateGroup(module)
    }
}
