/*
 * Transfer payment method subtype of WompiPayment; user_type defaults to PERSON, sandbox_status to
 * APPROVED, extra to null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

data class WompiPaymentBancolombiaTransfer(
    override val type: String,
    val payment_description: String,
    val user_type: String = "PERSON",
    val sandbox_status: String = "APPROVED",
    val extra: WompiBancolombiaPSEUrlPay? = null
) : WompiPayment()
