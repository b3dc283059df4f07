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

open class KTClubFormActivity : KTClubesActivity() {

    var parentFields: LinearLayout? = null

    private var fieldCurrent: KTField? = null
    private var fieldSignedCurrent: KTField? = null
    private var fieldCurrentOptionMember: KTFieldOption? = null
    var fields: ArrayList<KTField>? = null
    var mResultViews: MutableList<View>? = null
    protected var wildCardSeparator = ","
    var choosenImage: ChosenImage? = null
    var choosenFile: ChosenFile? = null

    fun repaintFields() {

        if (fields == null || fields!!.size == 0)
            return
        parentFields!!.removeAllViews()
        mResultViews = ArrayList()
        for(field in fields!!) {
            val view = createView(field)
            if(view != null) {
                parentFields!!.addView(view)
            }
        }

    }

    private fun createView(field : KTField) : View?{

        if(field.getType().equals(KTFieldType.RATING.toString(), ignoreCase = true)) {

            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.item_poll_rating_cell, null)
            val layout = view as RelativeLayout
            colorizeViews(layout)
            (layout.findViewById(R.id.textView) as TextView).text = field.getName()
            val ratingBar = layout.findViewById<RatingBar>(R.id.ratingBar)
            if(!TextUtils.isEmpty(field.getValueSelected()))
                try {
                    ratingBar.rating = field.getValueSelected()?.toFloat()!!
                } catch (e : Exception) {
                    //ignored
                }
            ratingBar.tag = field.getId()
            mResultViews!!.add(ratingBar)
            return layout

        }else if(field.getType().equals(KTFieldType.TITLE.toString(), ignoreCase = true)) {

            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.item_poll_title_cell, null)
            val layout = view as RelativeLayout
            colorizeViews(layout)
            val text1 = layout.findViewById<Button>(R.id.text1) as Button
            text1.text = field.getName()
            mResultViews!!.add(text1)
            return layout
        }else if(field.getType().equals(KTFieldType.TEXT.toString(), ignoreCase = true)) {
            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.item_poll_text_cell, null)
            val layout = view as RelativeLayout
            colorizeViews(layout)
            val editText = layout.findViewById(R.id.editText) as EditViewSFUIDisplayThin
            editText.tag = field.getId()
            val textView = layout.findViewById(R.id.textView) as TextViewSFUIDisplayThin
            textView.text = field.getName()
            if(!TextUtils.isEmpty(field.getValueSelected()))
                editText.setText(field.getValueSelected())
            mResultViews!!.add(editText)
            return layout

        } else if(field.getType().equals(KTFieldType.TEXTAREA.toString(), ignoreCase = true)) {

            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.item_poll_textarea_cell, null)
            val layout = view as RelativeLayout
            colorizeViews(layout)
            val editText = layout.findViewById(R.id.editText) as EditViewSFUIDisplayThin
            editText.tag = field.getId()
            (layout.findViewById(R.id.textView) as TextViewSFUIDisplayThin).text = field.getName()
            if(!TextUtils.isEmpty(field.getValueSelected()))
                editText.setText(field.getValueSelected())
            mResultViews!!.add(editText)
            return layout

        } else if(field.getType().equals(KTFieldType.NUMBER.toString(), ignoreCase = true)) {
            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.item_poll_text_cell, null)
            val layout = view as RelativeLayout
            colorizeViews(layout)
            val editText = layout.findViewById(R.id.editText) as EditViewSFUIDisplayThin
            editText.tag = field.getId()
            editText.inputType = InputType.TYPE_CLASS_NUMBER or
                    InputType.TYPE_NUMBER_FLAG_DECIMAL or
                    InputType.TYPE_NUMBER_FLAG_SIGNED
            (layout.findViewById(R.id.textView) as TextViewSFUIDisplayThin).text = field.getName()
            if(!TextUtils.isEmpty(field.getValueSelected()))
                editText.setText(field.getValueSelected())
            mResultViews!!.add(editText)
            return layout
        } else if(field.getType().equals(KTFieldType.EMAIL.toString(), ignoreCase = true)) {

            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.item_poll_text_cell, null)
            val layout = view as RelativeLayout
            colorizeViews(layout)
            val editText = layout.findViewById(R.id.editText) as EditViewSFUIDisplayThin
            editText.tag = field.getId()
            editText.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            (layout.findViewById(R.id.textView) as TextViewSFUIDisplayThin).text = field.getName()
            if(!TextUtils.isEmpty(field.getValueSelected()))
                editText.setText(field.getValueSelected())
            mResultViews!!.add(editText)
            return layout
        } else if(field.getType().equals(KTFieldType.DATE.toString(), ignoreCase = true)) {
            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.item_poll_button, null)
            val layout = view as RelativeLayout
            colorizeViews(layout)
            val name = layout.findViewById(R.id.name) as TextView
            name.text = field.getName()
            val button = layout.findViewById(R.id.sendButton) as Button
            val textView = layout.findViewById(R.id.textView) as TextView
            if(!TextUtils.isEmpty(field.getValueSelected())) {
                val selected = this.getString(R.string.value_selected)
                textView.text = String.format(selected, field.getValueFormatSelected())
            }
            button.tag = field.getId()
            button.setOnClickListener {

                showTimePickerDialog( { doublePicker, pickerValueMin, pickerValueMax ->
                    field.setValueSelected(getStringDateFormat(this, doublePicker, pickerValueMin, pickerValueMax))
                    val selected = getString(R.string.value_selected)
                    textView.text = String.format(selected, field.getValueFormatSelected())
                })

            }
            mResultViews!!.add(button)
            return layout
        } else if(field.getType().equals(KTFieldType.TIME.toString(), ignoreCase = true)) {
            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.item_poll_button, null)
            val layout = view as RelativeLayout
            colorizeViews(layout)
            val name = layout.findViewById(R.id.name) as TextView
            name.text = field.getName()
            val button = layout.findViewById(R.id.sendButton) as Button
            val textView = layout.findViewById(R.id.textView) as TextView
            if(!TextUtils.isEmpty(field.getValueSelected())) {
                val selected = getString(R.string.value_selected)
                textView.text = String.format(selected, field.getValueFormatSelected())
            }
            button.tag = field.getId()
            button.setOnClickListener {

                showHourPickerDialog( { doublePicker, pickerValueMin ->
                    field.setValueSelected(getStringHourFormat(this, doublePicker, pickerValueMin))
                    val selected = getString(R.string.value_selected)
                    textView.text = String.format(selected, field.getValueFormatSelected())
                })

            }
            mResultViews!!.add(button)
            return layout
        } else if(field.getType().equals(KTFieldType.SELECT.toString(), ignoreCase = true)
                    || field.getType().equals(KTFieldType.RADIO.toString(), ignoreCase = true)) {
            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.item_poll_single_choice_cell, null)
            val layout = view as RelativeLayout
            colorizeViews(layout)
            val radioGroup = layout.findViewById(R.id.myRadioGroup) as RadioGroup
            val vals = Utils.splitTokenizer(field.getValues(), wildCardSeparator)
            if(vals != null) {
                for(i in vals.indices) {
                    val radioButton = RadioButton(this)
                    radioButton.text = vals[i]
                    radioButton.id = i
                    if(!TextUtils.isEmpty(field.getValueSelected())) {
                        if(field.getValueSelected() == vals[i]) {
                            radioButton.isChecked = true
                        }
                    }
                    radioGroup.addView(radioButton)
                }
            }
            val editText = layout.findViewById(R.id.name) as TextView
            editText.text = field.getName()
            radioGroup.tag = field.getId()
            mResultViews!!.add(radioGroup)
            return layout
        } else if(field.getType().equals(KTFieldType.CHECKBOX.toString(), ignoreCase = true)) {
            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.item_poll_multiple_choice_cell, null)
            val layout = view as RelativeLayout
            colorizeViews(layout)
            val radioGroup = layout.findViewById(R.id.myCheckGroup) as LinearLayout
            val vals = Utils.splitTokenizer(field.getValues(), wildCardSeparator)
            var selectedValues: Array<String>? = null
            if(!TextUtils.isEmpty(field.getValueSelected()))
                selectedValues = Utils.splitTokenizer(field.getValueSelected(), wildCardSeparator)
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
            editText.text = field.getName()
            radioGroup.tag = field.getId()
            mResultViews!!.add(radioGroup)
            return layout
        } else if(field.getType().equals(KTFieldType.IMAGE.toString(), ignoreCase = true)) {
            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.item_poll_image_cell, null)
            val layout = view as RelativeLayout
            colorizeViews(layout)
            val name = layout.findViewById(R.id.name) as TextView
            name.text = field.getName()
            val button = layout.findViewById(R.id.sendButton) as Button
            val imageView = layout.findViewById(R.id.imageview) as ImageView
            if(!TextUtils.isEmpty(field.getValueSelected())) {
                Picasso.with(this).load(field.getValueSelected()).into(imageView)
            }
            val delete = layout.findViewById(R.id.delete) as ViewGroup
            imageView.tag = field.getId()
            button.setOnClickListener {
                try {
                    if (!TextUtils.isEmpty(field.getId()))
                        takePictureNew(field.getId()!!.toInt())
                } catch (e: Exception) {
                }
            }
            delete.setOnClickListener {
                paramPhotoRequested = 0
                imageView.setImageResource(R.drawable.thumbail_empty)
                field.setObjValueSelected(null)
                field.setValueSelected("")
            }
            mResultViews!!.add(imageView)
            return layout
        } else if(field.getType().equals(KTFieldType.IMAGEFILE.toString(), ignoreCase = true)) {
                    val inflater = layoutInflater
                    val view = inflater.inflate(R.layout.item_poll_imagefile_edition_cell, null)
                    val layout = view as RelativeLayout
                    colorizeViews(layout)
                    (layout.findViewById(R.id.name) as TextView).text = field.getName()
                    val sendButton = layout.findViewById<Button>(R.id.sendButton)
                    val showFileButton= layout.findViewById<Button>(R.id.showFile)
                    val fileName = layout.findViewById(R.id.fileName) as TextView
                    if(!TextUtils.isEmpty(field.getValueSelected()))
                        (fileName).text = field.getValueSelected()
                    else
                        showFileButton.visibility = View.GONE
                    fileName.tag = field.getId()
                    showFileButton.tag = field.getId() + "_showfile"

                    sendButton.setOnClickListener {
                        try {
                            if (!TextUtils.isEmpty(field.getId())) {
                                paramPhotoRequested = 0
                                paramFileRequested = 0
                                setDialogSelectFileOrImage( field.getId()!!.toInt())
                            }
                        } catch (e: Exception) {
                        }

                    }

                    showFileButton.setOnClickListener {
                        // A file picked locally and not yet uploaded is not opened
                        if(field.getObjValueSelected() != null) {
                            return@setOnClickListener
                        }
                        if(TextUtils.isEmpty(field.getValueSelected())) {
                            showDialogResponse(getString(R.string.not_file))
                            return@setOnClickListener
                        }
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(field.getValueSelected()))
                        startActivity(intent)
                    }
                    mResultViews!!.add(fileName)
                    mResultViews!!.add(showFileButton)
                    return layout
        } else if(field.getType().equals(KTFieldType.SIGNED_PAD.toString(), ignoreCase = true)) {
                    val inflater = layoutInflater
                    val view = inflater.inflate(R.layout.item_poll_imagefile_edition_cell, null)
                    val layout = view as RelativeLayout
                    colorizeViews(layout)
                    (layout.findViewById(R.id.name) as TextView).text = field.getName()
                    val sendButton = layout.findViewById<Button>(R.id.sendButton)
                    val showFileButton= layout.findViewById<Button>(R.id.showFile)
                    val fileName = layout.findViewById(R.id.fileName) as TextView
                    sendButton.setText(getString(R.string.signature))
                    if(!TextUtils.isEmpty(field.getValueSelected())) {
                        fileName.text = field.getValueSelected()
                        sendButton.setText(getString(R.string.change_signature))
                    }else
                        showFileButton.visibility = View.GONE

                    showFileButton.visibility = if (field.isNewSigned()) View.GONE else View.VISIBLE
                    fileName.tag = field.getId()
                    showFileButton.tag = field.getId() + "_showfile"

                    sendButton.setOnClickListener {
                        checkFields(false)
                        field.setNewSigned(true)
                        showIntentSigned(field)
                    }

                    showFileButton.setOnClickListener {
                        if(field.getObjValueSelected() != null) {
                            return@setOnClickListener
                        }
                        if(TextUtils.isEmpty(field.getValueSelected())) {
                            showDialogResponse(getString(R.string.not_file))
                            return@setOnClickListener
                        }
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(field.getValueSelected()))
                        startActivity(intent)
                    }
                    mResultViews!!.add(fileName)
                    mResultViews!!.add(showFileButton)
                    return layout
        }
        return null
    }

    private fun showIntentSigned(field:KTField) {
        fieldSignedCurrent = field
        startActivityForResult(Utils.getSignatureActivity(this), SHOW_SIGNATURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        showLoading(false)
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_FIELD) {
                val paramID = data.getStringExtra("PARAM_ID_FOR_RESULT")
                val paramFilter = data.getStringExtra("VALUES_PARAM")
                if(TextUtils.isEmpty(paramID)) {
                    return
                }

                for (field in fields!!) {
                    if (field.getId() == paramID) {
                        field.setValueSelected(paramFilter)
                    }
                }
                repaintFields()
            } else if (requestCode == SHOW_SIGNATURE) {

                var paramID = data.getStringExtra("PARAM_PATH_IMAGE")
                if(fieldSignedCurrent != null && !TextUtils.isEmpty(paramID)) {
                    fieldSignedCurrent!!.setValueSelected(paramID)
                    fieldSignedCurrent!!.setNewSigned(true)
                    repaintFields()
                }
            }
        }

    }

    override fun setCurrentFile(chosenFile: ChosenFile?) {
        if (chosenFile == null)
            return
        if (paramFileRequested == 0)
            return
        choosenFile = chosenFile
        for (field in fields!!) {
            if (field.getType().equals(KTFieldType.IMAGEFILE.toString(), ignoreCase = true)
                    && field.getId() == "" + paramFileRequested) {
                field.setValueSelected(chosenFile.displayName)
                field.setObjValueSelected(choosenFile)
                val editText = getFieldViewById(field.getId()!!) as TextView?
                if (editText != null) {
                    editText.text = getString(R.string.file) + chosenFile.displayName
                }
            }
        }
    }

    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        if (cameraPhoto == null)
            return
        if (paramPhotoRequested == 0 && paramFileRequested == 0)
            return
        choosenImage = cameraPhoto
        for(field in fields!!) {
            if(field.getType().equals(KTFieldType.IMAGE.toString(), ignoreCase = true)) {
                if(field.getId() == "" + paramPhotoRequested) {
                    field.setValueSelected("file:///" + cameraPhoto.thumbnailPath)
                    field.setObjValueSelected(choosenImage)
                    val imageView = getFieldViewById(field.getId()!!) as ImageView?
                    if(imageView != null) {
                        Picasso.with(this).load(field.getValueSelected()).into(imageView)
                    }
                }
            } else if(field.getType().equals(KTFieldType.IMAGEFILE.toString(), ignoreCase = true)) {
                if(field.getId() == "" + paramPhotoRequested
                        || field.getId() == "" + paramFileRequested) {
                    field.setValueSelected("file:///" + cameraPhoto.thumbnailPath)
                    field.setObjValueSelected(choosenImage)
                    val editText = getFieldViewById(field.getId()!!) as TextView?
                    if(editText != null) {
                        editText.text = getString(R.string.file) + cameraPhoto.thumbnailPath
                    }
                }
            }
        }
    }

    fun checkFields(showError : Boolean) : Boolean{
        if (fields == null || fields!!.size == 0)
            return true
        for (field in fields!!) {
            if (field.getType().equals(KTFieldType.TEXT.toString(), ignoreCase = true)
                    || field.getType().equals(KTFieldType.TEXTAREA.toString(), ignoreCase = true)
                    || field.getType().equals(KTFieldType.NUMBER.toString(), ignoreCase = true)
                    || field.getType().equals(KTFieldType.EMAIL.toString(), ignoreCase = true)) {
                val editText = getFieldViewById(field.getId()!!) as EditViewSFUIDisplayThin?
                editText!!.error = null
                field.setValueSelected(editText.text.toString())
            }
            if(field.getType().equals(KTFieldType.SELECT.toString(), ignoreCase = true)
                    || field.getType().equals(KTFieldType.RADIO.toString(), ignoreCase = true)) {
                val editText = getFieldViewById(field.getId()!!) as RadioGroup?
                val radioId = editText!!.checkedRadioButtonId
                val vals = Utils.splitTokenizer(field.getValues(), wildCardSeparator)
                if(vals != null) {
                    for(i in vals.indices) {
                        if(i == radioId) {
                            field.setValueSelected(vals[i])
                            break
                        }
                    }
                }

            }
            if(field.getType().equals(KTFieldType.CHECKBOX.toString(), ignoreCase = true)) {
                val editText = getFieldViewById(field.getId()!!) as LinearLayout?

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
                field.setValueSelected(valueFilter)
            }
            if (field.getType().equals(KTFieldType.RATING.toString(), ignoreCase = true)) {
                val editText = getFieldViewById(field.getId()!!) as RatingBar?
                var valueFilter = ""
                if (editText != null) {
                    valueFilter = "" + editText.rating
                }
                field.setValueSelected(valueFilter)
            }

            if(field.getType().equals(KTFieldType.MEMBERUNIQUESELECTION.toString(), ignoreCase = true)) {
                field.getValuesFromOptions()
            }

            if(!field.getType().equals(KTFieldType.TITLE.toString(), ignoreCase = true)) {
                if (showError && field.getRequired()!! && TextUtils.isEmpty(field.getValueSelected())) {
                    showMessageToastLong(this, getString(R.string.empty_field) + " " + field.getName())
                    return false
                }
            }
        }

        return true
    }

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

    companion object {

        private const val REQUEST_FIELD = 77771
        private const val SHOW_FILTER_MEMBER = 17771
        private const val SHOW_SIGNATURE = 177772
    }

}
