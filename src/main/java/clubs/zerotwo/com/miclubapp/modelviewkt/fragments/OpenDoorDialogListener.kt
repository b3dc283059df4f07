package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * Closes the answer to opening a door and reads the doors again with the filter written, so the
 * list shows them as the club has them now.
 */
class OpenDoorDialogListener(private val fragment: DoorsFragment) : AlertMessageDialogFragmentListener {

    override fun doButtonPositive() {
        fragment.getDoors(fragment.filterText?.text?.toString() ?: "")
    }

    override fun doButtonNegative() {
    }
}
