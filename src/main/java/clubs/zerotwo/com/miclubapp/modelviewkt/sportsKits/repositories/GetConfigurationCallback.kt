/*
 * Turns a raw Retrofit response into a typed KTServerResponse for the sports-kits configuration
 * and hands it to a ResultCallBack. onResponse reads the body text once and parses it with Gson
 * against the full generic type. If that parse throws, it parses again loosely, only to keep the
 * server's message. Transport failures, non-200 codes and unreadable bodies all end in an onResult
 * call with success false.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetConfigurationCallback(private val callback: ResultCallBack<in KTServerResponse<SportsKitsConfiguration>>): Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        this.callback.onResult(KTServerResponse(success = false, message = "Error"))
    }
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when (response.code()) {
            200 -> {
                // Declared outside the try because ResponseBody.string() consumes the stream, so
                // the fallback parse must reuse this text instead of reading the body again.
                var body: String? = null
                try {
                    val listType = object : TypeToken<KTServerResponse<SportsKitsConfiguration>>() {}.type
                    body = response.body()?.string()
                    // A null body makes fromJson return null, and the cast to a non-null type then
                    // throws. The fallback fails the same way, so the caller receives "server
                    // Error".
                    val configuration = Gson().fromJson(body, listType) as KTServerResponse<SportsKitsConfiguration>
                    this.callback.onResult(configuration)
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
