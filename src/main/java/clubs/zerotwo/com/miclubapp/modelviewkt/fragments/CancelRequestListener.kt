package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagUser

/**
 * Confirming the cancel question of a bag row sends the cancel of that bag.
 */
class CancelRequestListener(private val fragment: BagsFragment, private val module: KTBagUser) : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {
        fragment.setCancelBagRequest(module)
    }

    override fun doButtonNegative() {}
}
