/*
 * Holds the scorecard totals parsed by Gson; ToVisual hands all four values, nulls included,
 * unchanged to GameGolfGamerTotal.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class GameGolfCardTotalResult(
    @SerializedName("Handicap")
    val handicap: String?,
    @SerializedName("Par")
    val PAR: String?,
    @SerializedName("Score")
    val score: String?,
    @SerializedName("Neto")
    val net: String?
) {

    fun ToVisual(): GameGolfGamerTotal {
        return GameGolfGamerTotal(handicap, PAR, score, net)
    }

}
