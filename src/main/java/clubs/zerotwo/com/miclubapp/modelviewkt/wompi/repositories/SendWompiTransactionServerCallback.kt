/*
 * Turns a Retrofit call that returns a raw body into a KTServerResponse<WompiTransaction> and
 * passes it to the given ResultCallBack. A 200 reply is parsed from JSON with Gson. Network
 * failures, other status codes and parse errors each produce a failed response with a fixed
 * message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiTransaction
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SendWompiTransactionServerCallback (private val callback: ResultCallBack<in KTServerResponse<WompiTransaction>>)
    : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only exactly 200 is parsed, so other 2xx codes such as 201 go to the error branch.
        if (response.code() == 200 ){
            try {



                // The TypeToken keeps the generic argument so Gson builds WompiTransaction objects
                // inside the response.
                val type = object : TypeToken<KTServerResponse<WompiTransaction>>() {}.type
                val response: KTServerResponse<WompiTransaction> = Gson().fromJson(response.body()?.string(), type)

                callback.onResult(response)
            }catch (e: Exception){
                // Malformed or unexpected JSON ends here as a failed response.
                callback.onResult(KTServerResponse(false, "server Error"))
            }
        }else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error setting font pays"))
        }
    }

}
