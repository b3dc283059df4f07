/*
 * Fills a list row with one borrowed object for the member's own view: its name, an optional
 * delivery place, a status label coloured red or green, and the quantity that matches that status.
 * Views are found once in the constructor and setData runs on each bind. Taps anywhere on the row
 * are passed to the OnItemClickListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.adapters

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsBorrowItem
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsConfiguration
import clubs.zerotwo.com.miclubapp.utils.Utils

class BorrowObjectsBorrowHolder internal constructor(itemView: View) : ClubBaseHolder(itemView) {

    var parentLayout: ViewGroup
    var nameObject:TextView
    var placeParent: LinearLayout
    var place:TextView
    var status:TextView
    var quantity:TextView

    init {

        parentLayout = itemView.findViewById<View>(R.id.parentLayout) as ViewGroup
        nameObject = itemView.findViewById<View>(R.id.name) as TextView
        placeParent = itemView.findViewById<View>(R.id.parentDelivery) as LinearLayout
        place = itemView.findViewById<View>(R.id.deliveryPlace) as TextView
        status = itemView.findViewById<View>(R.id.status) as TextView
        quantity = itemView.findViewById<View>(R.id.quantity) as TextView


    }

    fun setData( colorClub : String?,module: BorrowObjectsBorrowItem, config: BorrowObjectsConfiguration?, onItemClickLickListener: OnItemClickListener) {

        nameObject.text = module.name

        // The place row is hidden when deliveryPlace is null or empty. The text is still assigned,
        // so a reused row never keeps an older place.
        placeParent.visibility = if(!module.deliveryPlace.isNullOrEmpty()) View.VISIBLE else View.GONE
        place.text = module.deliveryPlace

        // The derived status is used to pick the colour and the count, and it is also the visible
        // label, so the check and the display always agree.
        val status_ = Utils.getStringText("Pendiente", module.status)

        // Example: "PENDIENTE" matches ignoring case, so the label turns red and borrowQuantity is
        // shown. "Entregado" or any other text turns the label green and shows deliveredQuantity.
        if (status_.equals("Pendiente", true)){
            status.setTextColor(Color.RED)
            quantity.text  = Utils.getStringText("0", module.borrowQuantity)

        }else {
            status.setTextColor(Color.GREEN)
            quantity.text  = Utils.getStringText("0", module.deliveredQuantity)
        }

        status.text = status_


        // Replaced per bind so the click reports the record currently shown.
        parentLayout.setOnClickListener { onItemClickLickListener.onClickItem(module) }

        Utils.setColor(parentLayout,colorClub)

    }

    interface OnItemClickListener {
        fun onClickItem(module: BorrowObjectsBorrowItem)
    }
}
