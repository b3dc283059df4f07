package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The detail of a VS (one player against another) format (getdetallejuegoindividualvs): both
 * players' names and colours, the header colour and the going and return cards hole by hole.
 */
data class GameGolfFormatVSDetailGamerResult(
    @SerializedName("NombreJugador1") val namePlayer1: String?,
    @SerializedName("ColorJugador1") val colorPlayer1: String?,
    @SerializedName("NombreJugador2") val namePlayer2: String?,
    @SerializedName("ColorJugador2") val colorPlayer2: String?,
    @SerializedName("ColorEncabezado") val colorHeader: String?,
    @SerializedName("Tarjeta") val cardResult: CardResult?
) {
    /** The going (holes 1-9) and return (10-18) cards. */
    data class CardResult(
        @SerializedName("TarjetaIda") val cardGoing: GameGolfVSDetailCardResult?,
        @SerializedName("TarjetaVuelta") val cardReturn: GameGolfVSDetailCardResult?
    )
}
