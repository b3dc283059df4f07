/*
 * Bag-related server calls: reading configuration, a user's bags, history and places, cancelling a
 * bag, and submitting a bag request with form fields, inventory and attached files. Each public
 * method starts from the shared user parameters returned by getGeneralUserRequestParams. It adds
 * an "action" key and its own optional keys, enqueues a Retrofit call on the injected
 * MiClubService, and answers only through the ResultCallBack it is given, never as a return value.
 * On a 200 response the body is parsed with Gson into a KTServerResponse of the expected payload
 * type. If that parse fails, a second, generic parse recovers just the server message. Two private
 * helpers turn form fields and inventory items into bracketed, comma-joined strings for
 * setBagRequest.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.bags.repositories

import android.content.Context
import android.text.TextUtils

import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagHistory
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagInventory
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagPlace
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagUser
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.createParamFile
import clubs.zerotwo.com.miclubapp.utils.createParamFileFromPath
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kbeanie.multipicker.api.entity.ChosenFile

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Scoped as a singleton by the injector and holds no mutable state of its own, only the service
 * used for calls and the context used to build parameters and file parts.
 */
@Singleton
class BagsRepository @Inject constructor(private val webservice: MiClubService,
                                         private val context: Context){


    /**
     * Reads the bag configuration through getUserAction and parses the payload as a list of
     * KTBagsConfiguration. A null action is rejected before any request is built: the callback
     * receives false with "Action no found" and the method returns, so nothing goes over the
     * network.
     */
    fun getConfiguration(action: String?, callback: ResultCallBack<in KTServerResponse<List<KTBagsConfiguration>>>) {
        try {
            // Keys added below go into the map returned here, so assigning a key it already holds
            // replaces that value.
            var params = getGeneralUserRequestParams(context)
            if (action != null) {
                params["action"] = action
            } else {
                callback.onResult(KTServerResponse(false, "Action no found"))
                return
            }

            // All read methods here use getUserAction. Cancellation goes through postData and the
            // bag request through postFiles.
            val call = webservice.getUserAction(params)
            // enqueue returns at once and the outcome arrives later in one of the two overrides.
            // The method therefore finishes before any result exists, and callers must wait for
            // the callback.
            call.enqueue(object : Callback<ResponseBody> {

                // Network-level failures land here. The throwable is not passed on, so the caller
                // only ever sees "Error".
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                    // Only a status of exactly 200 is parsed. Any other code, including other 2xx
                    // codes such as 201 or 204, goes to the else branch.
                    if (response.code() == 200) {
                        // Declared outside the try so the fallback parse in the catch can reuse
                        // the text. The body stream can be read only once, so calling string()
                        // again there would not return the content.
                        var bodyString: String? = null
                        try {
                            // The anonymous TypeToken subclass keeps the full generic type, so
                            // Gson builds KTBagsConfiguration objects inside the list rather than
                            // generic maps.
                            val type = object : TypeToken<KTServerResponse<List<KTBagsConfiguration>>>() {}.type
                            bodyString = response.body()?.string()
                            val response1: KTServerResponse<List<KTBagsConfiguration>> =
                                Gson().fromJson(bodyString, type)

                            callback.onResult(response1)
                        } catch (e1: Exception) {
                            // Fallback for when the typed parse fails, for example when data does
                            // not have the expected list shape. Reparsing as KTServerResponse<Any>
                            // accepts any data, so the server's message still reaches the caller,
                            // paired with false. If even this fails because the body is not
                            // parseable JSON, "server Error" is sent instead.
                            try {
                                val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val response1: KTServerResponse<*> = Gson().fromJson(bodyString, type)
                                callback.onResult(KTServerResponse(false, response1.message))
                            } catch (e2: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }

                        }
                    } else {
                        response.errorBody()?.string()
                        // Every non-200 status maps to this same message in all methods of this
                        // class, whatever was requested.
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }

                }
            })
        } catch (e: Throwable) {
            // Catches only errors thrown while building parameters or enqueueing. Exceptions
            // raised later inside the Retrofit callbacks happen after this method has returned and
            // are not caught here.
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Same request and parsing flow as getConfiguration, with the payload parsed as a list of
     * KTBagUser.
     */
    fun getUserBags(action: String?, idBeneficiary: String?, callback: ResultCallBack<in KTServerResponse<List<KTBagUser>>>) {
        try {
            var params = getGeneralUserRequestParams(context)
            if (action != null) {
                params["action"] = action
            } else {
                callback.onResult(KTServerResponse(false, "Action no found"))
                return
            }
            // IDBeneficiario is optional. With a null idBeneficiary the request goes out without
            // that key, rather than with an empty value.
            if (idBeneficiary != null) {
                params["IDBeneficiario"] = idBeneficiary
            }

            val call = webservice.getUserAction(params)
            call.enqueue(object : Callback<ResponseBody> {

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                    if (response.code() == 200) {
                        var bodyString: String? = null
                        try {
                            val type = object : TypeToken<KTServerResponse<List<KTBagUser>>>() {}.type
                            bodyString = response.body()?.string()
                            val response1: KTServerResponse<List<KTBagUser>> =
                                Gson().fromJson(bodyString, type)

                            callback.onResult(response1)
                        } catch (e1: Exception) {
                            try {
                                val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val response1: KTServerResponse<*> = Gson().fromJson(bodyString, type)
                                callback.onResult(KTServerResponse(false, response1.message))
                            } catch (e2: Exception) {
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
     * Cancels a bag through postData instead of getUserAction. IDTalega and IDBeneficiario are
     * each omitted when null. The payload is parsed as Any, so whatever the server puts in data
     * reaches the caller untyped.
     */
    fun setCancelBag(action: String?, idBag: String?, idBeneficiary: String?,
                     callback: ResultCallBack<in KTServerResponse<Any>>) {
        try {
            var params = getGeneralUserRequestParams(context)
            if (action != null) {
                params["action"] = action
            } else {
                callback.onResult(KTServerResponse(false, "Action no found"))
                return
            }
            if (idBag != null) {
                params["IDTalega"] = idBag
            }
            if (idBeneficiary != null) {
                params["IDBeneficiario"] = idBeneficiary
            }

            val call = webservice.postData(params)
            call.enqueue(object : Callback<ResponseBody> {

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                    if (response.code() == 200) {
                        var bodyString: String? = null
                        try {
                            val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                            bodyString = response.body()?.string()
                            val response1: KTServerResponse<Any> =
                                Gson().fromJson(bodyString, type)

                            callback.onResult(response1)
                        } catch (e1: Exception) {
                            try {
                                val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val response1: KTServerResponse<*> = Gson().fromJson(bodyString, type)
                                callback.onResult(KTServerResponse(false, response1.message))
                            } catch (e2: Exception) {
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
     * Reads bag history for a date and parses the payload as a list of KTBagHistory.
     */
    fun getHistoryBags(action: String?, date: String?,
                       callback: ResultCallBack<in KTServerResponse<List<KTBagHistory>>>) {
        try {
            var params = getGeneralUserRequestParams(context)
            if (action != null) {
                params["action"] = action
            } else {
                callback.onResult(KTServerResponse(false, "Action no found"))
                return
            }
            // Unlike the optional keys in the other methods, Fecha is always sent here. A null
            // date becomes an empty string instead of dropping the key.
            params["Fecha"] = date ?: ""

            val call = webservice.getUserAction(params)
            call.enqueue(object : Callback<ResponseBody> {

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                    if (response.code() == 200) {
                        var bodyString: String? = null
                        try {
                            val type = object : TypeToken<KTServerResponse<List<KTBagHistory>>>() {}.type
                            bodyString = response.body()?.string()
                            val response1: KTServerResponse<List<KTBagHistory>> =
                                Gson().fromJson(bodyString, type)

                            callback.onResult(response1)
                        } catch (e1: Exception) {
                            try {
                                val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val response1: KTServerResponse<*> = Gson().fromJson(bodyString, type)
                                callback.onResult(KTServerResponse(false, response1.message))
                            } catch (e2: Exception) {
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
     * Reads the list of bag places as KTBagPlace items. setBagRequest accepts a KTBagPlace and
     * sends only its id.
     */
    fun getPlaces(action: String?, callback: ResultCallBack<in KTServerResponse<List<KTBagPlace>>>) {
        try {
            var params = getGeneralUserRequestParams(context)
            if (action != null) {
                params["action"] = action
            } else {
                callback.onResult(KTServerResponse(false, "Action no found"))
                return
            }

            val call = webservice.getUserAction(params)
            call.enqueue(object : Callback<ResponseBody> {

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                    if (response.code() == 200) {
                        var bodyString: String? = null
                        try {
                            val type = object : TypeToken<KTServerResponse<List<KTBagPlace>>>() {}.type
                            bodyString = response.body()?.string()
                            val response1: KTServerResponse<List<KTBagPlace>> =
                                Gson().fromJson(bodyString, type)

                            callback.onResult(response1)
                        } catch (e1: Exception) {
                            try {
                                val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val response1: KTServerResponse<*> = Gson().fromJson(bodyString, type)
                                callback.onResult(KTServerResponse(false, response1.message))
                            } catch (e2: Exception) {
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
     * Submits a bag request as a multipart upload through postFiles. Every non-null parameter
     * becomes a text part, and qualifying form fields become file parts. IDTalega, IDBeneficiario,
     * IDLugarTalega and Fecha are left out when their argument is null. CamposTalega is always
     * sent, as "[]" when fields is null.
     */
    fun setBagRequest(action: String?, idBag: String?, idBeneficiary: String?, place: KTBagPlace?,
                      date: String?, fields: List<KTField>?, inventoryList: List<KTBagInventory>?,
                      allowInventoryFields: Boolean,
                      callback: ResultCallBack<in KTServerResponse<Any>>) {
        try {
            var params = getGeneralUserRequestParams(context)
            if (action != null) {
                params["action"] = action
            } else {
                callback.onResult(KTServerResponse(false, "Action no found"))
                return
            }
            if (idBag != null) {
                params["IDTalega"] = idBag
            }
            if (idBeneficiary != null) {
                params["IDBeneficiario"] = idBeneficiary
            }
            if (place != null) {
                // A place whose id is null still adds IDLugarTalega, with an empty value.
                params["IDLugarTalega"] = place.id ?: ""
            }
            if (date != null) {
                params["Fecha"] = date
            }
            // When the flag is false, inventoryList is ignored and the key is absent. When the
            // flag is true, a null or empty list is sent as "[]".
            if (allowInventoryFields) {
                params["ObjetosInventario"] = getValuesFormsBagInventory(inventoryList)
            }
            params["CamposTalega"] = getValuesForm(fields)
            // Stays empty when fields is null or no field qualifies, in which case postFiles
            // receives an empty part list alongside the text parts.
            val files = mutableListOf<MultipartBody.Part>()
            // Signature pads are sent from their stored path; other fields only when they hold a picked file
            fields?.forEach { field ->
                kotlin.run {
                    // The field's type string is compared, ignoring case, with the SIGNED_PAD
                    // constant's toString output.
                    val type = KTFieldType.SIGNED_PAD
                    if (field.type.equals(type.toString(), ignoreCase = true)) {
                        if (!TextUtils.isEmpty(field.valueSelected) && !TextUtils.isEmpty(field.paramSendPost)) {
                            // createParamFileFromPath may return null. The field is then skipped
                            // without error, and no part is added for it.
                            createParamFileFromPath(context, field.valueSelected, field.parameterPost)?.let { part ->
                                kotlin.run {
                                    files.add(part)
                                }
                            }
                        }
                    } else {
                        // Non-signature fields contribute a file part only when objValueSelected
                        // is a ChosenFile. Null or other objects add nothing here, though the
                        // field still appears in CamposTalega through getValueForm.
                        if (field.objValueSelected != null && !TextUtils.isEmpty(field.parameterPost)
                            && field.objValueSelected is ChosenFile) {
                            val file = field.objValueSelected as ChosenFile
                            createParamFile(context, file, field.parameterPost)?.let { part ->
                                kotlin.run {
                                    files.add(part)
                                }
                            }
                        }
                    }
                }
            }
            // Text parts keyed by parameter name. Entries whose value is null are dropped, and
            // other values go through toString(). toRequestBody without a media type encodes the
            // text as UTF-8 and sets no content type.
            val data = mutableMapOf<String, RequestBody>()
            params.forEach { (s, value) ->
                kotlin.run {
                    value?.let {
                        data.put(s, it.toString().toRequestBody())
                    }
                }
            }
            // Sends text parts and file parts in one call. The response is handled exactly as in
            // the other methods, with the payload parsed as Any.
            val call = webservice.postFiles(data, files)
            call.enqueue(object : Callback<ResponseBody> {

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                    if (response.code() == 200) {
                        var bodyString: String? = null
                        try {
                            val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                            bodyString = response.body()?.string()
                            val response1: KTServerResponse<Any> =
                                Gson().fromJson(bodyString, type)

                            callback.onResult(response1)
                        } catch (e1: Exception) {
                            try {
                                val type = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val response1: KTServerResponse<*> = Gson().fromJson(bodyString, type)
                                callback.onResult(KTServerResponse(false, response1.message))
                            } catch (e2: Exception) {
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
     * Builds a bracketed string by joining, with commas, each field's getValueForm output, passing
     * the key name "IDCampoSolicitarTalega". A null list returns "[]", and an empty list also
     * yields "[]" because the loop adds nothing. Two fields returning A and B produce "[A,B]".
     */
    private fun getValuesForm(fields: List<KTField>?): String {
        if (fields == null) {
            return "[]"
        }
        var result = "["
        fields.forEach { field ->
            run {
                // A comma is added only once something follows the opening bracket. If the first
                // field returns an empty string, result is still "[" and no comma is placed before
                // the next value.
                if (result != "[") {
                    result += ","
                }
                result += field.getValueForm("IDCampoSolicitarTalega")
            }
        }
        result += "]"
        return result
    }

    /**
     * Same joining as getValuesForm, but using each item's convertToParamToSend. Null and empty
     * lists return "[]" directly. Three items returning x, y and z give "[x,y,z]".
     */
    private fun getValuesFormsBagInventory(bagsList: List<KTBagInventory>?): String {
        if (bagsList == null || bagsList.isEmpty()) {
            return "[]"
        }
        var result = "["
        bagsList.forEach { bag ->
            run {
                if (result != "[") {
                    result += ","
                }
                // Each item's text is inserted as returned, with no quoting or escaping, so the
                // result's format depends entirely on what convertToParamToSend produces.
                result += bag.convertToParamToSend()
            }
        }
        result += "]"
        return result
    }
}
