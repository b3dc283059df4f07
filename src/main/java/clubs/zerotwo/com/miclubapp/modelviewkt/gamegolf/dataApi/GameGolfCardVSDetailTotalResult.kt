package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The totals column of a VS detail card as the server sends it: par, each player's gross and the
 * rankings.
 */
data class GameGolfCardVSDetailTotalResult(
    @SerializedName("Par") val PAR: String?,
    @SerializedName("Jugador1") val player1: String?,
    @SerializedName("Jugador2") val player2: String?,
    @SerializedName("Clasificaciones") val rankings: String?
) {
    /** The totals as the detail card paints them; values pass through unchanged. */
    fun ToVisual(): GameGolfGamerVSDetailTotal {
        return GameGolfGamerVSDetailTotal(PAR, player1, player2, rankings)
    }
}
