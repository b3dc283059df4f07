/*
 * Adapts a raw Retrofit reply into a KTServerResponse holding BorrowObjectsConfiguration and
 * delivers it through a ResultCallBack. The body text is parsed with the exact generic type first.
 * A failed parse falls back to a string payload, which keeps only the message. Transport errors
 * and non-200 codes produce fixed failure results.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfigurationCallback(back: ResultCallBack<in KTServerResponse<BorrowObjectsConfiguration>>): Callback<ResponseBody> {
    private val callback = back as ResultCallBack<KTServerResponse<BorrowObjectsConfiguration>>
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback?.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if(response.code()==200){
            // the body can be read only once, so it is kept for the error fallback
            var sr: String? = null
            try {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                // BorrowObjectsConfiguration for the payload rather than a generic map.
                val type = object : TypeToken<KTServerResponse<BorrowObjectsConfiguration>>() {}.type
                sr = response.body()?.string()
                val resultResponse: KTServerResponse<BorrowObjectsConfiguration> = Gson().fromJson(sr, type)
                callback?.onResult(resultResponse)
            }catch (e: Exception){
                try{
                    val type = object : TypeToken<KTServerResponse<String>>() {}.type
                    val resultResponse: KTServerResponse<String> = Gson().fromJson(sr, type)
                    // This branch is reached when the payload has another shape, for example a
                    // plain string. The server's message is kept, but the result is always marked
                    // failed.
                    callback?.onResult(KTServerResponse(false, resultResponse.message))
                }catch(e:Exception){
                    callback?.onResult(KTServerResponse(false, "server Error"))
                }
            }
        }else{
            response.errorBody()?.string()
        // Only the exact code 200 is parsed. Every other status collapses into this one fixed
        // message.
        callback?.onResult(KTServerResponse(false, "Error getting user"))
    }
    }
}
