/*
 * Charges a saved Wompi payment source. It takes the selected source and the Wompi config from the
 * PayManager singleton and asks the club server to create the transaction, first asking card users
 * for an installment count. It then polls Wompi on a main-looper timer until the status leaves
 * PENDING or 20 lookups have answered. It records the outcome on the club server and opens
 * WompiResponseTransactionActivity. The poll state lives in wompiTransactionResponse,
 * requestTransactionCount and isPollFindTransaction; onPause cancels the pending poll and onResume
 * schedules it again.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiTransaction
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPayResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net.WompiService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.MiClubWompiRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.WompiRepository
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiFont
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.TIME_TO_REQUEST_ID_TRANSACTION_CONFIRM

class WompiSavedFontPayTransacitonActivity : KTClubesActivity() {

    var textWebWait: TextView? = null
    var wompiRepository: WompiRepository? = null
    var miClubWompiRepository: MiClubWompiRepository? = null
    var mPayManager: PayManager? = null
    var fontPayWompi: PayWompiFont? = null
    /**
     * Runs each delayed status poll on the main looper; updaterTimerThread holds the one pending
     * poll so that stopTimer can cancel it.
     */
    var handlerTimer: Handler? = null
    var updaterTimerThread: Thread? = null
    /**
     * Set once the club server returns a transaction id and never reset, so it both restarts
     * polling in onResume and makes setResultWompi report RESULT_OK.
     */
    var isPollFindTransaction: Boolean = false
    /**
     * Counts the Wompi lookups that have answered since polling began; polling stops when it
     * reaches 20.
     */
    var requestTransactionCount: Int = 0
    /**
     * Latest known state of the transaction, seeded as PENDING with the club server's id; it is
     * null once the outcome has been passed on.
     */
    var wompiTransactionResponse: WompiPayResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wompi_font_saved_pay)
        super.onCreate(savedInstanceState)

        setParentClubLayout(findViewById(R.id.parentLayout))
        textWebWait = findViewById(R.id.textWebWait)
        setLoading(findViewById(R.id.loading))
        setParentViews(findViewById(R.id.parentViews))
        setupClubInfo(true, null)

        // The selected source and the Wompi config both come from the PayManager singleton.
        mPayManager = PayManager.getInstance()
        val serviceMiClub = MiClubService.create(this)
        miClubWompiRepository = MiClubWompiRepository(serviceMiClub, applicationContext)
        if (mPayManager != null) {
            val serviceWompi = WompiService.create(mPayManager?.wompiConfig?.merchantPublicKey!!)
            wompiRepository = WompiRepository(serviceWompi)
            fontPayWompi = mPayManager?.wompiPayFontSelected
        }
        handlerTimer = Handler(Looper.getMainLooper())

        // finish() does not return by itself, so onCreate returns right after it when no source
        // is selected.
        if (fontPayWompi == null) {
            finish()
            return
        }

        // Card sources ask for an installment count first; any other source type is sent with 0
        // installments.
        if (fontPayWompi?.type ?: "" == "CARD") {
            showDialogQuotesForSendTransactionServer()
        } else {
            sendServerTransactionMiClub(0)
        }
    }

    fun showDialogQuotesForSendTransactionServer() {
        showLoading(false)

        if (mPayManager != null && mPayManager?.wompiConfig != null) {
            // Example: duesMax 3 gives the items "1", "2" and "3", one entry per installment count
            // offered in the dialog.
            val items = Array<String>(mPayManager?.wompiConfig?.duesMax!!, { "" })
            val currentNumDue = if (mPayManager == null) 0
                                else if (mPayManager?.wompiConfig == null) 0
                                else mPayManager?.wompiConfig?.duesMax ?: 0
            if (currentNumDue > 0) {
                run {
                    var i = 0
                    while (i < currentNumDue) {
                        items[i] = (i + 1).toString() + ""
                        i++
                    }
                }
            }
            val pTitle = getString(R.string.pg_num_dues)
            this.showListChoiceDialog(items, 0, pTitle, object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(pItem: String?, posSelected: Int) {
                    try {
                        // An empty pick is sent as one installment. A non-numeric item throws in
                        // toInt, is caught below, and nothing is sent.
                        if (TextUtils.isEmpty(pItem)){
                            sendServerTransactionMiClub(1)
                        } else {
                            var quotes: Int = pItem!!.toInt()
                            sendServerTransactionMiClub(quotes)
                        }
                    } catch (e: Exception) {
                    }

                }

                override fun onCancel() {
                    // Cancelling leaves through setResultWompi, which reports RESULT_CANCELED
                    // because polling has not begun yet.
                    onBackPressed()
                }
            }, false)
        }
    }

    private fun sendServerTransactionMiClub(quotes: Int) {
        // Cancels any poll still pending before a new transaction is created.
        stopTimer()
        showLoading(true)
        if (mPayManager != null && mPayManager?.wompiConfig != null && miClubWompiRepository != null) {
            miClubWompiRepository?.sendWompiTransactionServer(fontPayWompi?.id!!,
                                                                mPayManager?.wompiConfig?.totalInCents!!,
                                                                mPayManager?.wompiConfig?.currency!!,
                                                                mPayManager?.wompiConfig?.reference!!,
                                                                quotes,
                    object: ResultCallBack<KTServerResponse<WompiTransaction>> {
                        override fun onResult(value: KTServerResponse<WompiTransaction>) {
                            // Only a successful answer with a non-empty IDTransaccion starts
                            // polling. Seeding the status as PENDING makes the first poll query
                            // Wompi rather than pass the result straight on.
                            if (value.success && value.response != null
                                    && value.response?.IDTransaccion?.length ?: 0 > 0) {
                                wompiTransactionResponse =
                                        WompiPayResponse(id = value.response?.IDTransaccion!!,
                                                status = "PENDING")
                                findPayInWompi()
                            } else {
                                showLoading(false)
                                if (value.message != null)
                                    showMessageToastLong(this@WompiSavedFontPayTransacitonActivity, value.message!!)
                            }
                        }
                    })
        }
    }

    fun findPayInWompi() {
        // Resetting the count gives each transaction its own 20 lookups; the first poll runs only
        // after the delay.
        requestTransactionCount = 0
        isPollFindTransaction = true
        startTimerRequestTransactionStatus()
    }

    fun startTimerRequestTransactionStatus() {
        // Stopping first keeps at most one poll queued on the handler.
        stopTimer()
        // The Thread is only posted to the handler as a Runnable, so run executes on the main
        // thread and no separate thread is started.
        updaterTimerThread = object : Thread() {
            override fun run() {
                requestTransactionStatus()
            }
        }
        if (handlerTimer != null)
            handlerTimer!!.postDelayed(updaterTimerThread!!, TIME_TO_REQUEST_ID_TRANSACTION_CONFIRM)
    }

    fun stopTimer() {
        try {
            if (updaterTimerThread != null) {
                updaterTimerThread!!.interrupt()
                handlerTimer!!.removeCallbacks(updaterTimerThread!!)
                updaterTimerThread = null
            }
        } catch (e: Exception) {
        }

    }

    override fun onPause() {
        // Polling pauses while the screen is hidden; onResume schedules it again and keeps the
        // count reached so far.
        super.onPause()
        stopTimer()
    }

    override fun onResume() {
        super.onResume()
        if (isPollFindTransaction)
            startTimerRequestTransactionStatus()
    }

    private fun requestTransactionStatus() {
        // A null response means the outcome was already sent on, so a poll that fires afterwards
        // does nothing.
        if (wompiTransactionResponse != null) {
            Log.d("Wompi", "Llamado No " + requestTransactionCount)
            if (wompiTransactionResponse?.status != "PENDING") {
                sendServerResponseWompi(wompiTransactionResponse!!)
            } else if (requestTransactionCount == 20) {
                sendServerResponseWompi(wompiTransactionResponse!!)
            } else {
                findTransactionId()
            }
        }
    }

    private fun findTransactionId() {
        showLoading(true)
        if (wompiTransactionResponse != null && wompiRepository != null) {
            wompiRepository?.findTransactionId(wompiTransactionResponse!!.id!!, object : ResultCallBack<ServerResult<WompiData<WompiPayResponse>>> {
                override fun onResult(value: ServerResult<WompiData<WompiPayResponse>>) {
                    // Every answer counts, errors included, and an error keeps the previous
                    // status. Each answer schedules the next poll, so polls are spaced by the
                    // request time plus the delay.
                    requestTransactionCount += 1
                    if (value is ServerResult.Success) {
                        wompiTransactionResponse = value.data.data

                    } else if (value is ServerResult.Error) {

                    }
                    startTimerRequestTransactionStatus()
                }
            })

        }
    }

    /**
     * Stores the id, module and reference on the club server, then opens the result screen once
     * the server answers, whatever that answer is.
     */
    private fun sendServerResponseWompi(payResponse: WompiPayResponse) {
        stopTimer()
        // The status is sent once, so a resume after this does not poll it again.
        wompiTransactionResponse = null
        if (mPayManager != null && miClubWompiRepository != null) {
            val idModule = (mPayManager?.aditionalParams?.getFirst("IDModulo") as Int).toString()
            if (miClubWompiRepository != null)
                miClubWompiRepository?.saveWompiTransaction(payResponse.id!!, idModule,
                        payResponse.reference!!, object : ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(value: KTServerResponse<Any>) {
                        setIntentResponse(payResponse)
                    }
                })
        } else {
            setIntentResponse(payResponse)
        }
    }

    private fun setIntentResponse(payResponse: WompiPayResponse) {
        showLoading(false)

        // The result screen reads the outcome from PayManager, not from the intent.
        if (mPayManager != null)
            mPayManager!!.transactionResult = payResponse
        val activityIntent = Intent(this, WompiResponseTransactionActivity::class.java)
        // Request code 7 is matched in onActivityResult.
        startActivityForResult(activityIntent, 7)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK return from the result screen closes this one; any other return leaves this
        // screen open.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            setResultWompi()
        }
    }

    /**
     * Back skips super and always finishes through setResultWompi.
     */
    override fun onBackPressed() {
        setResultWompi()
    }

    private fun setResultWompi() {
        val intent = intent
        // The code tells the caller whether a transaction was created on the club server, not
        // whether Wompi approved it; the intent this screen was started with is returned as the
        // data.
        setResult(if (isPollFindTransaction) Activity.RESULT_OK else Activity.RESULT_CANCELED, intent)
        finish()
    }
}
