/*
 * Binds one admin-side borrow record into a recycled list row and switches the row between a
 * pending look and a delivered look based on the record's status. The constructor looks up all
 * child views once, and setData must then be called on every bind. Because rows are reused,
 * setData sets each styled view in both branches, so no icon, typeface, colour or visibility
 * carries over from an earlier record. The only action wired here is the delivered button, which
 * passes the record to the OnItemClickListener supplied by the caller.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.adapters

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdmin
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdminConfiguration
import clubs.zerotwo.com.miclubapp.utils.Utils

class BorrowObjectsAdminBorrowHolder internal constructor(itemView: View) : ClubBaseHolder(itemView) {

    var parentLayout: ViewGroup
    var nameMember:TextView
    var quantity:TextView
    var quantityTitle:TextView
    var borrowIcon:ImageView
    var borrowTitle:TextView
    var borrowBtn:LinearLayout
    var deliveredIcon:ImageView
    var deliveredText:TextView
    var deliveredBtn:LinearLayout
    /**
     * Container for the pending count; shown only in the delivered state.
     */
    var pendingParent: LinearLayout
    var pendingTitle:TextView
    var pendingQuantity:TextView


    /**
     * Views are looked up once per holder so binding does not repeat findViewById. Some lookups
     * cast explicitly and others let the declared field type drive inference, with the same
     * result.
     */
    init {
        parentLayout = itemView.findViewById<View>(R.id.parentLayout) as ViewGroup
        nameMember = itemView.findViewById<View>(R.id.name) as TextView
        quantity = itemView.findViewById<View>(R.id.quantity) as TextView
        quantityTitle = itemView.findViewById<View>(R.id.quantityTitle) as TextView

        borrowIcon = itemView.findViewById(R.id.borrowIcon)
        borrowTitle = itemView.findViewById(R.id.borrowText)
        borrowBtn = itemView.findViewById<View>(R.id.parentBorrowBtn) as LinearLayout

        deliveredIcon = itemView.findViewById(R.id.deliveredIcon)
        deliveredText = itemView.findViewById(R.id.deliveredText)
        deliveredBtn = itemView.findViewById(R.id.parentDeliveredBtn)

        pendingParent = itemView.findViewById(R.id.pendingParent)
        pendingTitle = itemView.findViewById(R.id.pendingQuantityTitle)
        pendingQuantity = itemView.findViewById(R.id.pendingQuantity)


    }

    /**
     * colorClub and config may be null; config is not read in this method.
     */
    fun setData( colorClub : String?, module: BorrowObjectsAdmin, config: BorrowObjectsAdminConfiguration?, onItemClickLickListener: OnItemClickListener) {

        nameMember.text = module.nameMember


        // The status goes through Utils.getStringText with "Pendiente" as its first argument and
        // is compared ignoring case, so "pendiente" and "PENDIENTE" both select the borrow state;
        // any other text selects the delivered state.
        if (Utils.getStringText("Pendiente", module.status).equals("Pendiente", true)) { //Borrow state
            quantityTitle.setText(itemView.resources.getString(R.string.quantity))
            borrowIcon.setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_borrow_red))
            deliveredIcon.setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_correct_circle))
            // Typeface.create with NORMAL derives a non-bold face from the current one. This is
            // needed because a recycled row may still carry the bold face set by the delivered
            // branch, and its style would otherwise stay.
            deliveredText.setTypeface(Typeface.create(deliveredText.typeface, Typeface.NORMAL))
            deliveredText.setText(R.string.deliverObject)
            deliveredText.setTextColor(itemView.resources.getColor(R.color.gray_member_text))
            borrowTitle.setTypeface(borrowTitle.typeface, Typeface.BOLD)
            borrowTitle.setTextColor(itemView.resources.getColor(R.color.black))
            // The pending row is hidden in this state, and its text is left as it was.
            pendingParent.visibility = View.GONE
            quantity.text = Utils.getStringText("0", module.borrowQuantity)

        } else {

            quantityTitle.setText(itemView.resources.getString(R.string.borrow_quantity_delivered))
            borrowIcon.setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_borrow_opaque))
            deliveredIcon.setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_check_green))
            deliveredText.setTypeface(deliveredText.typeface, Typeface.BOLD)
            deliveredText.setText(R.string.delivered)
            deliveredText.setTextColor(itemView.resources.getColor(R.color.black))
            borrowTitle.setTypeface(Typeface.create(borrowTitle.typeface, Typeface.NORMAL))
            borrowTitle.setTextColor(itemView.resources.getColor(R.color.gray_member_text))

            pendingParent.visibility = View.VISIBLE
            quantity.text = Utils.getStringText("0", module.deliveredQuantity)
            // Example: deliveredQuantity "3" and pendingDeliveredQuantity "2" show 3 in the main
            // counter and 2 in the pending row.
            pendingQuantity.text = Utils.getStringText("0", module.pendingDeliveredQuantity)

        }

        // The listener is replaced on every bind so that it captures the record now shown, not one
        // from an earlier use of this row.
        deliveredBtn.setOnClickListener {
            // This checks the raw status, not the value from getStringText. A record with a null
            // status is drawn in the borrow state, but tapping deliver does nothing. Only a status
            // equal to "Pendiente", ignoring case, reaches onClickDelivered.
            if(module.status!=null&&module.status.equals("Pendiente", true)) {
                onItemClickLickListener.onClickDelivered(module)
            }
        }

        Utils.setColor(parentLayout, colorClub)

    }

    /**
     * Callbacks the owner implements to react to actions on a row.
     */
    interface OnItemClickListener {
        fun onClickBorrow(module: BorrowObjectsAdmin)
        fun onClickDelivered(module: BorrowObjectsAdmin)
    }
}
