package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import com.google.gson.annotations.SerializedName

/**
 * The form of one form type: the fields a new record is filled with.
 */
data class DynamicRegistersForm(
    @SerializedName("Campos") val fields: List<DynamicRegistersField>?
) {
    /**
     * The fields as the form screen draws them, in the server's order; null when none came.
     */
    fun convertToKTFields(): ArrayList<KTField>? {
        return fields?.mapTo(ArrayList()) { it.convertToKTField() }
    }
}
