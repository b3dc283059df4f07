/*
 * Shows a form for a new player's name, document, email, handicap and cellphone, tinted with the
 * club color passed through the fragment arguments. The caller supplies a listener through
 * newInstance. When confirm is pressed and the checks pass, the dialog closes and all five values
 * go to that listener as raw text. Cancel only closes the dialog.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.checkField
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfNewPlayerDialogFragment : DialogFragment() {
    private var mlistener: AlerttNewPlayerDialogFragmentListener?= null
    companion object {
        /**
         * The listener is kept by this instance only, so a recreated dialog has none.
         */
        fun newInstance(colorClub: String, listener: AlerttNewPlayerDialogFragmentListener?):
                GameGolfNewPlayerDialogFragment {
            val fragment = GameGolfNewPlayerDialogFragment()
            val args = Bundle()
            args.putString("colorClub", colorClub)
            fragment.arguments=args
            fragment.mlistener = listener
            return fragment
        }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val colorClub = arguments?.let { it.getString("colorClub")!! }
        val builder = AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        val dialog = inflater.inflate(R.layout.dialog_gamegolf_new_player, null)
        //Button
        val cancel = dialog.findViewById<Button>(R.id.cancel)
        val confirm = dialog.findViewById<Button>(R.id.confirm)
        //EditText
        val names = dialog.findViewById<EditText>(R.id.names)
        val document = dialog.findViewById<EditText>(R.id.document)
        val email = dialog.findViewById<EditText>(R.id.email)
        val handicap = dialog.findViewById<EditText>(R.id.handicap)
        val cellphone = dialog.findViewById<EditText>(R.id.cellphone)
        //View
        val parentLayout = dialog.findViewById<ViewGroup>(R.id.parentLayout)

        Utils.setColor(parentLayout, colorClub)

        cancel.setOnClickListener {
            dismiss()
        }
        confirm.setOnClickListener {
            // The && chain stops at the first field that checkField rejects. Cellphone is never
            // checked and is forwarded as typed, even when empty.
            if(checkField(names)&&checkField(document)&&checkField(email)&&checkField(handicap)){
                // Dismiss runs before the callback, and the EditText values are still read
                // afterwards from the inflated view.
                dismiss()
                mlistener?.createPlayer(names.text.toString(),document.text.toString(),
                    email.text.toString(), handicap.text.toString(),cellphone.text.toString())
            }
        }
        builder.setView(dialog)
        val alert = builder.show()
        // The window styling is optional: any exception here is swallowed and the dialog that is
        // already shown is still returned.
        try {
            alert.window?.setBackgroundDrawableResource(android.R.color.transparent)
            alert.window?.setDimAmount(0.8f)
        }catch (e:Exception){}
        return alert
    }

    /**
     * Implemented by the caller, it receives every value as an unparsed string, so handicap, for
     * example, is not converted to a number here.
     */
    interface AlerttNewPlayerDialogFragmentListener {
        fun createPlayer(name:String,cc:String,email:String,handicap:String,cellphone:String)
    }
}
