/*
 * Parses the reply to a Retrofit call into a KTServerResponse<Any> with Gson and passes it to the
 * wrapped ResultCallBack. Because the payload is typed as Any, only malformed JSON makes the parse
 * throw, and that is reported as a response built with false and a fixed text, with no second
 * parse.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetDynamicRegisterFormCallback(back: ResultCallBack<in KTServerResponse<Any>>):
    Callback<ResponseBody?> {
    private val callback: ResultCallBack<KTServerResponse<Any>>

    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        // Only exactly 200 counts as success; any other code gets the fixed message.
        if (response.code() == 200) {
            try {
                val gson = Gson()
                val type: Type = object : TypeToken<KTServerResponse<Any>>() {}.type
                val result: KTServerResponse<Any> = gson.fromJson(response.body()?.string(), type)
                callback.onResult(result)
            } catch (e: Exception) {
                // Any exception in the parse or delivery above ends here with a fixed text.
                callback.onResult(KTServerResponse(false, "server Error"))
            }
        } else {
            // The error body is read and closed; its text is not passed on.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error setting user"))
        }
    }

    init {
        // The cast is unchecked at runtime because of erasure.
        callback = back as ResultCallBack<KTServerResponse<Any>>
    }
}
