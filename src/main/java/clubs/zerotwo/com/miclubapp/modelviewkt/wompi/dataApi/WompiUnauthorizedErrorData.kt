package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * Wompi's body of a refused (403) call: its message.
 */
class WompiUnauthorizedErrorData(val message: String)
