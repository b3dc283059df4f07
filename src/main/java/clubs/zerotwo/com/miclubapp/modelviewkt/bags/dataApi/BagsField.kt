/*
 * Holds one form field as Gson fills it from the JSON keys in the annotations, and turns it into a
 * KTField carrying the same values.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import com.google.gson.annotations.SerializedName

data class BagsField (
        @SerializedName("IDCampoSolicitarTalega") val id: String?,
        @SerializedName("TipoCampo") val type: String?,
        @SerializedName("EtiquetaCampo") val tag: String?,
        @SerializedName("Obligatorio") val required: String?,
        @SerializedName("Valores") val values: String?,
        @SerializedName("Orden") val order: String?,
        @SerializedName("ParametroEnvioPost") val parameter: String?,
        @SerializedName("RespuestaPrevia") val prevAnswer:String?
) {

    fun convertToKTField(): KTField {

        // A null required value stays null; any other is first passed through
        // checkShowServiceField.
        val field = KTField(id, tag, type, required?.let { checkShowServiceField(it) }, values, order, parameter)

        if (prevAnswer != null) {
            // A missing or empty previous answer leaves the field with no preselected value.
            if (prevAnswer.isNotEmpty()) field.setPrevValueSelected(prevAnswer)
        }

        return field
    }

}
