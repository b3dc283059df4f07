package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The server's medal (by hits) card of a VS format (TarjetaPorGolpesNeto): title and the two
 * players' rows.
 */
data class GameGolfVSHitMedalCard(
    @SerializedName("TituloTarjeta") val title: String?,
    @SerializedName("Jugador1") val player1: GameGolfVSHitMedalPlayer?,
    @SerializedName("Jugador2") val player2: GameGolfVSHitMedalPlayer?
) {
    /** The card as the results list paints it. */
    fun ToVisual(): GameGolfGamerCardVSHitMedal {
        return GameGolfGamerCardVSHitMedal(title, player1?.ToVisual(), player2?.ToVisual())
    }
}
