/*
 * Gson-mapped format of a two-player match that carries up to two optional net cards, one by
 * strokes and one by holes, each turned into its visual model only when asked for.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class GameGolfVSFormat(
    @SerializedName("IDFormatoJuego") val idFormat:String,
    @SerializedName("IDPartida") val idMatch:String?,
    @SerializedName("IDJugador1") val idPlayer1:String,
    @SerializedName("IDJugador2") val idPlayer2:String,
    @SerializedName("Titulo") val title:String?,
    @SerializedName("Subtitulo") val subtitle:String?,
    @SerializedName("TarjetaPorGolpesNeto") val hitsMedalCard:GameGolfVSHitMedalCard?,
    @SerializedName("TarjetaPorHoyosNeto") val holesMatchCard:GameGolfVSHoleMatchCard?,

){
    /**
     * Returns null when the response had no TarjetaPorGolpesNeto card, and the same holds below
     * for TarjetaPorHoyosNeto.
     */
    fun getVisualHitMedalCard():GameGolfGamerCardVSHitMedal?{
        return hitsMedalCard?.ToVisual()
    }

    fun getVisualHolesMatchCard():GameGolfGamerPlayerVSHoleMatch?{
        return holesMatchCard?.ToVisual()
    }


}
