/*
 * Parses the reply to the user-info save into a KTServerResponse with untyped data for the stored
 * ResultCallBack. Network failures, non-200 statuses and unreadable bodies become failed results
 * with fixed messages instead of exceptions.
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

internal class SaveWompiUserDataCallback constructor(private val callback: ResultCallBack<KTServerResponse<Any>>) :
        Callback<ResponseBody> {
    /**
     * Reached when the request never produced an HTTP response; only "Error" is passed on.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only status 200 is parsed; every other code yields "Error setting user".
        if (response.code() == 200) {
            try {
                val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                val gson = Gson()
                // Because the data type is Any, most JSON bodies parse; a null body makes the
                // non-null assignment throw and lands in the catch.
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
