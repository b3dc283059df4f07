package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * Wompi's error body whose field messages are nested (payment_method: {field: {...: [messages]}}).
 */
class WompiPaymentError2(val error: Detail) {

    class Detail(val reason: String?, val messages: Map<String, Map<String, Map<String, List<String>>>>?)
}
