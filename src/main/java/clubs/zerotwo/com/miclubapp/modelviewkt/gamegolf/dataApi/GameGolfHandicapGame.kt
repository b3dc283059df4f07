/*
 * Holds one handicap game record that Gson fills from JSON, with each @SerializedName mapping a
 * Spanish key to an English property.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String, so numbers such as Score or Diferencial arrive as text that
 * callers must parse.
 */
data class GameGolfHandicapGame (
    @SerializedName("Id")
    val id: String?,
    @SerializedName("Club")
    val club: String?,
    @SerializedName("Cancha")
    val course: String?,
    @SerializedName("Fecha")
    val date: String?,
    @SerializedName("Marca")
    val record: String?,
    @SerializedName("ScoreAjustado")
    val scoreAdjust: String?,
    @SerializedName("Diferencial")
    val diff: String?,
    @SerializedName("PatronCurva")
    val curvePattern: String?,
    @SerializedName("PatronCampo")
    val fieldPattern: String?,
    @SerializedName("Score")
    val score: String?,
    @SerializedName("DetalleScore")
    val detailscore: String?,
    @SerializedName("ScoreColor")
    val scoreColor: String?,
)
