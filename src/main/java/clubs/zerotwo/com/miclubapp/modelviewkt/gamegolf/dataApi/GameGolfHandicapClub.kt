package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Gson model for a club of the golf federation where a player can have a handicap
 * (getclubfedegolf).
 */
data class GameGolfHandicapClub (
    @SerializedName("IDClubFedegolf")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?
)
