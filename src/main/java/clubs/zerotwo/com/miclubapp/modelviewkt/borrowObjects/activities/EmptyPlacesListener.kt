package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities

import android.app.DialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * Closes the notice that a category has no delivery places, together with the places list that
 * opens with it, since that list has nothing to choose.
 */
class EmptyPlacesListener(private val activity: BorrowObjectsCreateBorrowActivity) : AlertMessageDialogFragmentListener {

    override fun doButtonPositive() {
        (activity.fragmentManager?.findFragmentByTag("singlechoicepicker") as? DialogFragment)?.dismiss()
    }

    override fun doButtonNegative() {
    }
}
