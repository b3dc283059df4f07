/*
 * Wraps the server's borrowed-objects actions (configuration, categories, pending and delivered
 * lists, delivery places, member search, lending and returning) in callback-based calls. Every
 * method follows the same path: it starts from the general user parameters built from the injected
 * context, adds an action key plus any category, filter, quantity or id values, and enqueues the
 * request on MiClubService. The reply is parsed with Gson into a KTServerResponse and handed to
 * the caller's ResultCallBack. Read actions go through getUserAction, and the two write actions go
 * through postData. The only state shared between calls is membersCall, which getMembersList uses
 * to cancel an older filtered search.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.repositories

import android.content.Context
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdmin
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdminConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsBorrowItem
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsCategoryDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsDeliveryPlace
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsMembers
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsModule
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MiClubBorrowObjectsRepository
/**
 * Both dependencies come from injection: webservice sends every request, and context is only
 * passed to getGeneralUserRequestParams to build the base parameters.
 */
@Inject
constructor(
    private val webservice: MiClubService,
    private val context: Context
) {
    // Holds the most recent members search started by getMembersList so a later filtered search
    // can cancel it. It starts null, is replaced on each getMembersList call, and no other method
    // reads it.
    private var membersCall: Call<ResponseBody>? = null
    // Asks the server for the borrowed-objects configuration with no parameters beyond the action.
    // The result never comes back as a return value; it arrives later through the callback.
    fun getConfiguration(
        callback: ResultCallBack<KTServerResponse<BorrowObjectsConfiguration>>
    ) {
        // This outer try only covers work done before the request leaves, which is building the
        // parameters and enqueueing. Anything thrown there reaches the caller as a failed response
        // whose message is "Error:" followed by the throwable's toString, for example
        // "Error:java.lang.IllegalStateException: ...".
        try {
            // apply returns the same parameter object it was called on, so jsParam holds both the
            // general user values and the action key that selects this endpoint.
            val jsParam = getGeneralUserRequestParams(context).apply {
                put("action", "getconfiguracionobjetosprestados")
            }
            // enqueue runs the call asynchronously, so this method returns at once and the result
            // reaches the caller only through onResponse or onFailure.
            webservice.getUserAction(jsParam).enqueue(object : Callback<ResponseBody>{
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Only an exact 200 counts as a reply to parse. Any other status, including
                    // other 2xx codes such as 201 or 204, goes to the else branch.
                    if (response.code() == 200) {
                        // sr is declared outside the try so the fallback parse can reuse the text
                        // already read. An OkHttp response body can be read only once, so calling
                        // string() again in the catch would not return the payload.
                        var sr: String? = null
                        try {
                            // The anonymous TypeToken subclass keeps the full generic type at
                            // runtime. This lets Gson build a BorrowObjectsConfiguration inside
                            // the wrapper instead of a plain map.
                            val array = object : TypeToken<KTServerResponse<BorrowObjectsConfiguration>>() {}.type
                            // If body() is null, sr stays null and is passed to Gson as it is.
                            sr = response.body()?.string()
                            // JSON that cannot be parsed, or JSON whose shape does not match the
                            // declared type, throws here and moves control to the catch below.
                            val user : KTServerResponse<BorrowObjectsConfiguration> = Gson().fromJson(sr, array)
                            // The parsed response is passed on as the server sent it, with no
                            // check of its own fields, so a server-side failure inside a 200 reply
                            // still arrives here and callers must inspect it themselves.
                            callback.onResult(user)
                        }catch (e: Exception){
                            // Payload did not match the expected data, only read its message
                            try{
                                // For this single-object type, the fallback parses the same text
                                // again with the same type as the first attempt.
                                val array = object : TypeToken<KTServerResponse<BorrowObjectsConfiguration>>() {}.type
                                val error : KTServerResponse<BorrowObjectsConfiguration> = Gson().fromJson(sr, array)
                                // Only the parsed message is kept. The caller gets a new response
                                // built from false and that message, and any data that was parsed
                                // is dropped.
                                callback.onResult(KTServerResponse(false, error.message))
                            }catch (e: Exception){
                                // Reached when the fallback parse also throws, so a bad payload
                                // ends as a response with the fixed message "server Error" rather
                                // than an escaping exception.
                                callback.onResult(KTServerResponse(false, message = "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        // Every non-200 status, for example 401 or 500, maps to this same fixed
                        // message, so the status code itself never reaches the caller.
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }

                // Runs when no HTTP reply was obtained, such as a network error or a cancelled
                // call. The Throwable is dropped and the caller sees only "Error".
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }
            })
        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    // Follows the same flow as getConfiguration but sends the administrator configuration action
    // and parses the data as BorrowObjectsAdminConfiguration. Nothing else in the request differs.
    fun getConfigurationAdmin(
        callback: ResultCallBack<KTServerResponse<BorrowObjectsAdminConfiguration>>
    ) {
        try {
            val jsParam = getGeneralUserRequestParams(context).apply {
                put("action", "getconfiguracionobjetosprestadosadministrador")
            }
            webservice.getUserAction(jsParam).enqueue(object : Callback<ResponseBody>{
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // As in the other methods, only status 200 is parsed, and every other code
                    // becomes "Error getting user".
                    if (response.code() == 200) {
                        var sr: String? = null
                        try {
                            val array = object : TypeToken<KTServerResponse<BorrowObjectsAdminConfiguration>>() {}.type
                            sr = response.body()?.string()
                            val user : KTServerResponse<BorrowObjectsAdminConfiguration> = Gson().fromJson(sr, array)
                            callback.onResult(user)
                        }catch (e: Exception){
                            // Payload did not match the expected data, only read its message
                            try{
                                // The fallback type matches the first attempt because the data
                                // here is a single object, not a list.
                                val array = object : TypeToken<KTServerResponse<BorrowObjectsAdminConfiguration>>() {}.type
                                val error : KTServerResponse<BorrowObjectsAdminConfiguration> = Gson().fromJson(sr, array)
                                callback.onResult(KTServerResponse(false, error.message))
                            }catch (e: Exception){
                                callback.onResult(KTServerResponse(false, message = "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }
            })
        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    // Fetches the categories as a List<BorrowObjectsModule>. It is the only list request here that
    // sends no IDCategoriaObjeto, so it needs no category id from the caller.
    fun getObjectsCategories(
        callback: ResultCallBack<KTServerResponse<List<BorrowObjectsModule>>>
    ) {
        try {
            val jsParam = getGeneralUserRequestParams(context).apply {
                put("action", "getcategoriasobjetosprestados")
            }
            // Read actions like this one go through getUserAction, while setBorrow and setReturn
            // go through postData.
            webservice.getUserAction(jsParam).enqueue(object : Callback<ResponseBody>{
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        var sr: String? = null
                        try {
                            // The list type makes Gson expect a JSON array in the data part of the
                            // reply.
                            val array = object : TypeToken<KTServerResponse<List<BorrowObjectsModule>>>() {}.type
                            sr = response.body()?.string()
                            val user : KTServerResponse<List<BorrowObjectsModule>> = Gson().fromJson(sr, array)
                            callback.onResult(user)
                        }catch (e: Exception){
                            // Payload did not match the expected data, only read its message
                            try{
                                // The fallback uses the single BorrowObjectsModule type instead of
                                // a list. A reply whose data is a JSON object rather than an
                                // array, which fails the list parse, can then still be read for
                                // its message.
                                val array = object : TypeToken<KTServerResponse<BorrowObjectsModule>>() {}.type
                                val error : KTServerResponse<BorrowObjectsModule> = Gson().fromJson(sr, array)
                                // Only the message survives. The caller gets a response built from
                                // false and that message, even though the fallback object itself
                                // parsed.
                                callback.onResult(KTServerResponse(false, error.message))
                            }catch (e: Exception){
                                callback.onResult(KTServerResponse(false, message = "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }
            })
        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    // Loads the pending borrow items of one category. idObjectCategory is sent as given, so an
    // empty string goes to the server unchanged rather than being rejected here.
    fun getPendingObjects(
        idObjectCategory: String,
        callback: ResultCallBack<KTServerResponse<List<BorrowObjectsBorrowItem>>>
    ) {
        try {
            val jsParam = getGeneralUserRequestParams(context).apply {
                put("action", "getobjetosprestadospendientes")
                // The category id is the only value added beyond the action. getDeliveredObjects,
                // getCategoryDetail, getDeliveryPlaces and the filtered searches send it under the
                // same key.
                put("IDCategoriaObjeto", idObjectCategory)
            }
            webservice.getUserAction(jsParam).enqueue(object : Callback<ResponseBody>{
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        var sr: String? = null
                        try {
                            // Pending and delivered items share the List<BorrowObjectsBorrowItem>
                            // shape, so the same element type is used in getDeliveredObjects.
                            val array = object : TypeToken<KTServerResponse<List<BorrowObjectsBorrowItem>>>() {}.type
                            sr = response.body()?.string()
                            val user : KTServerResponse<List<BorrowObjectsBorrowItem>> = Gson().fromJson(sr, array)
                            callback.onResult(user)
                        }catch (e: Exception){
                            // Payload did not match the expected data, only read its message
                            try{
                                // The fallback switches to the element type so a non-array data
                                // part still yields a message instead of "server Error".
                                val array = object : TypeToken<KTServerResponse<BorrowObjectsBorrowItem>>() {}.type
                                val error : KTServerResponse<BorrowObjectsBorrowItem> = Gson().fromJson(sr, array)
                                callback.onResult(KTServerResponse(false, error.message))
                            }catch (e: Exception){
                                callback.onResult(KTServerResponse(false, message = "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }
            })
        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    // Mirrors getPendingObjects and differs only in its action string, asking for the delivered
    // items of the category.
    fun getDeliveredObjects(
        idObjectCategory: String,
        callback: ResultCallBack<KTServerResponse<List<BorrowObjectsBorrowItem>>>
    ) {
        try {
            val jsParam = getGeneralUserRequestParams(context).apply {
                put("action", "getobjetosprestadosentregados")
                put("IDCategoriaObjeto", idObjectCategory)
            }
            webservice.getUserAction(jsParam).enqueue(object : Callback<ResponseBody>{
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        var sr: String? = null
                        try {
                            val array = object : TypeToken<KTServerResponse<List<BorrowObjectsBorrowItem>>>() {}.type
                            sr = response.body()?.string()
                            // A successful parse is passed on as is, including an empty list when
                            // the category has no delivered items.
                            val user : KTServerResponse<List<BorrowObjectsBorrowItem>> = Gson().fromJson(sr, array)
                            callback.onResult(user)
                        }catch (e: Exception){
                            // Payload did not match the expected data, only read its message
                            try{
                                val array = object : TypeToken<KTServerResponse<BorrowObjectsBorrowItem>>() {}.type
                                val error : KTServerResponse<BorrowObjectsBorrowItem> = Gson().fromJson(sr, array)
                                callback.onResult(KTServerResponse(false, error.message))
                            }catch (e: Exception){
                                callback.onResult(KTServerResponse(false, message = "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }
            })
        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    // Loads a single BorrowObjectsCategoryDetail for the given category. Because the data is one
    // object, its fallback parse uses the same type as the first attempt.
    fun getCategoryDetail(
        idObjectCategory: String,
        callback: ResultCallBack<KTServerResponse<BorrowObjectsCategoryDetail>>
    ) {
        try {
            val jsParam = getGeneralUserRequestParams(context).apply {
                put("action", "getdetallecategoriaobjetosprestados")
                // The detail is selected only by category id. No filter or member value is sent.
                put("IDCategoriaObjeto", idObjectCategory)
            }
            webservice.getUserAction(jsParam).enqueue(object : Callback<ResponseBody>{
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        var sr: String? = null
                        try {
                            val array = object : TypeToken<KTServerResponse<BorrowObjectsCategoryDetail>>() {}.type
                            sr = response.body()?.string()
                            val user : KTServerResponse<BorrowObjectsCategoryDetail> = Gson().fromJson(sr, array)
                            callback.onResult(user)
                        }catch (e: Exception){
                            // Payload did not match the expected data, only read its message
                            try{
                                val array = object : TypeToken<KTServerResponse<BorrowObjectsCategoryDetail>>() {}.type
                                val error : KTServerResponse<BorrowObjectsCategoryDetail> = Gson().fromJson(sr, array)
                                callback.onResult(KTServerResponse(false, error.message))
                            }catch (e: Exception){
                                callback.onResult(KTServerResponse(false, message = "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }
            })

        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    // Returns the delivery places of a category as a List<BorrowObjectsDeliveryPlace>. setBorrow
    // sends a delivery place id under IDLugarEntrega.
    fun getDeliveryPlaces(
        idObjectCategory: String,
        callback: ResultCallBack<KTServerResponse<List<BorrowObjectsDeliveryPlace>>>
    ) {
        try {
            val jsParam = getGeneralUserRequestParams(context).apply {
                put("action", "getlugaresentregaobjetosprestados")
                put("IDCategoriaObjeto", idObjectCategory)
            }
            webservice.getUserAction(jsParam).enqueue(object : Callback<ResponseBody>{
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        var sr: String? = null
                        try {
                            val array = object : TypeToken<KTServerResponse<List<BorrowObjectsDeliveryPlace>>>() {}.type
                            sr = response.body()?.string()
                            val user : KTServerResponse<List<BorrowObjectsDeliveryPlace>> = Gson().fromJson(sr, array)
                            callback.onResult(user)
                        }catch (e: Exception){
                            // Payload did not match the expected data, only read its message
                            try{
                                // The element type is used in the fallback so that an
                                // object-shaped data part can still be read for its message.
                                val array = object : TypeToken<KTServerResponse<BorrowObjectsDeliveryPlace>>() {}.type
                                val error : KTServerResponse<BorrowObjectsDeliveryPlace> = Gson().fromJson(sr, array)
                                callback.onResult(KTServerResponse(false, error.message))
                            }catch (e: Exception){
                                callback.onResult(KTServerResponse(false, message = "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }
            })
        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    // Searches the members of a category, with filter sent under Tag. Unlike the other methods, it
    // keeps its call in membersCall so a newer filtered search can cancel an older one that is
    // still running.
    fun getMembersList(
        idObjectCategory: String,
        filter: String,
        callback: ResultCallBack<KTServerResponse<List<BorrowObjectsMembers>>>
    ) {
        try {
            val jsParam = getGeneralUserRequestParams(context).apply {
                put("action", "getlistasociosobjetosprestados")
                put("IDCategoriaObjeto", idObjectCategory)
                // filter goes to the server unchanged, so trimming and minimum length are up to
                // the caller.
                put("Tag", filter)
            }
            // Cancel a running search before starting a new filtered one
            if (filter.isNotEmpty()) {
                // Only a non-empty filter cancels. For example, "an" followed by "ana" cancels the
                // "an" search, while "an" followed by "" leaves both running, and both then report
                // in whatever order their replies arrive.
                membersCall?.cancel()
            }
            // The call object is created before enqueueing so it can be stored. membersCall then
            // points at the latest search even when its filter was empty.
            val membersRequest = webservice.getUserAction(jsParam)
            membersCall = membersRequest
            membersRequest.enqueue(object : Callback<ResponseBody>{
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        var sr: String? = null
                        try {
                            val array = object : TypeToken<KTServerResponse<List<BorrowObjectsMembers>>>() {}.type
                            sr = response.body()?.string()
                            val user : KTServerResponse<List<BorrowObjectsMembers>> = Gson().fromJson(sr, array)
                            callback.onResult(user)
                        }catch (e: Exception){
                            // Payload did not match the expected data, only read its message
                            try{
                                val array = object : TypeToken<KTServerResponse<BorrowObjectsMembers>>() {}.type
                                val error : KTServerResponse<BorrowObjectsMembers> = Gson().fromJson(sr, array)
                                callback.onResult(KTServerResponse(false, error.message))
                            }catch (e: Exception){
                                callback.onResult(KTServerResponse(false, message = "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }

                // A search cancelled by a newer filtered one also ends here unless its reply was
                // already handled, so its callback still receives a response with "Error".
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }
            })
        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    // Records a loan by sending the member, category, quantity and delivery place through
    // postData. The data type is Any, so Gson maps whatever data comes back to generic maps,
    // lists, strings, numbers or booleans.
    fun setBorrow(
        selectedMemberId: String,
        categoryId: String,
        quantity: String,
        deliveryPlaceId: String,
        callback: ResultCallBack<KTServerResponse<Any>>
    ) {
        try {
            val jsParam = getGeneralUserRequestParams(context).apply {
                put("action", "setobjetoprestado")
                // quantity is sent as the String it was given. No number check happens here, so
                // values such as "0" or "-1" reach the server unchanged.
                put("Cantidad", quantity)
                put("IDSocioPrestamo", selectedMemberId)
                // Each id is forwarded as given, and an empty id string is sent rather than
                // refused.
                put("IDLugarEntrega", deliveryPlaceId)
                put("IDCategoriaObjeto", categoryId)
            }
            webservice.postData(jsParam).enqueue(object : Callback<ResponseBody>{
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        var sr: String? = null
                        try {
                            val array = object : TypeToken<KTServerResponse<Any>>() {}.type
                            sr = response.body()?.string()
                            val user : KTServerResponse<Any> = Gson().fromJson(sr, array)
                            callback.onResult(user)
                        }catch (e: Exception){
                            // Payload did not match the expected data, only read its message
                            try{
                                // With Any as the type, the fallback repeats the first parse, so
                                // it only helps if the payload is valid JSON for the wrapper.
                                val array = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val error : KTServerResponse<Any> = Gson().fromJson(sr, array)
                                callback.onResult(KTServerResponse(false, error.message))
                            }catch (e: Exception){
                                callback.onResult(KTServerResponse(false, message = "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }
            })
        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    // Administrator list of pending loans filtered by Tag, parsed as List<BorrowObjectsAdmin>.
    // Unlike getMembersList it never cancels an earlier request, so several filtered searches can
    // be in flight and answer out of order.
    fun getAdminPendingObjects(
        idObjectCategory: String,
        filter: String,
        callback: ResultCallBack<KTServerResponse<List<BorrowObjectsAdmin>>>
    ) {
        try {
            val jsParam = getGeneralUserRequestParams(context).apply {
                put("action", "getobjetosprestadospendientesadministrador")
                put("IDCategoriaObjeto", idObjectCategory)
                put("Tag", filter)
            }
            webservice.getUserAction(jsParam).enqueue(object : Callback<ResponseBody>{
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        var sr: String? = null
                        try {
                            val array = object : TypeToken<KTServerResponse<List<BorrowObjectsAdmin>>>() {}.type
                            sr = response.body()?.string()
                            val user : KTServerResponse<List<BorrowObjectsAdmin>> = Gson().fromJson(sr, array)
                            callback.onResult(user)
                        }catch (e: Exception){
                            // Payload did not match the expected data, only read its message
                            try{
                                // The single BorrowObjectsAdmin type lets a non-array data part
                                // still be parsed for its message.
                                val array = object : TypeToken<KTServerResponse<BorrowObjectsAdmin>>() {}.type
                                val error : KTServerResponse<BorrowObjectsAdmin> = Gson().fromJson(sr, array)
                                callback.onResult(KTServerResponse(false, error.message))
                            }catch (e: Exception){
                                callback.onResult(KTServerResponse(false, message = "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }
            })

        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    // Sends the same request as getAdminPendingObjects except for the delivered action. Results
    // for both arrive as List<BorrowObjectsAdmin>.
    fun getAdminDeliveredObjects(
        idObjectCategory: String,
        filter: String,
        callback: ResultCallBack<KTServerResponse<List<BorrowObjectsAdmin>>>
    ) {
        try {
            val jsParam = getGeneralUserRequestParams(context).apply {
                put("action", "getobjetosprestadosentregadosadministrador")
                put("IDCategoriaObjeto", idObjectCategory)
                put("Tag", filter)
            }
            webservice.getUserAction(jsParam).enqueue(object : Callback<ResponseBody>{
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        var sr: String? = null
                        try {
                            val array = object : TypeToken<KTServerResponse<List<BorrowObjectsAdmin>>>() {}.type
                            sr = response.body()?.string()
                            val user : KTServerResponse<List<BorrowObjectsAdmin>> = Gson().fromJson(sr, array)
                            callback.onResult(user)
                        }catch (e: Exception){
                            // Payload did not match the expected data, only read its message
                            try{
                                // Like the other list fallbacks, this one keeps only the message
                                // and drops any parsed data.
                                val array = object : TypeToken<KTServerResponse<BorrowObjectsAdmin>>() {}.type
                                val error : KTServerResponse<BorrowObjectsAdmin> = Gson().fromJson(sr, array)
                                callback.onResult(KTServerResponse(false, error.message))
                            }catch (e: Exception){
                                callback.onResult(KTServerResponse(false, message = "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }
            })

        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }

    // Records the return of quantity items for the loan identified by borrowId within a category.
    // It is sent through postData, like setBorrow.
    fun setReturn(
        categoryId: String,
        quantity: String,
        borrowId: String,
        callback: ResultCallBack<KTServerResponse<Any>>
    ) {
        try {
            val jsParam = getGeneralUserRequestParams(context).apply {
                put("action", "setdevolucionobjetoprestado")
                put("Cantidad", quantity)
                // borrowId identifies the existing loan under IDObjetoPrestamo. Unlike setBorrow,
                // no member or delivery place is sent.
                put("IDObjetoPrestamo", borrowId)
                put("IDCategoriaObjeto", categoryId)
            }
            webservice.postData(jsParam).enqueue(object : Callback<ResponseBody>{
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        var sr: String? = null
                        try {
                            val array = object : TypeToken<KTServerResponse<Any>>() {}.type
                            sr = response.body()?.string()
                            val user : KTServerResponse<Any> = Gson().fromJson(sr, array)
                            callback.onResult(user)
                        }catch (e: Exception){
                            // Payload did not match the expected data, only read its message
                            try{
                                // The fallback uses the same Any type as the first attempt, so it
                                // succeeds only when the payload is valid JSON for the wrapper.
                                val array = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val error : KTServerResponse<Any> = Gson().fromJson(sr, array)
                                callback.onResult(KTServerResponse(false, error.message))
                            }catch (e: Exception){
                                callback.onResult(KTServerResponse(false, message = "server Error"))
                            }
                        }
                    } else {
                        response.errorBody()?.string()
                        // A return rejected with a non-200 status shows the same "Error getting
                        // user" message as every read action.
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }

                // The caller cannot tell a dropped connection from a cancelled call here, because
                // both report only "Error".
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }
            })
        } catch (throwable: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$throwable"))
        }
    }
}
