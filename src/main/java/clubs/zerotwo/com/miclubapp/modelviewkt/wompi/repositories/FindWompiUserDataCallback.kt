/*
 * Converts the raw Retrofit reply to the user-info request into a KTServerResponse of WompiUserRes
 * for the ResultCallBack supplied at construction. It parses a 200 body twice at most: first
 * strictly as user data, then loosely to salvage just the server message. Transport failures,
 * other status codes and unreadable bodies all become failed results with fixed messages.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiUserRes
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class FindWompiUserDataCallback constructor(private val callback: ResultCallBack<KTServerResponse<WompiUserRes>>) : Callback<ResponseBody> {
    /**
     * No HTTP response was received; the cause is not forwarded, only the fixed text "Error".
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Success means exactly status 200; redirects or other 2xx codes are reported as "Error
        // getting user".
        if (response.code() == 200) {
            // The body can only be read once, so it is kept for the error fallback
            var bodyText: String? = null
            try {
                val type = object : TypeToken<KTServerResponse<WompiUserRes>>() {}.type
                val gson = Gson()
                bodyText = response.body()?.string()
                // If the body is null, Gson yields null and the non-null assignment throws, so the
                // fallback path runs.
                val server: KTServerResponse<WompiUserRes> = gson.fromJson(bodyText, type)
                callback.onResult(server)
            } catch (e1: Exception) {
                // Handles a body whose data does not match WompiUserRes, for example when the
                // server sends only a message; the message is forwarded with a failed result.
                try {
                    // Fall back to reading only the server's error message
                    val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                    val gson = Gson()
                    val server: KTServerResponse<Any> = gson.fromJson(bodyText, type)
                    callback.onResult(KTServerResponse(false, server.message))
                } catch (e2: Exception) {
                    // Last resort when the body cannot be read as a KTServerResponse at all.
                    callback.onResult(KTServerResponse(false, "server Error"))
                }

            }

        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }
}
