/*
 * Converts the raw response of the kit-list request into a KTServerResponse of
 * SportsKitsSearchList for a ResultCallBack. The flow matches the other sports-kits callbacks. A
 * 200 body is read once, parsed with the full type, and if that fails it is reparsed loosely so
 * the server message can still be shown. Network failures, non-200 codes and bodies that cannot be
 * parsed at all all report success false with a fixed message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsSearchList
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetListKitsCallback(private val callback: ResultCallBack<in KTServerResponse<SportsKitsSearchList>>): Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        this.callback.onResult(KTServerResponse(success = false, message = "Error"))
    }
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when (response.code()) {
            200 -> {
                var body: String? = null
                try {
                    // The anonymous TypeToken subclass keeps the generic argument available at
                    // runtime, so Gson can build SportsKitsSearchList as the payload instead of a
                    // plain map.
                    val listType = object : TypeToken<KTServerResponse<SportsKitsSearchList>>() {}.type
                    body = response.body()?.string()
                    val resp = Gson().fromJson(body, listType) as KTServerResponse<SportsKitsSearchList>
                    this.callback.onResult(resp)
                } catch (ex: Exception) {
                    // The body is not the expected response; read only its message
                    try {
                        val listType = object : TypeToken<KTServerResponse<Any>>() {}.type
                        val error = Gson().fromJson(body, listType) as KTServerResponse<Any>
                        // Success is forced to false here even if the server's JSON said true,
                        // because the payload could not be read as the expected type.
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
