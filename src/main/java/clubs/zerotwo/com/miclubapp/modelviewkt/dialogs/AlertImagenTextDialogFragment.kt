/*
 * Shows a dialog with an image, HTML text and one or two buttons, in a layout tinted with the club
 * colour. newInstance packs the texts, image resource, colour and two-button flag into the
 * fragment arguments and keeps the listener in a field. onCreateDialog reads those arguments back,
 * inflates dialog_image_text and wires the buttons. Each button dismisses the dialog before it
 * calls the listener. Instances should come from newInstance, because onCreateDialog expects every
 * argument key it writes.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.getSpannedText

/**
 * Cuadro de dialogo que presenta un html, una imagen y uno o dos botones
 */
class AlertImagenTextDialogFragment : DialogFragment() {

    /**
     * Each instance holds its own listener, set by newInstance. It is not kept in the arguments,
     * so it does not come back after the fragment is recreated.
     */
    private var mlistener: AlertImageDialogFragmentListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // se obtiene los parametros

        var colorClub: String? = null
        var button1: String? = null
        var button2: String? = null
        var imageSrc: Int? = null
        var htmlText: String? = null
        var showTwoButton: Boolean = false


        // The keys match those written by newInstance, and the string reads use !!, so colour,
        // text and first button label must be present.
        val args: Bundle? = this.arguments
        args?.let {
            colorClub = it.getString("colorClub")!!
            button1 = it.getString("button1")!!
            imageSrc = it.getInt("imageSrc")
            htmlText = it.getString("htmlText")!!
            showTwoButton = it.getBoolean("showTwoButtons")
            // The second label is read only in two-button mode, because newInstance may store null
            // for it.
            if (showTwoButton) button2 = it.getString("button2")!!
        }

        var builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        val view = inflater.inflate(R.layout.dialog_image_text, null)


        val btnClose = view.findViewById<Button>(R.id.close)
        val btnCancel = view.findViewById<Button>(R.id.cancel)
        val txtHtml = view.findViewById<TextView>(R.id.textView2)
        val imageView = view.findViewById<ImageView>(R.id.image)
        val layoutparent = view.findViewById<ViewGroup>(R.id.parentLayout)


        // The club colour string is applied to the root layout of the inflated view.
        Utils.setColor(layoutparent, colorClub)

        if (imageSrc!=null) {
            imageView.setImageResource(imageSrc!!)
        } else
            imageView.visibility = View.GONE

        button1?.let {
            btnClose.text = button1
        }
        // The cancel button is hidden unless two-button mode is on, whatever label it holds.
        btnCancel.visibility = if (showTwoButton) View.VISIBLE else View.GONE
        button2?.let {
            btnCancel.text = button2
        }
        htmlText?.let {
            // The text is rendered through getSpannedText, which works on the HTML string.
            txtHtml.text = it.getSpannedText()
        }

        // The dialog is dismissed first, so the listener runs after it is already closing.
        btnClose.setOnClickListener {
            dismiss()
            mlistener?.doButtonPositive()
        }

        btnCancel.setOnClickListener(View.OnClickListener {
            dismiss()
            mlistener?.doButtonNegative()

        })

        builder.setView(view)
        // show() both creates and displays the dialog, and that same dialog is returned as this
        // fragment's dialog.
        return builder.show()
    }

    companion object {

        /**
         * With the default messageButton2 and showTwoButtons, the result is a single-button
         * dialog; the listener goes into the field, not the arguments.
         */
        fun newInstance(
                colorClub: String,
                htmlText: String,
                messageButton1: String,
                imageSrc: Int,
                messageButton2: String? = null,
                showTwoButtons:Boolean = false,
                listener: AlertImageDialogFragmentListener?
        ): AlertImagenTextDialogFragment {

            val frag = AlertImagenTextDialogFragment()
            val bundle = Bundle()
            bundle.putString("button1", messageButton1)
            bundle.putString("button2", messageButton2)
            bundle.putInt("imageSrc", imageSrc)
            bundle.putString("colorClub", colorClub)
            bundle.putString("htmlText", htmlText)
            bundle.putBoolean("showTwoButtons", showTwoButtons)
            frag.setArguments(bundle)
            frag.mlistener = listener
            return frag
        }
    }

    /**
     * doButtonPositive answers the close button and doButtonNegative answers the cancel button.
     */
    interface AlertImageDialogFragmentListener {
        fun doButtonPositive()
        fun doButtonNegative()
    }
}
