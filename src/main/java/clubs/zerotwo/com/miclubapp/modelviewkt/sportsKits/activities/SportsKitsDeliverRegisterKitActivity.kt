/*
 * Registers the hand-over of a sports kit. On create it binds the views, takes the configuration
 * and the selected kit from the shared module context, and requests that kit's detail from the
 * repository. When the detail arrives, setupInfo fills the name, document and document type from
 * it and builds the extra form fields. Text watchers and the type chooser keep the user's edits in
 * private fields, which validateBasicFields checks and setKit sends. Delivery is only sent after
 * the confirm button passes validation and the user accepts a two-button dialog; on success an
 * image dialog finishes the activity.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubFormActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsDocType
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKit
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKitDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories.SportsKitsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.utils.Utils

class SportsKitsDeliverRegisterKitActivity : KTClubFormActivity() {

    var parentLayout: ViewGroup? = null
    var mServiceProgressView: ProgressBar? = null
    var parentName: LinearLayout?= null
    var name: EditText?= null
    var parentDocument: LinearLayout?= null
    var document: EditText?= null
    var parentDocType: LinearLayout?= null
    var docType: TextView?= null
    var parentFormLayout: LinearLayout?= null
    var confirmButton: Button ?= null
    private var config: SportsKitsConfiguration? = null
    private var repository: SportsKitsRepository? = null
    private var currentKitDetail: SportsKitsKitDetail? = null
    private var modifiedDocType: SportsKitsDocType? = null
    private var modifiedDocNumber: String? = null
    private var modifiedUserName: String? = null
    private var currentKit: SportsKitsKit? = null
    private var moduleContext: SportsKitsModuleContext? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_sports_kits_deliver)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        mServiceProgressView = findViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView)
        parentName = findViewById(R.id.parentName)
        name = findViewById(R.id.nameUser)
        parentDocument = findViewById(R.id.parentDocument)
        document = findViewById(R.id.document)
        parentDocType = findViewById(R.id.parentDocumentType)
        docType = findViewById(R.id.documentType)
        parentFormLayout = findViewById(R.id.parentFieldsLayout)
        confirmButton = findViewById(R.id.confirmButton)

        setLoading(mServiceProgressView)
        setParentViews(parentLayout)
        parentFields = parentFormLayout
        setupClubInfo(true, null)
        wildCardSeparator = "|"

        val miClubService = MiClubService.create(this)
        repository = SportsKitsRepository(miClubService, applicationContext)

        // The detail is only requested when a module context exists. Without it, currentKitDetail
        // stays null and the confirm button does nothing.
        moduleContext = SportsKitsModuleContext.getInstance()
        if (moduleContext != null) {
            config = moduleContext?.config
            currentKit = moduleContext?.currentKitSearch
            getDetail()
        }

        // Tapping the document type opens the chooser only once config is set, and
        // showListTypesDialog also needs its documentTypes list.
        parentDocType?.setOnClickListener {
            if (config != null) {
                showListTypesDialog()
            }
        }

        // Keep the typed values so updateUI can restore them after a document type is picked
        name?.addTextChangedListener( object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                 modifiedUserName = s.toString()
            }

        })

        document?.addTextChangedListener( object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                modifiedDocNumber = s.toString()
            }

        })

        // All checks must pass before the confirmation dialog appears: a loaded detail, then the
        // basic fields, then the form-level checkFields(true).
        confirmButton?.setOnClickListener {
            if (currentKitDetail != null && validateBasicFields()) {
                if (checkFields(true)) {
                    val msg: String = getString(R.string.sports_kits_sure_deliver_kit)
                    showMessageTwoButton(msg, R.string.dialog_ok, R.string.dialog_cancel,
                        DeliverConfirmListener(this))
                }
            }

        }
    }

    /**
     * Holds the activity so that accepting the confirmation starts the delivery request.
     * Cancelling leaves all edited values as they are.
     */
    private class DeliverConfirmListener(private val activity: SportsKitsDeliverRegisterKitActivity): AlertMessageDialogFragmentListener {

        override fun doButtonPositive() {
            activity.setKit()
        }

        override fun doButtonNegative() {

        }

    }

    /**
     * Used for detail-load errors; both buttons only close the dialog and the activity stays open.
     */
    private class DetailErrorListener: AlertMessageDialogFragmentListener {
        override fun doButtonPositive() {

        }

        override fun doButtonNegative() {

        }

    }

    /**
     * Finishes the activity once the user acknowledges a successful delivery.
     */
    private class KitDeliveredListener(private val activity: SportsKitsDeliverRegisterKitActivity): AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
        override fun doButtonPositive() {
            activity.finish()
        }

        override fun doButtonNegative() {
        }

    }

    /**
     * Used for delivery errors; the dialog only closes, so the edited values remain and the user
     * can try again.
     */
    private class KitErrorListener: AlertMessageDialogFragmentListener {
        override fun doButtonPositive() {

        }

        override fun doButtonNegative() {

        }

    }

    private fun showListTypesDialog() {
        if (config?.documentTypes != null) {
            // The array has one slot per document type, and slot i holds the name of
            // documentTypes[i]. For example, three types give three choices, so the position
            // picked maps straight back to the same list index.
            var choices: Array<String?> = arrayOfNulls(config?.documentTypes?.size!!)
            for (i in 0..(choices.size-1)) {
                choices[i] = config?.documentTypes?.get(i)?.name
            }
            showListChoiceDialog(@Suppress("UNCHECKED_CAST") (choices as Array<String>), 0, getString(R.string.delivery_place),
                object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {

                    override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                        try {
                            // An empty selection falls back to the first document type; otherwise
                            // the picked position is used. Any exception, such as an index outside
                            // the list, is swallowed and the previous type is kept.
                            modifiedDocType = if (TextUtils.isEmpty(choiceSelected)) {
                                config?.documentTypes?.get(0)
                            } else {
                                config?.documentTypes?.get(posSelected)
                            }
                            updateUI()
                        }catch (e: Exception){}
                    }

                    override fun onCancel() {

                    }

                })
        }
    }

    /**
     * setText fires the text watchers, which store the same strings back, so modifiedUserName and
     * modifiedDocNumber stay unchanged by this refresh.
     */
    private fun updateUI() {
        name?.setText(modifiedUserName)
        document?.setText(modifiedDocNumber)
        docType?.text = modifiedDocType?.name
    }

    /**
     * Runs only after a detail is loaded. It styles the button and inputs and turns the detail
     * into the form's fields. It also seeds the edited values from the detail, so a user who
     * changes nothing submits the server's name, document and type.
     */
    private fun setupInfo() {
        if (currentKitDetail != null) {
            confirmButton?.text = Utils.getStringText(getString(R.string.sports_kits_deliver_kit),
                config?.labelConfirmDeliveryKit)
            // Color.parseColor throws IllegalArgumentException if colorClub is not a parsable
            // colour string.
            confirmButton?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
            name?.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#ebebeb"))
            document?.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#ebebeb"))
            fields = currentKitDetail?.convertToKTFields()

            modifiedUserName = currentKitDetail?.name
            modifiedDocNumber = currentKitDetail?.document
            modifiedDocType = currentKitDetail?.documentType

            name?.setText(modifiedUserName)
            document?.setText(modifiedDocNumber)
            docType?.text = modifiedDocType?.name

            // Repainting comes last, after fields has been replaced with the converted detail
            // fields.
            repaintFields()
        }
    }

    /**
     * Returns silently without a repository or kit. A successful response with a null body hides
     * the loader but leaves the screen unfilled. A failure shows a dialog only when the server
     * sent a message.
     */
    private fun getDetail() {
        if (repository == null || currentKit == null) {
            return
        }
        showLoading(true)
        repository?.getKitDetail(currentKit?.id, object: ResultCallBack<KTServerResponse<SportsKitsKitDetail>> {
            override fun onResult(value: KTServerResponse<SportsKitsKitDetail>) {
                showLoading(false)
                if (value.success) {
                    value.response?.let {
                        currentKitDetail = it
                        setupInfo()
                    }
                }
                else {
                    value.message?.let {
                        showMessageOneButton(it, R.string.dialog_ok, DetailErrorListener())
                    }
                }
            }

        })
    }

    /**
     * Previous errors are cleared first so a corrected field does not keep a stale error. The
     * checks run in order (name, document, type) and stop at the first failure, so only one
     * problem is reported. For example, name "Ana" with an empty document marks and focuses the
     * document field and returns false.
     */
    private fun validateBasicFields(): Boolean {
        name?.error = null
        document?.error = null
        if (modifiedUserName.isNullOrEmpty()) {
            name?.error = getString(R.string.invalid_field)
            name?.requestFocus()
            return false
        }
        else if (modifiedDocNumber.isNullOrEmpty()) {
            document?.error = getString(R.string.invalid_field)
            document?.requestFocus()
            return false
        }
        else if (modifiedDocType == null) {
            // The document type is a TextView chooser, not an input, so its problem is reported
            // with a toast instead of a field error.
            showMessageToastLong("${getString(R.string.empty_field)} ${getString(R.string.documet_type)}")
            return false
        }
        return true
    }

    /**
     * Sends the detail id, the edited name and document, the chosen type's id and the form fields.
     * Each of these may be the value seeded by setupInfo.
     */
    private fun setKit() {
        if (repository == null || fields == null || currentKitDetail == null) {
            return
        }
        showLoading(true)
        repository?.setDeliverKit(currentKitDetail?.id, modifiedUserName, modifiedDocNumber,
            modifiedDocType?.id, fields, object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    // On success the edited values are cleared. If the server sends no message, no
                    // dialog appears and the activity stays open.
                    if (value.success) {
                        modifiedUserName = null
                        modifiedDocNumber = null
                        modifiedDocType = null
                        value.message?.let {
                            showMessageImage(it, getString(R.string.confirm_button),
                                R.drawable.ic_sports_kits_bag_delivered, KitDeliveredListener(this@SportsKitsDeliverRegisterKitActivity), false)
                        }
                    }
                    else {
                        value.message?.let {
                            showMessageOneButton(it, R.string.dialog_ok, KitErrorListener())
                        }
                    }
                }

            })
    }

}
