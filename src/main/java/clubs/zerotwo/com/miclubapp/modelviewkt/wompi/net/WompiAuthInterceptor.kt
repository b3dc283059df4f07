/*
 * Adds a bearer Authorization header built from the merchant key, plus a JSON Accept header, to
 * each request before passing it down the chain.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class WompiAuthInterceptor constructor(private val merchantPK:String): Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        val actualRequest: Request = chain.request()
        // addHeader appends rather than replaces, so any Authorization header already on the
        // request stays alongside this one.
        val authenticationRequest = actualRequest.newBuilder()
            .addHeader("Authorization","Bearer $merchantPK")
            .addHeader("Accept","application/json")
            .build()

        return chain.proceed(authenticationRequest)
    }


}
