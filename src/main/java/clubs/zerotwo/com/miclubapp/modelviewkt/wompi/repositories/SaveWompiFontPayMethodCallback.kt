/*
 * Turns the server's reply to the payment-method save into a KTServerResponse of WompiFontPay for
 * the ResultCallBack given at construction. Unlike the find callbacks there is no second parse to
 * salvage a message, so any parse failure yields "server Error".
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiFontPay
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SaveWompiFontPayMethodCallback constructor(private val callback: ResultCallBack<KTServerResponse<WompiFontPay>>) :
        Callback<ResponseBody> {
    /**
     * Transport failures such as a lost connection report a plain "Error".
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only status 200 counts as success; every other code ends in "Error setting font pays".
        if (response.code() == 200) {
            try {
                val type = object : TypeToken<KTServerResponse<WompiFontPay>>() {}.type
                val gson = Gson()
                // A null body or data that does not fit WompiFontPay throws here, and the catch
                // turns it into a failed result.
                val server: KTServerResponse<WompiFontPay> = gson.fromJson(response.body()?.string(), type)
                callback.onResult(server)
            }  catch (e2: Exception) {
                    callback.onResult(KTServerResponse(false, "server Error"))
            }

        } else {
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error setting font pays"))
        }
    }
}
