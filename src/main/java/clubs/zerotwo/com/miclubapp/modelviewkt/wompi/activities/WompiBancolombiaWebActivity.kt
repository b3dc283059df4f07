/*
 * Runs a Bancolombia transfer payment through Wompi: it creates the transaction from data held by
 * the PayManager singleton, polls that transaction until it carries an async payment URL, and
 * opens that URL in a WebView. When the WebView navigates to the app-scheme redirect, or the user
 * presses back, a second polling loop checks the status until it leaves PENDING or reaches a
 * lookup limit. The final response is saved through the club backend and passed to
 * WompiResponseTransactionActivity through PayManager. Both loops are delayed runnables on
 * main-looper handlers; onPause cancels them and onResume restarts them according to the two poll
 * flags.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.Merchant
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPayResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPaymentBancolombiaTransfer
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiTransactionData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiUserData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net.WompiService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.MiClubWompiRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.WompiRepository
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.LONG_POLL_TRANSACTION_BANCOLOMBIA_COUNT
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.TIME_TO_REQUEST_ID_TRANSACTION_BANCOLOMBIA_CONFIRM

class WompiBancolombiaWebActivity: KTClubesActivity() {

    var body: WebView? = null
    var mPayManager: PayManager? = null
    var wompiRepository: WompiRepository? = null
    var miClubWompiRepository: MiClubWompiRepository? = null
    var wompiMerchantTrans: Merchant? = null
    /**
     * The Thread objects here and in updaterUrlTimerThread are never started; they are only posted
     * as Runnables to main-looper handlers, so their run() executes on the UI thread.
     */
    var updaterTransactionTimerThread: Thread? = null
    var handlerTransactionTimer: Handler? = null
    var updaterUrlTimerThread: Thread? = null
    var handlerUrlTimer: Handler? = null
    /**
     * Counts completed URL lookups for the current poll run and is compared by equality with
     * LONG_POLL_TRANSACTION_BANCOLOMBIA_COUNT, so it must be reset to 0 before each new run.
     */
    var requestUrlTransactionCount = 0
    var requestTransactionCount = 0
    /**
     * Holds the latest transaction snapshot; every successful lookup replaces it, and both polling
     * loops decide what to do from it.
     */
    var wompiTransactionResponse: WompiPayResponse? = null
    /**
     * Set once status polling has begun and never cleared; onResume uses it to restart that loop,
     * and setResultWompi reports RESULT_OK only when it is true.
     */
    var isPollFindTransaction = false
    var isPollFindUrlTransaction = false
    /**
     * Stops onResume from restarting status polling after the final response has already been sent
     * onward.
     */
    private var isTransactionResultSent = false
    var textWebWait: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wompi_pay_web)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        body = findViewById(R.id.body)
        textWebWait = findViewById(R.id.textWebWait)
        loading = findViewById(R.id.loading)
        parentViews = findViewById(R.id.parentViews)
        setupClubInfo(true, null)
        mPayManager = PayManager.getInstance()
        val service = MiClubService.create(this)
        miClubWompiRepository = MiClubWompiRepository(service, applicationContext)
        if (mPayManager != null) {
            val value = mPayManager?.value
            val description = if (!TextUtils.isEmpty(mPayManager?.descriptionValue)) {
                mPayManager?.descriptionValue
            } else {
                ""
            }
            // The !! requires a configured merchant public key; if wompiConfig or the key is null
            // this line throws instead of leaving wompiRepository null.
            val wompiService = WompiService.create(mPayManager?.wompiConfig?.merchantPublicKey!!)
            wompiRepository = WompiRepository(wompiService)
            wompiMerchantTrans = mPayManager?.wompiMerchantData
        }
        // Both handlers use the main looper, so the polled steps and the UI updates they make all
        // run on the UI thread.
        handlerUrlTimer = Handler(Looper.getMainLooper())
        handlerTransactionTimer = Handler(Looper.getMainLooper())
        // The transaction is created immediately, so each new instance of this activity submits a
        // new payment request.
        executeTransaction()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(){

        // The page is loaded only when the response already carries async_payment_url;
        // requestTransactionUrl calls this only after checking that.
        if(wompiTransactionResponse?.payment_method?.extra != null && wompiTransactionResponse?.payment_method?.extra?.async_payment_url != null){

            showLoading(true)
            textWebWait!!.visibility = View.VISIBLE

            // Both overloads, the request-based one and the older string-based one, route to
            // redirectUrlWompi, so the redirect is seen on any API level.
            body!!.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val newUrl = request.url.toString()
                    redirectUrlWompi(newUrl)
                    // Returning false lets the WebView keep loading the URL itself; the redirect
                    // check only starts status polling alongside it.
                    return false
                }

                override fun shouldOverrideUrlLoading(view: WebView, newUrl: String): Boolean {
                    redirectUrlWompi(newUrl)
                    return false
                }
            }

            body!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)

            val webSettings = body!!.settings

            webSettings.apply {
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

    private fun redirectUrlWompi(newUrl: String){
        // Matches the redirect_url sent with the transaction in executeTransaction, so arriving at
        // any page under that prefix starts status polling.
        if (newUrl.startsWith("https://${this@WompiBancolombiaWebActivity.getString(R.string.scheme_app)}")) {
            checkfindTransactionStatus()
        }
    }

    private fun executeTransaction() {

        showLoading(true)

        // The request is sent only when config, user, repository and a merchant acceptance token
        // are all present; otherwise no callback runs and nothing else happens here.
        if(mPayManager != null &&
            mPayManager?.wompiConfig != null &&
            mPayManager?.wompiUser != null &&
            wompiRepository != null &&
            wompiMerchantTrans != null &&
            wompiMerchantTrans?.presigned_acceptance?.acceptance_token != null) {

            val wompiTransaction = WompiTransactionData(
                wompiMerchantTrans?.presigned_acceptance?.acceptance_token!!,
                mPayManager?.wompiConfig?.totalInCents!!,
                mPayManager?.wompiConfig?.currency!!,
                mPayManager?.wompiUser?.correo!!,
                WompiPaymentBancolombiaTransfer(
                    "BANCOLOMBIA_TRANSFER",
                    mPayManager?.wompiConfig?.description!!
                ),
                mPayManager?.wompiConfig?.reference!!,
                WompiUserData(
                    mPayManager?.wompiUser?.celular!!.toString(),
                    mPayManager?.wompiUser?.nombres!!
                ),
                "https://${getString(R.string.scheme_app)}/bancolombia_transfer"
            )

            wompiRepository?.executeTransaction(wompiTransaction, object :
                ResultCallBack<ServerResult<WompiData<WompiPayResponse>>> {
                override fun onResult(value: ServerResult<WompiData<WompiPayResponse>>) {
                    when(value){

                        is ServerResult.Success -> {
                            // Resetting the counter gives this transaction a full lookup budget
                            // before URL polling gives up.
                            requestUrlTransactionCount = 0
                            // Marking URL polling active lets onResume re-arm it if the activity
                            // is paused before the URL arrives.
                            isPollFindUrlTransaction = true
                            wompiTransactionResponse = value.data.data
                            startTimerRequestTransactionUrl()
                        }

                        is ServerResult.Error -> {
                            this@WompiBancolombiaWebActivity.showLoading(false)
                            value.exception.message?.let { message ->
                                showMessageToastLong(this@WompiBancolombiaWebActivity, message)
                            }
                        }
                    }
                }
            })
        }
    }

    fun startTimerRequestTransactionUrl(){
        // Cancelling any pending runnable first keeps at most one URL check queued, so repeated
        // calls do not stack parallel loops.
        stopTimerFindUrlTransaction()

        updaterUrlTimerThread = object : Thread() {
            override fun run() {
                requestTransactionUrl()
            }
        }

        // Each run performs a single check; the chain continues only because findTransactionUrl
        // calls this again after every lookup.
        handlerUrlTimer?.postDelayed(updaterUrlTimerThread!!, TIME_TO_REQUEST_ID_TRANSACTION_BANCOLOMBIA_CONFIRM)
    }

    fun startTimerRequestTransaction(){
        // Same single-pending-runnable rule as the URL timer, applied to the status loop.
        stopTimerFindTransaction()

        updaterTransactionTimerThread = object : Thread() {
            override fun run() {
                requestTransactionStatus()
            }
        }

        handlerTransactionTimer?.postDelayed(updaterTransactionTimerThread!!, TIME_TO_REQUEST_ID_TRANSACTION_BANCOLOMBIA_CONFIRM)
    }

    private fun stopTimerFindUrlTransaction() {
        try {
            if (updaterUrlTimerThread != null) {
                updaterUrlTimerThread!!.interrupt()
                // removeCallbacks drops the pending run from the handler queue, and nulling the
                // field makes a second stop a no-op; any exception is swallowed.
                handlerUrlTimer!!.removeCallbacks(updaterUrlTimerThread!!)
                updaterUrlTimerThread = null
            }
        } catch (ex: Exception) {
        }

    }

    private fun stopTimerFindTransaction() {
        try {
            if (updaterTransactionTimerThread != null) {
                updaterTransactionTimerThread!!.interrupt()
                handlerTransactionTimer!!.removeCallbacks(updaterTransactionTimerThread!!)
                updaterTransactionTimerThread = null
            }
        } catch (ex: Exception) {
        }

    }

    override fun onPause() {
        super.onPause()
        Log.d("Splash", "on pause")
        // Pausing cancels both loops; the flags stay set so onResume can rebuild whichever loop
        // was active.
        stopTimerFindUrlTransaction()
        stopTimerFindTransaction()
    }

    override fun onResume() {
        super.onResume()
        if(isPollFindUrlTransaction){
            startTimerRequestTransactionUrl()
        }
        // After the result is sent, resuming, for example when the response screen closes, does
        // not start status lookups again.
        if(isPollFindTransaction && !isTransactionResultSent){
            startTimerRequestTransaction()
        }
    }

    private fun requestTransactionStatus() {
        if(wompiTransactionResponse != null) {
            Log.d("Wompi", "Llamado No $requestTransactionCount")
            // Any status other than PENDING ends polling and forwards the response; only PENDING
            // leads to another lookup.
            if(wompiTransactionResponse?.status != "PENDING") {
                sendServerResponseWompi(wompiTransactionResponse!!)
                return
            }else{
                // Example: if the limit is 3, lookups bring the count to 1, 2, 3, and the next
                // scheduled check sends the still-PENDING response onward.
                if(requestTransactionCount == LONG_POLL_TRANSACTION_BANCOLOMBIA_COUNT) {
                    sendServerResponseWompi(wompiTransactionResponse!!)
                    return
                }
                findTransactionId()
            }
        }else{
            // Without a transaction there is nothing to poll, so the activity finishes with a
            // result chosen from isPollFindTransaction.
            setResultWompi()
        }
    }

    /**
     * Polling continues until the transaction reports payment_method.extra.async_payment_url. After 20 lookups
     * without it, polling stops and a toast is shown, but the activity stays open.
     */
    private fun requestTransactionUrl() {
        if(wompiTransactionResponse != null) {
            Log.d("Wompi", "Llamado No $requestUrlTransactionCount")
            // Once the URL appears, the URL loop is stopped and its flag cleared, so onResume will
            // not restart it after the WebView opens.
            if(wompiTransactionResponse?.payment_method?.extra?.async_payment_url != null) {
                isPollFindUrlTransaction = false
                stopTimerFindUrlTransaction()
                setupWebView()
                return
            }else{
                // Reaching the limit only stops the loop and shows a toast; the activity stays
                // open with no payment page.
                if(requestUrlTransactionCount == LONG_POLL_TRANSACTION_BANCOLOMBIA_COUNT) {
                    isPollFindUrlTransaction = false
                    stopTimerFindUrlTransaction()
                    showLoading(false)

                    showMessageToastLong(this, getString(R.string.wompi_url_pay_not_find))
                    return
                }
                findTransactionUrl()
            }
        }else{
            setResultWompi()
        }
    }

    private fun findTransactionId() {
        showLoading(true)

        if(wompiTransactionResponse != null &&
            wompiRepository != null) {
            wompiRepository?.findTransactionId(wompiTransactionResponse?.id!!, object :
                ResultCallBack<ServerResult<WompiData<WompiPayResponse>>> {
                override fun onResult(value: ServerResult<WompiData<WompiPayResponse>>) {
                    // The counter increases on errors as well, so failed lookups use up the
                    // budget; on error the previous snapshot is kept.
                    requestTransactionCount++
                    when(value){
                        is ServerResult.Success -> {
                            wompiTransactionResponse = value.data.data
                        }
                        is ServerResult.Error -> {

                        }
                    }
                    // Rescheduled whatever the outcome; only requestTransactionStatus ends the
                    // chain, by sending the response.
                    startTimerRequestTransaction()

                }
            })
        }
    }

    private fun findTransactionUrl() {
        showLoading(true)

        if(wompiTransactionResponse != null &&
            wompiRepository != null) {
            // Uses the same lookup by transaction id as status polling; only the counter and the
            // loop that is re-armed differ.
            wompiRepository?.findTransactionId(wompiTransactionResponse?.id!!, object :
                ResultCallBack<ServerResult<WompiData<WompiPayResponse>>> {
                override fun onResult(value: ServerResult<WompiData<WompiPayResponse>>) {
                    requestUrlTransactionCount++
                    when(value){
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

    private fun sendServerResponseWompi(wompiTransactionResponse: WompiPayResponse){
        // Set before the save call so a pause and resume during the save does not start another
        // status loop.
        isTransactionResultSent = true

        if( mPayManager != null &&
            miClubWompiRepository != null){
            // Expects an Int stored under "IDModulo" in the payment's additional parameters; the
            // cast throws if the value is missing or of another type.
            val mIDModule = mPayManager!!.aditionalParams.getFirst("IDModulo") as Int

            miClubWompiRepository?.saveWompiTransaction(
                wompiTransactionResponse.id,
                mIDModule.toString(),
                wompiTransactionResponse.reference,
                object : ResultCallBack<KTServerResponse<Any>> {
                // The save response is not inspected; the response screen opens whether the save
                // succeeded or not.
                override fun onResult(value: KTServerResponse<Any>) {
                    setIntentResponse(wompiTransactionResponse)
                }
            })
        }else{
            setIntentResponse(wompiTransactionResponse)
        }

    }

    private fun setIntentResponse(wompiTransactionResponse: WompiPayResponse){
        showLoading(false)
        // The result goes to the next screen through the PayManager singleton rather than through
        // Intent extras.
        mPayManager?.transactionResult = wompiTransactionResponse
        // Request code 7 is the value onActivityResult checks to finish this flow.
        startActivityForResult(
            Intent(this@WompiBancolombiaWebActivity, WompiResponseTransactionActivity::class.java),
            7)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 7){
            // Any result other than RESULT_OK leaves this activity open on its current page.
            if(resultCode == Activity.RESULT_OK) {
                setResultWompi()
            }
        }
    }

    override fun onBackPressed() {
        // Back does not call super: with a transaction in progress it starts a status check
        // instead, and the activity closes only after that check sends a result and the response
        // screen returns RESULT_OK.
        checkWompiTransaction()
    }

    private fun checkWompiTransaction(){
        if(wompiTransactionResponse != null){
            checkfindTransactionStatus()
        }else{
            finish()
        }
    }

    private fun setResultWompi(){
        // Returns the activity's own launching intent as the result data, so the caller gets back
        // its original extras.
        val newIntent = intent
        setResult(if(isPollFindTransaction) Activity.RESULT_OK else Activity.RESULT_CANCELED, newIntent)
        finish()
    }

    private fun checkfindTransactionStatus(){
        // Resetting the counter and the sent flag starts a fresh status run with a full lookup
        // budget, even if an earlier run already finished.
        requestTransactionCount = 0
        isTransactionResultSent = false
        isPollFindTransaction = true
        showLoading(true)
        startTimerRequestTransaction()
    }

}
