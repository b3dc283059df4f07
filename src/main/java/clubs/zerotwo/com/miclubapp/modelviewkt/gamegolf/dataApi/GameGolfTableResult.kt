package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One player's line of a format's score table (TablaPuntaje) as the server sends it: position,
 * names, score and score to par with their colours, the hole being played and the player's card.
 */
data class GameGolfTableResult(
    @SerializedName("Posicion") val position: String?,
    @SerializedName("Titulo") val title: String?,
    @SerializedName("Subtitulo") val subtitle: String?,
    @SerializedName("Score") val score: String?,
    @SerializedName("ScoreAlPar") val scoreToPAR: String?,
    @SerializedName("ColorScore") val colorScore: String?,
    @SerializedName("ColorScoreAlPar") val colorScoreToPAR: String?,
    @SerializedName("HoyoActual") val actualHole: String?,
    @SerializedName("Tarjeta") val cardResult: CardResult?
) {
    /** The player's card: the general result and the going (1-9) and return (10-18) halves. */
    data class CardResult(
        @SerializedName("ResultadoGeneral") val generalResult: GeneralResult?,
        @SerializedName("TarjetaIda") val cardGoing: GameGolfCardResult?,
        @SerializedName("TarjetaVuelta") val cardReturn: GameGolfCardResult?
    )

    /** The player's general result: par, result and position. */
    data class GeneralResult(
        @SerializedName("Par") val PAR: String?,
        @SerializedName("Resultado") val result: String?,
        @SerializedName("Posicion") val position: String?
    )
}
