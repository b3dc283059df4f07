/*
 * Collects card details, tokenizes the card with Wompi and charges it, then polls Wompi until the
 * transaction leaves PENDING or twenty lookups have run. When the checkTerms box is ticked, the
 * token is first saved as a payment source on the MiClub server, and that server then creates the
 * transaction. Otherwise the transaction goes straight to Wompi with the card token. Both paths
 * end in findPayInWompi, whose handler-driven loop reads and rewrites wompiTransactionResponse and
 * requestTransactionCount on the main thread. The final result is reported to the MiClub server,
 * stored in the shared PayManager and shown by WompiResponseTransactionActivity, after which this
 * activity finishes with a result for its caller.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiFontPay
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.Merchant
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiCard
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiCardToken
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPayResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPaymentCard
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiToken
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiTransactionData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiUserData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net.WompiService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.MiClubWompiRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.WompiRepository
import clubs.zerotwo.com.miclubapp.utils.checkFields
import clubs.zerotwo.com.miclubapp.utils.lenghtValidation
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager

import java.util.Calendar
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.TIME_TO_REQUEST_ID_TRANSACTION_CONFIRM

class WompiCardActivity : KTClubesActivity() {
    var securityCode: EditText? = null
    var expirationDate: EditText? = null
    var name: EditText? = null
    var number: EditText? = null

    var mPayManager: PayManager? = null
    /**
     * Set only by the expiration-date watcher, and the next button refuses to pay while it is
     * false, so an untouched date field blocks payment.
     */
    var isValidExpirationDate = false

    var wompiRepository:WompiRepository? = null

    /**
     * Merchant data from PayManager. Its presigned acceptance token is required by both payment
     * paths, and each of them returns early when it is missing.
     */
    var wompiMerchantTrans:Merchant? = null

    var miClubWompiRepository: MiClubWompiRepository? = null

    /**
     * Transaction being polled. Null means there is nothing to poll, so requestTransactionStatus
     * returns at once; sendServerResponseWompi clears it so that later timer runs do nothing.
     */
    var wompiTransactionResponse: WompiPayResponse? = null
    /**
     * Turns true once polling starts and is never set back to false here, so from then on onResume
     * reschedules polling and setResultWompi reports RESULT_OK.
     */
    var isPollFindTransaction = false
    /**
     * Number of finished Wompi lookups in the current poll, reset by findPayInWompi and capped at
     * 20 by requestTransactionStatus.
     */
    var requestTransactionCount = 0

    /**
     * Bound to the main looper, so every delayed status check runs on the UI thread.
     */
    var handlerTimer: Handler? = null
    /**
     * The runnable currently posted to handlerTimer, kept so that stopTimer can remove it.
     */
    var updaterTimerThread: Thread? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wompi_cardi)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        securityCode = findViewById(R.id.security_code)
        expirationDate = findViewById(R.id.expiration_date)
        name = findViewById(R.id.name)
        number = findViewById(R.id.number_card)
        val loading: ProgressBar = findViewById(R.id.loading)
        this.loading = loading
        parentViews = findViewById(R.id.parentViews)
        val checkTerms: CheckBox = findViewById(R.id.checkTerms)
        val btnNext :Button = findViewById(R.id.next)
        setupClubInfo(true, null)
        mPayManager = PayManager.getInstance()

        // repositories
        val miclubService = MiClubService.create(this)
        // MiClub repository for saving payment sources and transactions on the club server,
        // separate from the Wompi repository built below.
        this.miClubWompiRepository = MiClubWompiRepository(miclubService,applicationContext)

        mPayManager?.let { payManager ->
            payManager.value
            if (!TextUtils.isEmpty(payManager.descriptionValue)) {
                payManager.descriptionValue
            }

            // The Wompi client is built with the merchant public key from PayManager's config. A
            // missing config or key throws here, before any listener is attached.
            val networkService =  WompiService.create(payManager.wompiConfig?.merchantPublicKey!!)
            wompiRepository = WompiRepository(networkService)
            wompiMerchantTrans = payManager.wompiMerchantData

        }
        expirationDate?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val input = s.toString()
                // Starts valid, and each branch below can only turn it off.
                isValidExpirationDate = true // reset validation
                // A before value of 0 means characters were added, not deleted, so backspacing
                // over the slash does not re-append it. Example: typing 0 then 8 gives "08"; month
                // 8 is in 1..12, so the field becomes "08/" with the cursor after the slash.
                if (input.length == 2 && before == 0) {
                    if (input.toInt() < 1 || input.toInt() > 12) {
                        isValidExpirationDate = false
                    } else {
                        val finalInput = input + "/"
                        // setText fires this watcher again with the three-character "08/", which
                        // falls into the length != 5 branch and shows the error until the year is
                        // complete.
                        expirationDate?.setText(finalInput)
                        // set the cursor at last character
                        expirationDate?.setSelection(finalInput.length)
                    }
                } else if (input.length == 5 && before == 0) {
                    // Takes the two characters after the slash and compares them with the current
                    // year modulo 100. Example: if that is 30, "08/31" passes and "08/29" fails.
                    val strMonth = input.substring(3)
                    val year = Calendar.getInstance().get(Calendar.YEAR) % 100
                    if (input[2] != '/' || strMonth.toInt() < year) {
                        isValidExpirationDate = false
                    }
                } else if (input.length != 5) {
                    isValidExpirationDate = false
                }
                if (!isValidExpirationDate) {
                    expirationDate?.error= getString(R.string.wompi_enter_valid_date_mm_yy)
                } else {
                    expirationDate?.error = null
                }
            }
        })
        btnNext.setOnClickListener {
            // checkFields runs first, then the name length, CVC and date checks; the && chain
            // stops at the first failure.
            if (checkFields(this, listOf(name, number, securityCode))) {
                if (name?.lenghtValidation(5)!! && checkNameAndSecurity() && isValidExpirationDate) {
                    // A ticked box saves the card as a payment source through the MiClub server;
                    // an unticked box charges the token directly with Wompi.
                    if (checkTerms.isChecked) {
                        setPaySaveCard()
                    } else {
                        setPayNotSaveCard()
                    }
                }
            }
        }

        handlerTimer = Handler(Looper.getMainLooper())
    }

    /**
     * Accepts a security code of 3 or 4 characters. Otherwise it sets the error, focuses the field
     * and returns false. The name field is not read here.
     */
    private fun checkNameAndSecurity(): Boolean {
        securityCode?.error =null
        if (securityCode!!.length() > 2 && securityCode!!.length() < 5) {
            return true
        }
        securityCode?.error = getString(R.string.wompi_invalid_ccv_3_4_length)
        securityCode?.requestFocus()
        return false
    }

    private fun setPaySaveCard() {
        // The expiration date check has made sure of the "/", so date[1] exists.
        val date = expirationDate?.text.toString().split("/")

        // Loading stays visible until the tokenization callback ends in an error or hands off to
        // the next step.
        showLoading(true)
        wompiRepository?.tokenCard(WompiCard(
            cardNumber = number?.text.toString(),
            cvc = securityCode?.text.toString(),
            expMonth = date[0],
            expYear = date[1],
            cardHolder = name?.text.toString())
        ) {
            // An error hides loading and toasts the exception message. A success carries the whole
            // token response on to be saved.
            when(it) {
                is ServerResult.Error -> {
                    showLoading(false)
                    it.exception.message?.let { it1 -> this.showMessageToastLong(it1) }
                }
                is ServerResult.Success -> sendServerFontPayCreation( it.data)
            }
        }
    }

    private fun sendServerFontPayCreation(wompiCardToken: WompiCardToken) {
        // Clears any pending status check before a new payment flow starts.
        stopTimer()
        val payManager = mPayManager ?: return
        // These values are force-unwrapped below, so when any one is missing the flow ends here
        // instead.
        if (payManager.wompiUser == null || miClubWompiRepository == null || wompiCardToken.data == null || wompiMerchantTrans?.presigned_acceptance?.acceptance_token == null) {
            return
        }
        miClubWompiRepository?.saveWompiFontPayMethod(wompiCardToken.data!!.id, wompiMerchantTrans?.presigned_acceptance?.acceptance_token!!,
            "CARD",
            wompiCardToken.data!!.name,
            nombres = payManager.wompiUser?.nombres!!,
            celular = payManager.wompiUser?.celular!!,
            correo = payManager.wompiUser?.correo!!
        ) {
            // A success that carries no IDFuentePagoWompi is treated as a failure and shows the
            // server message.
            if (it.success && it.response != null && it.response?.IDFuentePagoWompi?.isNotEmpty()!!) {
                showDialogQuotesForSendTransactionServer(it.response!!)
            } else {
                showLoading(false)
                it.message?.let { it1 -> this@WompiCardActivity.showMessageToastLong(it1) }
            }
        }

    }

    /**
     * Hides loading and asks for the number of dues before the MiClub server creates the
     * transaction. Without a wompiConfig no dialog appears.
     */
    fun showDialogQuotesForSendTransactionServer(wompiFontPay: WompiFontPay) {
        showLoading(false)
        mPayManager?.apply {
            if (this.wompiConfig == null) return@apply
            val dues = this.wompiConfig?.duesMax!!
            // Example: a duesMax of 3 gives the choices "1", "2" and "3". Picking "2" sends 2
            // dues, and a null or empty choice sends 1.
            val months = Array<String?>(dues) { (it + 1).toString() }
            showListChoiceDialog(months, 0,
                getString(R.string.pg_num_dues),
                object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                    override fun onChoicesSelected(choice: String?, pos: Int) {
                        // A choice that does not parse, or any exception thrown while starting the
                        // request, is dropped with no message.
                        try {
                            if (choice.isNullOrEmpty()) {
                                sendServerTransactionMiClub(wompiFontPay, 1)
                            } else {
                                val textNumber = choice.toInt()
                                sendServerTransactionMiClub(wompiFontPay, textNumber)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    override fun onCancel() {

                    }
                })
        }
    }
    /**
     * Asks the MiClub server to charge the saved payment source with the config's amount in cents,
     * currency and reference for the chosen dues.
     */
    private fun sendServerTransactionMiClub(wompiFonPay: WompiFontPay, dues: Int) {
        stopTimer()
        showLoading(true)
        val payManager = mPayManager ?: return
        if (payManager.wompiConfig == null || miClubWompiRepository == null || wompiMerchantTrans?.presigned_acceptance?.acceptance_token == null) {
            return
        }
        miClubWompiRepository?.sendWompiTransactionServer(wompiFonPayId = wompiFonPay.IDFuentePagoWompi,
            amountInCents = payManager.wompiConfig?.totalInCents!!,
            currency = payManager.wompiConfig?.currency!!,
            reference = payManager.wompiConfig?.reference!!,
            numberDues = dues) {

                // The server's IDTransaccion is wrapped as a PENDING response, so the poll always
                // runs at least one lookup with Wompi.
                if (it.success && it.response != null && it.response?.IDTransaccion?.isNotEmpty()!!) {
                    wompiTransactionResponse = WompiPayResponse(it.response?.IDTransaccion!!, "PENDING")
                    findPayInWompi()
                } else {
                    showLoading(false)
                    it.message?.let { it1 -> this@WompiCardActivity.showMessageToastLong(it1) }
                }
        }
    }

    /**
     * Same tokenization as setPaySaveCard, but only the inner token data is kept and nothing is
     * stored on the MiClub server.
     */
    private fun setPayNotSaveCard() {
        val date = expirationDate?.text.toString().split("/")

        showLoading(true)
        wompiRepository?.tokenCard(WompiCard(
            cardNumber = number?.text.toString(),
            cvc = securityCode?.text.toString(),
            expMonth = date[0],
            expYear = date[1],
            cardHolder = name?.text.toString())
        ) {
            when(it) {
                is ServerResult.Error -> {
                    showLoading(false)
                    it.exception.message?.let { it1 -> this.showMessageToastLong(it1) }
                }
                is ServerResult.Success -> showDialogQuotes(it.data.data)
            }
        }
    }

    /**
     * Same dues dialog as showDialogQuotesForSendTransactionServer, but the choice goes to
     * executeTransaction with the card token.
     */
    fun showDialogQuotes(wompiToken: WompiToken?) {
        showLoading(false)
        mPayManager?.apply {
            if (this.wompiConfig == null) return@apply
            val dues = this.wompiConfig?.duesMax!!
            val months = Array<String?>(dues) { (it + 1).toString() }
            showListChoiceDialog(months, 0,
                getString(R.string.pg_num_dues),
                object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                    override fun onChoicesSelected(choice: String?, pos: Int) {
                        try {
                            if (choice.isNullOrEmpty()) {
                                executeTransaction(wompiToken, 1)
                            } else {
                                val textNumber = choice.toInt()
                                executeTransaction(wompiToken, textNumber)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    override fun onCancel() {

                    }
                })
        }
    }

    /**
     * Charges the token directly through Wompi once the user data, config, merchant acceptance
     * token and token are all present.
     */
    private fun executeTransaction(wompiToken: WompiToken?, duesel: Int) {
        showLoading(true)
        val payManager = mPayManager ?: return
        if (payManager.wompiConfig == null || payManager.wompiUser == null || wompiRepository == null || wompiMerchantTrans?.presigned_acceptance?.acceptance_token == null || wompiToken == null) {
            return
        }

        // Builds the order the constructor expects: acceptance token, amount in cents, currency,
        // user email, a CARD payment with the chosen dues and token id, the reference, and the
        // user's phone and names.
        val data = WompiTransactionData(
            wompiMerchantTrans?.presigned_acceptance?.acceptance_token!!,
            payManager.wompiConfig?.totalInCents!!,
            payManager.wompiConfig?.currency!!,
            payManager.wompiUser?.correo!!,
            WompiPaymentCard(
                "CARD",
                duesel,
                wompiToken.id
            ),
            payManager.wompiConfig?.reference!!,
            WompiUserData(celular = payManager.wompiUser?.celular!!.toString(), nombres = payManager.wompiUser?.nombres!!)
            )

        wompiRepository?.executeTransaction(data) {
            when(it) {
                is ServerResult.Error -> {
                    showLoading(false)
                    it.exception.message?.let { it1 -> this.showMessageToastLong(it1) }
                }
                is ServerResult.Success -> {
                    // Wompi's own reply becomes the polled transaction, and its status decides
                    // whether any lookup is needed.
                    wompiTransactionResponse = it.data.data
                    findPayInWompi()
                }
            }
        }
    }

    /**
     * Starts a fresh poll: the counter goes back to 0 and the flag is set before the first delayed
     * check is posted.
     */
    fun findPayInWompi() {
        requestTransactionCount = 0
        isPollFindTransaction = true
        startTimerRequestTransactionStatus()
    }

    fun startTimerRequestTransactionStatus() {
        // Cancelling first keeps at most one status check pending.
        stopTimer()
        // The Thread is never started. handlerTimer calls its run method on the main looper when
        // the delay elapses.
        val thread = object : Thread() {
            override fun run() {
                requestTransactionStatus()
            }
        }
        updaterTimerThread = thread
        handlerTimer?.postDelayed(thread, TIME_TO_REQUEST_ID_TRANSACTION_CONFIRM)

    }
    /**
     * Removing the callback is what cancels the pending check. Any exception is swallowed.
     */
    fun stopTimer() {
        try {
            updaterTimerThread?.let {
                it.interrupt()
                handlerTimer!!.removeCallbacks(updaterTimerThread!!)
                updaterTimerThread = null
            }
            
        } catch (e: Exception) {
           
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d("Splash", "on pause")
        // Polling pauses while the activity is not in front. onResume reschedules it with a full
        // delay but keeps requestTransactionCount.
        stopTimer();
    }

    override fun onResume() {
        super.onResume()
        if (isPollFindTransaction) {
            startTimerRequestTransactionStatus()
        }
    }

    /**
     * Decides each tick. A status other than PENDING ends polling with that status. After 20
     * lookups the still-PENDING transaction is reported as it is. Otherwise another lookup runs.
     * Example: a transaction that stays PENDING on every reply is reported right after the 20th
     * lookup.
     */
    private fun requestTransactionStatus() {
        if (wompiTransactionResponse == null) {
            return
        }

        Log.d("Wompi", "Llamado No "+requestTransactionCount);
        if (wompiTransactionResponse?.status != "PENDING") {
           sendServerResponseWompi(wompiTransactionResponse!!)
        }
        else if (requestTransactionCount == 20) {
            sendServerResponseWompi(wompiTransactionResponse!!)
        } else {
            findTransactionId()
        }


    }
    private fun findTransactionId() {
        showLoading(true)

        if (wompiTransactionResponse == null || wompiRepository == null) {
            return
        }

        // The count rises for failed lookups too, and a failed lookup keeps the previous response,
        // so errors use up the 20 attempts. Every reply schedules the next tick.
        wompiRepository?.findTransactionId(wompiTransactionResponse?.id!!) {
            requestTransactionCount++
            if (it is ServerResult.Success) {
                wompiTransactionResponse = it.data.data
            }
            startTimerRequestTransactionStatus()
        }
    }

    /**
     * Clearing the response first makes every later timer run return early, including the one
     * onResume schedules after the result screen.
     */
    private fun sendServerResponseWompi(transactionResult: WompiPayResponse) {
        stopTimer()
        wompiTransactionResponse = null
        val payManager = mPayManager
        if (payManager == null || miClubWompiRepository == null) {
            setIntentResponse(transactionResult)
            return
        }
        // The module id is read from PayManager's aditionalParams and must be an Int, because the
        // cast throws otherwise.
        val idModulo = payManager.aditionalParams.getFirst("IDModulo") as Int

        // The result screen opens whatever the server replies.
        miClubWompiRepository?.saveWompiTransaction(transactionResult.id, idModulo.toString(), transactionResult.reference) {
            setIntentResponse(transactionResult)
        }
    }

    private fun setIntentResponse(transactionResult: WompiPayResponse){
        showLoading(false)
        // The result is handed over through the shared PayManager; the intent carries no extras.
        mPayManager?.transactionResult = transactionResult
        val intent = Intent(this@WompiCardActivity, WompiResponseTransactionActivity::class.java)
        // Request code 7 is the one onActivityResult checks.
        startActivityForResult(intent, 7)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK return from the result screen finishes this activity. Any other result leaves
        // it open.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            setResultWompi()
        }
    }

    /**
     * Back does not call super; it always finishes through setResultWompi.
     */
    override fun onBackPressed() {
        setResultWompi()
    }

    private fun setResultWompi() {
        val intent = intent
        // Reports RESULT_OK once any transaction has reached polling, whatever its final status,
        // and RESULT_CANCELED before that. The launching intent is returned as the data.
        setResult(if (isPollFindTransaction) Activity.RESULT_OK else Activity.RESULT_CANCELED, intent)
        finish()
    }
}
