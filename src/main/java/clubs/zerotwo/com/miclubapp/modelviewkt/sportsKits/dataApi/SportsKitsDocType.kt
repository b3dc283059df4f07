package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A type of identity document that a kit can be delivered against (cédula, pasaporte ...).
 */
data class SportsKitsDocType(
    @SerializedName("IDTipoDocumento") val id: String?,
    @SerializedName("Nombre") val name: String?)
