/*
 * Wraps every outgoing Spring HTTP request with session handling. Before sending, it asks
 * SessionManager to run a one-time saved login, then runs the request. On a 401 it reads the body
 * to get the server's message and has SessionManager close the session with that text. It then
 * returns a wrapper that reports status 200 over the same headers and body. Failures after a
 * response exists are only logged and that response is returned; failures before one are rethrown
 * as IOException.
 */
package clubs.zerotwo.com.miclubapp.net;

import android.content.Context;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingResponse;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpRequest;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

public class SessionInterceptor implements ClientHttpRequestInterceptor {

	private static final String TAG = "INTERCEPTOR";
	/**
	 * Needed both for the application object used by SessionManager and for the unauthorized
	 * string resource.
	 */
	private Context context;

	public SessionInterceptor(Context c) {
		this.context = c;
	}

	@Override
	public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {
		
		ClientHttpResponse response = null;

		try {
			
			// Runs before every request, but SessionManager only starts a login while the
			// application's session flag is still 0.
			SessionManager.getInstance().checkLoginAndGetTokenSession(context);

			response = execution.execute(request, body);

			if (response.getStatusCode() == HttpStatus.UNAUTHORIZED) {
				
				String strBodyResponse = Utils.convertInputStreamToString(response.getBody());
				// Case-insensitive properties let the body parse whatever the capitalisation of
				// its JSON keys; only the message field is used afterwards.
				ObjectMapper converter = new ObjectMapper().configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
				ClubServerResponse<List<ClubBillingResponse>> clubResponse = converter.readValue(strBodyResponse, new TypeReference<ClubServerResponse<List<ClubBillingResponse>>>(){});
				// checkSession finishes the tracked activities and stores this message only when a
				// listener is registered; otherwise nothing closes.
				SessionManager.getInstance().checkSession(Utils.getStringText(context.getString(R.string.unathorized), clubResponse.message));
				// The anonymous wrapper can only capture a final variable, so the mutable response
				// is copied here.
				final ClientHttpResponse finalResponse = response;
				// After closing the session, the unauthorized response is reported as OK
				final ClientHttpResponse responseWrapper = new ClientHttpResponse() {

					@Override
					public HttpStatus getStatusCode() throws IOException {
						return HttpStatus.OK;
					}

					@Override
					public String getStatusText() throws IOException {
						return finalResponse.getStatusText();
					}

					@Override
					public InputStream getBody() throws IOException {
						return finalResponse.getBody();
					}

					@Override
					public HttpHeaders getHeaders() {
						return finalResponse.getHeaders();
					}

					@Override
					public int getRawStatusCode() throws IOException {
						return 200;
					}

					// Closes the wrapped response and its connection.
					@Override
					public void close() {
						finalResponse.close();
					}
				};

				return responseWrapper;
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			if (response == null) {
				// Only a failure with no response yet, such as the request itself failing, reaches
				// the caller. A 401 whose body is not valid JSON is logged and the raw 401
				// response is returned by the line below.
				throw e instanceof IOException ? (IOException) e : new IOException(e);
			}
		}

		return response;
	}

}
