package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField

import com.google.gson.annotations.SerializedName

/**
 * A kit's detail (getkitdeportivodetalle): its HTML description, the person it is delivered to and
 * the fields the delivery form asks for.
 */
data class SportsKitsKitDetail(
    @SerializedName("IDKit") val id: String?,
    @SerializedName("Detalle") val detailHtml: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Documento") val document: String?,
    @SerializedName("TipoDocumento") val documentType: SportsKitsDocType?,
    @SerializedName("CamposEntregaKit") val fields: List<SportField>?) {

    /**
     * The delivery form's fields as the form screen draws them; null when the server sent none.
     */
    fun convertToKTFields(): ArrayList<KTField>? =
        fields?.mapTo(ArrayList()) { it.convertToKTField() }
}
