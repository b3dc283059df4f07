/*
 * Turns the raw Retrofit reply to the country-code request into a KTServerResponse holding a list
 * of WompiCountryCodes and hands it to the ResultCallBack given at construction. Network failures,
 * non-200 statuses and unparsable bodies each end in a failed result carrying a fixed or
 * server-supplied message. The caller therefore receives every problem as a KTServerResponse
 * rather than as a thrown exception.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiCountryCodes
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class FindCountrysCallback constructor(private val callback: ResultCallBack<KTServerResponse<List<WompiCountryCodes>>>) : Callback<ResponseBody> {
    /**
     * Called when no HTTP response arrived, such as on a timeout or lost connection; the Throwable
     * is dropped and only "Error" is passed on.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only status 200 is parsed, so any other code, including 201 or 204, takes the else
        // branch.
        if (response.code() == 200) {
            // The body can only be read once, so it is kept for the error fallback
            var bodyText: String? = null
            try {
                val type = object : TypeToken<KTServerResponse<List<WompiCountryCodes>>>() {}.type
                val gson = Gson()
                bodyText = response.body()?.string()
                // A null body makes Gson return null, and assigning that to this non-null type
                // throws, which sends control to the catch below.
                val server: KTServerResponse<List<WompiCountryCodes>> = gson.fromJson(bodyText, type)
                callback.onResult(server)
            } catch (e1: Exception) {
                // Reached when the body is not JSON or its data does not fit a list of country
                // codes; a looser parse as Any still recovers the message, which is passed on as a
                // failure whatever the body reported.
                try {
                    // Fall back to reading only the server's error message
                    val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                    val gson = Gson()
                    val server: KTServerResponse<Any> = gson.fromJson(bodyText, type)
                    callback.onResult(KTServerResponse(false, server.message))
                } catch (e2: Exception) {
                    // Reached when even the loose parse fails, for example on non-JSON text or a
                    // null body.
                    callback.onResult(KTServerResponse(false, "server Error"))
                }

            }

        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }
}
