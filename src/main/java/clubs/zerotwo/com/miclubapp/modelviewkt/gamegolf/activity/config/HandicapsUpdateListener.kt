/*
 * Callback that receives player handicaps and passes them to GameGolfConfigActivity to apply to
 * all groups and repaint them. It then pushes the edited game to the server, but only when
 * sendEditServer is true.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config

import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayerHandicap

internal class HandicapsUpdateListener(private val activity: GameGolfConfigActivity,
                                       private val sendEditServer: Boolean) : Function1<List<GameGolfPlayerHandicap>, Unit> {

    override fun invoke(handicaps: List<GameGolfPlayerHandicap>) {
        this.activity.setHandicapsInAllGroupsAndPaintGroups(handicaps)
        if (sendEditServer) {
            this.activity.editGameInServer()
        }
    }
}
