/*
 * Fills one row for an inventory item. It tints the group container and writes stock, observations
 * and item name. It shows the minus/plus edit controls only when isEditable is true. The count
 * line uses a different string resource in edit mode and in read-only mode. Minus and plus taps
 * report the item and its position to OnItemListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.bags.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagInventory
import clubs.zerotwo.com.miclubapp.utils.Utils

class BagsInventoryHolder(itemView: View) : ClubBaseHolder(itemView) {

    private val parentText: ViewGroup = itemView.findViewById(R.id.parentLayoutGroup)

    private val title1: TextView = itemView.findViewById(R.id.title1)
    private val title2: TextView = itemView.findViewById(R.id.title2)
    private val title3: TextView = itemView.findViewById(R.id.title3)
    private val title4: TextView = itemView.findViewById(R.id.title4)
    private val minusButton: ImageButton = itemView.findViewById(R.id.minus)
    private val plusButton: ImageButton = itemView.findViewById(R.id.plus)
    private val editLinear: LinearLayout = itemView.findViewById(R.id.editItemParent)

    fun setData(colorClub: String?,
                module: KTBagInventory,
                position: Int,
                isEditable: Boolean,
                context: Context,
                listener: OnItemListener?) {
        Utils.setColor(parentText, colorClub)

        editLinear.visibility = if (isEditable) View.VISIBLE else View.GONE

        // A null stock is shown as 0. The number is joined directly after the resource text, so
        // any spacing must come from the resource.
        title2.text = context.getString(R.string.stock) + (module.stock ?: 0)
        title3.text = module.observations
        title1.text = module.nameObject
        // The selected resource is the format pattern and itemsRequested is its only argument, so
        // the placeholder in both resources must fit that value's type.
        title4.text = String.format(if (isEditable) {
            context.getString(R.string.delivery_count)
        } else {
            context.getString(R.string.count_requested)
        }, module.itemsRequested)

        // position is captured at bind time, not read when the button is tapped.
        minusButton.setOnClickListener { listener?.onMinusButton(module, position) }
        plusButton.setOnClickListener { listener?.onPlusButton(module, position) }
    }

    interface OnItemListener {
        fun onMinusButton(module: KTBagInventory?, position: Int)
        fun onPlusButton(module: KTBagInventory?, position: Int)
    }
}
