/*
 * Turns the Retrofit reply to a bag cancellation into a KTServerResponse<Any> for the given
 * ResultCallBack. Only status 200 is parsed, with Gson reading the body text. Transport failures,
 * other statuses and unparsable bodies are reported as failure responses with fixed messages.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.bags.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetCancelBagCallback(private val callback: ResultCallBack<KTServerResponse<Any>>) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            try {
                // The TypeToken subclass keeps the generic argument Any, so Gson builds the
                // wrapper type and not a generic map.
                val type: Type = object : TypeToken<KTServerResponse<Any>>() {}.type
                val gson = Gson()
                // A null or empty body makes Gson return null, and the cast throws on it, so the
                // catch reports "server Error".
                val responseResultVal = gson.fromJson<Any>(
                        response.body()?.string(),
                        type) as KTServerResponse<Any>
                callback.onResult(responseResultVal)
            } catch (e: Exception) {
                callback.onResult(KTServerResponse(false, "server Error"))
            }
        } else {
            val jObjError = response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error setting user"))
        }
    }
}
