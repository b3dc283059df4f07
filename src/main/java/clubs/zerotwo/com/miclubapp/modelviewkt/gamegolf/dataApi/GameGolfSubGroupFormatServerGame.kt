package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A sub-group of a saved sub-group format and the ids of its players.
 */
data class GameGolfSubGroupFormatServerGame(
    @SerializedName("IDSubGrupo") val id: String?,
    @SerializedName("Jugadores") val players: List<GameGolfPlayer?>?
)
