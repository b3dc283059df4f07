package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The hits registered in a game, hole by hole, and each player's average (getgolpesjuegogolf).
 */
data class GameServerHits(
    @SerializedName("Golpes") val hits: List<GameGolfHit>?,
    @SerializedName("Promedios") val averageScoreList: List<GameAverageScore>?
)
