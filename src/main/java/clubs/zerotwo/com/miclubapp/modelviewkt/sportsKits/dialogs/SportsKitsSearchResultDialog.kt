/*
 * Shows a cancel/confirm dialog with a result message, tinted in the club colour. A caller builds
 * it through newInstance, which puts the colour, message and confirm title into the arguments
 * Bundle and sets the listener on the instance. onCreateDialog later reads those values back,
 * inflates the custom layout and wires both buttons. Each button closes the dialog first and then
 * calls the matching listener method.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils

class SportsKitsSearchResultDialog : DialogFragment() {

    /**
     * The listener is held by each dialog instance, and not one per process. It is not restored
     * from the arguments Bundle, so a recreated dialog has no listener.
     */
    private var mlistener: OnClickButton? = null

    companion object {

        /**
         * Any of the three strings may be null; the keys written here must match those read in
         * onCreateDialog.
         */
        fun newInstance(colorClub: String?,
                        resultMessage: String?,
                        titleConfirm: String?,
                        listener: OnClickButton?): SportsKitsSearchResultDialog {
            val frag = SportsKitsSearchResultDialog()

            val args = Bundle()
            args.putString("colorClub", colorClub)
            args.putString("resultMessage", resultMessage)
            args.putString("titleConfirm", titleConfirm)
            frag.arguments = args
            frag.mlistener = listener
            return frag
        }
    }

    interface OnClickButton {
        fun onClickCancelButton()
        fun onClickConfirmButton()
    }

    /**
     * arguments is read without a null check, so the dialog must be created through newInstance
     * rather than the bare constructor.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val colorClub = arguments.getString("colorClub")
        val resultMessage = arguments.getString("resultMessage")
        val titleConfirm = arguments.getString("titleConfirm")

        val builder = AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        val view = inflater.inflate(R.layout.dialog_sports_kits_search_result, null)

        val message = view.findViewById<TextView>(R.id.messageText)
        val cancel = view.findViewById<Button>(R.id.cancel)
        val confirm = view.findViewById<Button>(R.id.confirm)
        val parentLayout = view.findViewById<ViewGroup>(R.id.parentLayout)

        message.let {
            // A null message leaves whatever text the layout already holds.
            if (resultMessage != null)
                message.text = resultMessage
        }

        cancel.text = getString(R.string.cancel)
        cancel.setOnClickListener {
            dismiss()
            mlistener?.onClickCancelButton()
        }

        // The label is built by Utils.getStringText from the default confirm string and the
        // caller's titleConfirm.
        confirm.text = Utils.getStringText(getString(R.string.confirm_button), titleConfirm)
        confirm.setOnClickListener {
            // If no listener was given, or the dialog was recreated, the buttons only dismiss.
            dismiss()
            mlistener?.onClickConfirmButton()
        }

        Utils.setColor(parentLayout, colorClub)
        builder.setView(view)

        return builder.show()
    }
}
