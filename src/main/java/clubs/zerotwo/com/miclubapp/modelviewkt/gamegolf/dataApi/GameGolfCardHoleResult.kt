/*
 * Holds one hole's row on a score card, filled by Gson from the service's keys. Every field is a
 * nullable string, including par, handicap and score, so callers must parse numbers and handle
 * missing values.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class GameGolfCardHoleResult(
        @SerializedName("Numero") val id:String?
        ,@SerializedName("Handicap") val handicap: String?
        ,@SerializedName("Par") val PAR:String?
        ,@SerializedName("Score") val score:String?
        ,@SerializedName("ScoreFondo") val scoreBg:String?
        ,@SerializedName("ScoreColor") val scoreColor:String?
        ,@SerializedName("ScoreForma") val scoreShape:String?
        ,@SerializedName("Neto") val net:String?
        ,@SerializedName("ScoreNegrilla") val scoreBold:String?
)
