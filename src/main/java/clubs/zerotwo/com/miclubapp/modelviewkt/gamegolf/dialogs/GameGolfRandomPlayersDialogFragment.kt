/*
 * Asks for a number of groups in a single field and reports it back, with the dialog tinted by the
 * club color kept in the fragment arguments. Confirm closes the dialog and passes the text to the
 * listener given to newInstance, but only after checkField accepts the field. Cancel just closes
 * it.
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

class GameGolfRandomPlayersDialogFragment : DialogFragment() {
    private var mlistener: AlerttRandomPlayerDialogFragmentListener?= null
    companion object {
        /**
         * The listener is kept per instance, so a recreated dialog has none.
         */
        fun newInstance(colorClub: String, listener: AlerttRandomPlayerDialogFragmentListener?):
                GameGolfRandomPlayersDialogFragment {
            val fragment = GameGolfRandomPlayersDialogFragment()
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
        val dialog = inflater.inflate(R.layout.dialog_gamegolf_random_players, null)
        //Button
        val cancel = dialog.findViewById<Button>(R.id.cancel)
        val confirm = dialog.findViewById<Button>(R.id.confirm)
        //EditText
        val numGroups = dialog.findViewById<EditText>(R.id.num_groups)

        //View
        val parentLayout = dialog.findViewById<ViewGroup>(R.id.parentLayout)

        Utils.setColor(parentLayout, colorClub)

        cancel.setOnClickListener {
            dismiss()
        }
        confirm.setOnClickListener {
            if(checkField(numGroups)){
                dismiss()
                // The count is sent as the raw string, so "4" arrives as text; it is not parsed or
                // range-checked here.
                mlistener?.createGroup(numGroups.text.toString())
            }
        }
        builder.setView(dialog)
        val alert = builder.show()
        try {
            // If setting the transparent background or the 0.8 dim amount throws, the exception is
            // ignored and the dialog is still returned.
            alert.window?.setBackgroundDrawableResource(android.R.color.transparent)
            alert.window?.setDimAmount(0.8f)
        }catch (e:Exception){}
        return alert
    }

    interface AlerttRandomPlayerDialogFragmentListener {
        /**
         * randomSize receives the text entered in the group-count field.
         */
        fun createGroup(randomSize: String)
    }
}
