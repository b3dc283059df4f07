package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * Receives the result of an asynchronous repository call.
 */
fun interface ResultCallBack<in T> {
    fun onResult(value: T)
}
