/*
 * Shows a centred message dialog with one or two buttons, styled with Lato fonts and the club
 * colour. The listener comes through the constructor, while the message, colour, button labels,
 * button resource ids and button mode come from the fragment arguments. Each button takes its
 * label string when that is non-empty and otherwise its string resource id. The negative button
 * exists only when typeCallBack equals DIALOG_TWO_BUTTON. Fonts and colours are set after show(),
 * once the dialog's message view and buttons exist.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * The listener is a constructor parameter, so only the instance built by the caller holds it.
 */
class KTAlertMessageDialogFragment(
        val mlistener: KTAlertMessageDialogFragmentListener? = null) : DialogFragment() {

    /**
     * Builds and shows the fragment's AlertDialog, so its buttons close it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // cargarParametros
        var title: String = ""
        var button1: Int = 0
        var button2: Int = 0
        var colorClub: String = ""
        var button1TextLabel: String = ""
        var button2TextLabel: String = ""
        var typeCallBack: Int = 0

        // All string keys are read with !!, so callers must put every one, even when a label is
        // left empty.
        val args: Bundle? = this.arguments
        args?.let {
            colorClub = it.getString("colorClub")!!
            title = it.getString("title")!!
            button1 = it.getInt("button1")
            button2 = it.getInt("button2")
            button1TextLabel = it.getString("button1TextLabel")!!
            button2TextLabel = it.getString("button2TextLabel")!!
            typeCallBack = it.getInt("typeCallBack")
        }



        var builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setMessage(title)

        //boton 1 - OK
        if (!TextUtils.isEmpty(button1TextLabel))
            // A non-empty label takes precedence: a label of "" with resource id button1 shows
            // that resource's text instead.
            builder.setPositiveButton(button1TextLabel.toString()) { _, _ ->
                mlistener?.doButtonPositive()
            }
        else
            builder.setPositiveButton(button1) { _, _ ->
                mlistener?.doButtonPositive()
            }

        // boton 2 (negativo)
        if (typeCallBack == DIALOG_TWO_BUTTON) {
            // The negative button follows the same label-or-resource rule, and it is added only in
            // two-button mode.
            if (!TextUtils.isEmpty(button2TextLabel))
                builder.setNegativeButton(button2TextLabel.toString()) { dialog, which ->
                    mlistener?.doButtonNegative()
                }
            else
                builder.setNegativeButton(button2) { dialog, which ->
                    mlistener?.doButtonNegative()
                }
        }

        // show() must come first, since the message view and the buttons looked up below are only
        // available once the dialog is shown.
        val alertDialog = builder.show()
        val textView = alertDialog.findViewById<View>(android.R.id.message) as TextView
        textView.gravity = Gravity.CENTER
        val typeface = Utils.getTypeFace(activity, "lato/Lato-Regular.ttf")
        Utils.setTypeFontTextView(textView, typeface)

        // The positive button is restyled only when colorClub is non-empty, and Color.parseColor
        // needs a colour string such as "#1A2B3C".
        val buttonPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        if (buttonPositive != null) {
            if (!TextUtils.isEmpty(colorClub)) {
                val typefacecb = Utils.getTypeFace(activity, "lato/Lato-Bold.ttf")
                Utils.setTypeFontTextView(buttonPositive, typefacecb)
                buttonPositive.setTextColor(Color.parseColor(colorClub))
            }
        }

        // In one-button mode no negative button is looked up, so this stays null and the styling
        // below is skipped.
        var buttonNegative = if (typeCallBack == DIALOG_TWO_BUTTON) alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE) else null
        if (buttonNegative != null) {
            if (!TextUtils.isEmpty(colorClub)) {
                val typefacecb = Utils.getTypeFace(activity, "lato/Lato-Bold.ttf")
                Utils.setTypeFontTextView(buttonNegative, typefacecb)
                buttonNegative.setTextColor(activity?.resources?.getColor(R.color.color_club)!!)
                buttonNegative.setTextColor(Color.parseColor(colorClub))
            }
        }

        return alertDialog
    }

    companion object {
        /**
         * Any typeCallBack value other than DIALOG_TWO_BUTTON, including a missing argument read
         * as 0, gives a one-button dialog.
         */
        const val DIALOG_ONE_BUTTON = 0
        const val DIALOG_TWO_BUTTON = 1
    }

    interface KTAlertMessageDialogFragmentListener {
        fun doButtonPositive()
        fun doButtonNegative()
    }
}
