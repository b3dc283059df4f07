package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * Closes the message of a list of given-back borrows that could not be read, and with it the
 * screen.
 */
class DeliveredObjectsAlertListener(private val activity: BorrowObjectsMyBorrows) : AlertMessageDialogFragmentListener {

    override fun doButtonPositive() {
        activity.finish()
    }

    override fun doButtonNegative() {
    }
}
