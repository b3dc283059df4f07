/*
 * Fetches the weather configuration by sending the general user request parameters with an action
 * field to the shared user endpoint, then parses the JSON body into a
 * KTServerResponse<WeatherConfiguration> for the caller's callback. Network failures, non-200
 * statuses, unparseable bodies and exceptions raised before the call is queued all come back
 * through the same callback as a KTServerResponse with false and a message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.weather.Repositories

import android.content.Context
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Singleton
class MiClubWeatherRepository @Inject constructor(
    private val webservice: MiClubService,
    private val context: Context
) {

    fun getConfiguration(
        callback: ResultCallBack<in KTServerResponse<WeatherConfiguration>>
    ) {


        try {


            webservice.getUserAction(
                getGeneralUserRequestParams(context).apply {
                    // The action key selects the operation the shared endpoint performs; every
                    // other parameter comes from getGeneralUserRequestParams.
                    this["action"] = "getconfiguracionclima"
                }
            ).enqueue(object: Callback<ResponseBody>{
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // Only 200 counts as success, so any other 2xx code falls into the error
                    // branch.
                    if(response.code() == 200){

                        var bodyString: String? = null
                        try{
                            val type = object : TypeToken<KTServerResponse<WeatherConfiguration>>() {}.type
                            // The body is read once into bodyString because a ResponseBody can be
                            // consumed only once, and the fallback parse below reuses this string.
                            bodyString = response.body()?.string()
                            val result: KTServerResponse<WeatherConfiguration> = Gson().fromJson(bodyString, type)
                            callback.onResult(result)

                        }catch (e: Exception){
                            // Fall back to the generic error payload to surface the server's message
                            try{
                                // Parsing the data as Any lets a reply whose payload doesn't fit
                                // WeatherConfiguration still yield the server's message.
                                val error = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val errorResult: KTServerResponse<Any> = Gson().fromJson(bodyString, error)
                                callback.onResult(KTServerResponse(false, errorResult.message))
                            }catch (h: Exception){
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }

                    }else{
                        // The error body is read and discarded; the caller always gets this fixed
                        // message.
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })


        }catch (e: Throwable){
            // Catches exceptions thrown while building the params or enqueuing, before any
            // Retrofit callback runs.
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }

    }
}
