/*
 * Holds one player's stroke entry for a hole that Gson maps from Spanish JSON keys; hole is the
 * only non-null property, and counts and indexes stay Strings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class GameGolfHit(
    @SerializedName("Hoyo")
    val hole: String,
    @SerializedName("IDJugador")
    val idPlayer: String?,
    @SerializedName("NumeroGolpes")
    val hitNumber: String?,
    @SerializedName("Ventaja")
    val advantage: String?,
    @SerializedName("SubIndice")
    val subdindex: String?,
    @SerializedName("SubTituloEnScore")
    val subtitle: String?
)
