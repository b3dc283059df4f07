package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * Wompi's error body of a refused payment or token: a reason, or the messages of each field sent.
 */
class WompiPaymentError(val error: Detail) {

    class Detail(val reason: String?, val messages: Map<String, List<String>>?)
}
