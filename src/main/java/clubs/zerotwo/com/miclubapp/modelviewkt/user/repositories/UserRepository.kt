/*
 * Builds a beneficiaries query from the general user request parameters plus call-specific fields,
 * and sends it asynchronously through the web service. The HTTP outcome is turned into a
 * KTServerResponse that goes to the caller's callback. Only a 200 response is parsed. Its body is
 * read as a typed reply first, then as an untyped reply keeping just its message. Failures are
 * reported through the same callback as unsuccessful responses with fixed messages.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.user.repositories

import android.content.Context
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTReservationMember
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserRepository @Inject constructor(private val webservice: MiClubService, private val context: Context) {




    /**
     * Null date, hour or associated club are sent as empty strings. The result normally arrives
     * later on the callback, except when building or enqueuing the request throws.
     */
    fun getBeneficiaries(idMember: String, moduleCall: String, date: String?, hour: String?, idAssociatedClub: String?, callback: ResultCallBack<KTServerResponse<KTReservationMember>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params.put("action", "getbeneficiarios")
            params.put("tipo", moduleCall)
            params.put("IDSocio", idMember)
            params.put("Fecha", date ?: "")
            params.put("Hora", hour ?: "")
            params.put("IDClubAsociado", idAssociatedClub ?: "")
            webservice.getUserAction(params).enqueue(
                    object : Callback<ResponseBody> {
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            // Network or request failures drop the Throwable details and report
                            // only a generic message.
                            callback.onResult(KTServerResponse(false, "Error"))
                        }

                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            val resCode = response.code()
                            if (resCode == 200){
                                //Got Successfully
                                var bodyText: String? = null
                                try {
                                    val userValidation = object : TypeToken<KTServerResponse<KTReservationMember>>() {}.type
                                    // The body is read inside the try so that a read failure also
                                    // falls back. bodyText is kept outside the try so the fallback
                                    // can parse the same text again.
                                    bodyText = response.body()?.string()
                                    val response1:KTServerResponse<KTReservationMember> = Gson().fromJson(bodyText, userValidation)
                                    callback.onResult(response1)
                                }catch (e:Exception){
                                    // When the data does not fit KTReservationMember, parsing with
                                    // Any data still recovers the server's message. If that also
                                    // fails, a fixed "server Error" is sent.
                                    try {
                                        val errorVal = object : TypeToken<KTServerResponse<Any>>() {}.type
                                        val response1:KTServerResponse<Any> = Gson().fromJson(bodyText, errorVal)
                                        callback.onResult(KTServerResponse(false, response1.message))
                                    }catch (e2:Exception){
                                        callback.onResult(KTServerResponse(false, "server Error"))
                                    }
                                }
                            }else{
                                // Every code other than 200, including other 2xx codes, gets the
                                // same message. The error body is read but not used.
                                response.errorBody()?.string()
                                callback.onResult(KTServerResponse(false, "Error getting user"))

                            }
                        }
                    }
            )
        } catch (e: Throwable) {
            // The message includes the exception's string form.
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }
}
