/*
 * Converts a Retrofit reply into a KTServerResponse with a list of BorrowObjectsDeliveryPlace for
 * a ResultCallBack. A 200 body is parsed with the full list type. If that parse throws, a second
 * parse treats the payload as a string and forwards only its message as a failure. Network errors
 * and other status codes map to fixed messages.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsDeliveryPlace
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeliveryPlacesCallback(back: ResultCallBack<in KTServerResponse<List<BorrowObjectsDeliveryPlace>>>): Callback<ResponseBody> {
    /**
     * The constructor accepts a callback typed for any supertype of the result. It is stored under
     * the exact type through a cast that is unchecked because of erasure.
     */
    private val callback = back as ResultCallBack<KTServerResponse<List<BorrowObjectsDeliveryPlace>>>
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback?.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if(response.code()==200){
            // the body can be read only once, so it is kept for the error fallback
            var sr: String? = null
            try {
                val type = object : TypeToken<KTServerResponse<List<BorrowObjectsDeliveryPlace>>>() {}.type
                sr = response.body()?.string()
                // A body such as an empty string yields null from Gson. The non-null declaration
                // then throws, and control moves to the string fallback.
                val resultResponse: KTServerResponse<List<BorrowObjectsDeliveryPlace>> = Gson().fromJson(sr, type)
                callback?.onResult(resultResponse)
            }catch (e: Exception){
                try{
                    val type = object : TypeToken<KTServerResponse<String>>() {}.type
                    val resultResponse: KTServerResponse<String> = Gson().fromJson(sr, type)
                    // The fallback result always reports failure, even when the reply had status
                    // 200.
                    callback?.onResult(KTServerResponse(false, resultResponse.message))
                }catch(e:Exception){
                    callback?.onResult(KTServerResponse(false, "server Error"))
                }
            }
        }else{
            response.errorBody()?.string()
            callback?.onResult(KTServerResponse(false, "Error getting user"))
        }
    }
}
