/*
 * Intercepts every OkHttp request on its client. It first calls SessionManager's login and token
 * check, then sends the request on unchanged. On an HTTP 401 reply it parses the body's message
 * and passes it, together with the app's unauthorized text, to SessionManager.checkSession. The
 * response itself is returned to the caller either way.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.net

import android.content.Context
import android.util.Log
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.net.SessionManager
import clubs.zerotwo.com.miclubapp.utils.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class SessionInterceptor(val context: Context) : Interceptor {

    @Throws(IOException::class, CloneNotSupportedException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        SessionManager.getInstance().checkLoginAndGetTokenSession(context)
        val originalRequest = chain.request()
        val response = chain.proceed(originalRequest)

        try {
            //Si se obtiene un http 401 (la session se venció) se pide al usuario que inicie sesión en el sistema
            if (response.code == 401) {
                // peekBody copies the body without consuming it, so the caller can still read the
                // response returned below.
                val inputStreamText: String = Utils.convertInputStreamToString(response.peekBody(Long.MAX_VALUE).byteStream())
                val listType = object : TypeToken<KTServerResponse<Any>>() {

                }.type
                // The reply is parsed with an untyped payload because only its message is used
                // here.
                val serverResponse: KTServerResponse<*> =
                    Gson().fromJson(inputStreamText, listType)
                SessionManager.getInstance().checkSession(
                    Utils.getStringText(
                        context.getString(R.string.unathorized),
                        serverResponse.message
                    )
                )
            }
        } catch (e: Exception) {
            // Any failure while reading or parsing the 401 body is swallowed, so the interceptor
            // never fails the call over it.
            Log.d("Error session", "nothing")
        }
        return response
    }

}
