/*
 * Shows one given-back borrow as a plain alert dialog: one "label: value" line per detail, and a
 * single button tinted in the club colour.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdmin
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdminConfiguration
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * The borrow objects module's read-only dialogs.
 */
object BorrowObjectsDialogs {

    /**
     * Shows a given-back borrow to the administrator: member, document, objects, quantities and
     * delivery place, one a line; a missing quantity shows as "0".
     */
    fun showDetailedViewDeliveredObjects(activity: Activity, colorClub: String?, config: BorrowObjectsAdminConfiguration?,
                                         title: String, borrow: BorrowObjectsAdmin?, buttonText: String) {
        // A null borrow shows no dialog at all.
        if (borrow == null) return
        // When the configuration has a search header label, it replaces the resource text as the
        // member line's label.
        val memberHeader = Utils.getStringText(activity.getString(R.string.borrow_objects_member_header), config?.labelSearchHeader)
        // The list order is the order the lines appear; fields the server left out show an empty
        // value after their label.
        val lines = listOf(
            "$memberHeader: ${Utils.getStringText("", borrow.nameMember)}",
            "${activity.getString(R.string.borrow_objects_document)}: ${Utils.getStringText("", borrow.userDoc)}",
            "${activity.getString(R.string.borrow_objects_object)}: ${Utils.getStringText("", borrow.productName)}",
            "${activity.getString(R.string.borrow_quantity_delivered)}: ${Utils.getStringText("0", borrow.deliveredQuantity)}",
            "${activity.getString(R.string.pending_delivery)}: ${Utils.getStringText("0", borrow.pendingDeliveredQuantity)}",
            "${activity.getString(R.string.delivery_place)}: ${Utils.getStringText("", borrow.deliveryPlace)}")
        // show() must come before the tinting below, because getButton only finds the button once
        // the dialog is shown; the null listener just closes the dialog.
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(lines.joinToString("\n"))
            .setPositiveButton(buttonText, null)
            .show()
        // The button takes the club's colour, as the app's other dialogs do.
        if (!colorClub.isNullOrEmpty())
            // colorClub must be a colour string Color.parseColor reads, such as "#1A2B3C".
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(Color.parseColor(colorClub))
    }
}
