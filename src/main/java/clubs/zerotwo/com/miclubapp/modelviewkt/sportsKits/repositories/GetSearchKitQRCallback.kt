/*
 * Adapts the Retrofit callback of the QR kit search into a KTServerResponse of SportsKitsKit for a
 * ResultCallBack. A 200 body is read once as text and parsed with Gson against the full generic
 * type. If that parse fails, the same text is reparsed with an Any payload so the server message
 * still reaches the caller. Transport failures and other status codes report a fixed failure
 * message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKit
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetSearchKitQRCallback(private val callback: ResultCallBack<in KTServerResponse<SportsKitsKit>>): Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // The Throwable is dropped, so the caller cannot tell a timeout from any other transport
        // failure.
        this.callback.onResult(KTServerResponse(success = false, message = "Error"))
    }
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when (response.code()) {
            200 -> {
                var body: String? = null
                try {
                    val listType = object : TypeToken<KTServerResponse<SportsKitsKit>>() {}.type
                    // Reading happens inside the try, so an IOException while reading the stream
                    // also falls through to the fallback, where the body is still null.
                    body = response.body()?.string()
                    val resp = Gson().fromJson(body, listType) as KTServerResponse<SportsKitsKit>
                    this.callback.onResult(resp)
                } catch (ex: Exception) {
                    // The body is not the expected response; read only its message
                    try {
                        val listType = object : TypeToken<KTServerResponse<Any>>() {}.type
                        val error = Gson().fromJson(body, listType) as KTServerResponse<Any>
                        this.callback.onResult(KTServerResponse(success = false, message = error.message))
                    } catch (ex: Exception) {
                        this.callback.onResult(KTServerResponse(success = false, message = "server Error"))
                    }
                }
            }
            else -> {
                response.errorBody()?.string()
                this.callback.onResult(KTServerResponse(success = false, message = "Error getting user"))
            }
        }
    }
}
