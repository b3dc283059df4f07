package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

/**
 * A failure of a Wompi call with the message to show the member and its code (-1 when Wompi gave
 * none).
 */
class DefaultException(message: String, val code: Int) : Exception(message)
