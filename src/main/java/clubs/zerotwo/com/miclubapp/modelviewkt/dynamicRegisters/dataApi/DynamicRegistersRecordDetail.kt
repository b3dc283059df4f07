package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import com.google.gson.annotations.SerializedName

/**
 * One saved record with its fields, each carrying the answer given before (RespuestaPrevia), so
 * the form screen opens it for editing.
 */
data class DynamicRegistersRecordDetail(
    @SerializedName("IDRegistroDinamico") val id: String?,
    @SerializedName("Campos") val fields: List<DynamicRegistersField>?
) {
    /**
     * The fields with their previous answers, in the server's order; null when none came.
     */
    fun convertToKTFields(): ArrayList<KTField>? {
        return fields?.mapTo(ArrayList()) { it.convertToKTField() }
    }
}
