/*
 * Parses a Retrofit response body with Gson into a KTServerResponse carrying a list of
 * DynamicRegistersRecord and passes it to the wrapped ResultCallBack. On 200 the body text is
 * stored before the typed parse, so that if the typed parse throws it can be parsed again with an
 * untyped payload to pass on the server's message. Transport failures, other status codes and
 * unreadable bodies each produce a response built with false and a fixed text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecord
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecordListCallback(back: ResultCallBack<in KTServerResponse<List<DynamicRegistersRecord>>>):
    Callback<ResponseBody?> {
    private val callback: ResultCallBack<KTServerResponse<List<DynamicRegistersRecord>>>

    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        callback.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        if (response.code() == 200) {
            // The body can only be read once, so it is kept for the error parsing below
            var bodyString: String? = null
            try {
                val gson = Gson()
                // The TypeToken keeps the nested List<DynamicRegistersRecord> argument, which Gson
                // could not recover from a plain class because of erasure.
                val type: Type = object : TypeToken<KTServerResponse<List<DynamicRegistersRecord>>>() {}.type
                bodyString = response.body()?.string()
                val result: KTServerResponse<List<DynamicRegistersRecord>> = gson.fromJson(bodyString, type)
                callback.onResult(result)
            } catch (e: Exception) {
                // For example, if the list payload arrives as a JSON object instead of an array,
                // the typed parse throws and this untyped parse still yields the message.
                try {
                    val type1: Type = object : TypeToken<KTServerResponse<Any>>() {}.type
                    val error: KTServerResponse<Any> = Gson().fromJson(bodyString, type1)
                    callback.onResult(KTServerResponse(false, error.message))
                } catch (n: Exception) {
                    // Reached when the body is not parseable at all, for example when it is not
                    // valid JSON.
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        } else {
            // string() reads and closes the error body; its content is discarded.
            response.errorBody()?.string()
            callback.onResult(KTServerResponse(false, "Error getting user"))
        }
    }

    init {
        // The cast narrows the in-projected callback to the exact type; it is unchecked at
        // runtime.
        callback = back as ResultCallBack<KTServerResponse<List<DynamicRegistersRecord>>>
    }
}
