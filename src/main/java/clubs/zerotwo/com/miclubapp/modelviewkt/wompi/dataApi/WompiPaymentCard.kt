/*
 * Card payment method subtype of WompiPayment, carrying installments and token.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

data class WompiPaymentCard(
    override val type: String,
    val installments: Int,
    val token: String
) : WompiPayment()
