/*
 * Parses the reply to a Retrofit call into a KTServerResponse<Any> with Gson and passes it to the
 * wrapped ResultCallBack. Any payload shape is accepted, so only unparseable bodies, transport
 * failures and codes other than 200 become responses built with false and a fixed text.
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

class UpdateDynamicRegisterCallback(back: ResultCallBack<in KTServerResponse<Any>>):
    Callback<ResponseBody?> {
    private val callback: ResultCallBack<KTServerResponse<Any>>

    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        // A code of 201 or 204 falls to the else branch just like a 4xx or 5xx code.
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
            // string() consumes and closes the error body; the text is discarded.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error setting user"))
        }
    }

    init {
        // The in-projected callback is stored under the exact type through a cast that is
        // unchecked at runtime.
        callback = back as ResultCallBack<KTServerResponse<Any>>
    }
}
