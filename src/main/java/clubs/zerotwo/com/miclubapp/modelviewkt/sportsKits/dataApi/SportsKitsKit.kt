package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A participant's kit of a race: who it is for and whether it is delivered ("entregado") or
 * pending delivery ("porentregar"), with the status text to show.
 */
data class SportsKitsKit(
    @SerializedName("IDKit") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Documento") val document: String?,
    @SerializedName("Estado") val status: String?,
    @SerializedName("TextoEstado") val statusText: String?)
