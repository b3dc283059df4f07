package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * Receives the result of an asynchronous repository call.
 */
interface ResultCallBack<T> {
    fun onResult(value: T)
}
