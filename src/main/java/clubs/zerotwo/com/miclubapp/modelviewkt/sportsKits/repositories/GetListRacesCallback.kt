/*
 * Handles the response of the race-list request and delivers a KTServerResponse whose payload is a
 * List of SportsKitsRace. On 200 the body text is parsed with the full nested generic type. If
 * that throws, the text is reparsed as a KTServerResponse of Any so only its message is kept.
 * Failures at any stage, including transport errors and non-200 codes, are reported to the
 * ResultCallBack with success false.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsRace
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetListRacesCallback(private val callback: ResultCallBack<in KTServerResponse<List<SportsKitsRace>>>): Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        this.callback.onResult(KTServerResponse(success = false, message = "Error"))
    }
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when (response.code()) {
            200 -> {
                var body: String? = null
                try {
                    // Without this token, Gson would fill the list with generic maps rather than
                    // SportsKitsRace objects, and the failure would show up later as a cast error.
                    val listType = object : TypeToken<KTServerResponse<List<SportsKitsRace>>>() {}.type
                    body = response.body()?.string()
                    val resp = Gson().fromJson(body, listType) as KTServerResponse<List<SportsKitsRace>>
                    this.callback.onResult(resp)
                } catch (ex: Exception) {
                    // The body is not the expected response; read only its message
                    try {
                        val listType = object : TypeToken<KTServerResponse<Any>>() {}.type
                        val error = Gson().fromJson(body, listType) as KTServerResponse<Any>
                        this.callback.onResult(KTServerResponse(success = false, message = error.message))
                    } catch (ex: Exception) {
                        // Reached when the text is not even a loosely typed response, for example
                        // when it is not JSON or is null.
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
