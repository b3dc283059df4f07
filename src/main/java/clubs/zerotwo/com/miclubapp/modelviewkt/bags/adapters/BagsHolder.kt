/*
 * Fills one row for a user's bag. It tints two containers with the club color and writes state,
 * name, date and place into four text views, hiding date and place when they are empty. It shows
 * or hides three action buttons by the module's allow flags and labels them through
 * Utils.getStringText, which gets a string-resource default and the caller's configured label.
 * Taps on four views go to OnItemListener with the bound bag. b2's visibility is never set here,
 * so it keeps whatever the layout defines.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.bags.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagUser
import clubs.zerotwo.com.miclubapp.utils.Utils

class BagsHolder(itemView: View) : ClubBaseHolder(itemView) {

    private val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    private val parentText: ViewGroup = itemView.findViewById(R.id.parentText)

    private val title1: TextView = itemView.findViewById(R.id.title1)
    private val title2: TextView = itemView.findViewById(R.id.title2)
    private val title3: TextView = itemView.findViewById(R.id.title3)
    private val title4: TextView = itemView.findViewById(R.id.title4)
    private val b1: Button = itemView.findViewById(R.id.b1)
    private val b2: TextView = itemView.findViewById(R.id.b2)
    private val b3: TextView = itemView.findViewById(R.id.b3)
    private val b4: TextView = itemView.findViewById(R.id.b4)

    /**
     * listener may be null; the click lambdas use a safe call, so with no listener every tap does
     * nothing.
     */
    fun setData(colorClub: String?,
                module: KTBagUser,
                context: Context,
                labelButtonCreateRequestBag: String?,
                labelButtonCancelRequestBag: String?,
                labelButtonInventoryRequestBag: String?,
                listener: OnItemListener?) {
        Utils.setColor(parentText, colorClub)
        Utils.setColor(parentLayout, colorClub)

        // title2 and title3 are always left visible, even when state or name is empty, unlike
        // title1 and title4 below.
        title2.text = module.state
        title3.text = module.name
        title1.text = module.date
        title4.text = module.namePlace

        // Check if date and name exists
        title1.visibility = if (module.date.isNullOrEmpty()) View.GONE else View.VISIBLE
        title4.visibility = if (module.namePlace.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Check if buttons are visible
        b1.visibility = if (Utils.checkShowServiceField(module.allowShowCreateRequestBag)) View.VISIBLE else View.GONE
        // Each flag is judged on its own, so any mix of the three buttons can appear, including
        // none.
        b3.visibility = if (Utils.checkShowServiceField(module.allowShowCancelRequestBag)) View.VISIBLE else View.GONE
        b4.visibility = if (Utils.checkShowServiceField(module.allowShowInventory)) View.VISIBLE else View.GONE

        // Change text from buttons
        b1.text = Utils.getStringText(context.getString(R.string.create_bag_request), labelButtonCreateRequestBag)
        b3.text = Utils.getStringText(context.getString(R.string.cancel), labelButtonCancelRequestBag)
        b4.text = Utils.getStringText(context.getString(R.string.bags_inventory), labelButtonInventoryRequestBag)

        // Click listeners for buttons
        b1.setOnClickListener { listener?.onRequestSelected(module) }
        b2.setOnClickListener { listener?.onDetailSelected(module) }
        b3.setOnClickListener { listener?.onCancelRequest(module) }
        b4.setOnClickListener { listener?.onShowInventory(module) }
    }

    interface OnItemListener {
        fun onRequestSelected(module: KTBagUser?)
        fun onDetailSelected(module: KTBagUser?)
        fun onCancelRequest(module: KTBagUser?)
        fun onShowInventory(module: KTBagUser?)
    }
}
