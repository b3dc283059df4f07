/*
 * Builds the form parameters for each Wompi-related server action and sends them through
 * MiClubService, pairing every request with a dedicated Retrofit callback that turns the reply
 * into a KTServerResponse for the caller's ResultCallBack. Each method starts from a parameter map
 * built from the Android Context, sets "action" to name the server operation, adds its own fields
 * and enqueues the call, so results arrive asynchronously. The two lookups use getUserAction,
 * while the saves and the transaction use postData. An exception thrown while building or
 * enqueuing a request is reported through the same callback instead of propagating.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiCountryCodes
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiFontPay
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiTransaction
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiUserRes
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralAllRequestParams
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MiClubWompiRepository
@Inject
constructor(private val webservice: MiClubService, private val context: Context) {
    fun findWompiUserData(callback: ResultCallBack<KTServerResponse<WompiUserRes>>) {
        try {
            // The map returned here is mutable, so the action and any extra fields are added
            // straight into it.
            var params = getGeneralUserRequestParams(context)
            params["action"] = "getwompiuserinfo"
            webservice.getUserAction(params).enqueue(FindWompiUserDataCallback(callback))
        } catch (e: Throwable) {
            // Errors raised before the request is queued, such as inside the parameter helper,
            // become a failed result whose message is "Error:" followed by the exception's text.
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    fun findCountrys(callback: ResultCallBack<KTServerResponse<List<WompiCountryCodes>>>) {
        try {
            // Unlike the other methods, this one starts from the general parameter helper rather
            // than the user one.
            var params = getGeneralAllRequestParams(context)
            params["action"] = "getindicativospaises"
            webservice.getUserAction(params).enqueue(FindCountrysCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    fun saveWompiUserData(names: String, email: String, phone: String, countryId: String, countrCode: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            var params = getGeneralUserRequestParams(context)
            params["action"] = "setwompiuserinfo"
            params["Nombres"] = names
            params["Celular"] = phone
            params["Correo"] = email
            // countryId and countrCode travel under separate keys, "IDPais" and "Indicativo", so
            // swapping the arguments sends each value under the other key.
            params["IDPais"] = countryId
            params["Indicativo"] = countrCode
            webservice.postData(params).enqueue(SaveWompiUserDataCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    fun saveWompiTransaction(idTransaction: String, idModule: String, reference: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            var params = getGeneralUserRequestParams(context)
            params["action"] = "settransaccionwompi"
            params["IDModulo"] = idModule
            params["IDTransaccion"] = idTransaction
            params["reference"] = reference
            webservice.postData(params).enqueue(SaveWompiTransactionCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    // Sends the payment token, acceptance token, payment type and name plus contact details; the
    // reply is parsed as a WompiFontPay.
    fun saveWompiFontPayMethod(
        token: String,
        acept_token: String,
        pay_type: String,
        name_type: String,
        nombres: String,
        celular: String,
        correo: String,
        callback: ResultCallBack<KTServerResponse<WompiFontPay>>) {
        try {
            var params = getGeneralUserRequestParams(context)
            params["action"] = "setcrearfuentepagowompi"
            params["token"] = token
            params["acceptance_token"] = acept_token
            params["TipoPago"] = pay_type
            params["NombrePago"] = name_type
            params["customer_email"] = correo
            params["full_name"] = nombres
            params["phone_number"] = celular
            webservice.postData(params).enqueue(SaveWompiFontPayMethodCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    // amountInCents is the amount times 100, so 1500.00 in the given currency is sent as 150000;
    // numberDues goes out as "installments".
    fun sendWompiTransactionServer(wompiFonPayId: String, amountInCents: Int, currency: String, reference: String, numberDues: Int, callback: ResultCallBack<KTServerResponse<WompiTransaction>>) {
        try {
            var params = getGeneralUserRequestParams(context)
            params["action"] = "setcreartransaccionwompifuentepago"
            params["IDFuentePagoWompi"] = wompiFonPayId
            // Int values share the map with the strings, so its value type accepts non-string
            // values.
            params["amount_in_cents"] = amountInCents
            params["currency"] = currency
            params["reference"] = reference
            params["installments"] = numberDues
            webservice.postData(params).enqueue(SendWompiTransactionServerCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }
}
