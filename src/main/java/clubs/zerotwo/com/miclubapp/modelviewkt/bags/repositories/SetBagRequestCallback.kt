/*
 * Turns the Retrofit reply to a bag request into a KTServerResponse<Any> and hands it to the given
 * ResultCallBack. A 200 body is read as text and parsed by Gson. A transport failure, a non-200
 * status or a parse error each produce a failure response with a fixed message instead.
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

class SetBagRequestCallback(private val callback: ResultCallBack<KTServerResponse<Any>>) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            try {
                // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson
                // fills a KTServerResponse rather than a plain map.
                val type: Type = object : TypeToken<KTServerResponse<Any>>() {}.type
                val gson = Gson()
                // An empty or missing body makes Gson return null, and the cast then throws, so
                // that case reaches the "server Error" branch.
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
