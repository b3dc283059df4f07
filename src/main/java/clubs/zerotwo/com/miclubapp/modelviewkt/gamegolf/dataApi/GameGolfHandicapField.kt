package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Gson model for a golf field (course) of a federation club (getcanchafedegolf).
 */
data class GameGolfHandicapField (
    @SerializedName("IDCampo")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?
)
