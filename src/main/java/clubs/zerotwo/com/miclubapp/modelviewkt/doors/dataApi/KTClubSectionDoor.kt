package clubs.zerotwo.com.miclubapp.modelviewkt.doors.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A section of the club's doors (action getpuertas): its name and its doors.
 */
data class KTClubSectionDoor(
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Puertas") val doorsList: List<KTClubDoor>?
)
