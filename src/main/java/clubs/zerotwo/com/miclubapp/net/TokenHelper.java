package clubs.zerotwo.com.miclubapp.net;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubToken;

import java.io.IOException;

/**
 * Gives the client the service token (TokenID): the one ClubContext keeps while it is valid, else
 * a new one from the client's getToken (action actionGetToken), kept as KTTokenHelper keeps it.
 */
public class TokenHelper {

    public static String getToken(ClubServiceClient client) throws IOException,
            ClubServiceClient.ServerDataException, ClubServiceClient.TimeOutException {
        ClubContext context =
                ((ClubApplication) client.gContext.getApplicationContext()).getContext();
        if (context.getTokensPrefs() == null || context.isTokenExpired()) {
            ClubToken token = client.getToken(context);
            if (token != null) context.writeTokenPrefs(token);
        }
        ClubToken token = context.getTokensPrefs();
        return token == null ? null : token.token;
    }
}
