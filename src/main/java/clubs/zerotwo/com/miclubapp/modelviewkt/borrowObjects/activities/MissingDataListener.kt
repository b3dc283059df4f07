package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * Closes the message that names what a new borrow still lacks (member, quantity or place), so the
 * administrator can complete the form.
 */
class MissingDataListener : AlertMessageDialogFragmentListener {

    override fun doButtonPositive() {
    }

    override fun doButtonNegative() {
    }
}
