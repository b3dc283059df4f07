/*
 * Shows the outcome of a payment transaction, reading the transaction result, payment type and
 * config that the shared PayManager singleton already holds. onCreate binds the views. Then, only
 * when all three values are present, it fills in the amount, an HTML summary and a status icon and
 * message. Pressing the next button or back both return RESULT_OK with the launching intent and
 * close the screen.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.utils.getSpannedText
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager

class WompiResponseTransactionActivity : KTClubesActivity() {

    var valueMoney: TextView? = null
    var resultText: TextView? = null
    var resultImage: ImageView? = null
    var infoTransaction: TextView? = null
    var mPayManager: PayManager? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wompi_result_transaction)
        super.onCreate(savedInstanceState)

        parentClubLayout = findViewById(R.id.parentLayout)
        valueMoney = findViewById(R.id.valueMoney)
        resultText = findViewById(R.id.result_transaction)
        resultImage = findViewById(R.id.result_image)
        infoTransaction = findViewById(R.id.info_transaction)
        loading = findViewById(R.id.loading)
        parentViews = findViewById(R.id.parentViews)
        val next: Button = findViewById(R.id.next)

        setupClubInfo(false, null)

        mPayManager = PayManager.getInstance()

        // If any of the three is missing, the views keep their layout defaults and only the next
        // button is wired.
        if (mPayManager?.transactionResult != null && mPayManager!!.wompiPayType!=null &&
                mPayManager!!.wompiConfig!=null) {
            // The amount is stored in cents, so 2500000 becomes 25000 before the currency is
            // appended.
            valueMoney?.text = "$"+"${mPayManager!!.wompiConfig!!.totalInCents!!/100} " +
                    "${mPayManager!!.wompiConfig!!.currency}"

            // Maps the payment type code to a localized label; an unrecognized code yields an
            // empty label.
            val payType: String = when (mPayManager!!.wompiPayType ) {
                "PSE" -> {
                    getString(R.string.wompi_pse_payment)
                }
                "CARD" -> {
                    getString(R.string.wompi_card_payment)
                }
                "NEQUI" -> {
                    getString(R.string.wompi_nequi_pay)
                }
                "BANCOLOMBIA_TRANSFER"->{
                    getString(R.string.wompi_bancolombia_transfer_paymentn)
                }
                else ->{
                    ""
                }
            }

            // Builds an HTML string that is then rendered through getSpannedText; the status
            // message and email lines appear only when present.
            var txt = ""
            if(mPayManager!!.transactionResult!!.status_message!=null){
                txt+="<br><b>" + getString(R.string.wompi_status_message) + ":</b>" + mPayManager!!.transactionResult!!.status_message + "</br>"
            }

            if(mPayManager!!.transactionResult!!.customer_email!=null){
                txt+="<br><b>" + getString(R.string.wompi_email_registered) + ":</b>" + mPayManager!!.transactionResult!!.customer_email + "</br>"
            }


            // Transaction id and reference are required here: the !! operators throw if either is
            // null.
            txt += "<br><b>" + getString(R.string.wompi_transaction_number) + ":</b>" + mPayManager!!.transactionResult!!.id!! + "</br>" +
                    "<br><b>" + getString(R.string.wompi_reference) + ":</b>" + mPayManager!!.transactionResult!!.reference!! + "</br>" +
                    "<br><b>" +getString(R.string.wompi_pay_type) + ":</b>" + payType + "</br>"


            infoTransaction?.text = getSpannedText(txt)

            // PENDING shares the success icon; a status outside these five leaves the image and
            // text unchanged.
            when (mPayManager!!.transactionResult!!.status) {
                "VOIDED" -> {
                    resultImage?.setImageResource(R.drawable.ic_wompi_error)
                    resultText?.text = getString(R.string.wompi_voided)
                }
                "PENDING" -> {
                    resultImage?.setImageResource(R.drawable.ic_wompi_success)
                    resultText?.text = getString(R.string.wompi_pending)
                }
                "ERROR" -> {
                    resultImage?.setImageResource(R.drawable.ic_wompi_error)
                    resultText?.text = getString(R.string.wompi_error)
                }
                "DECLINED" -> {
                    resultImage?.setImageResource(R.drawable.ic_wompi_error)
                    resultText?.text = getString(R.string.wompi_declined)
                }
                "APPROVED" -> {
                    resultImage?.setImageResource(R.drawable.ic_wompi_success)
                    resultText?.text = getString(R.string.wompi_approved)
                }
            }
        }


        next.setOnClickListener {
            setResult()
        }
    }

    /**
     * Always reports RESULT_OK with the original intent, whatever the transaction status.
     */
    private fun setResult(){
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Back navigation takes the same exit path as the next button, so the caller gets the same
     * result either way.
     */
    override fun onBackPressed() {
        setResult()
    }

}
