/*
 * Builds an Android form at runtime from a list of KTField descriptions and reads the user's
 * answers back into those same objects. repaintFields turns each field into an inflated row
 * through createView. It registers the view that holds the answer in mResultViews, tagged with the
 * field id, and getFieldViewById later finds that view by the id. checkFields walks the fields,
 * copies values from the text, choice, checkbox and rating views into valueSelected, and can stop
 * at the first empty required field. Picker buttons and the onActivityResult, setCurrentFile and
 * setCurrentPhotoTakePath callbacks write straight into the matching field. A full repaint
 * rebuilds every row from valueSelected, so views must be collected first or unsaved input is
 * lost.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldOption
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.utils.colorizeViews
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat
import clubs.zerotwo.com.miclubapp.utils.getStringHourFormat
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.utils.Utils
import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage
import com.squareup.picasso.Picasso

/**
 * Callers must assign parentFields and fields before repaintFields, since both are dereferenced
 * there with !!.
 */
open class KTClubFormActivity : KTClubesActivity() {

    /**
     * Container that receives one inflated row per field; repaintFields empties it first, so
     * anything else placed in it is removed.
     */
    var parentFields: LinearLayout? = null

    private var fieldCurrent: KTField? = null
    private var fieldSignedCurrent: KTField? = null
    private var fieldCurrentOptionMember: KTFieldOption? = null
    /**
     * Form definition and answer store at once: each KTField's valueSelected is the value its row
     * is drawn from and the value checkFields and the callbacks write back.
     */
    var fields: ArrayList<KTField>? = null
    /**
     * Answer views in field order, each tagged with its field id; the show-file buttons are tagged
     * with the id plus "_showfile". Rebuilt on every repaint and searched by getFieldViewById.
     */
    var mResultViews: MutableList<View>? = null
    /**
     * Splits the options of SELECT, RADIO and CHECKBOX fields and joins checkbox selections, so an
     * option text containing this separator turns into several options.
     */
    protected var wildCardSeparator = ","
    /**
     * Last image and last file delivered by the picker callbacks; the same objects are also stored
     * on the matching field's objValueSelected.
     */
    var choosenImage: ChosenImage? = null
    var choosenFile: ChosenFile? = null

    /**
     * Rebuilds the whole form from the fields' current valueSelected. With null or empty fields it
     * returns before clearing, so the old rows and mResultViews stay. Text typed into views but
     * not yet copied by checkFields is lost, because those views are discarded.
     */
    fun repaintFields() {

        if (fields == null || fields!!.size == 0)
            return
        parentFields!!.removeAllViews()
        // A fresh list, so lookups never return views from the discarded rows.
        mResultViews = ArrayList()
        for(field in fields!!) {
            val view = createView(field)
            // Types without a branch in createView, such as MEMBERUNIQUESELECTION, produce no row
            // and no registered view.
            if(view != null) {
                parentFields!!.addView(view)
            }
        }

    }

