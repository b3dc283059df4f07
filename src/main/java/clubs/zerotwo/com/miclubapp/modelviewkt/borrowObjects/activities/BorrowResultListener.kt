package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse

/**
 * Closes the server's answer to a new borrow: once a borrow was saved, the form is emptied (and
 * the category's stock read again) for the next one; after a refusal the form keeps its data.
 */
class BorrowResultListener(
    private val result: KTServerResponse<Any>,
    private val activity: BorrowObjectsCreateBorrowActivity
) : AlertMessageDialogFragmentListener {

    override fun doButtonPositive() {
        if (result.success) {
            activity.clearAllData()
        }
    }

    override fun doButtonNegative() {
    }
}
