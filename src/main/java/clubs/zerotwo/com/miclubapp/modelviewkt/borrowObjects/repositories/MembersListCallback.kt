/*
 * Reads a Retrofit reply as a KTServerResponse holding a list of BorrowObjectsMembers and passes
 * it to a ResultCallBack. The typed parse runs first on the saved body text. When it throws, that
 * text is parsed again with a string payload so the server's message survives, and a final catch
 * sends "server Error". Only status 200 reaches parsing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsMembers
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MembersListCallback(back: ResultCallBack<in KTServerResponse<List<BorrowObjectsMembers>>>):
    Callback<ResponseBody> {
    /**
     * The cast is unchecked: generic arguments are erased, so only the outer ResultCallBack class
     * is verified.
     */
    private val callback = back as ResultCallBack<KTServerResponse<List<BorrowObjectsMembers>>>
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback?.onResult(KTServerResponse(false, "Error"))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if(response.code()==200){
            // the body can be read only once, so it is kept for the error fallback
            var sr: String? = null
            try {
                val type = object : TypeToken<KTServerResponse<List<BorrowObjectsMembers>>>() {}.type
                sr = response.body()?.string()
                // This fails for malformed JSON, for an empty body, or when the payload is not a
                // list of member objects. All three cases go to the catch below.
                val resultResponse: KTServerResponse<List<BorrowObjectsMembers>> = Gson().fromJson(sr, type)
                callback?.onResult(resultResponse)
            }catch (e: Exception){
                try{
                    val type = object : TypeToken<KTServerResponse<String>>() {}.type
                    val resultResponse: KTServerResponse<String> = Gson().fromJson(sr, type)
                    // Only the message is taken from the fallback parse, and its payload is
                    // discarded.
                    callback?.onResult(KTServerResponse(false, resultResponse.message))
                }catch(e:Exception){
                    callback?.onResult(KTServerResponse(false, "server Error"))
                }
            }
        }else{
            response.errorBody()?.string()
            callback?.onResult(KTServerResponse(false, "Error getting user"))
        }
    }
}
