package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * Closes the message of the member's borrow objects settings that could not be read; the list of
 * categories stays empty.
 */
class ConfigErrorListener : AlertMessageDialogFragmentListener {

    override fun doButtonPositive() {
    }

    override fun doButtonNegative() {
    }
}
