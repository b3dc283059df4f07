/*
 * Declares the Retrofit endpoints for the payment gateway and builds a client for them. Every
 * endpoint returns a raw ResponseBody, so callers parse responses themselves. Only request bodies
 * (card, Nequi and transaction data) go through the Gson converter. create builds the OkHttp
 * client with logging and the auth interceptor, takes the base URL from ClubApplication.serviceUrl
 * given a setting key and URL_WS, and posts callbacks to the main looper.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net

import android.os.Handler
import android.os.Looper
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiCard
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiNequi
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiTransactionData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.URL_WS
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface WompiService {

    /**
     * merchantPK fills the path segment, and the same key also reaches the Authorization header
     * through the interceptor added in create.
     */
    @GET("merchants/{merchantPK}")
    fun merchants(
        @Path("merchantPK") merchantPK : String,
    ): Call<ResponseBody>

    @GET("pse/financial_institutions")
    fun pseFinancialInstitutions() : Call<ResponseBody>

    @GET("transactions/{transaction_id}")
    fun findTransactionId(@Path("transaction_id") transaction_id : String) : Call<ResponseBody>

    @GET("tokens/nequi/{token_id}")
    fun findTokenNequiId(@Path("token_id") token_id : String) : Call<ResponseBody>

    @POST("tokens/cards")
    fun tokenCard(@Body card : WompiCard) : Call<ResponseBody>

    @POST("tokens/nequi")
    fun tokenNequi(@Body nequi : WompiNequi) : Call<ResponseBody>

    @POST("transactions")
    fun transaction(@Body transaction : WompiTransactionData) : Call<ResponseBody>

    companion object{

        // Builds a new OkHttpClient and Retrofit instance on each call, so each merchant key gets
        // its own client. Connect, read and write timeouts are each 60 seconds.
        fun create(merchantPK: String):WompiService{
            val logger = HttpLoggingInterceptor()
            // BASIC logs only the request and response lines, without headers.
            logger.level = HttpLoggingInterceptor.Level.BASIC

            val client : OkHttpClient.Builder = OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60,TimeUnit.SECONDS)
                .connectTimeout(60,TimeUnit.SECONDS)
                .addInterceptor(logger)

                // Added after the logger, so the logger sees each request before the auth headers
                // are attached.
                client.addInterceptor(WompiAuthInterceptor(merchantPK))



            return Retrofit.Builder()
                .baseUrl(ClubApplication.serviceUrl(ClubApplication.WOMPI_URL_SETTING, URL_WS))
                .client(client.build())
                // Answers come back on the main thread, as Retrofit does on Android.
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(WompiService::class.java)


        }

    }

}
