/*
 * Wraps the dynamic-registers server actions in callback-style methods. Each method starts from
 * the general user request parameters, sets an action value plus any id, sends the request through
 * MiClubService and reports a KTServerResponse to the given ResultCallBack. Reads go through
 * getUserAction and deletion through postData. Creating or updating a record goes through
 * postFiles as a multipart request: getValuesForm serializes the form fields, and signature or
 * chosen files become file parts. Every request is enqueued, so results arrive later in Retrofit's
 * callback, not on return, and most failures reach the caller as unsuccessful responses with a
 * message rather than as exceptions.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.repositories

import android.content.Context
import android.text.TextUtils

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersForm
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModule
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecord
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecordDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.createParamFile
import clubs.zerotwo.com.miclubapp.utils.createParamFileFromPath
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kbeanie.multipicker.api.entity.ChosenFile

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no state besides the injected service and context. The context is used only to build the
 * user parameters and to turn selected files into multipart parts.
 */
class DynamicRegistersRepository  @Inject constructor(
    private val webservice: MiClubService,
    private val context: Context
) {
    /**
     * Requests the configuration with no parameters beyond the action. Each outcome ends in one
     * callback.onResult call: the parsed response, the server's message in an unsuccessful
     * response, or a fixed error text.
     */
    fun getConfiguration (callback: ResultCallBack<KTServerResponse<DynamicRegistersConfiguration>>){
        // Anything thrown while building the parameters or the call is caught by the outer catch,
        // before any request is enqueued.
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getconfiguracionregistrosdinamicos"
            val call = webservice.getUserAction(params)
            call.enqueue(object : Callback<ResponseBody> {
                // Transport failures, such as no connection or a timeout, land here. The throwable
                // is dropped, so the caller sees only the generic message.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // Only exactly 200 counts as success. Any other status, including other 2xx
                    // codes, goes to the else branch with a fixed message.
                    if(response.code() == 200){
                        // Keeps the raw body text so the fallback parse can reuse it, because an
                        // OkHttp response body can be read only once.
                        var bodyString: String? = null
                        try {
                            // The anonymous TypeToken subclass keeps the generic argument at
                            // runtime, which Gson needs to build the nested payload type instead
                            // of a plain map.
                            val type = object : TypeToken<KTServerResponse<DynamicRegistersConfiguration>>() {}.type
                            // A missing or empty body makes Gson return null. That fails the
                            // non-null declaration with an exception and falls into the catch, as
                            // does JSON whose payload does not fit the configuration type.
                            var dynamicRegistersConfiguration: KTServerResponse<DynamicRegistersConfiguration> =
                                Gson().fromJson(
                                    response.body()?.string().also { bodyString = it },
                                    type
                                )
                            callback.onResult(dynamicRegistersConfiguration)
                        }catch (e: Exception){
                            try {
                                // The second attempt parses the same text loosely, with Any as the
                                // payload type, only to recover the server's message. For example,
                                // an error reply whose payload is a string instead of an object
                                // still yields its message here.
                                val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val dynamicRegistersConfigurationResult: KTServerResponse<Any> =
                                    Gson().fromJson(
                                        bodyString,
                                        type
                                    )
                                // Reported as a failure even though the status was 200, carrying
                                // whatever message the server sent.
                                callback.onResult(KTServerResponse(false, dynamicRegistersConfigurationResult.message))
                            }catch (e: Exception){
                                // Reached when the text is not JSON or is null, since then no
                                // message can be read.
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        // The caller receives only this fixed message, not the status code.
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (e: Throwable) {
            // Catches Throwable, so errors as well as exceptions become a failed result. The text
            // appends the throwable's toString to the prefix.
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Lists the user's records, optionally narrowed to one form type. Response handling matches
     * getConfiguration, with a list of DynamicRegistersRecord as the payload.
     */
    fun getRecordList (idCategory: String?, callback: ResultCallBack<KTServerResponse<List<DynamicRegistersRecord>>>){
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getmisregistrosdinamicos"
            // A null or empty idCategory sends no IDTipoFormulario at all, so the request carries
            // no category filter.
            if(!idCategory.isNullOrEmpty()){
                params["IDTipoFormulario"] = idCategory
            }
            val call = webservice.getUserAction(params)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if(response.code() == 200){
                        var bodyString: String? = null
                        try {
                            val type = object : TypeToken<KTServerResponse<List<DynamicRegistersRecord>>>() {}.type
                            var dynamicRegistersRecordListResponse: KTServerResponse<List<DynamicRegistersRecord>> =
                                Gson().fromJson(
                                    response.body()?.string().also { bodyString = it },
                                    type
                                )
                            callback.onResult(dynamicRegistersRecordListResponse)
                        }catch (e: Exception){
                            try {
                                val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val recordListResult: KTServerResponse<Any> =
                                    Gson().fromJson(
                                        bodyString,
                                        type
                                    )
                                // As in getConfiguration, a 200 reply that fails typed parsing is
                                // still reported unsuccessful, with the server's message when it
                                // can be read.
                                callback.onResult(KTServerResponse(false, recordListResult.message))
                            }catch (e: Exception){
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Fetches the list of DynamicRegistersModule entries without any filter parameter, using the
     * same two-stage parsing as the other reads.
     */
    fun getCategoriesRegisters (callback: ResultCallBack<KTServerResponse<List<DynamicRegistersModule>>>){
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "gettiposformularioregistrosdinamicos"
            val call = webservice.getUserAction(params)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if(response.code() == 200){
                        var bodyString: String? = null
                        try {
                            val type = object : TypeToken<KTServerResponse<List<DynamicRegistersModule>>>() {}.type
                            var dynamicRegistersCategoriesList: KTServerResponse<List<DynamicRegistersModule>> =
                                Gson().fromJson(
                                    response.body()?.string().also { bodyString = it },
                                    type
                                )
                            callback.onResult(dynamicRegistersCategoriesList)
                        }catch (e: Exception){
                            try {
                                val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val dynamicRegistersResult: KTServerResponse<Any> =
                                    Gson().fromJson(
                                        bodyString,
                                        type
                                    )
                                callback.onResult(KTServerResponse(false, dynamicRegistersResult.message))
                            }catch (e: Exception){
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Fetches the form definition for one form type. As in getRecordList, an empty idCategory is
     * treated like null and omitted.
     */
    fun getDynamicRegistersForm (idCategory: String?, callback: ResultCallBack<KTServerResponse<DynamicRegistersForm>>){
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getformularioregistrosdinamicos"
            if(!idCategory.isNullOrEmpty()){
                params["IDTipoFormulario"] = idCategory
            }
            val call = webservice.getUserAction(params)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if(response.code() == 200){
                        var bodyString: String? = null
                        try {
                            val type = object : TypeToken<KTServerResponse<DynamicRegistersForm>>() {}.type
                            var dynamicRegistersFormResponse: KTServerResponse<DynamicRegistersForm> =
                                Gson().fromJson(
                                    response.body()?.string().also { bodyString = it },
                                    type
                                )
                            callback.onResult(dynamicRegistersFormResponse)
                        }catch (e: Exception){
                            try {
                                val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val formResult: KTServerResponse<Any> =
                                    Gson().fromJson(
                                        bodyString,
                                        type
                                    )
                                callback.onResult(KTServerResponse(false, formResult.message))
                            }catch (e: Exception){
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Submits a new record as a multipart POST. Plain values go as text parts; signature images
     * and chosen files go as file parts named by each field's parameterPost.
     */
    fun setDynamicRegisterForm (idCategory: String?, fields: List<KTField>?, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "setregistrodinamico"
            // Unlike the read methods, this check lets an empty idCategory through; only null
            // leaves IDTipoFormulario out.
            if (idCategory != null) {
                params["IDTipoFormulario"] = idCategory
            }
            // All field values travel together as one serialized text built by getValuesForm;
            // files are attached separately below.
            params["CamposFormulario"] = getValuesForm(fields)
            // If exist files
            val files = ArrayList<MultipartBody.Part?>()
            fields?.forEach {
                // The field type is compared case-insensitively with the text of
                // KTFieldType.SIGNED_PAD.
                if (it.type.equals(KTFieldType.SIGNED_PAD.toString(), true)) {
                    // A signature's valueSelected holds a file path. createParamFileFromPath is
                    // tried only when that path and paramSendPost are both non-empty.
                    if (!TextUtils.isEmpty(it.valueSelected) && !TextUtils.isEmpty(it.paramSendPost)) {
                        val file = createParamFileFromPath(context, it.valueSelected, it.parameterPost)
                        // A null result from the helper is skipped, so the record is still sent
                        // without that file.
                        if (file != null) {
                            files.add(file)
                        }
                    }
                } else {
                    // Any other field adds a part only when its selected object is a ChosenFile
                    // and it has a parameterPost name; other fields add nothing to the file list.
                    if (it.objValueSelected != null && !TextUtils.isEmpty(it.parameterPost) && it.objValueSelected is ChosenFile) {
                        val file = createParamFile(context, it.objValueSelected as ChosenFile, it.parameterPost )
                        if (file != null) {
                            files.add(file)
                        }
                    }
                }
            }

            // Rebuilds the parameters as text request bodies in the same insertion order and drops
            // null values. A non-String value would fail the cast and be reported through the
            // outer catch.
            val prams = LinkedHashMap<String, RequestBody?>()
            for ((key, value) in params) {
                if (value != null) {
                    prams[key] = (value as String).toRequestBody()
                }
            }

            // The file list may be empty, in which case only the text parts are sent.
            val call = webservice.postFiles(prams, files)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if(response.code() == 200){
                        var bodyString: String? = null
                        try {
                            val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                            var setFormResponse: KTServerResponse<Any> =
                                Gson().fromJson(
                                    response.body()?.string().also { bodyString = it },
                                    type
                                )
                            // The server's own success flag and message are passed through
                            // unchanged, so a 200 status alone does not mean the record was
                            // accepted.
                            callback.onResult(setFormResponse)
                        }catch (e: Exception){
                            try {
                                val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val setFormResponse: KTServerResponse<Any> =
                                    Gson().fromJson(
                                        bodyString,
                                        type
                                    )
                                callback.onResult(KTServerResponse(false, setFormResponse.message))
                            }catch (e: Exception){
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Deletes one record through postData rather than getUserAction. A null id omits
     * IDRegistroDinamico, while an empty one is still sent.
     */
    fun deleteDynamicRegister (idDynamicRegister: String?, callback: ResultCallBack<KTServerResponse<Any>>){
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "eliminarregistrodinamico"

            if (idDynamicRegister != null) {
                params["IDRegistroDinamico"] = idDynamicRegister
            }

            val call = webservice.postData(params)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if(response.code() == 200){
                        // No body text is kept here, so any parse failure, including an empty
                        // body, ends as "server Error" without the server's message.
                        try {
                            val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                            var deleteRegisterResponse: KTServerResponse<Any> =
                                Gson().fromJson(
                                    response.body()?.string(),
                                    type
                                )
                            callback.onResult(deleteRegisterResponse)
                        }catch (e: Exception){
                            callback.onResult(KTServerResponse(false, "server Error"))
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error setting user"))
                    }
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Loads one record's detail as DynamicRegistersRecordDetail. A null or empty idRecord leaves
     * IDRegistroDinamico out of the request.
     */
    fun getDynamicRegistersRecordDetail (idRecord: String?, callback: ResultCallBack<KTServerResponse<DynamicRegistersRecordDetail>>){
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getdetalleregistrodinamico"
            if(!idRecord.isNullOrEmpty()){
                params["IDRegistroDinamico"] = idRecord
            }
            val call = webservice.getUserAction(params)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if(response.code() == 200){
                        var bodyString: String? = null
                        try {
                            val type = object : TypeToken<KTServerResponse<DynamicRegistersRecordDetail>>() {}.type
                            var dynamicRegistersRecordDetailResponse: KTServerResponse<DynamicRegistersRecordDetail> =
                                Gson().fromJson(
                                    response.body()?.string().also { bodyString = it },
                                    type
                                )
                            callback.onResult(dynamicRegistersRecordDetailResponse)
                        }catch (e: Exception){
                            try {
                                val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val recordDetailResult: KTServerResponse<Any> =
                                    Gson().fromJson(
                                        bodyString,
                                        type
                                    )
                                callback.onResult(KTServerResponse(false, recordDetailResult.message))
                            }catch (e: Exception){
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Sends changes to an existing record with the same multipart layout as
     * setDynamicRegisterForm, but identifies it by IDRegistroDinamico instead of a form type.
     */
    fun updateDynamicRegister (idDynamicRegister: String?, fields: List<KTField>?, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "setactualizaregistrodinamico"
            if (idDynamicRegister != null) {
                params["IDRegistroDinamico"] = idDynamicRegister
            }

            // The full set of field values is serialized again, so the request carries every
            // field, not only the edited ones.
            params["CamposFormulario"] = getValuesForm(fields)
            // If exist files
            val files = ArrayList<MultipartBody.Part?>()
            fields?.forEach {
                if (it.type.equals(KTFieldType.SIGNED_PAD.toString(), true)) {
                    // Only a newly drawn signature is uploaded again
                    if (!TextUtils.isEmpty(it.valueSelected) && !TextUtils.isEmpty(it.paramSendPost) && it.isNewSigned ) {
                        val signed = createParamFileFromPath(context, it.valueSelected, it.parameterPost)
                        if (signed != null) {
                            files.add(signed)
                        }
                    }
                } else {
                    // Chosen files are re-sent whenever present; this branch has no check like
                    // isNewSigned.
                    if (it.objValueSelected != null && !TextUtils.isEmpty(it.parameterPost) && it.objValueSelected is ChosenFile) {
                        val file = createParamFile(context, it.objValueSelected as ChosenFile, it.parameterPost )
                        if (file != null) {
                            files.add(file)
                        }
                    }
                }
            }

            // Same conversion as in setDynamicRegisterForm: order kept, null values dropped,
            // non-String values failing the cast.
            val prams = LinkedHashMap<String, RequestBody?>()
            for ((key, value) in params) {
                if (value != null) {
                    prams[key] = (value as String).toRequestBody()
                }
            }

            val call = webservice.postFiles(prams, files)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if(response.code() == 200){
                        var bodyString: String? = null
                        try {
                            val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                            var setFormResponse: KTServerResponse<Any> =
                                Gson().fromJson(
                                    response.body()?.string().also { bodyString = it },
                                    type
                                )
                            callback.onResult(setFormResponse)
                        }catch (e: Exception){
                            try {
                                val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val setFormResponse: KTServerResponse<Any> =
                                    Gson().fromJson(
                                        bodyString,
                                        type
                                    )
                                callback.onResult(KTServerResponse(false, setFormResponse.message))
                            }catch (e: Exception){
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }
    /**
     * Joins each field's getValueForm result, called with the "IDCampoRegistroDinamico" key, into
     * one bracketed, comma-separated text. For example, two fields giving A and B produce "[A,B]".
     * A null list returns "[]" early, and an empty list also ends as "[" plus "]".
     */
    private fun getValuesForm ( fields : List<KTField>? ): String{
        var valuesForm = "["
        if(fields == null) return "[]"
        fields.forEach {
            // A comma goes before every item but the first, detected by the text still being only
            // the opening bracket. If the first item adds nothing, the next one is also written
            // without a leading comma.
            if(valuesForm != "["){
                valuesForm += ","
            }
            valuesForm += it.getValueForm("IDCampoRegistroDinamico")
        }
        valuesForm += "]"
        return valuesForm
    }


}
