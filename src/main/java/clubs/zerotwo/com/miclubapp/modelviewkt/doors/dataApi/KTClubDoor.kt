package clubs.zerotwo.com.miclubapp.modelviewkt.doors.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general.KTClubSection

import com.google.gson.annotations.SerializedName

/**
 * A door of the club that the member may open (action getpuertas, in its section's list).
 */
data class KTClubDoor(
    @SerializedName("IDPuerta") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Descripcion") val description: String?
) {
    /** The door as a cell of the doors list. */
    fun convertToKTSection(): KTClubSection = KTClubSection(id, name, description)
}
