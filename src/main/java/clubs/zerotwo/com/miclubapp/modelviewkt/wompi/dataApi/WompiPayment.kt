package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * The payment method of a Wompi transaction; each kind adds its own fields to its type.
 */
abstract class WompiPayment {
    abstract val type: String
}
