/*
 * Builds and sends the sports-kits requests through MiClubService. Each method starts from the
 * general user parameter map, sets an action name and any optional arguments, and enqueues the
 * call with a callback that parses the reply. One method posts a multipart request that carries
 * the form values as one string and the field files as parts. Errors thrown while the request is
 * being built are caught and reported through the same ResultCallBack with the Throwable's text,
 * so a caller always gets its answer through onResult.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories

import android.content.Context
import android.text.TextUtils

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKit
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKitDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsRace
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsSearchList
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.createParamFile
import clubs.zerotwo.com.miclubapp.utils.createParamFileFromPath
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.kbeanie.multipicker.api.entity.ChosenFile

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Under javax.inject, one instance is shared by every injection point in the component that
 * provides it.
 */
@Singleton
class SportsKitsRepository @Inject constructor(private val webservice: MiClubService, private val context: Context) {
    fun getConfiguration(callback: ResultCallBack<in KTServerResponse<SportsKitsConfiguration>>) {
        try {
            // The try covers only the synchronous work of building and enqueuing. Results that
            // arrive later go through the enqueued callback instead.
            val params = this.context.getGeneralUserRequestParams()
            params["action"] = "getconfiguracionkitsdeportivos"
            this.webservice.getUserAction(params).enqueue(GetConfigurationCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(success = false, message = "Error:$t"))
        }
    }

    fun searchKit(document: String?, idRace: String?, callback: ResultCallBack<in KTServerResponse<SportsKitsKit>>) {
        try {
            val params = this.context.getGeneralUserRequestParams()
            params["action"] = "buscarkitdeportivodocumento"
            // isNullOrEmpty leaves the key out entirely when the argument is null or empty, so a
            // document of "" sends no Documento parameter.
            if (!document.isNullOrEmpty()) {
                params["Documento"] = document
            }
            if (!idRace.isNullOrEmpty()) {
                params["IDCarrera"] = idRace
            }
            this.webservice.getUserAction(params).enqueue(SearchKitCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(success = false, message = "Error:$t"))
        }
    }

    fun getKitDetail(idKit: String?, callback: ResultCallBack<in KTServerResponse<SportsKitsKitDetail>>) {
        try {
            val params = this.context.getGeneralUserRequestParams()
            params["action"] = "getkitdeportivodetalle"
            if (!idKit.isNullOrEmpty()) {
                params["IDKit"] = idKit
            }
            this.webservice.getUserAction(params).enqueue(GetKitDetailCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(success = false, message = "Error:$t"))
        }
    }

    /**
     * Sends a multipart request that records a kit delivery, with text parameters for the kit, the
     * receiver and the form values, plus one file part per signature or chosen file field.
     */
    fun setDeliverKit(idKit: String?, name: String?, document: String?, idDocType: String?, fields: MutableList<KTField>?, callback: ResultCallBack<in KTServerResponse<Any>>) {
        try {
            val params = this.context.getGeneralUserRequestParams()
            params["action"] = "setkitusuario"
            // These checks skip only null values, unlike the lookups above, so an empty name or
            // document is still sent as an empty string.
            if (idKit != null) params["IDKit"] = idKit
            if (name != null) params["Nombre"] = name
            if (document != null) params["Documento"] = document
            if (idDocType != null) params["IDTipoDocumento"] = idDocType
            // With fields null or empty this is "[]", so the parameter is always present.
            params["CamposKits"] = this.getValuesForm(fields)
            val files = mutableListOf<MultipartBody.Part>()
            if (fields != null) {
                for (field in fields) {
                    // The first matching branch wins, so a SIGNED_PAD field never reaches the
                    // ChosenFile branch even when its own conditions fail.
                    when {
                        field.type.equals(KTFieldType.SIGNED_PAD.toString(), ignoreCase = true) -> {
                            if (!TextUtils.isEmpty(field.valueSelected) && !TextUtils.isEmpty(field.parameterPost)) {
                                // Here valueSelected is treated as a file path. A null result from
                                // the helper adds no part rather than failing the request.
                                this.context.createParamFileFromPath(field.valueSelected, field.parameterPost)?.let {
                                    files.add(it)
                                }
                            }
                        }
                        // Covers non-signature fields whose selected object is a ChosenFile.
                        // Fields of any other kind add no file part.
                        field.objValueSelected != null && !TextUtils.isEmpty(field.parameterPost) && field.objValueSelected is ChosenFile -> {
                            this.context.createParamFile(field.objValueSelected as ChosenFile, field.parameterPost)?.let {
                                files.add(it)
                            }
                        }
                    }
                }
            }
            // Null parameters are left out of the multipart request
            this.webservice.postFiles(params.mapNotNull { entry -> (entry.value as String?)?.let { entry.key to it.toRequestBody() } }.toMap(), files).enqueue(SetDeliverKitCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(success = false, message = "Error:$t"))
        }
    }

    /**
     * Its arguments are in the opposite order to searchKit, with the race first and the document
     * second, though the same keys are set.
     */
    fun getListKits(idRace: String?, document: String?, callback: ResultCallBack<in KTServerResponse<SportsKitsSearchList>>) {
        try {
            val params = this.context.getGeneralUserRequestParams()
            params["action"] = "getkitsdeportivos"
            if (!document.isNullOrEmpty()) params["Documento"] = document
            if (!idRace.isNullOrEmpty()) params["IDCarrera"] = idRace

            this.webservice.getUserAction(params).enqueue(GetListKitsCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse( false, "Error:$t"))
        }
    }

    /**
     * No filter arguments: only the general user parameters and the action are sent.
     */
    fun getListRaces(callback: ResultCallBack<in KTServerResponse<List<SportsKitsRace>>>) {
        try {
            val params = this.context.getGeneralUserRequestParams()
            params["action"] = "getcarreraskitsdeportivos"

            this.webservice.getUserAction(params).enqueue(GetListRacesCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(success = false, message = "Error:$t"))
        }
    }

    fun getSearchKitQR(qrString: String?, callback: ResultCallBack<in KTServerResponse<SportsKitsKit>>) {
        try {
            val params = this.context.getGeneralUserRequestParams()
            params["action"] = "buscarkitdeportivodocumentoqr"
            // An empty or null QR string leaves the parameter out, so the request is still sent
            // without it.
            if (!qrString.isNullOrEmpty()) params["QR"] = qrString

            this.webservice.getUserAction(params).enqueue(GetSearchKitQRCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(success = false, message = "Error:$t"))
        }
    }

    // Joins the form values of all fields into a JSON array string
    private fun getValuesForm(mFields: MutableList<KTField>?): String {
        // A null list gives "[]", the same result as an empty list, because the loop below adds
        // nothing between the brackets.
        if (mFields == null) return "[]"
        var mValuesForm = "["
        for (field in mFields) {
            // A comma is added before each value except the first. Fields whose values are A and B
            // give "[A,B]".
            if (mValuesForm != "[") mValuesForm += ","
            mValuesForm += field.getValueForm("IDCampoEntregaKit")
        }
        return "$mValuesForm]"
    }
}
