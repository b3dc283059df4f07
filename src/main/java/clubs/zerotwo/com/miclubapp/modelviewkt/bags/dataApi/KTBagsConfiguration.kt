/*
 * Holds the bag-request settings that Gson reads from JSON: labels, single-letter flags and the
 * list of request fields. The isAllow checks turn a flag into a Boolean, where null or empty means
 * false and only "S" in either case means true. convertToKTFields passes each BagsField through
 * its own convertToKTField.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi

import android.text.TextUtils

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves it null.
 */
data class KTBagsConfiguration (
    @SerializedName("LabelBotonSolicitarTalega") val labelButtonCreateRequestBag: String?,
    @SerializedName("LabelFechaSolicitarTalega") val labelDateRequestBag: String?,
    @SerializedName("LabelLugarSolicitarTalega") val labelPlaceRequestBag: String?,
    @SerializedName("LabelVerMiHistorialTalega") val labelShowHistory: String?,
    @SerializedName("LabelRefrescarTalega") val labelRefreshList: String?,
    @SerializedName("LabelBotonCancelarTalega") val labelButtonCancelRequestBag: String?,
    @SerializedName("PermiteSolicitarMisBeneficiarios") val allowBeneficiaries: String?,
    @SerializedName("LabelVerSolicitudInventario") val labelButtonInventory: String?,
    @SerializedName("LabelDescripcionSeleccionBeneficiarios") val labelDescriptionBeneficiaries: String?,
    @SerializedName("PermiteMostrarFecha") val allowDate: String?,
    @SerializedName("PermiteMostrarLugar") val allowPlace: String?,
    @SerializedName("ObligatorioMostrarFecha") val mandatoryDate: String?,
    @SerializedName("ObligatorioMostrarLugar") val mandatoryPlace: String?,
    @SerializedName("CamposSolicitarTalega") val fieldsRequest: List<BagsField>?
) {

    /**
     * Returns null when fieldsRequest is null, but an empty list when it is empty, so callers can
     * tell the two apart. The order of fields is kept.
     */
    fun convertToKTFields() : List<KTField>? {
        this.fieldsRequest?.let {
            val listFields = mutableListOf<KTField>()
            for (bagsField in fieldsRequest) {
                listFields.add(bagsField.convertToKTField())
            }
            return listFields
        } ?: run {
            return null
        }
    }

    /**
     * For example, "s" gives true, while "N", "" and null give false.
     */
    fun isAllowBeneficiariesContent() : Boolean {
        return if (TextUtils.isEmpty(allowBeneficiaries)) {
            false
        } else {
            "S".equals(allowBeneficiaries, true)
        }
    }

    /**
     * Same rule as isAllowBeneficiariesContent, applied to allowPlace.
     */
    fun isAllowPlace() : Boolean {
        return if (TextUtils.isEmpty(allowPlace)) {
            false
        } else {
            "S".equals(allowPlace, true)
        }
    }

    /**
     * Same rule again, applied to allowDate.
     */
    fun isAllowDate() : Boolean {
        return if (TextUtils.isEmpty(allowDate)) {
            false
        } else {
            "S".equals(allowDate, true)
        }
    }
}
