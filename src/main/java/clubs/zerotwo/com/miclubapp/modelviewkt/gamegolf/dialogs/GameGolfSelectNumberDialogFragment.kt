/*
 * Asks for one value in a single field whose title and hint are set from the caller's hintText, so
 * the same layout can serve different number prompts. The club color from the arguments tints the
 * dialog. On confirm, once checkField accepts the field, the dialog closes and the text goes to
 * the listener's addPercent. Cancel only closes it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.checkField
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfSelectNumberDialogFragment : DialogFragment() {
    private var mlistener: SelectPercentDialogFragmentListener?= null
    companion object {
        fun newInstance(colorClub: String, hintText:String,listener: SelectPercentDialogFragmentListener?):
                GameGolfSelectNumberDialogFragment {
            val fragment = GameGolfSelectNumberDialogFragment()
            val args = Bundle()
            args.putString("colorClub", colorClub)
            args.putString("hintText", hintText)
            fragment.arguments=args
            // The listener is held by this instance only and is not restored when the dialog is
            // recreated.
            fragment.mlistener = listener
            return fragment
        }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val colorClub = arguments?.let { it.getString("colorClub")!! }
        val hintText = arguments?.let { it.getString("hintText")!! }
        val builder = AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        val dialog = inflater.inflate(R.layout.dialog_gamegolf_percent_handicap, null)
        //Button
        val cancel = dialog.findViewById<Button>(R.id.cancel)
        val confirm = dialog.findViewById<Button>(R.id.confirm)
        //EditText
        val handicap = dialog.findViewById<EditText>(R.id.handicap)
        //TextView
        val title = dialog.findViewById<TextView>(R.id.title)
        //View
        val parentLayout = dialog.findViewById<ViewGroup>(R.id.parentLayout)
        // hintText is null only when the fragment has no arguments at all, because getString is
        // forced non-null. In that case the layout's own title and hint stay.
        if(hintText!=null) {
            title.text = hintText
            handicap.hint = hintText
        }

        Utils.setColor(parentLayout, colorClub)

        cancel.setOnClickListener {
            dismiss()
        }
        confirm.setOnClickListener {
            if(checkField(handicap)){
                dismiss()
                // The value is passed as typed, so "15" stays the string "15"; it is neither
                // parsed nor range-checked here.
                mlistener?.addPercent(handicap.text.toString())

            }
        }
        builder.setView(dialog)
        val alert = builder.show()
        // A failure while styling the window is ignored, and the shown dialog is returned either
        // way.
        try {
            alert.window?.setBackgroundDrawableResource(android.R.color.transparent)
            alert.window?.setDimAmount(0.8f)
        }catch (e:Exception){}
        return alert
    }

    interface SelectPercentDialogFragmentListener {
        /**
         * Receives the text of the single field, whatever hintText prompted for.
         */
        fun addPercent(handicap:String)
    }
}
