/*
 * Turns the raw body of a Retrofit call into a KTServerResponse<DynamicRegistersForm> with Gson
 * and hands it to the wrapped ResultCallBack. A 200 reply is parsed into the typed response; if
 * that throws, the same stored text is parsed again with an untyped payload so the server's
 * message can still be passed on. Network failures and non-200 codes become responses built with
 * false and a fixed text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersForm
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DynamicRegistersFormCallback(back: ResultCallBack<in KTServerResponse<DynamicRegistersForm>>):
    Callback<ResponseBody?> {
    private val callback: ResultCallBack<KTServerResponse<DynamicRegistersForm>>

    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        // Only a code of exactly 200 is parsed; a 201 or 204 takes the else branch with the fixed
        // error text.
        if (response.code() == 200) {
            // The body can only be read once, so it is kept for the error parsing below
            var bodyString: String? = null
            try {
                val gson = Gson()
                val type: Type = object : TypeToken<KTServerResponse<DynamicRegistersForm>>() {}.type
                bodyString = response.body()?.string()
                val result: KTServerResponse<DynamicRegistersForm> = gson.fromJson(bodyString, type)
                callback.onResult(result)
            } catch (e: Exception) {
                try {
                    // Reached when the typed parse throws, for example on a payload of another
                    // JSON shape; reading the payload as Any accepts any shape, so the message can
                    // still be read.
                    val type1: Type = object : TypeToken<KTServerResponse<Any>>() {}.type
                    val error: KTServerResponse<Any> = Gson().fromJson(bodyString, type1)
                    callback.onResult(KTServerResponse(false, error.message))
                } catch (n: Exception) {
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        } else {
            // string() reads and closes the error body; its text is dropped.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }

    init {
        // The in-projected parameter accepts callbacks for supertypes; the cast stores it under
        // the exact type, and erasure leaves that cast unchecked at runtime.
        callback = back as ResultCallBack<KTServerResponse<DynamicRegistersForm>>
    }
}
