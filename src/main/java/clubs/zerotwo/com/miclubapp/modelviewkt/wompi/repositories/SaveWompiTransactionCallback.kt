/*
 * Parses the reply to the transaction save into a KTServerResponse with untyped data and passes it
 * to the stored ResultCallBack. Any status other than 200, a transport failure or an unparsable
 * body ends in a failed result with a fixed message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SaveWompiTransactionCallback constructor(private val callback: ResultCallBack<KTServerResponse<Any>>) :
        Callback<ResponseBody> {
    /**
     * No response was received; the Throwable is dropped.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Any code but exactly 200 is reported as "Error setting user".
        if (response.code() == 200) {
            try {
                val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                val gson = Gson()
                // Parsing as Any accepts any JSON shape for the data, so only non-JSON text or a
                // null body reaches the catch.
                val server: KTServerResponse<Any> = gson.fromJson(response.body()?.string(), type)
                callback.onResult(server)
            }  catch (e2: Exception) {
                callback.onResult(KTServerResponse(false, "server Error"))
            }

        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error setting user"))
        }
    }
}
