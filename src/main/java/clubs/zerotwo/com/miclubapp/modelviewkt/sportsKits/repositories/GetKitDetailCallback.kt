/*
 * Wraps the kit-detail request's Retrofit callback and forwards a KTServerResponse of
 * SportsKitsKitDetail to the ResultCallBack. A 200 body is read once as text and parsed with the
 * exact generic type. A parse failure falls back to a loosely typed parse that keeps only the
 * message, and a second failure yields "server Error". Network failures and every other status
 * code report a fixed failure message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKitDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetKitDetailCallback(private val callback: ResultCallBack<in KTServerResponse<SportsKitsKitDetail>>): Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        this.callback.onResult(KTServerResponse(success = false, message = "Error"))
    }
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when (response.code()) {
            200 -> {
                var body: String? = null
                try {
                    val listType = object : TypeToken<KTServerResponse<SportsKitsKitDetail>>() {}.type
                    // The body can be read only once, which is why the text is kept in the outer
                    // variable for the fallback parse below.
                    body = response.body()?.string()
                    val resp = Gson().fromJson(body, listType) as KTServerResponse<SportsKitsKitDetail>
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
                // Any code other than exactly 200, for example 204 or 404, lands here. The error
                // body is read and dropped, and the caller gets the fixed message "Error getting
                // user" whatever the server sent.
                response.errorBody()?.string()
                this.callback.onResult(KTServerResponse(success = false, message = "Error getting user"))
            }
        }
    }
}
