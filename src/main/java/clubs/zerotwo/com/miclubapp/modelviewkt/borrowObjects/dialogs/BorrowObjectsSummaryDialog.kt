/*
 * Confirmation dialog that sums up a loan (member, product, quantity and delivery place) and asks
 * the user to accept it. newInstance stores the texts in the fragment arguments and the listener
 * in a companion field that all instances share. onCreateDialog reads them back, fills the layout
 * and applies the club color to the root layout. Accepting notifies the listener and closes the
 * dialog, cancelling only closes it, and onDestroy clears the listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils

class BorrowObjectsSummaryDialog: DialogFragment() {

    companion object {
        /**
         * The listener is static, so each newInstance call replaces it for every instance of this
         * dialog.
         */
        private var mlistener: BorrowObjectsSummaryDialogListener? = null
        fun newInstance(colorClub: String?, memberName: String?, productName: String?, quantity: String?, deliveryPlace: String?, listener: BorrowObjectsSummaryDialogListener?): BorrowObjectsSummaryDialog {
            val dialog = BorrowObjectsSummaryDialog()
            dialog.arguments = Bundle().apply {
                putString("colorClub", colorClub)
                putString("memberName", memberName)
                putString("productName", productName)
                // The quantity travels as text and is shown as given, with no parsing.
                putString("quantity", quantity)
                putString("deliveryPlace", deliveryPlace)
            }
            mlistener = listener
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog{
        val colorClub = arguments.getString("colorClub")
        val memberName = arguments.getString("memberName")
        val productName = arguments.getString("productName")
        val quantity = arguments.getString("quantity")
        val deliveryPlace = arguments.getString("deliveryPlace")

        val builder = AlertDialog.Builder(activity)
        val inflater: LayoutInflater = activity.layoutInflater
        val view = inflater.inflate(R.layout.dialog_borrow_objects_summary, null)

        val name: TextView = view.findViewById(R.id.name)
        val product: TextView = view.findViewById(R.id.productName)
        val quantityText: TextView = view.findViewById(R.id.quantity)
        val deliveryPlaceText: TextView = view.findViewById(R.id.deliveryPlace)
        val cancelButton: Button = view.findViewById(R.id.cancelButton)
        val confirmButton: Button = view.findViewById(R.id.confirmButton)

        val parentLayout: ViewGroup = view.findViewById(R.id.parentLayout)

        Utils.setColor(parentLayout, colorClub)

        name.text = memberName
        product.text = productName
        quantityText.text = quantity
        deliveryPlaceText.text = deliveryPlace

        // If no listener is set, the tap does nothing and the dialog stays open.
        confirmButton.setOnClickListener{
            if(mlistener != null){
                mlistener?.onClickPositiveButton()
                dialog.dismiss()
            }
        }

        cancelButton.setOnClickListener { dialog.dismiss() }
        builder.setView(view)

        return builder.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once this is cleared, a later confirm needs a fresh newInstance call to reach a
        // listener.
        mlistener = null
    }

    interface BorrowObjectsSummaryDialogListener {
        fun onClickPositiveButton()
    }

}
