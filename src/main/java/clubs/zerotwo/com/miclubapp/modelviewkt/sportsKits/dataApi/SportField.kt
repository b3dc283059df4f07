/*
 * Holds one form question as Gson reads it from the server's JSON, with every field a nullable
 * string, and turns it into the shared KTField form model.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

import com.google.gson.annotations.SerializedName

data class SportField(
    @SerializedName("IDPregunta") val id: String?,
    @SerializedName("TipoCampo") val type: String?,
    @SerializedName("EtiquetaCampo") val tag: String?,
    @SerializedName("Obligatorio") val required: String?,
    @SerializedName("Valores") val values: String?,
    @SerializedName("Orden") val order: String?,
    @SerializedName("ParametroEnvioPost") val parameter: String?) {

    /**
     * Arguments go positionally with tag before type, so their order must match KTField's
     * constructor; a null required flag stays null, and any other value passes through
     * checkShowServiceField.
     */
    fun convertToKTField(): KTField =
        KTField(
            id,
            tag,
            type,
            required?.let { it.checkShowServiceField() },
            values,
            order,
            parameter)
}
