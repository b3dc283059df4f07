/*
 * Handles the minus and plus buttons of inventory rows shown by a BagRequestActivity. It keeps
 * each item's requested count, stored as a string, between 0 and the item's stock, and mirrors
 * every change into the activity's list before refreshing its adapter.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities

import clubs.zerotwo.com.miclubapp.modelviewkt.bags.adapters.BagsInventoryHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagInventory

class BagRequestItemListener internal constructor(private val activity: BagRequestActivity) : BagsInventoryHolder.OnItemListener {
    /**
     * Lowers the count by one, never below 0; "2" becomes "1", and "0" is left unchanged.
     */
    override fun onMinusButton(module: KTBagInventory?, position: Int) {
        if (module != null) {
            var count = module.itemsRequested!!.toInt()
            if (count > 0) {
                module.itemsRequested = (--count).toString()
                activity.inventoryList!![position].itemsRequested = count.toString()
                activity.mAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Raises the count by one, up to the stock. With stock "3", "2" becomes "3", and "3" stays
     * unchanged.
     */
    override fun onPlusButton(module: KTBagInventory?, position: Int) {
        if (module != null) {
            var count = module.itemsRequested!!.toInt()
            // A missing stock value allows no increment
            if (count < (module.stock?.toInt() ?: 0)) {
                module.itemsRequested = (++count).toString()
                activity.inventoryList!![position].itemsRequested = count.toString()
                activity.mAdapter!!.notifyDataSetChanged()
            }
        }
    }

}
