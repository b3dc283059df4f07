/*
 * Maps the raw response of a transaction lookup by id onto a ServerResult for the wrapped
 * listener. A 2xx body is deserialized by Gson into WompiData<WompiPayResponse>, the same shape
 * ExecuteTransactionCallback produces. A 403 error body goes to mapToUnauthorizedError, and other
 * error bodies go to mapToError.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPayResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.mapToError
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.mapToUnauthorizedError

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import okhttp3.ResponseBody

class FindTransactionIdCallback(callBack: ResultCallBack<in ServerResult<WompiData<WompiPayResponse>>>) :
    Callback<ResponseBody> {

    private val callback: ResultCallBack<ServerResult<WompiData<WompiPayResponse>>> = callBack

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(ServerResult.Error(Exception("Conection error")))
    }

    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>

    ) {
        if (response.code() in 200..299) {
            val type = object : TypeToken<WompiData<WompiPayResponse>>() {}.type
            // string() reads the whole body into memory and consumes it, so the body can be read
            // only this once.
            val token: WompiData<WompiPayResponse> = Gson().fromJson(response.body()?.string(), type)
            callback.onResult(ServerResult.Success(token))
        } else if (response.code() == 403) {
            val token = response.errorBody()?.string()?.let { mapToUnauthorizedError(it) }
            callback.onResult(ServerResult.Error(token!!))
        } else {
            // Error text is read from errorBody(), not body(), because Retrofit leaves body() null
            // for non-2xx responses.
            val token = response.errorBody()?.string()?.let { mapToError(it) }
            callback.onResult(ServerResult.Error(token!!))
        }
    }
}
