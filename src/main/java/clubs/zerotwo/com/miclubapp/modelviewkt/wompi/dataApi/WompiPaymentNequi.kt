package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * A Nequi payment: the phone number whose Nequi app is asked to accept it.
 */
data class WompiPaymentNequi(override val type: String, val phone_number: String) : WompiPayment()
