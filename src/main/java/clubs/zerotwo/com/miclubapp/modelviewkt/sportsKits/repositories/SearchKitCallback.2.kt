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

/**
 * Handles a document search result; every outcome ends in a single onResult call.
 */
class SearchKitCallback(private val callback: ResultCallBack<in KTServerResponse<SportsKitsKit>>): Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        this.callback.onResult(KTServerResponse(success = false, message = "Error"))
    }
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when (response.code()) {
            200 -> {
                var body: String? = null
                try {
                    // The TypeToken keeps SportsKitsKit as the data type so Gson does not fall
                    // back to maps.
                    val listType = object : TypeToken<KTServerResponse<SportsKitsKit>>() {}.type
                    // Saved so the fallback parse can reuse the text after the stream has been
                    // read.
                    body = response.body()?.string()
                    val resp = Gson().fromJson(body, listType) as KTServerResponse<SportsKitsKit>
                    this.callback.onResult(resp)
                } catch (ex: Exception) {
                    // The body is not the expected response; read only its message
                    try {
                        val listType = object : TypeToken<KTServerResponse<Any>>() {}.type
                        // Second attempt reads only the envelope; if the body is not JSON at all,
                        // the outer fallback message is used instead.
                        val error = Gson().fromJson(body, listType) as KTServerResponse<Any>
                        this.callback.onResult(KTServerResponse(success = false, message = error.message))
                    } catch (ex: Exception) {
                        this.callback.onResult(KTServerResponse(success = false, message = "server Error"))
                    }
                }
            }
            else -> {
                // A non-200 response is reported with a fixed message; the server's error body is
                // discarded.
                response.errorBody()?.string()
                this.callback.onResult(KTServerResponse(success = false, message = "Error getting user"))
            }
        }
    }
}
