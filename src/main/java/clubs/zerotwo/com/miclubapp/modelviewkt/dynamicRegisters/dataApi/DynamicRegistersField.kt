/*
 * Holds one question of a dynamic form as Gson reads it from the server's JSON keys, and turns it
 * into a KTField for the form layer. Every property, including the required flag and the order, is
 * a nullable string.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import com.google.gson.annotations.SerializedName

data class DynamicRegistersField(
    @SerializedName("IDPregunta")
    val id: String?,
    @SerializedName("TipoCampo")
    val type: String?,
    @SerializedName("EtiquetaCampo")
    val tag: String?,
    @SerializedName("Obligatorio")
    val required: String?,
    @SerializedName("Valores")
    val values: String?,
    @SerializedName("Orden")
    val order: String?,
    @SerializedName("ParametroEnvioPost")
    val parameter: String?,
    @SerializedName("RespuestaPrevia")
    val prevAnswer: String?
) {
    fun convertToKTField(): KTField {
        val field = KTField(
            this.id,
            this.tag,
            this.type,
            this.required?.checkShowServiceField(),
            this.values,
            this.order,
            this.parameter
        )
        // Only a non-empty previous answer is passed on, so a null or blank answer leaves the
        // KTField as built. A null required value reaches the constructor as null without going
        // through checkShowServiceField.
        if (!this.prevAnswer.isNullOrEmpty()) {
            field.setPrevValueSelected(this.prevAnswer)
        }
        return field
    }
}
