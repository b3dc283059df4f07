/*
 * Collects a Nequi phone number and pays through Wompi, either by charging that number directly or
 * by first saving it as a payment source on the club server. The direct path sends a Wompi
 * transaction and then polls its status. The save path tokenizes the phone, polls the token until
 * it is APPROVED, saves the source with the club server, asks that server to create the
 * transaction, and then joins the same status poll. Both polls run on main-looper Handlers that
 * re-post one Runnable after each response, and their counters and flags live in fields so onPause
 * can cancel them and onResume can resume them. A finished or timed-out transaction is recorded on
 * the club server, placed on PayManager and shown in WompiResponseTransactionActivity.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiFontPay
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiTransaction
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.Merchant
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiNequi
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPayResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPayment
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPaymentNequi
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiToken
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiTransactionData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiUserData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net.WompiService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.MiClubWompiRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.WompiRepository
import clubs.zerotwo.com.miclubapp.utils.checkField
import clubs.zerotwo.com.miclubapp.utils.lenghtEqualValidation
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.LONG_POLL_COUNT_NEQUI
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.TIME_TO_REQUEST_ID_TRANSACTION_CONFIRM

/**
 * Expects the PayManager singleton to be filled (value, wompiConfig, wompiUser, wompiMerchantData)
 * before launch, since many later steps force those fields with !! and throw if one is null.
 */
class WompiNequiActivity : KTClubesActivity() {
    var mPayManager: PayManager? = null
    var phoneEdt: EditText? = null
    var miClubWompiRepository: MiClubWompiRepository? = null
    var wompiRepository: WompiRepository? = null
    /**
     * Holds the merchant's presigned acceptance token; both payment paths make no request if this
     * object or its acceptance_token is null.
     */
    var wompiMerchantTrans: Merchant? = null
    /**
     * Latest known state of the transaction being polled. Each successful lookup replaces it,
     * every tick reads it, and a non-null value also makes leaving the screen report RESULT_OK.
     */
    var wompiTransactionResponse: WompiPayResponse? = null
    /**
     * True while the transaction status poll is active; onResume restarts the poll only when it is
     * set, and sendServerResponseWompi clears it.
     */
    var isPollFindTransaction: Boolean = false
    /**
     * Number of completed transaction lookups, successful or failed; it is compared with
     * LONG_POLL_COUNT_NEQUI before each new lookup.
     */
    var requestTransactionCount: Int = 0
    /**
     * Main-looper handler, so the posted Runnable's run executes on the UI thread; the Thread
     * objects below are only used as Runnables and are never started.
     */
    var handlerTimer: Handler? = null
    var updaterTimerThread: Thread? = null
    /**
     * Nequi token from tokenization; each successful lookup replaces it until its status is
     * APPROVED.
     */
    var nequiToken: WompiToken? = null
    var valueMoney: TextView? = null
    /**
     * Counts completed token lookups in the save path; it is reset to 0 when the user confirms the
     * push dialog.
     */
    var requestTransactionSavePayCount: Int = 0
    var updaterSavePayTimerThread: Thread? = null
    var handlerSavePayTimer: Handler? = null
    /**
     * True while the token poll is active, so onResume restarts it after a pause.
     */
    var isPollSavePay: Boolean = false


