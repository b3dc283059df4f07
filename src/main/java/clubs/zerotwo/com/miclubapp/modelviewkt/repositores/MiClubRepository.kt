/*
 * Fetches an API token with one synchronous POST through MiClubService, adding fixed credentials
 * and the gettoken action to the app's general request parameters. The reply is parsed as a server
 * response that holds a list of tokens, and the first token is repacked into a single-token
 * response. Every failure path returns a response with success false and a message instead of
 * throwing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.repositores

import android.content.Context
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTToken
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.utils.getGeneralAllRequestParams
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MiClubRepository @Inject constructor(
    private val webservice: MiClubService,
    private val context: Context
) {

    fun getToken(): KTServerResponse<KTToken> {
        try {
            val params = context.getGeneralAllRequestParams() as MutableMap<String, Any>
            params["Usuario"] = "<API_USER>"
            params["Clave"] = "<API_PASSWORD>"
            params["action"] = "gettoken"

            // execute() runs the call synchronously, so this blocks the calling thread until the
            // server answers.
            val response = webservice.postData(params).execute()
            return if (response.isSuccessful) {
                try {
                    val inputStreamText = response.body()?.string()
                    val listType = object : TypeToken<KTServerResponse<List<KTToken>>>() {

                    }.type
                    val serverResponse: KTServerResponse<*> =
                        Gson().fromJson(inputStreamText, listType)
                    if (serverResponse.success && serverResponse.response != null) {
                        // Only the first token of the list is used. An empty list, a reply with
                        // success false or a reply with no response falls through to the generic
                        // error below.
                        val token = (serverResponse.response as List<*>)
                        if (token.isNotEmpty()) {
                            return KTServerResponse(
                                true,
                                serverResponse.message,
                                token[0] as KTToken,
                                serverResponse.update,
                                serverResponse.date
                            )
                        }
                    }
                    return KTServerResponse(false, "Error getting token")
                } catch (e: Exception) {
                    KTServerResponse(false, "Error:$e")
                }
            } else {
                // For a non-2xx reply, the raw error body text becomes the message, or null when
                // there is no error body.
                val errorBody = response.errorBody()
                val errorMsg = errorBody?.string()
                return KTServerResponse(false, errorMsg)
            }
        } catch (throwable: Throwable) {
            // Catches network exceptions from execute() and anything else thrown above, and turns
            // each into a failed KTServerResponse.
            return KTServerResponse(false, "Error:$throwable")
        }
    }


}
