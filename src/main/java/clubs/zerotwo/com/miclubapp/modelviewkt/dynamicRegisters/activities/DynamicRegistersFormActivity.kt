/*
 * Shows a dynamic registration form and sends it to the server, either as a new record or as an
 * update to an existing one. In onCreate the shared module context decides the mode. With no
 * record detail, getDynamicForm fetches the category's form and setupInfo turns it into fields.
 * With a detail, setupInfo builds the fields from that record directly. The confirm button checks
 * the fields, asks for confirmation and then calls setForm or editForm, whose success dialog
 * closes the activity with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.activities

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubFormActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersForm
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModule
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecordDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.repositories.DynamicRegistersRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

/**
 * The class declares none of fields, parentFields, wildCardSeparator, repaintFields, checkFields,
 * showLoading or the showMessage helpers, so they are inherited from KTClubFormActivity.
 */
class DynamicRegistersFormActivity: KTClubFormActivity() {

    /* Outlets */
    var mServiceProgressView:ProgressBar?=null

    var parentLayout: ViewGroup? = null
    /**
     * Container that is handed to the base class as parentFields in onCreate.
     */
    var parentFormLayout: LinearLayout? = null

    /**
     * Its click handler is the only place that starts a create or update request.
     */
    var confirmButton: Button? = null

    /* Repository */
    var repository: DynamicRegistersRepository? = null

    /**
     * Taken from DynamicRegistersModuleContext.getInstance(), so the category and record detail
     * are set up before this activity opens.
     */
    var moduleContext: DynamicRegistersModuleContext? = null
    var config: DynamicRegistersConfiguration? = null

    /* Member Object */
    var mMember: ClubMember? = null

    /* Variables */
    var currentCategory: DynamicRegistersModule? = null

