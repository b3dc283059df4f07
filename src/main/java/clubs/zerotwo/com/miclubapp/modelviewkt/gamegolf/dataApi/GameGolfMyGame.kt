package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One game of the member's games list (getmisjuegosgolf, getjuegosgolfdemisgrupos): its id, name,
 * date, course and general score.
 */
data class GameGolfMyGame(
    @SerializedName("IDJuegoGolf") val idGolfGame: String?,
    @SerializedName("NombreJuego") val nameGame: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("NombreCourse") val nameCourse: String?,
    @SerializedName("ScoreGeneral") val generalScore: String?
)