    /**
     * Binds the views and builds the club repository. When PayManager exists, it also builds the
     * Wompi service keyed by the merchant public key, then wires the pay button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wompi_nequi)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        loading = findViewById(R.id.loading)
        parentViews = findViewById(R.id.parentViews)
        val checkTerms = findViewById<CheckBox>(R.id.checkTerms)
        phoneEdt = findViewById(R.id.phone)
        valueMoney = findViewById(R.id.valueMoney)
        val mNextBt = findViewById<Button>(R.id.next)


        setupClubInfo(true, null)
        mPayManager = PayManager.getInstance()
        miClubWompiRepository = MiClubWompiRepository(MiClubService.create(this), this.applicationContext)
        mPayManager?.let {
            // Shows descriptionValue when it is non-empty and the plain value otherwise; for
            // example, value "50000" with descriptionValue "" shows "50000".
            var valueMoneyDsc = it.value
            if (!TextUtils.isEmpty(it.descriptionValue)) {
                valueMoneyDsc = mPayManager?.descriptionValue
            }
            this.valueMoney?.text = valueMoneyDsc
            // merchantPublicKey is forced with !!, so a PayManager without a Wompi public key
            // throws here.
            wompiRepository = WompiRepository(WompiService.create(mPayManager?.wompiConfig?.merchantPublicKey!!))
            wompiMerchantTrans = mPayManager?.wompiMerchantData
        }

        // A payment starts only when checkField and lenghtEqualValidation(phone, 10) both pass. A
        // checked checkTerms box picks the save-then-pay path, and an unchecked one charges the
        // number directly.
        mNextBt.setOnClickListener {
            if (checkField(phoneEdt!!)) {
                if (lenghtEqualValidation(phoneEdt!!, 10)) {
                    if (checkTerms.isChecked) {
                        setPaySaveNequi()
                    } else {
                        this.executeTransaction()
                    }

                }
            }
        }

        // Both handlers exist before any click can be handled, so a timer always has a handler
        // when polling starts.
        handlerTimer = Handler(Looper.getMainLooper())
        handlerSavePayTimer = Handler(Looper.getMainLooper())
    }

    /**
     * Starts the save path by asking Wompi to tokenize the typed phone. On success it shows a
     * push-notification dialog whose confirm button begins polling the token. The loading
     * indicator, turned on here, is hidden only on error or when polling ends.
     */
    private fun setPaySaveNequi() {
        showLoading(true)
        wompiRepository?.tokenNequi(WompiNequi(this.phoneEdt?.text.toString()), object : ResultCallBack<ServerResult<WompiData<WompiToken>>> {
            override fun onResult(value: ServerResult<WompiData<WompiToken>>) {
                when (value) {
                    is ServerResult.Success -> {

                        // Only the positive button has an action; the negative one changes no
                        // state and starts no poll.
                        this@WompiNequiActivity.showMessageImage(getString(R.string.nequi_push_save_message),
                                getString(R.string.dialog_nequi_confirm_ok),
                                R.drawable.ic_notification_image,
                                object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                                    override fun doButtonNegative() {
                                    }

                                    override fun doButtonPositive() {
                                        // Start polling the Nequi token until the user approves it in the app
                                        nequiToken = value.data.data
                                        // Resetting the count gives each confirmation a fresh
                                        // budget of LONG_POLL_COUNT_NEQUI lookups.
                                        requestTransactionSavePayCount = 0
                                        isPollSavePay = true
                                        startTimerRequestSaveNequiPay()
                                    }
                                }, false)
                    }

                    is ServerResult.Error -> {
                        // A failed tokenization hides the loader and toasts the exception message
                        // if there is one, and no polling starts.
                        this@WompiNequiActivity.showLoading(false)
                        value.exception.message?.let {
                            this@WompiNequiActivity.showMessageToastLong(it)
                        }
                    }
                }

            }
        })
    }

    /**
     * Direct path: builds a Wompi transaction from PayManager config, the user data, the
     * acceptance token and the typed phone, then sends it. If any guard fails, no request is made
     * and the loading indicator stays visible.
     */
    private fun executeTransaction() {
        showLoading(true)
        mPayManager?.let {
            if (it.wompiConfig != null && it.wompiUser != null && wompiRepository != null) {
                if (wompiMerchantTrans != null && wompiMerchantTrans?.presigned_acceptance?.acceptance_token != null) {

                    var aceptToken = wompiMerchantTrans?.presigned_acceptance?.acceptance_token!!
                    // Each !! here throws if that field is null, because the outer checks only
                    // test the parent objects.
                    var monto = it.wompiConfig?.totalInCents!!
                    var divisa = it.wompiConfig?.currency!!
                    var email = it.wompiUser?.correo!!
                    var nequi = this.phoneEdt?.text.toString()
                    // The payment method is type "NEQUI" with the phone number typed on this
                    // screen.
                    var data: WompiPayment? = WompiPaymentNequi("NEQUI", nequi)
                    var refPago = it.wompiConfig?.reference!!
                    // The customer data carries the user's registered celular, not the typed
                    // phone.
                    var celularUser = it.wompiUser?.celular!!.toString()
                    var rs = WompiUserData(celularUser, it.wompiUser?.nombres!!)


                    var transactionData = WompiTransactionData(aceptToken, monto, divisa, email, data!!, refPago, rs)
                    wompiRepository?.executeTransaction(transactionData, object : ResultCallBack<ServerResult<WompiData<WompiPayResponse>>> {
                        override fun onResult(value: ServerResult<WompiData<WompiPayResponse>>) {
                            when (value) {
                                is ServerResult.Success -> {

                                    this@WompiNequiActivity.showMessageImage(getString(R.string.nequi_push_message),
                                            getString(R.string.dialog_nequi_confirm_ok),
                                            R.drawable.ic_notification_image,
                                            object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                                                override fun doButtonNegative() {
                                                }

                                                override fun doButtonPositive() {
                                                    // Start polling the transaction until Nequi resolves it
                                                    wompiTransactionResponse = value.data.data
                                                    // findPayInWompi resets the counter before the first
                                                    // tick, so a status that is already final in this
                                                    // response is reported on that tick without a
                                                    // lookup.
                                                    findPayInWompi()
                                                }
                                            }, false)
                                }

                                is ServerResult.Error -> {
                                    this@WompiNequiActivity.showLoading(false)
                                    value.exception.message?.let {
                                        this@WompiNequiActivity.showMessageToastLong(it)
                                    }
                                }
                            }

                        }
                    })

                }
            }
        }
    }

    /**
     * Cancels any pending tick, then posts one status check after
     * TIME_TO_REQUEST_ID_TRANSACTION_CONFIRM. Because each lookup response calls this again, ticks
     * are spaced from the previous response, not at a fixed rate.
     */
    fun startTimerRequestTransactionStatus() {
        this.stopTimerAceptNequi()
        updaterTimerThread = object : Thread() {
            override fun run() {
                requestTransactionStatus()
            }
        }
        handlerTimer?.postDelayed(updaterTimerThread!!, TIME_TO_REQUEST_ID_TRANSACTION_CONFIRM)
    }

    /**
     * Removes the pending status tick and drops its reference. The empty catch swallows any
     * exception, so callers such as onPause continue.
     */
    fun stopTimerAceptNequi() {

        try {
            if (updaterTimerThread != null) {
                updaterTimerThread?.interrupt()
                handlerTimer!!.removeCallbacks(updaterTimerThread!!)
                updaterTimerThread = null
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Same cancellation as stopTimerAceptNequi, for the token poll's runnable and handler.
     */
    fun stopTimerSaveNequiPay() {

        try {
            if (updaterSavePayTimerThread != null) {
                updaterSavePayTimerThread?.interrupt()
                handlerSavePayTimer!!.removeCallbacks(updaterSavePayTimerThread!!)
                updaterSavePayTimerThread = null
            }
        } catch (ex: Exception) {
        }

    }

    /**
     * Uses the same scheme as the status timer but its own handler and runnable field, so each
     * poll can be cancelled on its own.
     */
    fun startTimerRequestSaveNequiPay() {
        stopTimerSaveNequiPay()
        updaterSavePayTimerThread = object : Thread() {
            override fun run() {
                requestSaveNequiPayStatus()
            }
        }
        handlerSavePayTimer?.postDelayed(updaterSavePayTimerThread!!, TIME_TO_REQUEST_ID_TRANSACTION_CONFIRM)
    }

    /**
     * One tick of the token poll. An APPROVED token ends polling and moves on to saving the
     * source. Otherwise, once LONG_POLL_COUNT_NEQUI lookups have completed, polling stops and a
     * not-found message is shown; before that, the token is fetched again. A null token makes the
     * tick do nothing, so no further tick is scheduled.
     */
    private fun requestSaveNequiPayStatus() {

        nequiToken?.let {
            Log.d("Wompi", "Llamado No $requestTransactionSavePayCount")
            if (it.status == "APPROVED") {
                this.isPollSavePay = false
                this.stopTimerSaveNequiPay()
                sendServerFontPayCreation(nequiToken!!)
            } else {

                // The count only rises in findTokenNequiId's callback, so this equality is reached
                // exactly once and at most LONG_POLL_COUNT_NEQUI lookups are made.
                if (this.requestTransactionSavePayCount == LONG_POLL_COUNT_NEQUI) {
                    this.isPollSavePay = false
                    this.stopTimerSaveNequiPay()
                    showLoading(false)
                    showMessageToastLong(getString(R.string.wompi_nequi_not_finded))
                } else {
                    this.findTokenNequiId()
                }

            }
        }
    }

    /**
     * Saves the approved token as a Nequi source on the club server with a display alias. A
     * non-empty IDFuentePagoWompi in the reply leads to sendServerTransactionMiClub; any other
     * reply hides the loader and toasts the server message when present.
     */
    private fun sendServerFontPayCreation(nequiToken: WompiToken) {
        this.stopTimerSaveNequiPay()
        this.mPayManager?.let {
            if (it.wompiUser != null && miClubWompiRepository != null) {
                if (wompiMerchantTrans != null && wompiMerchantTrans?.presigned_acceptance?.acceptance_token != null) {
                    // The alias is the token name if there is one, then " - ", then the typed
                    // phone: name "Cuenta" and phone "3001234567" give "Cuenta - 3001234567", and
                    // a null name gives " - 3001234567".
                    var alias = ""
                    nequiToken.name?.let {
                        alias += it
                    }

                    alias += " - "
                    alias += this.phoneEdt?.text.toString()


                    var aceptToken = wompiMerchantTrans?.presigned_acceptance?.acceptance_token!!
                    this.miClubWompiRepository?.let {
                        // The user's nombres, celular and correo are forced with !!, so each must
                        // be set on PayManager.wompiUser.
                        it.saveWompiFontPayMethod(nequiToken.id, aceptToken, "NEQUI",
                                alias, mPayManager?.wompiUser?.nombres!!,
                                this.mPayManager?.wompiUser?.celular!!,
                                this.mPayManager?.wompiUser?.correo!!,
                                object : ResultCallBack<KTServerResponse<WompiFontPay>> {
                                    override fun onResult(value: KTServerResponse<WompiFontPay>) {

                                        if (value.success && value.response != null && value.response?.IDFuentePagoWompi?.length!! > 0) {
                                            this@WompiNequiActivity.sendServerTransactionMiClub(value.response!!)
                                        } else {
                                            this@WompiNequiActivity.showLoading(false)
                                            value.message?.let {
                                                this@WompiNequiActivity.showMessageToastLong(it)
                                            }
                                        }
                                    }
                                })
                    }
                }
            }
        }
    }

    /**
     * Asks the club server to create a Wompi transaction against the saved source, using the
     * configured amount in cents, currency and reference, then starts the shared status poll.
     */
    private fun sendServerTransactionMiClub(wompiFontPay: WompiFontPay) {
        showLoading(true)
        this.mPayManager?.let {
            if (it.wompiConfig != null && miClubWompiRepository != null) {

                if (wompiMerchantTrans != null && wompiMerchantTrans?.presigned_acceptance?.acceptance_token != null) {
                    this.miClubWompiRepository?.let {
                        it.sendWompiTransactionServer(wompiFontPay.IDFuentePagoWompi, mPayManager?.wompiConfig?.totalInCents!!, mPayManager?.wompiConfig?.currency!!, mPayManager?.wompiConfig?.reference!!, 0,
                                object : ResultCallBack<KTServerResponse<WompiTransaction>> {
                                    override fun onResult(value: KTServerResponse<WompiTransaction>) {
                                        if (value.success && value.response != null && value.response?.IDTransaccion?.length!! > 0) {
                                            // The club server returns only the transaction ID, so
                                            // status "PENDING" is stored in its place; this makes
                                            // the first tick perform a real lookup instead of
                                            // reporting at once.
                                            this@WompiNequiActivity.wompiTransactionResponse = WompiPayResponse(value.response?.IDTransaccion!!, "PENDING")
                                            this@WompiNequiActivity.findPayInWompi()
                                        } else {
                                            this@WompiNequiActivity.showLoading(false)
                                            value.message?.let {
                                                this@WompiNequiActivity.showMessageToastLong(it)
                                            }
                                        }
                                    }
                                })
                    }
                }
            }


        }
    }

    /**
     * Entry point of the status poll for both paths: zeroes the lookup count, sets the flag that
     * onResume checks, and schedules the first tick.
     */
    fun findPayInWompi() {
        this.requestTransactionCount = 0
        this.isPollFindTransaction = true
        startTimerRequestTransactionStatus()
    }

    /**
     * Fetches the current token by ID. The count rises on every response, whether success or
     * error. An error keeps the previous token, and either way the next tick is scheduled, so only
     * approval or the count limit ends the loop.
     */
    private fun findTokenNequiId() {
        showLoading(true)
        // Copied to a local so the null check on it still holds when its id is read below.
        var tempToken = nequiToken
        tempToken?.let {
            wompiRepository?.let {
                it.findTokenNequiId(tempToken.id!!, object : ResultCallBack<ServerResult<WompiData<WompiToken>>> {
                    override fun onResult(value: ServerResult<WompiData<WompiToken>>) {
                        this@WompiNequiActivity.requestTransactionSavePayCount++
                        when(value){

                            is ServerResult.Success -> {
                                nequiToken = value.data.data
                            }
                            is ServerResult.Error ->{}
                        }
                        this@WompiNequiActivity.startTimerRequestSaveNequiPay()
                    }
                })
            }
        }
    }

    /**
     * Only cancels pending ticks. The flags and counts are kept, so onResume picks each poll up
     * with the lookups already used.
     */
    override fun onPause() {
        super.onPause()
        Log.d("Splash", "on pause")
        stopTimerAceptNequi()
        stopTimerSaveNequiPay()
    }

    /**
     * Also runs right after onCreate, when both flags are still false. A resumed poll continues
     * its earlier count instead of restarting it.
     */
    override fun onResume() {
        super.onResume()
        if (this.isPollFindTransaction) {
            startTimerRequestTransactionStatus()
        }

        if (this.isPollSavePay) {
            startTimerRequestSaveNequiPay()
        }

    }

    /**
     * One tick of the status poll. Any status other than "PENDING" is final and is reported. A
     * still pending transaction is reported anyway once LONG_POLL_COUNT_NEQUI lookups have
     * completed; before that, another lookup is made.
     */
    private fun requestTransactionStatus() {

        wompiTransactionResponse?.let {
            Log.d("Wompi", "Llamado No $requestTransactionCount")

            if (it.status != "PENDING") {
                sendServerResponseWompi(wompiTransactionResponse)
            } else {
                if (this.requestTransactionCount == LONG_POLL_COUNT_NEQUI) {
                    // On this limit the response passed on still has status "PENDING".
                    sendServerResponseWompi(wompiTransactionResponse)
                } else {
                    this.findTransactionId()
                }
            }
        }
    }

    /**
     * Looks up the transaction by ID. Like the token lookup, it counts every response, keeps the
     * previous state on error and always schedules the next tick.
     */
    private fun findTransactionId() {
        showLoading(true)
        var transResponse = wompiTransactionResponse
        transResponse?.let {
            wompiRepository?.let {
                it.findTransactionId(transResponse?.id!!, object : ResultCallBack<ServerResult<WompiData<WompiPayResponse>>> {
                    override fun onResult(value: ServerResult<WompiData<WompiPayResponse>>) {
                        this@WompiNequiActivity.requestTransactionCount++

                        when(value){
                            is ServerResult.Success ->{
                                wompiTransactionResponse = value.data.data
                            }
                            is ServerResult.Error ->{}
                        }
                        this@WompiNequiActivity.startTimerRequestTransactionStatus()
                    }
                })
            }

        }
    }

    /**
     * Ends the status poll and records the transaction on the club server under the module ID
     * taken from PayManager.aditionalParams. The result screen is then shown no matter what that
     * save returns. Without PayManager or the repository, the save is skipped. A null response
     * leaves the screen as it is.
     */
    private fun sendServerResponseWompi(payResponse: WompiPayResponse?) {
        stopTimerAceptNequi()
        this.isPollFindTransaction = false
        if (payResponse != null) {
            if (mPayManager != null && miClubWompiRepository != null) {
                // The "IDModulo" entry must hold an Int, since the cast throws ClassCastException
                // for any other type.
                val typeModule = (mPayManager!!.aditionalParams.getFirst("IDModulo") as Int).toString()
                miClubWompiRepository?.let {
                    it.saveWompiTransaction(payResponse.id, typeModule, payResponse.reference, object : ResultCallBack<KTServerResponse<Any>> {
                        override fun onResult(value: KTServerResponse<Any>) {
                            this@WompiNequiActivity.setIntentResponse(payResponse)
                        }
                    })
                }
            } else {
                this@WompiNequiActivity.setIntentResponse(payResponse)
            }

        }
    }

    /**
     * Hides the loader, stores the result on the PayManager singleton and opens
     * WompiResponseTransactionActivity with request code 7, which onActivityResult checks for.
     */
    private fun setIntentResponse(payResponse: WompiPayResponse) {
        showLoading(false)
        mPayManager?.let {
            it.transactionResult = payResponse
        }
        startActivityForResult(Intent(this, WompiResponseTransactionActivity::class.java), 7)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from request 7 closes this screen; any other result leaves the user
        // here.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            setResultWompi()
        }
    }

    /**
     * Does not call super, so the screen always closes through setResultWompi and the caller
     * receives a result code.
     */
    override fun onBackPressed() {
        setResultWompi()
    }

    /**
     * Returns the intent that launched this activity as the result data.
     */
    private fun setResultWompi() {

        val returnIntent = intent
        // wompiTransactionResponse is set only once a transaction has been created and its polling
        // began, so leaving before that point reports RESULT_CANCELED to the caller.
        setResult(if (this.isPollFindTransaction || this.wompiTransactionResponse != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, returnIntent)
        // Finishing triggers onPause, which cancels any poll that is still pending.
        finish()
    }
}
