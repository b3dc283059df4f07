package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general.KTClubSection
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferenceGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferencesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserSection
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
 * Repository of the member's preferences: the module's settings, the club's sections with the
 * member's choice of each, and the news groups; saving both choices; deleting the account. Each
 * method reports its outcome only through the callback; failures come back as a KTServerResponse
 * with success false.
 */
@Singleton
class UserPreferenceRepository @Inject constructor(private val webservice: MiClubService,
                                                   private val context: Context) {

    /** The module's settings (getconfiguracionpreferenciasusuario). */
    fun getUserPreferencesConfig(callback: ResultCallBack<in KTServerResponse<UserPreferencesConfiguration>>) {
        read(ClubServicesConstants.SERVER_GET_USER_PREFERENCES_CONFIG,
            object : TypeToken<KTServerResponse<UserPreferencesConfiguration>>() {}.type, callback)
    }

    /** The club's sections, each with the member's preference (getseccionclub). */
    fun getSectionContent(callback: ResultCallBack<in KTServerResponse<MutableList<UserSection>?>>) {
        read(ClubServicesConstants.SERVER_CONTENT_SECTION_CLUB,
            object : TypeToken<KTServerResponse<MutableList<UserSection>>>() {}.type, callback)
    }

    /** The news groups with the member's choices (getgruposdenoticiaspreferencias). */
    fun getSectionGroups(callback: ResultCallBack<in KTServerResponse<List<UserPreferenceGroup>>>) {
        read(ClubServicesConstants.SERVER_GET_USER_PREFERENCES_GROUPS,
            object : TypeToken<KTServerResponse<List<UserPreferenceGroup>>>() {}.type, callback)
    }

    /**
     * Saves the member's choice of every section of the groups (setpreferencias): Preferencias is
     * a JSON list of {"IDSeccion", "PreferenciaSocio": "S"/"N"}.
     */
    fun setPreferences(sections: MutableMap<String, MutableList<KTClubSection>>,
                       callback: ResultCallBack<in KTServerResponse<Any>>) {
        val preferences = sections.values.flatten().map {
            mapOf("IDSeccion" to it.id, "PreferenciaSocio" to if (it.isListableAvailable) "S" else "N")
        }
        write(ClubServicesConstants.SERVER_SEND_PREFERENCES, "Preferencias", Gson().toJson(preferences), callback)
    }

    /**
     * Saves the member's news groups (setgruposnoticiaspreferencias): GruposNoticias is a JSON list
     * of {"IDGrupoNoticia", "Agregado", "Notificar"} ("S"/"N").
     */
    fun setGroupPreferences(groups: MutableList<UserPreferenceGroup>, callback: ResultCallBack<in KTServerResponse<Any>>) {
        val preferences = groups.map {
            mapOf("IDGrupoNoticia" to it.id, "Agregado" to if (it.isListableGroupAdded) "S" else "N",
                "Notificar" to if (it.isListableGroupNotify) "S" else "N")
        }
        write(ClubServicesConstants.SERVER_POST_USER_PREFERENCES_GROUPS_NEWS, "GruposNoticias", Gson().toJson(preferences), callback)
    }

    /** Asks the server to send a code for deleting the account to the email (setemaileliminarcuenta). */
    fun setDeleteAccountEmail(email: String, callback: ResultCallBack<in KTServerResponse<Any>>) {
        write(ClubServicesConstants.SERVER_POST_DELETE_ACCOUNT_SET_EMAIL, "Email", email, callback)
    }

    /** Deletes the member's account with the code the server sent (setcodigoeliminarcuenta). */
    fun setDeleteAccountCode(code: String, callback: ResultCallBack<in KTServerResponse<Any>>) {
        write(ClubServicesConstants.SERVER_POST_DELETE_ACCOUNT_SET_CODE, "Codigo", code, callback)
    }

    private fun <T> read(action: String, type: Type, callback: ResultCallBack<in KTServerResponse<T>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = action
            enqueue(webservice.getUserAction(params), type, callback)
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    private fun write(action: String, field: String, value: String, callback: ResultCallBack<in KTServerResponse<Any>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = action
            params[field] = value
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
                    callback.onResult(KTServerResponse(false, "Error getting preferences"))
                }
            }
        })
    }
}
