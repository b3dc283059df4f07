package clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * Closing the server's message after a cancel closes the inventory screen; the bags list reloads
 * when it comes back.
 */
class CancelBagMessageListener(private val activity: BagInventoryActivity) : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {
        activity.finish()
    }

    override fun doButtonNegative() {}
}
