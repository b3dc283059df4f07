package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * Closes the message of a category detail that could not be read; the form stays as it was.
 */
class CategoryErrorListener : AlertMessageDialogFragmentListener {

    override fun doButtonPositive() {
    }

    override fun doButtonNegative() {
    }
}
