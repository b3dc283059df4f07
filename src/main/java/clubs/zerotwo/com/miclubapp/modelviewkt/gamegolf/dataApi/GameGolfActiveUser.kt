package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The game the member is playing now (getjuegosgolfjuegoactivo).
 */
data class GameGolfActiveUser(
    @SerializedName("IDJuegoGolf") val idGame: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("NombreCourse") val nameGolfCourse: String?,
    @SerializedName("TextoEstado") val state: String?
)
