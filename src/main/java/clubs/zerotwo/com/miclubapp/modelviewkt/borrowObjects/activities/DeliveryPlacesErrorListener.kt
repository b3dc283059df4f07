package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * Closes the message of delivery places that could not be read; the place stays unchosen.
 */
class DeliveryPlacesErrorListener : AlertMessageDialogFragmentListener {

    override fun doButtonPositive() {
    }

    override fun doButtonNegative() {
    }
}
