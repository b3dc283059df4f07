package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.handicap

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * Listener of the handicap detail's error message: accepting it only closes the message.
 */
class GameGolfHandicapDetailDialogListener : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {
    }
}
