package clubs.zerotwo.com.miclubapp.modelviewkt.net

import android.content.Context
import android.os.Handler
import android.os.Looper
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.ClubLogicConstants
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import java.util.concurrent.TimeUnit

/**
 * The club web service as the Kotlin repositories call it: form fields posted to the service URL.
 */
interface MiClubService {

    @FormUrlEncoded
    @POST(".")
    fun postData(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Call<ResponseBody>

    @FormUrlEncoded
    @POST(".")
    fun getUserAction(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Call<ResponseBody>

    @Multipart
    @POST(".")
    fun postFiles(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody?>, @Part files: List<MultipartBody.Part?>): Call<ResponseBody>

    companion object {

        fun create(context: Context): MiClubService {
            val client = OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(SessionInterceptor(context.applicationContext))
                .build()
            // The service URL names the script; Retrofit posts "." against the URL that ends in it.
            // Answers come back on the main thread, as Retrofit does on Android, so the screens'
            // callbacks may touch their views.
            val mainThread = Handler(Looper.getMainLooper())
            return Retrofit.Builder()
                .baseUrl(ClubApplication.serviceUrl(ClubLogicConstants.ROOT_URL) + "/")
                .callbackExecutor { mainThread.post(it) }
                .client(client)
                // Enqueued calls answer on the main thread, where the screens handle them.
                .callbackExecutor { command -> Handler(Looper.getMainLooper()).post(command) }
                .build().create(MiClubService::class.java)
        }
    }
}
