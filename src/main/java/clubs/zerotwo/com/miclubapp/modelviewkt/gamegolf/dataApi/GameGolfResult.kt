package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A game's general result (getjuegogolfresultadogeneral): the formats the game is played in, whose
 * results are then asked for one by one.
 */
data class GameGolfResult(
    @SerializedName("FormatosJuego") val formatsGame: List<GameGolfFormatResult>?
)
