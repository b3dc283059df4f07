/*
 * Returns an access token for server calls, using the token stored in the application context's
 * preferences when one exists and has not expired. When none is stored or it has expired, it asks
 * MiClubRepository for a new one and writes it back to preferences, so later calls reuse it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.net

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.ServerException
import clubs.zerotwo.com.miclubapp.modelviewkt.repositores.MiClubRepository
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient

import java.io.IOException

class KTTokenHelper {
    companion object {
        @Throws(ClubServiceClient.TimeOutException::class, IOException::class, ServerException::class)
        fun getToken(andContext: Context): String? {
            // A non-ClubApplication argument fails the cast; a null context returns early without
            // contacting the server.
            val context = (andContext as ClubApplication).context ?: return ""
            var tokens = context.tokensPrefs
            if (tokens == null) {
                // If the call or its response yields null, tokens stays null and the method
                // returns null.
                MiClubRepository(MiClubService.create(andContext), andContext).getToken()?.response
                    ?.let { tokenResponse ->
                        tokens = tokenResponse.toClubToken()
                        tokens?.let { context.writeTokenPrefs(it) }
                    }
            } else if (context.isTokenExpired()) {
                MiClubRepository(MiClubService.create(andContext), andContext).getToken()?.response
                    ?.let { tokenResponse ->
                        tokens = tokenResponse.toClubToken()
                        tokens?.let { context.writeTokenPrefs(it) }
                    }
            }
            return tokens?.token
        }
    }
}
