/*
 * Parses a Retrofit response body with Gson into a KTServerResponse<DynamicRegistersRecordDetail>
 * and delivers it to the wrapped ResultCallBack. On a 200 reply the body text is kept before
 * parsing, so that a failed typed parse can fall back to an untyped one that still recovers the
 * server's message. If both parses throw, or the call fails or returns another code, a response
 * built with false and a fixed text is delivered instead.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecordDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecordDetailCallback(back: ResultCallBack<in KTServerResponse<DynamicRegistersRecordDetail>>):
    Callback<ResponseBody?> {
    private val callback: ResultCallBack<KTServerResponse<DynamicRegistersRecordDetail>>

    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        // Any code other than exactly 200, including other 2xx codes, is treated as an error.
        if (response.code() == 200) {
            // The body can only be read once, so it is kept for the error parsing below
            var bodyString: String? = null
            try {
                val gson = Gson()
                val type: Type = object : TypeToken<KTServerResponse<DynamicRegistersRecordDetail>>() {}.type
                bodyString = response.body()?.string()
                val result: KTServerResponse<DynamicRegistersRecordDetail> = gson.fromJson(bodyString, type)
                callback.onResult(result)
            } catch (e: Exception) {
                try {
                    // The payload is typed as Any here, so a body that the detail type rejected
                    // can still be read for its message field.
                    val type1: Type = object : TypeToken<KTServerResponse<Any>>() {}.type
                    val error: KTServerResponse<Any> = Gson().fromJson(bodyString, type1)
                    callback.onResult(KTServerResponse(false, error.message))
                } catch (n: Exception) {
                    // If even the untyped parse throws, a fixed text replaces the server's
                    // message.
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        } else {
            // The error body is consumed but not used; the caller only sees the fixed message
            // below.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }

    init {
        // The cast is unchecked because the type argument is erased at runtime.
        callback = back as ResultCallBack<KTServerResponse<DynamicRegistersRecordDetail>>
    }
}
