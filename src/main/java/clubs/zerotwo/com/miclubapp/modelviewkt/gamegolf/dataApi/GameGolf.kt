package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A game as the server sends it to be played (getjuegogolf): the course's holes it is played on
 * ("10-18"), those holes and its groups.
 */
data class GameGolf(
    @SerializedName("IDJuegoGolf") val id: String?,
    @SerializedName("NumeroHoyos") val holesSelected: String?,
    @SerializedName("Hoyos") val holes: List<GameGolfServerHole>?,
    @SerializedName("Grupos") val groups: List<GameGolfServerGroup>?
)

/**
 * A hole of the game's course: its par, handicap advantage and subindex.
 */
data class GameGolfServerHole(
    @SerializedName("Par") val par: String?,
    @SerializedName("Ventaja") val advantage: String?,
    @SerializedName("SubIndice") val subindex: String?
) {
    fun ToHoleLogic(idHole: String): GameHole {
        return GameHole(idHole, par?.toIntOrNull() ?: 0, advantage, subindex)
    }
}
