/*
 * Checks that WompiAuthInterceptor adds a Bearer authorization header carrying the key it was
 * built with and an Accept header asking for JSON, by capturing the request that a later
 * interceptor receives.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WompiAuthInterceptorTest {

	@Test
	public void everyRequestCarriesTheMerchantKeyAndAsksForJson() throws Exception {
		AtomicReference<Request> sent = new AtomicReference<>();
		OkHttpClient client = new OkHttpClient.Builder()
				.addInterceptor(new WompiAuthInterceptor("pub_test_123"))
				.addInterceptor(chain -> {
					sent.set(chain.request());
					return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
							.code(200).message("OK").body(ResponseBody.create("{}", null)).build();
				})
				.build();

		client.newCall(new Request.Builder().url("http://127.0.0.1/v1/merchants/pub_test_123").build()).execute().close();

		assertEquals("Bearer pub_test_123", sent.get().header("Authorization"));
		assertEquals("application/json", sent.get().header("Accept"));
	}
}
