/*
 * Holds one game format's results for a golf game, parsed by Gson into a score table of
 * GameGolfTableResult rows.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class GameGolfFormatGamerResult(
    @SerializedName("IDJuegoGolf") val idGame: String,
    @SerializedName("IDFormatoJuego") val idFormatGame:String?,
    @SerializedName("Nombre") val name:String?,
    @SerializedName("TablaPuntaje") val tableScore:List<GameGolfTableResult>?
)
