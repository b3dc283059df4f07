package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * Wompi's error body of a failed lookup: the reason under "error".
 */
class WompiErrorData(val error: Reason) {

    class Reason(val reason: String)
}