    /**
     * Set only when a fetched form has at least one field; it stays null in edit mode.
     */
    var currentDynamicForm: DynamicRegistersForm? = null
    /**
     * When non-null, the activity is in edit mode: onCreate skips the fetch, the button calls
     * editForm, and editForm sends this record's id.
     */
    var currentDynamicRegisterDetail: DynamicRegistersRecordDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_dynamic_registers_form)
        super.onCreate(savedInstanceState)

        /* Outlets */
        parentLayout = findViewById(R.id.parentLayout)
        mServiceProgressView = findViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView)

        confirmButton = findViewById(R.id.confirmButton)

        parentFormLayout = findViewById(R.id.parentFieldsLayout)

        /* Loading */
        setLoading(mServiceProgressView)

        /* Form */
        setParentViews(parentLayout)
        parentFields = parentFormLayout

        /* Variables */
        setupClubInfo(true, null)

        /* Separador */
        wildCardSeparator = "|"

        /* Usuario */
        mMember =  mContext?.getMemberInfo(null)

        /* Repositories */
        val service: MiClubService = MiClubService.create(this)
        // Every network call goes through this repository; setForm, editForm and getDynamicForm
        // all return early if it is null.
        repository = DynamicRegistersRepository(service, ClubApplication.getAndContext())

        /* Context */
        moduleContext = DynamicRegistersModuleContext.getInstance()

        // If there is no context, nothing is loaded or drawn. Pressing confirm then reaches
        // setForm, which stops at the null-category check.
        if (moduleContext != null) {

            /* Configuration */
            config = moduleContext!!.config

            /* Current Category */
            currentCategory = moduleContext!!.currentCategory

            /* Current Register Detail */
            currentDynamicRegisterDetail = moduleContext!!.getCurrentRegisterDetail()

            /* Configura Informacion o Consulta el Servicio por el Formulario */
            if (currentDynamicRegisterDetail == null) {
                // In create mode the screen stays empty until the fetch callback calls setupInfo.
                getDynamicForm()
            } else {
                // In edit mode no request is made, and the fields come straight from the stored
                // record.
                setupInfo()
            }

        }

        /* Boton Confirmacion */
        confirmButton?.setOnClickListener {

            // The mode is read at click time, so the same button creates or updates depending on
            // whether a record detail was present.
            if (currentDynamicRegisterDetail == null) {

                // checkFields(true) must pass before the confirmation dialog appears. The request
                // starts only from the dialog's positive button.
                if (checkFields(true)) {
                    showMessageTwoButton(getString(R.string.dynamic_registers_sure_register), R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            setForm()
                        }

                        // Cancelling does nothing, so the form keeps what the user entered.
                        override fun doButtonNegative() {
                        }
                    })
                }

            } else {

                if (checkFields(true)) {
                    showMessageTwoButton(getString(R.string.dynamic_registers_sure_update_register), R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            editForm()
                        }

                        override fun doButtonNegative() {
                        }
                    })
                }

            }

        }

    }

    /**
     * Runs once the data is ready, either after a successful fetch or directly in edit mode.
     * Color.parseColor throws IllegalArgumentException if colorClub is not a colour string it can
     * parse.
     */
    private fun setupInfo() {

        /* Texto Boton */
        confirmButton?.text = Utils.getStringText(getString(R.string.confirm_button), config?.labelConfirmRegisterBtn)

        /* Tinte Boton */
        confirmButton?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))

        /* Varía si es Formulario o Detalle */
        currentDynamicForm?.let {
            // Only one source is non-null in practice, because the fetch runs only when there is
            // no detail. If both were set, the detail block below would run last and its fields
            // would win.
            fields = it.convertToKTFields()

            /* Repintar Campos */
            repaintFields()
        }

        currentDynamicRegisterDetail?.let {
            fields = it.convertToKTFields()

            /* Repintar Campos */
            repaintFields()
        }

    }

    /* Servicio Para el Formulario */
    private fun getDynamicForm() {

        /* Valida Servicios */
        if (repository == null) {
            // With no repository, the method returns before showing the loading indicator, so the
            // screen is left blank.
            return
        }

        /* Valida Categoria */
        if (currentCategory == null) {
            return
        }

        /* Muestra Loading */
        showLoading(true)

        /* Consulta */
        repository?.getDynamicRegistersForm(currentCategory?.id, object : ResultCallBack<KTServerResponse<DynamicRegistersForm>>{

            // Loading is hidden before the response is checked, so it goes away on success and on
            // failure alike.
            override fun onResult(value: KTServerResponse<DynamicRegistersForm>) {

                /* Oculta Loading */
                showLoading(false)

                if (value.success) {

                    value.response?.let {

                        // A successful response whose fields list is null or empty leaves the form
                        // blank, with no message. For example, fields = [] skips setupInfo
                        // entirely.
                        if (it.fields != null && it.fields!!.isNotEmpty()) {

                            /* Formulario */
                            currentDynamicForm = it

                            /* Configura Info */
                            setupInfo()

                        }

                    }

                } else {

                    // A failed response with a null message fails silently.
                    value.message?.let {
                        showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {
                            }

                            override fun doButtonNegative() {
                            }
                        })
                    }

                }

            }

        })

    }

    /* Set Form */
    fun setForm() {

        /* Valida Servicios */
        if (repository == null) {
            return
        }

        /* Valida Campos */
        if (fields == null) {
            // fields is the list that setupInfo filled, and the base class edits it in place, so
            // the server receives the user's current values.
            return
        }

        /* Valida Categoria */
        if (currentCategory == null) {
            // The category id tells the server which form the new record belongs to; without it no
            // request is sent.
            return
        }

        /* Muestra Loading */
        showLoading(true)

        /* Consulta */
        repository?.setDynamicRegisterForm(currentCategory?.id, fields, object : ResultCallBack<KTServerResponse<Any>> {
            // As in the fetch callback, loading is hidden first whatever the outcome.
            override fun onResult(value: KTServerResponse<Any>) {

                /* Oculta Loading */
                showLoading(false)

                if (value.success) {

                    // The success dialog appears only if the server sent a message. With a null
                    // message the activity stays open and no result is set.
                    value.message?.let {
                        showMessageImage(it,
                            getString(R.string.confirm_button),
                            R.drawable.ic_dynamic_registers_succes,
                            object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                                override fun doButtonPositive() {
                                    // Returning RESULT_OK before finish tells the activity that
                                    // started this one that a record was saved.
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }

                                override fun doButtonNegative() {
                                }
                            },
                            false)
                    }

                } else {

                    // The activity stays open after a failure, so the user can correct the fields
                    // and press confirm again.
                    value.message?.let {
                        showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {
                            }

                            override fun doButtonNegative() {
                            }
                        })
                    }

                }

            }

        })
    }

    /* Edit Form */
    fun editForm() {

        /* Valida Servicios */
        if (repository == null) {
            // Unlike setForm, this method does not need a category, because the update is keyed by
            // the record id.
            return
        }

        /* Valida Campos */
        if (fields == null) {
            return
        }

        /* Valida Detail */
        if (currentDynamicRegisterDetail == null) {
            // This guard matters if editForm is called from anywhere other than the edit-mode
            // click path.
            return
        }

        /* Muestra Loading */
        showLoading(true)

        /* Consulta */
        repository?.updateDynamicRegister(currentDynamicRegisterDetail?.id, fields, object : ResultCallBack<KTServerResponse<Any>> {
            // Handles the response the same way as setForm, so both paths close the activity on a
            // success that carries a message.
            override fun onResult(value: KTServerResponse<Any>) {

                /* Oculta Loading */
                showLoading(false)

                // A failed update keeps the activity open and shows the server message, if one was
                // sent.
                if (value.success) {

                    value.message?.let {
                        showMessageImage(it,
                            getString(R.string.confirm_button),
                            R.drawable.ic_dynamic_registers_succes,
                            object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                                override fun doButtonPositive() {
                                    setResult(Activity.RESULT_OK)
                                    // finish() runs only from the dialog's positive button, so the
                                    // user must dismiss the success message before leaving.
                                    finish()
                                }

                                override fun doButtonNegative() {
                                }
                            },
                            false)
                    }

                } else {

                    value.message?.let {
                        showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {
                            }

                            override fun doButtonNegative() {
                            }
                        })
                    }

                }

            }

        })
    }

}
