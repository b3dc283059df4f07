package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * A Wompi transaction as Wompi answers it: id, status (PENDING, APPROVED, DECLINED, VOIDED,
 * ERROR) with its message, reference, the payer's email and the payment method, whose extra holds
 * the bank's page of a PSE or Bancolombia transfer payment.
 */
class WompiPayResponse(
    val id: String,
    val status: String,
    val reference: String = "",
    val status_message: String? = null,
    val customer_email: String? = null,
    val payment_method: PaymentMethod? = null) {

    class PaymentMethod(val extra: WompiBancolombiaPSEUrlPay?)
}
