package clubs.zerotwo.com.miclubapp.modelviewkt.doors.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.doors.dataApi.KTClubDoor
import clubs.zerotwo.com.miclubapp.modelviewkt.doors.dataApi.KTClubSectionDoor
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Repository of the club's doors: the doors by section and the request to open one. Each method
 * reports its outcome only through the callback; failures come back as a KTServerResponse with
 * success false and a message.
 */
@Singleton
class DoorsRepository @Inject constructor(private val webservice: MiClubService,
                                          private val context: Context) {

    /**
     * The member's doors by section (getpuertas); a non-empty filter narrows them. It goes as Tipo,
     * the field the service client's getDoors sends it in.
     */
    fun getDoors(filter: String?, callback: ResultCallBack<in KTServerResponse<List<KTClubSectionDoor>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = ClubServicesConstants.SERVER_GET_DOORS
            params["Tipo"] = filter ?: ""
            enqueue(webservice.getUserAction(params),
                object : TypeToken<KTServerResponse<List<KTClubSectionDoor>>>() {}.type, callback)
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Asks the club to open the door (setabrirpuerta with IDPuerta); the server's message tells
     * how it went.
     */
    fun setDoors(door: KTClubDoor, callback: ResultCallBack<in KTServerResponse<Any>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = ClubServicesConstants.SERVER_OPEN_DOOR
            params["IDPuerta"] = door.id ?: ""
            enqueue(webservice.postData(params), object : TypeToken<KTServerResponse<Any>>() {}.type, callback)
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Reads the server's envelope as type; a body of another shape still passes on the server's
     * message as a failure.
     */
    private fun <T> enqueue(call: Call<ResponseBody>, type: Type, callback: ResultCallBack<in KTServerResponse<T>>) {
        call.enqueue(object : Callback<ResponseBody> {

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                callback.onResult(KTServerResponse(false, "Error"))
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.code() == 200) {
                    val body = response.body()?.string()
                    try {
                        val response1: KTServerResponse<T> = Gson().fromJson(body, type)
                        callback.onResult(response1)
                    } catch (e1: Exception) {
                        try {
                            val response1: KTServerResponse<Any> =
                                Gson().fromJson(body, object : TypeToken<KTServerResponse<Any>>() {}.type)
                            callback.onResult(KTServerResponse(false, response1.message))
                        } catch (e2: Exception) {
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    }
                } else {
                    response.errorBody()?.string()
                    callback.onResult(KTServerResponse(false, "Error getting doors"))
                }
            }
        })
    }
}
