package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reports the delivery result with an untyped payload; every path calls the callback exactly once.
 * The data type is Any, so the first parse accepts any shape of data, and the fallback mostly
 * serves bodies that are not JSON.
 */
internal class SetDeliverKitCallback(private val callback: ResultCallBack<in KTServerResponse<Any>>) : Callback<ResponseBody> {
    /**
     * Invoked for a received HTTP response.
     *
     *
     * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
     * Call [Response.isSuccessful] to determine if the response indicates success.
     *
     * @param call
     * @param response
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val resCode = response.code()
        // Only an exact 200 counts as success; other codes report "Error setting user".
        if (resCode == 200) {
            //Got Successfully
            var body: String? = null
            try {
                // With Any, a JSON object in data becomes a map; callers should rely on
                // success and message.
                val responseType = object : TypeToken<KTServerResponse<Any>>() {}.type
                // Kept for the fallback even though it uses the same type as this parse.
                body = response.body()?.string()
                val response1: KTServerResponse<Any> = Gson().fromJson(body, responseType)
                callback.onResult(response1)
            } catch (e: Exception) {
                // The body is not the expected response; read only its message
                try {
                    val errorVal = object : TypeToken<KTServerResponse<Any>>() {}.type
                    val error: KTServerResponse<Any> = Gson().fromJson(body, errorVal)
                    callback.onResult(KTServerResponse(false, error.message))
                } catch (e2: Exception) {
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        } else {
            // The error body is read and discarded, so its text never reaches the caller.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error setting user"))
        }
    }

    /**
     * Invoked when a network exception occurred talking to the server or when an unexpected
     * exception occurred creating the request or processing the response.
     *
     * @param call
     * @param t
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // The Throwable is dropped; callers only see the generic "Error" message.
        callback.onResult(KTServerResponse(false, "Error"))
    }
}
