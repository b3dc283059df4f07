package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * Closes the message of the administrator's borrow objects settings that could not be read; the
 * list of categories stays empty.
 */
class AdminConfigErrorListener : AlertMessageDialogFragmentListener {

    override fun doButtonPositive() {
    }

    override fun doButtonNegative() {
    }
}
