package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A player's score so far in the game and the colour it is shown in.
 */
data class GameAverageScore(
    @SerializedName("IDJugador") val idPlayer: String?,
    @SerializedName("Promedio") val average: String?,
    @SerializedName("ColorPromedio") val coloraverage: String?
)
