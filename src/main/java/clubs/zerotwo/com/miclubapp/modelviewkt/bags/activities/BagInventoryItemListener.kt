package clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities

import clubs.zerotwo.com.miclubapp.modelviewkt.bags.adapters.BagsInventoryHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagInventory

/**
 * The inventory screen shows the requested counts read-only (its rows hide the count buttons), so
 * the count buttons change nothing there.
 */
class BagInventoryItemListener : BagsInventoryHolder.OnItemListener {
    override fun onMinusButton(module: KTBagInventory?, position: Int) {}

    override fun onPlusButton(module: KTBagInventory?, position: Int) {}
}
