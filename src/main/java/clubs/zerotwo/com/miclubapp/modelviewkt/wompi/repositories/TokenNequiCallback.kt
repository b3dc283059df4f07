/*
 * Turns a Retrofit raw-body response into a ServerResult passed to the wrapped ResultCallBack. A
 * 2xx body is parsed with Gson into WompiData<WompiToken> and sent as Success. A 403 error body
 * goes through mapToUnauthorizedError, and any other status through mapToWompiError, and each is
 * sent as Error. A transport failure reports a fixed connection-error Exception.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiToken
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.mapToUnauthorizedError
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.mapToWompiError

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TokenNequiCallback(back: ResultCallBack<ServerResult<WompiData<@JvmSuppressWildcards WompiToken>>>): Callback<ResponseBody> {

    /**
     * Receives the single result of each handled response or failure.
     */
    private val callback = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // The Throwable is discarded, so callers see only this generic message.
        this.callback.onResult(ServerResult.Error(Exception("Conection error")))
    }



    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

        // For example, 201 takes the success branch, while 404 or 500 falls to else.
        when (response.code()) {
            in 200..299 -> {

                // Generic type of the response body, kept for Gson
                val responseType = object : TypeToken<WompiData<WompiToken>>() {}.type
                // string() reads the body stream once, and Gson uses responseType to fill the
                // generic fields.
                val json: WompiData<WompiToken> = Gson().fromJson(response.body()?.string(), responseType)
                this.callback.onResult(ServerResult.Success(json))

            }
            403 -> {
                // The `!!` throws a NullPointerException if there is no error body, and then no
                // result is delivered.
                val message = response.errorBody()?.string()?.mapToUnauthorizedError()!!
                this.callback.onResult(ServerResult.Error(message))
            }
            else -> {
                // Every non-2xx status other than 403 arrives here.
                this.callback.onResult(
                    ServerResult.Error(
                    response.errorBody()?.string()?.mapToWompiError()!!
                ))
            }
        }
    }
}
