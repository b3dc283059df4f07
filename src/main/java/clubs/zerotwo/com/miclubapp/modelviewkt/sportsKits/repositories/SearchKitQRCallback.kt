package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKit
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Adapts a raw Retrofit response into a KTServerResponse of SportsKitsKit and reports it to the
 * callback exactly once on every path.
 */
internal class SearchKitQRCallback(private val callback: ResultCallBack<KTServerResponse<SportsKitsKit>>) : Callback<ResponseBody> {

    /**
     * Invoked for a received HTTP response.
     *
     *
     * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
     * Call [Response.isSuccessful] to determine if the response indicates success.
     *
     * @param call
     * @param response
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val resCode = response.code()
        // Only an exact 200 counts as success; any other code, including other 2xx codes, takes
        // the error branch.
        if (resCode == 200) {
            //Got Successfully
            var bodyText: String? = null
            try {
                val userValidation = object : TypeToken<KTServerResponse<SportsKitsKit>>() {}.type
                bodyText = response.body()?.string()
                // A missing body makes Gson return null, which the non-null declaration rejects,
                // so that case ends in the catch below.
                val response1: KTServerResponse<SportsKitsKit> = Gson().fromJson(bodyText, userValidation)
                callback.onResult(response1)
            } catch (e: Exception) {
                // If this second parse also throws, a fixed "server Error" message is sent
                // instead.
                try {
                    val errorVal = object : TypeToken<KTServerResponse<Any>>() {}.type
                    val response1: KTServerResponse<Any> = Gson().fromJson(bodyText, errorVal)
                    callback.onResult(KTServerResponse(false, response1.message))
                } catch (e2: Exception) {
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        } else {
            // The error body is read but its content is discarded; the caller only gets a fixed
            // message.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))


        }
    }

    /**
     * Invoked when a network exception occurred talking to the server or when an unexpected
     * exception occurred creating the request or processing the response.
     *
     * @param call
     * @param t
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

        // Network and request failures collapse into one generic message; the Throwable is not
        // passed on.
        callback.onResult(KTServerResponse(false, "Error"))
    }

}
