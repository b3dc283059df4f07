package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * The outcome of a Wompi call: its data, or the exception whose message tells what failed.
 */
sealed class ServerResult<out T> {
    data class Success<out T>(val data: T) : ServerResult<T>()
    data class Error(val exception: Exception) : ServerResult<Nothing>()
}
