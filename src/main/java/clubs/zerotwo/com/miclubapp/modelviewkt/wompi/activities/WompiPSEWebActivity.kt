/*
 * Collects PSE payment details (person type, document type, bank and document number), creates a
 * Wompi PSE transaction, then polls that transaction until it carries an async payment URL, which
 * it loads in a WebView. When the WebView navigates to the app-scheme redirect, or the user
 * presses back once a transaction exists, it polls the transaction status instead, until the
 * status leaves PENDING or 20 polls pass. It then records the result on the club server and opens
 * the response screen. Both polls post a Runnable on a main-looper Handler after
 * TIME_TO_REQUEST_ID_TRANSACTION_CONFIRM, and each reply posts the next one.
 * wompiTransactionResponse is shared state that every successful poll replaces, and the poll flags
 * let onResume restart polling that onPause stopped.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.RequiresApi
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.Merchant
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.PSEFinancialInstitutions
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiBancolombiaPSEUrlPay
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPayResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPaymentPSE
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiTransactionData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiUserData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net.WompiService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.MiClubWompiRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.WompiRepository
import clubs.zerotwo.com.miclubapp.utils.checkFields
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.TIME_TO_REQUEST_ID_TRANSACTION_CONFIRM

class WompiPSEWebActivity : KTClubesActivity() {

    /**
     * Built in onCreate from the PayManager's Wompi config; while it is null, executeTransaction
     * and both polls do nothing.
     */
    var wompiRepository: WompiRepository? = null
    var miClubWompiRepository: MiClubWompiRepository? = null
    var wompiMerchantTrans: Merchant? = null
    var mPayManager: PayManager? = null
    /**
     * Null until executeTransaction succeeds, then replaced by every successful poll; whether it
     * is null decides what back does and whether a poll tick finishes the screen.
     */
    var wompiTransactionResponse: WompiPayResponse? = null
    /**
     * Index of the chosen person type in the dialog options: 0 for the first option (natural), 1
     * for the second (juridica).
     */
    var typePersonSelected: Int? = null
    var typeDocumentSelected: String? = null
    var bankSelected: PSEFinancialInstitutions? = null
    var body: WebView? = null
    var textWebWait: TextView? = null
    var parentForm: ViewGroup? = null
    var typePerson: EditText? = null
    var typeDocument: EditText? = null
    var bank: EditText? = null
    var numberDocument: EditText? = null

    /**
     * Both handlers use the main looper, so poll ticks and the UI changes they make run on the UI
     * thread.
     */
    var handlerUrlTimer: Handler? = null
    var handlerTransactionTimer: Handler? = null
    /**
     * Never started; these objects are only posted to the handlers as Runnables, and the stored
     * reference lets the matching stop method remove a pending tick.
     */
    var updaterUrlTimerThread: Thread? = null
    var updaterTransactionTimerThread: Thread? = null
    /**
     * Each counts finished lookups in its poll; the next tick after the count reaches 20 ends that
     * poll.
     */
    var requestUrlTransactionCount = 0
    var requestTransactionCount = 0
    /**
     * Set while the matching poll should run, so that onResume can restart a poll that onPause
     * cancelled.
     */
    var isPollFindUrlTransaction = false
    var isPollFindTransaction = false
    /**
     * Set once a result has been handed on, so that onResume does not restart status polling when
     * the user returns from the response screen.
     */
    private var isTransactionResultSent = false


    /**
     * Binds the views and builds both repositories, the Wompi one keyed with the merchant public
     * key. It creates the two timers and wires each field to its picker, and the next button to
     * validation followed by executeTransaction.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wompi_pse_web)
        super.onCreate(savedInstanceState)
        setParentClubLayout(findViewById<ViewGroup>(R.id.parentLayout))
        body = findViewById(R.id.body)
        textWebWait = findViewById(R.id.textWebWait)
        parentForm = findViewById(R.id.parentForm)
        typePerson = findViewById(R.id.type_person)
        typeDocument = findViewById(R.id.type_document)
        bank = findViewById(R.id.bank)
        numberDocument = findViewById(R.id.number_document)
        val next: Button = findViewById(R.id.next)
        setLoading(findViewById(R.id.loading))
        setParentViews(findViewById(R.id.parentViews))
        setupClubInfo(true, null)
        mPayManager = PayManager.getInstance()
        miClubWompiRepository = MiClubWompiRepository(MiClubService.create(this), applicationContext)
        mPayManager?.let { payManager ->
            payManager.value
            if (!TextUtils.isEmpty(payManager.descriptionValue)) {
                payManager.descriptionValue
            }
            wompiRepository =
                WompiRepository(WompiService.create(payManager.wompiConfig?.merchantPublicKey!!))
            wompiMerchantTrans = payManager.wompiMerchantData
        }
        // Main-looper handlers let the network callbacks re-arm polls and touch views without
        // switching threads.
        handlerUrlTimer = Handler(Looper.getMainLooper())
        handlerTransactionTimer = Handler(Looper.getMainLooper())

        typePerson?.setOnClickListener {
            showDialogTypePerson()
        }
        typeDocument?.setOnClickListener {
            showDialogTypeDocument()
        }
        bank?.setOnClickListener {
            getPSEBanks()
        }
        next.setOnClickListener {
            // checkFields only sees the text of the four fields; executeTransaction checks the
            // stored selections again before it builds the request.
            if (checkFields(
                    this@WompiPSEWebActivity,
                    listOf(typePerson, typeDocument, bank, numberDocument)
                )
            )
                executeTransaction()
            else showMessageToastLong(
                this@WompiPSEWebActivity,
                getString(R.string.wompi_must_complete_all_fields)
            )
        }

    }

    /**
     * Shows the person-type picker and stores the chosen position; an empty choice falls back to
     * 0. For example, picking the second option stores 1 and writes the juridica label into the
     * field.
     */
    fun showDialogTypePerson() {
        showLoading(false)
        val options =
            arrayOf(
                getString(R.string.wompi_type_person_natural),
                getString(R.string.wompi_type_person_juridica)
            )
        showListChoiceDialog(
            options,
            defaultIndex = 0,
            title = getString(R.string.wompi_type_person),
            action = object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onCancel() {

                }

                override fun onChoicesSelected(
                    choiceSelected: String?,
                    posSelected: Int
                ) {
                    try {
                        typePersonSelected =
                            if (TextUtils.isEmpty(choiceSelected))
                                0
                            else posSelected
                        typePerson?.setText(options[typePersonSelected!!])
                    } catch (e: Exception) {
                    }
                }
            })
    }

    /**
     * Stores the document code sent to Wompi: "CC" for position 0 or an empty choice, otherwise
     * "NIT". The field shows options[posSelected].
     */
    fun showDialogTypeDocument() {
        showLoading(false)
        val options =
            arrayOf(getString(R.string.wompi_document_type_cc), getString(R.string.wompi_document_type_nit))
        showListChoiceDialog(
            options,
            defaultIndex = 0,
            title = getString(R.string.wompi_type_document),
            action = object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onCancel() {

                }

                override fun onChoicesSelected(
                    choiceSelected: String?,
                    posSelected: Int
                ) {
                    try {
                        typeDocumentSelected =
                            when {
                                TextUtils.isEmpty(choiceSelected) -> "CC"
                                posSelected == 0 -> "CC"
                                else -> "NIT"
                            }
                        typeDocument?.setText(options[posSelected])
                    } catch (e: Exception) {
                    }

                }
            })
    }

    /**
     * Fetches the PSE bank list with loading shown. Success hands the list to showDialogBanks,
     * which hides loading; an error hides loading and shows the exception message if there is one.
     */
    fun getPSEBanks() {
        showLoading(true)
        wompiRepository?.pseFindFinancialInstitutios(object :
            ResultCallBack<ServerResult<WompiData<List<PSEFinancialInstitutions>>>> {
            override fun onResult(value: ServerResult<WompiData<List<PSEFinancialInstitutions>>>) {
                when (value) {
                    is ServerResult.Success -> showDialogBanks(value.data.data)
                    is ServerResult.Error -> {
                        showLoading(false)
                        val message = value.exception.message
                        if (message != null)
                            showMessageToastLong(this@WompiPSEWebActivity, message)
                    }
                }
            }
        })
    }

    /**
     * Options are mapped from the list in the same order, so posSelected indexes data directly. An
     * empty choice picks data[0]; on an empty list that index throws inside the try, and no bank
     * is stored.
     */
    fun showDialogBanks(data: List<PSEFinancialInstitutions>) {
        showLoading(false)
        val options = data.map { it.financial_institution_name }.toTypedArray()
        showListChoiceDialog(
            options,
            defaultIndex = 0,
            title = getString(R.string.wompi_select_bank),
            action = object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onCancel() {

                }

                override fun onChoicesSelected(
                    choiceSelected: String?,
                    posSelected: Int
                ) {
                    try {
                        bankSelected =
                            if (TextUtils.isEmpty(choiceSelected))
                                data[0]
                            else data[posSelected]
                        bank?.setText(bankSelected?.financial_institution_name)
                    } catch (e: Exception) {
                    }
                }
            })
    }

    /**
     * Runs only once the transaction response holds async_payment_url. It turns on JavaScript, DOM
     * storage, wide viewport and zoom for the bank page, then loads that URL.
     */
    fun setupWebView() {
        if (wompiTransactionResponse?.payment_method != null && wompiTransactionResponse?.payment_method?.extra != null && wompiTransactionResponse?.payment_method?.extra?.async_payment_url != null) {
            showLoading(true)
            textWebWait!!.visibility = View.VISIBLE
            body!!.webViewClient = object : WebViewClient() {
                // Both overloads return false, so the WebView still loads every URL itself;
                // redirectUrlWompi only inspects it. The request-based one serves newer API levels
                // and the string one older ones.
                @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    val redirectwomi = request.url.toString()
                    redirectUrlWompi(redirectwomi)
                    return false
                }

                @Suppress("deprecation")
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    redirectUrlWompi(url)
                    return false
                }
            }
            body!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            body!!.settings.apply {
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                domStorageEnabled = true
                builtInZoomControls = true
            }
            showLoading(false)
            body?.loadUrl(wompiTransactionResponse?.payment_method?.extra?.async_payment_url!!)
        }
    }

    private fun redirectUrlWompi(redirectwomi: String) {
        if (redirectwomi.startsWith("https://${getString(R.string.scheme_app)}"))
            checkfindTransactionStatus()

    }


    /**
     * Builds WompiTransactionData from the PayManager's config and user, the merchant acceptance
     * token and the three dialog selections, and sends it to Wompi. It proceeds only when config,
     * user, repository and acceptance token are all present.
     */
    private fun executeTransaction() {
        showLoading(true)
        mPayManager?.let {
            if (mPayManager?.wompiConfig != null && mPayManager?.wompiUser != null && wompiRepository != null) {
                if (wompiMerchantTrans != null && wompiMerchantTrans?.presigned_acceptance?.acceptance_token != null) {
                    val acceptanceToken = wompiMerchantTrans?.presigned_acceptance?.acceptance_token!!
                    val value = mPayManager?.wompiConfig?.totalInCents!!
                    val currency = mPayManager?.wompiConfig?.currency!!
                    val email = mPayManager?.wompiUser?.correo!!
                    // These selections are set only by the dialogs; checkFields only checks the
                    // text fields, so a missing selection asks the user to complete the form.
                    if (typePersonSelected == null || typeDocumentSelected == null || bankSelected?.financial_institution_code == null) {
                        showLoading(false)
                        showMessageToastLong(
                            this@WompiPSEWebActivity,
                            getString(R.string.wompi_must_complete_all_fields)
                        )
                        return@let
                    }
                    val person_type = typePersonSelected!!
                    val document = typeDocumentSelected!!
                    val number_document = numberDocument?.text.toString()
                    val description = mPayManager?.wompiConfig?.description!!
                    val financialCode = bankSelected?.financial_institution_code!!
                    // The person type goes as the dialog index, the document type as "CC"/"NIT",
                    // and the bank as its financial_institution_code.
                    val paymentMethod =
                        WompiPaymentPSE(
                            "PSE",
                            person_type,
                            document,
                            number_document,
                            description,
                            financialCode
                        )
                    val reference = mPayManager?.wompiConfig?.reference!!
                    val phone = mPayManager?.wompiUser?.celular!!.toString()
                    val name = mPayManager?.wompiUser?.nombres!!
                    val userData = WompiUserData(phone, name)
                    // Wompi sends the browser here after payment; the WebView client watches for
                    // this prefix.
                    val redirectUrl = "https://${getString(R.string.scheme_app)}/pse"
                    val data = WompiTransactionData(
                        acceptanceToken,
                        value,
                        currency,
                        email,
                        paymentMethod,
                        reference,
                        userData,
                        redirectUrl
                    )
                    wompiRepository?.executeTransaction(data, object :
                        ResultCallBack<ServerResult<WompiData<WompiPayResponse>>> {
                        override fun onResult(value: ServerResult<WompiData<WompiPayResponse>>) {
                            when (value) {
                                is ServerResult.Success -> {
                                    // Resets the URL poll count and sets its flag before storing
                                    // the response and starting the timer, so that a pause/resume
                                    // cycle restarts the URL poll.
                                    requestUrlTransactionCount = 0
                                    isPollFindUrlTransaction = true
                                    wompiTransactionResponse = value.data.data
                                    startTimerRequestTransactionUrl()
                                }
                                is ServerResult.Error -> {
                                    showLoading(false)
                                    val exception = value.exception
                                    val message = exception.message
                                    if (message != null) showMessageToastLong(
                                        this@WompiPSEWebActivity,
                                        message
                                    )
                                }
                            }
                        }

                    })
                }
            }
        }

    }

    /**
     * Swaps the form for the WebView and wait text, cancels any pending URL tick, then posts a new
     * one. At most one URL tick is pending at a time.
     */
    fun startTimerRequestTransactionUrl() {
        parentForm?.visibility = View.GONE
        body?.visibility = View.VISIBLE
        textWebWait?.visibility = View.VISIBLE
        stopTimerFindUrlTransaction()
        updaterUrlTimerThread = object : Thread() {
            override fun run() {
                requestTransactionUrl()
            }
        }
        handlerUrlTimer?.postDelayed(updaterUrlTimerThread!!, TIME_TO_REQUEST_ID_TRANSACTION_CONFIRM)
    }


    /**
     * Like the URL timer, this cancels any pending status tick before posting the next, so
     * repeated starts do not stack ticks.
     */
    fun startTimerRequestTransaction() {
        stopTimerFindTransaction()
        updaterTransactionTimerThread = object : Thread() {
            override fun run() {
                requestTransactionStatus()
            }
        }
        handlerTransactionTimer?.postDelayed(updaterTransactionTimerThread!!, TIME_TO_REQUEST_ID_TRANSACTION_CONFIRM)
    }

    /**
     * Removing the callback drops a tick that has not run yet. Nulling the reference makes the
     * next stop a no-op.
     */
    private fun stopTimerFindUrlTransaction() {
        try {
            if (updaterUrlTimerThread != null) {
                updaterUrlTimerThread!!.interrupt()
                handlerUrlTimer!!.removeCallbacks(updaterUrlTimerThread!!)
                updaterUrlTimerThread = null
            }
        } catch (e: Exception) {

        }

    }

    private fun stopTimerFindTransaction() {
        try {
            if (updaterTransactionTimerThread != null) {
                updaterTransactionTimerThread!!.interrupt()
                handlerTransactionTimer!!.removeCallbacks(updaterTransactionTimerThread!!)
                updaterTransactionTimerThread = null
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Only the pending ticks are cancelled; the poll flags stay as they are, so onResume can start
     * again.
     */
    override fun onPause() {
        super.onPause()
        Log.d("Splash", "on pause")
        stopTimerFindUrlTransaction()
        stopTimerFindTransaction()
    }

    /**
     * Status polling resumes only when no result has been sent; after the response screen opens,
     * returning here does not poll again.
     */
    override fun onResume() {
        super.onResume()
        if (isPollFindUrlTransaction)
            startTimerRequestTransactionUrl()
        if (isPollFindTransaction && !isTransactionResultSent)
            startTimerRequestTransaction()
    }


    /**
     * Runs on each status tick. Any status other than PENDING is sent on at once. While PENDING,
     * lookups continue until requestTransactionCount reaches 20, and then the PENDING response is
     * sent on. With no response, the screen finishes.
     */
    private fun requestTransactionStatus() {
        if (wompiTransactionResponse != null) {
            Log.d("Wompi", "Llamado No $requestTransactionCount")
            if (wompiTransactionResponse?.status != "PENDING")
                sendServerResponseWompi(wompiTransactionResponse!!)
            else {
                // Trace: checkfindTransactionStatus sets the count to 0, and each lookup reply
                // adds 1 and posts a tick; the tick that sees 20 sends whatever status was last
                // fetched.
                if (requestTransactionCount == 20)
                    sendServerResponseWompi(wompiTransactionResponse!!)
                else findTransactionId()
            }
        } else setResultWompi()
    }

    /**
     * Runs on each URL tick. As soon as the stored response carries async_payment_url, polling
     * stops and the WebView is set up. After 20 lookups without it, polling stops and a not-found
     * toast is shown. Otherwise, one more lookup is made.
     */
    private fun requestTransactionUrl() {
        if (wompiTransactionResponse != null) {
            Log.d("Wompi", "Llamado No $requestUrlTransactionCount")
            if (wompiTransactionResponse?.payment_method != null) {
                val extra: WompiBancolombiaPSEUrlPay? = wompiTransactionResponse?.payment_method?.extra
                if (extra?.async_payment_url != null) {
                    isPollFindUrlTransaction = false
                    stopTimerFindUrlTransaction()
                    setupWebView()
                    return
                }
            }
            if (requestUrlTransactionCount == 20) {
                isPollFindUrlTransaction = false
                stopTimerFindUrlTransaction()
                showLoading(false)
                showMessageToastLong(
                    this@WompiPSEWebActivity,
                    getString(R.string.wompi_url_pay_not_find)
                )
            } else findTransactionUrl()
        } else setResultWompi()
    }

    /**
     * Fetches the transaction by id. The count rises on success and on error alike, and an error
     * keeps the previous response. Each reply posts the next tick, so requestTransactionStatus
     * always makes the next decision.
     */
    private fun findTransactionId() {
        showLoading(true)
        if (wompiTransactionResponse != null && wompiRepository != null) {
            val id = wompiTransactionResponse?.id!!
            wompiRepository?.findTransactionId(id, object :
                ResultCallBack<ServerResult<WompiData<WompiPayResponse>>> {
                override fun onResult(value: ServerResult<WompiData<WompiPayResponse>>) {
                    requestTransactionCount += 1
                    when (value) {
                        is ServerResult.Success -> {
                            wompiTransactionResponse = value.data.data
                        }
                        is ServerResult.Error -> {
                        }
                    }
                    startTimerRequestTransaction()
                }
            })
        }
    }

    /**
     * Same lookup as findTransactionId, but it counts toward and re-arms the URL poll instead of
     * the status poll.
     */
    private fun findTransactionUrl() {
        showLoading(true)
        if (wompiTransactionResponse != null && wompiRepository != null) {
            val id = wompiTransactionResponse?.id!!
            wompiRepository?.findTransactionId(id, object :
                ResultCallBack<ServerResult<WompiData<WompiPayResponse>>> {
                override fun onResult(value: ServerResult<WompiData<WompiPayResponse>>) {
                    requestUrlTransactionCount += 1
                    when (value) {
                        is ServerResult.Success -> {
                            wompiTransactionResponse = value.data.data
                        }
                        is ServerResult.Error -> {
                        }
                    }
                    startTimerRequestTransactionUrl()
                }
            })
        }
    }

    /**
     * Marks the result as sent first, so a resume cannot restart polling. It reads IDModulo from
     * the PayManager's additional params as an Int and saves the transaction id, module and
     * reference on the club server. The response screen then opens whatever that server returns.
     */
    private fun sendServerResponseWompi(payResponse: WompiPayResponse) {
        isTransactionResultSent = true
        if (mPayManager != null && miClubWompiRepository != null) {
            val idModulo = mPayManager!!.getAditionalParams().getFirst("IDModulo") as Int
            val moduloFK = idModulo.toString()
            miClubWompiRepository?.saveWompiTransaction(
                payResponse.id,
                moduloFK,
                payResponse.reference,
                object : ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(value: KTServerResponse<Any>) {
                        setIntentResponse(payResponse)
                    }
                })
        } else {
            setIntentResponse(payResponse)
        }
    }

    /**
     * The result reaches the next screen through PayManager.transactionResult rather than intent
     * extras. Request code 7 is the one onActivityResult matches.
     */
    private fun setIntentResponse(payResponse: WompiPayResponse) {
        showLoading(false)
        mPayManager?.transactionResult = payResponse
        val intent = Intent(this, WompiResponseTransactionActivity::class.java)
        startActivityForResult(intent, 7)
    }

    /**
     * Only RESULT_OK from the response screen finishes this screen; by then isPollFindTransaction
     * is set, so the caller receives RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            setResultWompi()
        }
    }

    /**
     * super is not called. Before any transaction exists back just finishes; after that, it starts
     * a status check so the user still reaches a result.
     */
    override fun onBackPressed() {
        checkWompiTransaction()
    }

    private fun checkWompiTransaction() {
        if (wompiTransactionResponse != null)
            checkfindTransactionStatus()
        else finish()
    }

    /**
     * Returns the launching intent as result data. RESULT_OK is given only if status polling was
     * ever started, otherwise RESULT_CANCELED.
     */
    private fun setResultWompi() {
        val intent = getIntent()
        val resultCode = if (isPollFindTransaction)
            Activity.RESULT_OK
        else Activity.RESULT_CANCELED
        setResult(resultCode, intent)
        finish()
    }

    /**
     * Entry point from the payment redirect and from back. It zeroes the poll count and the sent
     * flag so a fresh 20-lookup cycle can hand on a result, and it sets the flag that lets
     * onResume resume.
     */
    private fun checkfindTransactionStatus() {
        requestTransactionCount = 0
        isTransactionResultSent = false
        isPollFindTransaction = true
        showLoading(true)
        startTimerRequestTransaction()
    }
}
