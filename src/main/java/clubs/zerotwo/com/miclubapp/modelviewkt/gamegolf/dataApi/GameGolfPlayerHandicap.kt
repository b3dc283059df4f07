package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A player's handicap as the server works it out for the tee box chosen (gethandicapjuegosgolf).
 */
data class GameGolfPlayerHandicap(
    @SerializedName("IDJugador") val idPlayer: String?,
    @SerializedName("Handicap") val handicap: String?
)
