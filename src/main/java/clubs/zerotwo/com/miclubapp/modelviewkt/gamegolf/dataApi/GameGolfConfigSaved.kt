/*
 * Holds a saved golf game setup read from server JSON, with nested groups, game formats and course
 * parsed into their own data classes.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so missing keys parse without error; numbers such as the hole count and
 * the starting hole arrive as strings.
 */
data class GameGolfConfigSaved(
    @SerializedName("IDJuegoGolf") val id: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("IDGolfCourse") val idGolfCourse: String?,
    @SerializedName("NombreCourse") val nameGolfCourse: String?,
    @SerializedName("TextoEstado") val stateText: String?,
    @SerializedName("NumeroHoyos") val holesSelected: String?,
    @SerializedName("Grupos") val groups: List<GameGolfServerGroup>?,
    @SerializedName("FormatosJuego") val formats: List<GameGolfFormatServerGame>?,
    @SerializedName("GolfCourse") val gameGolf: GameGolfClub?,
    @SerializedName("IDMarca") val idTeeGolf: String?,
    @SerializedName("HoyoInicial") val initHole: String?
)
