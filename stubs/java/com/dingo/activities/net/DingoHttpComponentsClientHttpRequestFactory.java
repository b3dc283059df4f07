package com.dingo.activities.net;

import org.springframework.http.client.SimpleClientHttpRequestFactory;

/**
 * Stand-in for the Dingo library's request factory (not on Maven Central): ClubServiceClient sets it
 * on its RestTemplate and casts it to SimpleClientHttpRequestFactory for the timeouts, so it is
 * that factory (plain HttpURLConnection requests) unchanged.
 */
public class DingoHttpComponentsClientHttpRequestFactory extends SimpleClientHttpRequestFactory {
}
