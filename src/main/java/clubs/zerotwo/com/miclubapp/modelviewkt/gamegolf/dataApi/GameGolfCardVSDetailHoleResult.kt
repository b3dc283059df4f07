/*
 * Holds one hole of a two-player scorecard detail, parsed by Gson from Spanish-keyed JSON, with no
 * logic of its own. It carries the hole number and par, each player's value with its background,
 * colour and shape, and ranking text with bold and colour settings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, so a missing key leaves null and numbers such as par arrive as
 * text.
 */
data class GameGolfCardVSDetailHoleResult(

    @SerializedName("Numero")
    val id: String?,
    @SerializedName("Par")
    val PAR: String?,
    @SerializedName("Jugador1")
    val player1: String?,
    @SerializedName("Jugador2")
    val player2: String?,
    @SerializedName("Jugador1Fondo")
    val player1Bg: String?,
    @SerializedName("Jugador1Color")
    val player1Color: String?,
    @SerializedName("Jugador1Forma")
    val player1Shape: String?,
    @SerializedName("Jugador2Fondo")
    val player2Bg: String?,
    @SerializedName("Jugador2Color")
    val player2Color: String?,
    @SerializedName("Jugador2Forma")
    val player2Shape: String?,

    @SerializedName("Clasificaciones")
    val ranking: String?,
    @SerializedName("ClasificacionesNegrilla")
    val rankingBold: String?,
    @SerializedName("ClasificacionesColor")
    val rankingColor: String?
)
