/*
 * Holds a golf player's handicap profile that Gson fills from JSON keys in mixed Spanish,
 * lowercase and capitalised styles, plus a helper that picks whichever player-code key was sent.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Only index is typed as Double, so a non-numeric indice makes Gson parsing fail instead of
 * arriving as text, while handicap stays a String. getUserCode prefers CodigoJugador and falls
 * back to codJugador only when the first is null.
 */
data class GameGolfHandicapUser (
    @SerializedName("CodigoJugador")
    val codePlayer: String?,
    @SerializedName("codJugador")
    val codePlayer2: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("nombre")
    val name: String?,
    @SerializedName("apellido")
    val lastName: String?,
    @SerializedName("genero")
    val gender: String?,
    @SerializedName("fecha_nacimiento")
    val birthdate: String?,
    @SerializedName("codtipodocumento")
    val typeDocumentCode: String?,
    @SerializedName("documento")
    val document: String?,
    @SerializedName("cod_club")
    val clubcode: String?,
    @SerializedName("club")
    val clubName: String?,
    @SerializedName("nivel")
    val level: String?,
    @SerializedName("indice")
    val index: Double?,
    @SerializedName("handicap")
    val handicap: String?,
    @SerializedName("CodigoBarras")
    val barCodeUrl: String?,
    @SerializedName("Foto")
    val photoUrl: String?,
    @SerializedName("Cancha")
    val fieldGolf: String?,
    @SerializedName("Marca")
    val brand: String?,
    @SerializedName("LogoNivel")
    val levelLogo: String?
) {
    // The server sends the player code under either of two keys.
    fun getUserCode() = codePlayer ?: codePlayer2
}
