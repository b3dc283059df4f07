package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Gson model for a tee marker (brand) of a federation club's field (getmarcafedegolf).
 */
data class GameGolfHandicapBrand (
    @SerializedName("IDMarca")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?
)
