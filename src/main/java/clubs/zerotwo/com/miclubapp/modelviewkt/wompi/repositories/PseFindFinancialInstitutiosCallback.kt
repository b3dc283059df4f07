/*
 * Wraps the raw response of the PSE financial-institution listing into a ServerResult for the
 * supplied listener. A 2xx body is parsed as WompiData holding a List<PSEFinancialInstitutions>. A
 * 403 body is passed to mapToUnauthorizedError, and every other status body to mapToWompiError.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.PSEFinancialInstitutions
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.mapToUnauthorizedError
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.mapToWompiError

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import okhttp3.ResponseBody

class PseFindFinancialInstitutiosCallback(callBack: ResultCallBack<in ServerResult<WompiData<List<PSEFinancialInstitutions>>>>):
        Callback<ResponseBody>{


    private val callback:ResultCallBack<ServerResult<WompiData<List<PSEFinancialInstitutions>>>> = callBack

    override fun onFailure(
        call: Call<ResponseBody>,
        t: Throwable
    ) {


        // Transport failures report a fixed connection Error; the Throwable's details do not reach
        // the listener.
        callback.onResult(ServerResult.Error(Exception("Conection error")))
    }

    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {

        if(response.code() in 200..299){
            // The TypeToken carries the nested List element type, so Gson builds
            // PSEFinancialInstitutions objects instead of generic maps.
            val  type = object : TypeToken<WompiData<List<PSEFinancialInstitutions>>>(){}.type
            val token:WompiData<List<PSEFinancialInstitutions>> = Gson().fromJson(response.body()?.string(),type)
            callback.onResult(ServerResult.Success(token))
        }else if(response.code() == 403){
            val token = response.errorBody()?.string()?.let { mapToUnauthorizedError(it) }
            callback.onResult(ServerResult.Error(token!!))
        }else{
            // Any non-2xx status other than 403, such as 400 or 422, ends here.
            val token = response.errorBody()?.string()?.let { mapToWompiError(it) }
            callback.onResult(ServerResult.Error(token!!))
        }


    }


}
