/*
 * Transaction body whose payment_method takes any WompiPayment subtype; amount is in cents,
 * redirect_url is optional.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

data class WompiTransactionData(
    val acceptance_token: String,
    val amount_in_cents: Int,
    val currency: String,
    val customer_email: String,
    val payment_method: WompiPayment,
    val reference: String,
    val customer_data: WompiUserData,
    val redirect_url: String? = null
)