    /**
     * Picks the branch whose KTFieldType name equals field.type ignoring case, so "text" and
     * "TEXT" both select TEXT. It inflates that row with no parent, colours it, sets the label and
     * registers the answer view in mResultViews. Returns null for an unmatched type.
     */
    private fun createView(field : KTField) : View?{

        if(field.type.equals(KTFieldType.RATING.toString(), ignoreCase = true)) {

            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.item_poll_rating_cell, null)
            val layout = view as RelativeLayout
            colorizeViews(layout)
            (layout.findViewById(R.id.textView) as TextView).text = field.name
            val ratingBar = layout.findViewById<RatingBar>(R.id.ratingBar)
            // An unparsable stored value such as "abc" throws and is swallowed, which leaves the
            // bar at its layout default.
            if(!TextUtils.isEmpty(field.valueSelected))
                try {
                    ratingBar.rating = field.valueSelected?.toFloat()!!
                } catch (e : Exception) {
                    //ignored
                }
            // The tag lets checkFields find the bar again, and it reads the rating back as text: 4
            // stars becomes "4.0".
            ratingBar.tag = field.id
            mResultViews!!.add(ratingBar)
            return layout

        }else if(field.type.equals(KTFieldType.TITLE.toString(), ignoreCase = true)) {

            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.item_poll_title_cell, null)
            val layout = view as RelativeLayout
            colorizeViews(layout)
            // Title rows hold no answer. This button is registered untagged, so getFieldViewById
            // never returns it, and checkFields skips TITLE in the required check.
            val text1 = layout.findViewById<Button>(R.id.text1) as Button
            text1.text = field.name
            mResultViews!!.add(text1)
            return layout
        }else if(field.type.equals(KTFieldType.TEXT.toString(), ignoreCase = true)) {
            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.item_poll_text_cell, null)
            val layout = view as RelativeLayout
            colorizeViews(layout)
            val editText = layout.findViewById(R.id.editText) as EditViewSFUIDisplayThin
            // The field-id tag lets checkFields copy the typed text into valueSelected.
            editText.tag = field.id
            val textView = layout.findViewById(R.id.textView) as TextViewSFUIDisplayThin
            textView.text = field.name
            if(!TextUtils.isEmpty(field.valueSelected))
                editText.setText(field.valueSelected)
            mResultViews!!.add(editText)
            return layout

        } else if(field.type.equals(KTFieldType.TEXTAREA.toString(), ignoreCase = true)) {

            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.item_poll_textarea_cell, null)
            val layout = view as RelativeLayout
            colorizeViews(layout)
            val editText = layout.findViewById(R.id.editText) as EditViewSFUIDisplayThin
            editText.tag = field.id
            (layout.findViewById(R.id.textView) as TextViewSFUIDisplayThin).text = field.name
            if(!TextUtils.isEmpty(field.valueSelected))
                editText.setText(field.valueSelected)
            mResultViews!!.add(editText)
            return layout

        } else if(field.type.equals(KTFieldType.NUMBER.toString(), ignoreCase = true)) {
            val inflater = layoutInflater
            // Reuses the plain text row and only changes the keyboard type.
            val view = inflater.inflate(R.layout.item_poll_text_cell, null)
            val layout = view as RelativeLayout
            colorizeViews(layout)
            val editText = layout.findViewById(R.id.editText) as EditViewSFUIDisplayThin
            editText.tag = field.id
            // Allows decimals and a sign, e.g. "-12.5"; checkFields still stores the text as
            // typed.
            editText.inputType = InputType.TYPE_CLASS_NUMBER or
                    InputType.TYPE_NUMBER_FLAG_DECIMAL or
                    InputType.TYPE_NUMBER_FLAG_SIGNED
            (layout.findViewById(R.id.textView) as TextViewSFUIDisplayThin).text = field.name
            if(!TextUtils.isEmpty(field.valueSelected))
                editText.setText(field.valueSelected)
            mResultViews!!.add(editText)
            return layout
        } else if(field.type.equals(KTFieldType.EMAIL.toString(), ignoreCase = true)) {

            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.item_poll_text_cell, null)
            val layout = view as RelativeLayout
            colorizeViews(layout)
            val editText = layout.findViewById(R.id.editText) as EditViewSFUIDisplayThin
            editText.tag = field.id
            // Only the keyboard differs from TEXT; checkFields copies the address as typed.
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            (layout.findViewById(R.id.textView) as TextViewSFUIDisplayThin).text = field.name
            if(!TextUtils.isEmpty(field.valueSelected))
                editText.setText(field.valueSelected)
            mResultViews!!.add(editText)
            return layout
        } else if(field.type.equals(KTFieldType.DATE.toString(), ignoreCase = true)) {
            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.item_poll_button, null)
            val layout = view as RelativeLayout
            colorizeViews(layout)
            val name = layout.findViewById(R.id.name) as TextView
            name.text = field.name
            val button = layout.findViewById(R.id.sendButton) as Button
            val textView = layout.findViewById(R.id.textView) as TextView
            // Shows an existing answer through the value_selected format string wrapped around
            // field.getValueFormatSelected().
            if(!TextUtils.isEmpty(field.valueSelected)) {
                val selected = this.getString(R.string.value_selected)
                textView.text = String.format(selected, field.getValueFormatSelected())
            }
            // The button carries the tag, but checkFields reads nothing from it; the date reaches
            // the field only through the picker callback below.
            button.tag = field.id
            button.setOnClickListener {

                // The callback writes the formatted date straight into field.valueSelected and
                // refreshes the label in place, so no repaint is needed.
                showTimePickerDialog( { doublePicker, pickerValueMin, pickerValueMax ->
                    field.valueSelected = getStringDateFormat(doublePicker, pickerValueMin, pickerValueMax)
                    val selected = getString(R.string.value_selected)
                    textView.text = String.format(selected, field.getValueFormatSelected())
                })

            }
            mResultViews!!.add(button)
            return layout
        } else if(field.type.equals(KTFieldType.TIME.toString(), ignoreCase = true)) {
            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.item_poll_button, null)
            val layout = view as RelativeLayout
            colorizeViews(layout)
            val name = layout.findViewById(R.id.name) as TextView
            name.text = field.name
            val button = layout.findViewById(R.id.sendButton) as Button
            val textView = layout.findViewById(R.id.textView) as TextView
            if(!TextUtils.isEmpty(field.valueSelected)) {
                val selected = getString(R.string.value_selected)
                textView.text = String.format(selected, field.getValueFormatSelected())
            }
            button.tag = field.id
            button.setOnClickListener {

                // Same pattern as the date row, with the value built by getStringHourFormat from
                // what the picker passes back.
                showHourPickerDialog( { doublePicker, pickerValueMin ->
                    field.valueSelected = getStringHourFormat(doublePicker, pickerValueMin)
                    val selected = getString(R.string.value_selected)
                    textView.text = String.format(selected, field.getValueFormatSelected())
                })

            }
            mResultViews!!.add(button)
            return layout
        } else if(field.type.equals(KTFieldType.SELECT.toString(), ignoreCase = true)
                    || field.type.equals(KTFieldType.RADIO.toString(), ignoreCase = true)) {
            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.item_poll_single_choice_cell, null)
            val layout = view as RelativeLayout
            colorizeViews(layout)
            val radioGroup = layout.findViewById(R.id.myRadioGroup) as RadioGroup
            // Options are field.values split on wildCardSeparator; values "Yes,No" gives two
            // buttons with ids 0 and 1.
            val vals = Utils.splitTokenizer(field.values, wildCardSeparator)
            if(vals != null) {
                for(i in vals.indices) {
                    val radioButton = RadioButton(this)
                    radioButton.text = vals[i]
                    // The id is the option's index, which checkFields relies on to map
                    // checkedRadioButtonId back to the option text.
                    radioButton.id = i
                    if(!TextUtils.isEmpty(field.valueSelected)) {
                        // Preselection is by exact text match, so a stored value that is not one
                        // of the options checks nothing.
                        if(field.valueSelected == vals[i]) {
                            radioButton.isChecked = true
                        }
                    }
                    radioGroup.addView(radioButton)
                }
            }
            val editText = layout.findViewById(R.id.name) as TextView
            editText.text = field.name
            radioGroup.tag = field.id
            mResultViews!!.add(radioGroup)
            return layout
        } else if(field.type.equals(KTFieldType.CHECKBOX.toString(), ignoreCase = true)) {
            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.item_poll_multiple_choice_cell, null)
            val layout = view as RelativeLayout
            colorizeViews(layout)
            val radioGroup = layout.findViewById(R.id.myCheckGroup) as LinearLayout
            val vals = Utils.splitTokenizer(field.values, wildCardSeparator)
            // Stored selections use the same separator: "Red,Blue" checks the Red and Blue boxes
            // among the options "Red,Green,Blue".
            var selectedValues: Array<String>? = null
            if(!TextUtils.isEmpty(field.valueSelected))
                selectedValues = Utils.splitTokenizer(field.valueSelected, wildCardSeparator)
            if(vals != null) {
                for(i in vals.indices) {
                    val radioButton = CheckBox(this)
                    radioButton.text = vals[i]
                    radioButton.id = i
                    if(selectedValues != null && selectedValues.contains(vals[i]))
                        radioButton.isChecked = true
                    radioGroup.addView(radioButton)
                }
            }
            val editText = layout.findViewById(R.id.name) as TextView
            editText.text = field.name
            // The LinearLayout, not each CheckBox, is registered; checkFields walks its children
            // in order.
            radioGroup.tag = field.id
            mResultViews!!.add(radioGroup)
            return layout
        } else if(field.type.equals(KTFieldType.IMAGE.toString(), ignoreCase = true)) {
            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.item_poll_image_cell, null)
            val layout = view as RelativeLayout
            colorizeViews(layout)
            val name = layout.findViewById(R.id.name) as TextView
            name.text = field.name
            val button = layout.findViewById(R.id.sendButton) as Button
            val imageView = layout.findViewById(R.id.imageview) as ImageView
            if(!TextUtils.isEmpty(field.valueSelected)) {
                Picasso.get().load(field.valueSelected).into(imageView)
            }
            val delete = layout.findViewById(R.id.delete) as ViewGroup
            // Tagged on the ImageView so setCurrentPhotoTakePath can find it and load the new
            // photo.
            imageView.tag = field.id
            button.setOnClickListener {
                // A non-numeric field id makes toInt throw; the exception is swallowed, so the
                // click does nothing.
                try {
                    if (!TextUtils.isEmpty(field.id))
                        takePictureNew(field.id!!.toInt())
                } catch (e: Exception) {
                }
            }
            delete.setOnClickListener {
                // Resetting the requested photo id stops setCurrentPhotoTakePath from routing a
                // later photo to this field by its id. Clearing the value and the picked object
                // makes the required check treat the field as empty.
                paramPhotoRequested = 0
                imageView.setImageResource(R.drawable.thumbail_empty)
                field.objValueSelected = null
                field.valueSelected = ""
            }
            mResultViews!!.add(imageView)
            return layout
        } else if(field.type.equals(KTFieldType.IMAGEFILE.toString(), ignoreCase = true)) {
                    val inflater = layoutInflater
                    val view = inflater.inflate(R.layout.item_poll_imagefile_edition_cell, null)
                    val layout = view as RelativeLayout
                    colorizeViews(layout)
                    (layout.findViewById(R.id.name) as TextView).text = field.name
                    val sendButton = layout.findViewById<Button>(R.id.sendButton)
                    val showFileButton= layout.findViewById<Button>(R.id.showFile)
                    val fileName = layout.findViewById(R.id.fileName) as TextView
                    // With no value there is nothing to open, so the show-file button is hidden.
                    if(!TextUtils.isEmpty(field.valueSelected))
                        (fileName).text = field.valueSelected
                    else
                        showFileButton.visibility = View.GONE
                    fileName.tag = field.id
                    // The suffix keeps this button's tag distinct from the field id, so
                    // getFieldViewById(id) returns the file-name TextView.
                    showFileButton.tag = field.id + "_showfile"

                    sendButton.setOnClickListener {
                        try {
                            if (!TextUtils.isEmpty(field.id)) {
                                // Both request ids are reset before the dialog opens, so an id
                                // left from an earlier pick is not still set when the new choice
                                // arrives.
                                paramPhotoRequested = 0
                                paramFileRequested = 0
                                setDialogSelectFileOrImage( field.id!!.toInt())
                            }
                        } catch (e: Exception) {
                        }

                    }

                    showFileButton.setOnClickListener {
                        // A file picked locally and not yet uploaded is not opened
                        if(field.objValueSelected != null) {
                            return@setOnClickListener
                        }
                        if(TextUtils.isEmpty(field.valueSelected)) {
                            showDialogResponse(getString(R.string.not_file))
                            return@setOnClickListener
                        }
                        // Opens valueSelected as a URI through ACTION_VIEW in whichever app
                        // handles it.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(field.valueSelected))
                        startActivity(intent)
                    }
                    // Both views are registered, and a lookup by the plain field id hits fileName
                    // because of the button's suffixed tag.
                    mResultViews!!.add(fileName)
                    mResultViews!!.add(showFileButton)
                    return layout
        } else if(field.type.equals(KTFieldType.SIGNED_PAD.toString(), ignoreCase = true)) {
                    val inflater = layoutInflater
                    // Signature rows reuse the image-file layout, with signature wording on the
                    // send button.
                    val view = inflater.inflate(R.layout.item_poll_imagefile_edition_cell, null)
                    val layout = view as RelativeLayout
                    colorizeViews(layout)
                    (layout.findViewById(R.id.name) as TextView).text = field.name
                    val sendButton = layout.findViewById<Button>(R.id.sendButton)
                    val showFileButton= layout.findViewById<Button>(R.id.showFile)
                    val fileName = layout.findViewById(R.id.fileName) as TextView
                    sendButton.setText(getString(R.string.signature))
                    if(!TextUtils.isEmpty(field.valueSelected)) {
                        fileName.text = field.valueSelected
                        sendButton.setText(getString(R.string.change_signature))
                    }else
                        showFileButton.visibility = View.GONE

                    // This assignment decides the final visibility: the button shows only when a
                    // value exists and isNewSigned is false, that is, when the signature came with
                    // the form and not from the signature screen.
                    showFileButton.visibility = if (field.isNewSigned || TextUtils.isEmpty(field.valueSelected)) View.GONE else View.VISIBLE
                    fileName.tag = field.id
                    showFileButton.tag = field.id + "_showfile"

                    sendButton.setOnClickListener {
                        // Copies the current input into the fields without error checks first,
                        // because the signature result repaints the form from valueSelected and
                        // would otherwise drop what was typed.
                        checkFields(false)
                        // Set before launching, so even after a cancelled signature any later
                        // repaint keeps this row's show-file button hidden.
                        field.isNewSigned = true
                        showIntentSigned(field)
                    }

                    showFileButton.setOnClickListener {
                        if(field.objValueSelected != null) {
                            return@setOnClickListener
                        }
                        if(TextUtils.isEmpty(field.valueSelected)) {
                            showDialogResponse(getString(R.string.not_file))
                            return@setOnClickListener
                        }
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(field.valueSelected))
                        startActivity(intent)
                    }
                    mResultViews!!.add(fileName)
                    mResultViews!!.add(showFileButton)
                    return layout
        }
        return null
    }

    /**
     * Remembers which field asked for a signature, since the result is matched by request code and
     * only a path is read from it.
     */
    private fun showIntentSigned(field:KTField) {
        fieldSignedCurrent = field
        startActivityForResult(Utils.getSignatureActivity(this), SHOW_SIGNATURE)
    }

    /**
     * Every result hides the loading indicator, even a cancelled one; results without RESULT_OK or
     * data change nothing else.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        showLoading(false)
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_FIELD) {
                // The result names the target field id and the chosen value; an empty id ends
                // handling here.
                val paramID = data.getStringExtra("PARAM_ID_FOR_RESULT")
                val paramFilter = data.getStringExtra("VALUES_PARAM")
                if(TextUtils.isEmpty(paramID)) {
                    return
                }

                // Every field carrying that id gets the value, then the whole form is rebuilt to
                // show it, discarding uncollected input.
                for (field in fields!!) {
                    if (field.id == paramID) {
                        field.valueSelected = paramFilter
                    }
                }
                repaintFields()
            } else if (requestCode == SHOW_SIGNATURE) {

                // The returned image path becomes the remembered field's value and is shown as its
                // file name after the repaint.
                var paramID = data.getStringExtra("PARAM_PATH_IMAGE")
                if(fieldSignedCurrent != null && !TextUtils.isEmpty(paramID)) {
                    fieldSignedCurrent!!.valueSelected = paramID
                    fieldSignedCurrent!!.isNewSigned = true
                    repaintFields()
                }
            }
        }

    }

    /**
     * Applies a picked file only while a file request is pending. The IMAGEFILE field whose id
     * equals paramFileRequested as text (12 matches "12") gets the display name as its value and
     * the ChosenFile as its object, and its row is updated in place without a repaint.
     */
    override fun setCurrentFile(chosenFile: ChosenFile?) {
        if (chosenFile == null)
            return
        if (paramFileRequested == 0)
            return
        choosenFile = chosenFile
        for (field in fields!!) {
            if (field.type.equals(KTFieldType.IMAGEFILE.toString(), ignoreCase = true)
                    && field.id == "" + paramFileRequested) {
                field.valueSelected = chosenFile.displayName
                field.objValueSelected = choosenFile
                // A lookup by the plain id returns the fileName TextView registered for this
                // field.
                val editText = getFieldViewById(field.id!!) as TextView?
                if (editText != null) {
                    editText.text = getString(R.string.file) + chosenFile.displayName
                }
            }
        }
    }

    /**
     * Routes a picked or captured image by id. IMAGE fields match paramPhotoRequested, and
     * IMAGEFILE fields match either requested id. It returns early only when both ids are 0.
     */
    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        if (cameraPhoto == null)
            return
        if (paramPhotoRequested == 0 && paramFileRequested == 0)
            return
        choosenImage = cameraPhoto
        for(field in fields!!) {
            if(field.type.equals(KTFieldType.IMAGE.toString(), ignoreCase = true)) {
                if(field.id == "" + paramPhotoRequested) {
                    field.valueSelected = "file:///" + cameraPhoto.thumbnailPath
                    field.objValueSelected = choosenImage
                    val imageView = getFieldViewById(field.id!!) as ImageView?
                    if(imageView != null) {
                        Picasso.get().load(field.valueSelected).into(imageView)
                    }
                }
            } else if(field.type.equals(KTFieldType.IMAGEFILE.toString(), ignoreCase = true)) {
                if(field.id == "" + paramPhotoRequested
                        || field.id == "" + paramFileRequested) {
                    field.valueSelected = "file:///" + cameraPhoto.thumbnailPath
                    field.objValueSelected = choosenImage
                    val editText = getFieldViewById(field.id!!) as TextView?
                    if(editText != null) {
                        // Shows the thumbnail path after the localized file label, updating the
                        // row in place.
                        editText.text = getString(R.string.file) + cameraPhoto.thumbnailPath
                    }
                }
            }
        }
    }

    /**
     * Copies answers from the views into each field's valueSelected. When showError is true, it
     * stops at the first non-TITLE required field left empty, shows a toast and returns false, and
     * later fields are not collected. With showError false it returns true. It needs a prior
     * repaintFields so each text, choice and checkbox field has a registered view.
     */
    fun checkFields(showError : Boolean) : Boolean{
        if (fields == null || fields!!.size == 0)
            return true
        for (field in fields!!) {
            // Text-like fields take the typed text as is and clear any error shown on the input.
            if (field.type.equals(KTFieldType.TEXT.toString(), ignoreCase = true)
                    || field.type.equals(KTFieldType.TEXTAREA.toString(), ignoreCase = true)
                    || field.type.equals(KTFieldType.NUMBER.toString(), ignoreCase = true)
                    || field.type.equals(KTFieldType.EMAIL.toString(), ignoreCase = true)) {
                val editText = getFieldViewById(field.id!!) as EditViewSFUIDisplayThin?
                editText!!.error = null
                field.valueSelected = editText.text.toString()
            }
            if(field.type.equals(KTFieldType.SELECT.toString(), ignoreCase = true)
                    || field.type.equals(KTFieldType.RADIO.toString(), ignoreCase = true)) {
                val editText = getFieldViewById(field.id!!) as RadioGroup?
                val radioId = editText!!.checkedRadioButtonId
                val vals = Utils.splitTokenizer(field.values, wildCardSeparator)
                if(vals != null) {
                    for(i in vals.indices) {
                        if(i == radioId) {
                            field.valueSelected = vals[i]
                            break
                        }
                    }
                }

            }
            // Joins the checked box labels in child order with the separator, so Red and Blue
            // checked gives "Red,Blue"; none checked gives an empty string.
            if(field.type.equals(KTFieldType.CHECKBOX.toString(), ignoreCase = true)) {
                val editText = getFieldViewById(field.id!!) as LinearLayout?

                var childCount = editText!!.childCount
                var valueFilter = ""
                if (childCount > 0) {
                    for (i in 0..childCount - 1) {
                        val child = editText.getChildAt(i) as CheckBox
                        if (child.isChecked) {
                            if (!TextUtils.isEmpty(valueFilter)) {
                                valueFilter += wildCardSeparator
                            }
                            val childText = child.getText()
                            valueFilter += childText
                        }

                    }
                }
                field.valueSelected = valueFilter
            }
            if (field.type.equals(KTFieldType.RATING.toString(), ignoreCase = true)) {
                val editText = getFieldViewById(field.id!!) as RatingBar?
                var valueFilter = ""
                // A missing bar yields an empty value rather than an exception.
                if (editText != null) {
                    valueFilter = "" + editText.rating
                }
                field.valueSelected = valueFilter
            }

            if(field.type.equals(KTFieldType.MEMBERUNIQUESELECTION.toString(), ignoreCase = true)) {
                // This type has no view here, so its value is left to
                // field.getValuesFromOptions().
                field.getValuesFromOptions()
            }

            if(!field.type.equals(KTFieldType.TITLE.toString(), ignoreCase = true)) {
                // required is dereferenced only when showError is true. DATE, TIME, IMAGE,
                // IMAGEFILE and SIGNED_PAD are judged on the values their callbacks stored.
                if (showError && field.required!! && TextUtils.isEmpty(field.valueSelected)) {
                    showMessageToastLong(getString(R.string.empty_field) + " " + field.name)
                    return false
                }
            }
        }

        return true
    }

    /**
     * Returns the first registered view whose tag equals id, or null before the first repaint or
     * when nothing matches. Each type check applies the same tag test, so the checks only exclude
     * views of other types. The TextView check also matches buttons, since Button extends
     * TextView.
     */
    fun getFieldViewById( id : String) : Any? {

        if(mResultViews != null) {
            for (view in mResultViews!!) {

                if (view is EditViewSFUIDisplayThin) {
                    if (view.tag != null && view.tag == id) {
                        return view
                    }
                }

                if (view is RadioGroup) {
                    if (view.tag != null && view.tag == id) {
                        return view
                    }
                }

                if (view is LinearLayout) {
                    if (view.tag != null && view.tag == id) {
                        return view
                    }
                }

                if(view is RatingBar) {
                    if (view.tag != null && view.tag == id) {
                        return view
                    }
                }

                if(view is ImageView) {
                    if (view.tag != null && view.tag == id) {
                        return view
                    }
                }

                if(view is TextView) {
                    if (view.tag != null && view.tag == id) {
                        return view
                    }
                }
            }
        }
        return null
    }

    /**
     * Request codes passed to startActivityForResult; onActivityResult compares them to tell a
     * field-value result from a signature result.
     */
    companion object {

        private const val REQUEST_FIELD = 77771
        private const val SHOW_FILTER_MEMBER = 17771
        private const val SHOW_SIGNATURE = 177772
    }

}
