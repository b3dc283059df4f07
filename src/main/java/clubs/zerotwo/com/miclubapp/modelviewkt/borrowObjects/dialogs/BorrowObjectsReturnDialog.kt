/*
 * Dialog where the user picks how many units of a product to return, from zero up to a given
 * maximum, and confirms the count. newInstance packs the display values and the limit into the
 * fragment arguments and stores the listener in the companion, where every instance shares it.
 * onCreateDialog reads them back, builds the view and wires the buttons. Confirming with a
 * positive count passes that count to the listener and closes the dialog. onDestroy clears the
 * listener, so newInstance must run again before a later confirm can reach anyone.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

class BorrowObjectsReturnDialog: DialogFragment() {

    /**
     * This is the count currently selected; it starts at zero and the plus and minus buttons keep
     * it within 0..maxQuantity.
     */
    var quantityTotal = 0

    companion object {
        /**
         * The listener is static, so the latest newInstance call sets it for every instance of
         * this dialog.
         */
        private var mlistener: BorrowObjectsReturnDialogListener? = null
        fun newInstance(colorClub: String?, headerMember: String?, nameProduct: String?, showMember: Boolean, memberName: String?, memberDoc: String?, maxQuantity: Int, listener: BorrowObjectsReturnDialogListener?): BorrowObjectsReturnDialog {
            val dialog = BorrowObjectsReturnDialog()
            dialog.arguments = Bundle().apply {
                putString("colorClub", colorClub)
                putString("headerMember", headerMember)
                putString("nameProduct", nameProduct)
                putBoolean("showMember", showMember)
                putString("memberName", memberName)
                putString("memberDoc", memberDoc)
                putInt("maxQuantity", maxQuantity)
            }
            mlistener = listener
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog{
        val colorClub = arguments.getString("colorClub")
        val headerMember = arguments.getString("headerMember")
        val nameProduct = arguments.getString("nameProduct")
        val showMember = arguments.getBoolean("showMember")
        val memberName = arguments.getString("memberName")
        val memberDoc = arguments.getString("memberDoc")
        val maxQuantity = arguments.getInt("maxQuantity")

        val builder = AlertDialog.Builder(activity)
        val inflater: LayoutInflater = activity.layoutInflater
        val view = inflater.inflate(R.layout.dialog_borrow_objects_return_object, null)

        val name: TextView = view.findViewById(R.id.name)
        val document: TextView = view.findViewById(R.id.documentId)
        val quantity: TextView = view.findViewById(R.id.quantity)
        val minusQuantity: ImageView = view.findViewById(R.id.minusQuantity)
        val addQuantity: ImageView = view.findViewById(R.id.addQuantity)
        val cancelButton: Button = view.findViewById(R.id.cancelButton)
        val confirmButton: Button = view.findViewById(R.id.confirmButton)
        val memberSelectedParent: RelativeLayout = view.findViewById(R.id.memberSelectedParent)

        val parentLayout: ViewGroup = view.findViewById(R.id.parentLayout)
        val searchHeaderText: TextView = view.findViewById(R.id.searchHeaderText)
        val quantityHeaderText: TextView = view.findViewById(R.id.quantityHeaderText)

        // The member block shows only when showMember is true; GONE also frees the space it would
        // take.
        memberSelectedParent.visibility = if(showMember) View.VISIBLE else View.GONE

        val productName = Utils.getStringText("", nameProduct)
        val formatString = String.format(getString(R.string.borrow_objects_delivered), productName)

        quantityHeaderText.text = formatString
        searchHeaderText.text = Utils.getStringText(getString(R.string.borrow_objects_member_header), headerMember)

        name.text = memberName
        document.text = memberDoc
        quantity.text = quantityTotal.toString()

        Utils.setColor(parentLayout, colorClub)

        // For example, with maxQuantity 3, four taps leave the count at 3; if maxQuantity is 0 the
        // count can never rise, so confirm only shows the toast.
        addQuantity.setOnClickListener {
            if(quantityTotal < maxQuantity){
                quantityTotal++
                quantity.text = quantityTotal.toString()
            }
        }

        // The count stops at zero so it never goes negative.
        minusQuantity.setOnClickListener {
            if(quantityTotal > 0){
                quantityTotal--
                quantity.text = quantityTotal.toString()
            }

        }

        // With no listener set, the tap does nothing and the dialog stays open; with a zero count
        // the dialog also stays open and a toast asks for a quantity.
        confirmButton.setOnClickListener{
            if(mlistener != null){
               if(quantityTotal > 0){
                    mlistener?.onClickConfirmButton(quantityTotal)
                    dialog.dismiss()
                } else{
                   showMessageToastLong(this, view.resources.getString(R.string.borrow_objects_must_select_quantity))
               }
            }
        }

        cancelButton.setOnClickListener { dialog.dismiss() }

        builder.setView(view)
        // show() both creates and displays the AlertDialog and returns it as this fragment's
        // dialog.
        return builder.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        mlistener = null
    }

    interface BorrowObjectsReturnDialogListener {
        fun onClickConfirmButton(returnQuantity: Int)
    }

}
