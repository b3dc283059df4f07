/*
 * Callback that forwards recalculated player handicaps to the activity's current tee box dialog.
 * When currentPlayerTeeBoxDialog is null, the list is ignored.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config

import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayerHandicap

internal class TeeBoxHandicapsListener(private val activity: GameGolfConfigActivity) :
        Function1<List<GameGolfPlayerHandicap>, Unit> {

    override fun invoke(handicaps: List<GameGolfPlayerHandicap>) {
        activity.currentPlayerTeeBoxDialog?.sethandicaprecalculate(handicaps)
    }
}
