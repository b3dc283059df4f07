package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Gson model for the detail of one handicap game: the HTML the server sends under "Detalle".
 */
data class GameGolfHandicapDetail (
    @SerializedName("Detalle")
    val body: String?
)
