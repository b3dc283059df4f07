/*
 * Holds one player's row of a net stroke card as read from JSON: a label, the front-nine,
 * back-nine and total figures, the current hole and score, and an optional color string beside
 * each value. ToVisual hands these to the display model.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class GameGolfVSHitMedalPlayer(
    @SerializedName("Label") val label:String,
    @SerializedName("Hoyos1-9") val holes9:String,
    @SerializedName("ColorHoyos1-9") val holes9Color:String?,
    @SerializedName("Hoyos10-18") val holes18:String?,
    @SerializedName("ColorHoyos10-18") val holes18Color:String?,
    @SerializedName("Total") val total:String,
    @SerializedName("ColorTotal") val totalColor:String?,
    @SerializedName("Hoyo") val hole:String?,
    @SerializedName("ColorHoyo") val holeColor:String?,
    @SerializedName("Score") val score:String?,
    @SerializedName("ColorScore") val scoreColor:String?,
) {
    /**
     * Copies all eleven fields by name with no change, so values and colors reach the display
     * model exactly as the service sent them, nulls included.
     */
    fun ToVisual():GameGolfGamerPlayerVSHitMedal{
        return GameGolfGamerPlayerVSHitMedal(
            label=label,
            holes9 = holes9,
            holes9Color = holes9Color,
            holes18 = holes18,
            holes18Color = holes18Color,
            total = total,
            totalColor = totalColor,
            hole = hole,
            holeColor = holeColor,
            score = score,
            scoreColor = scoreColor)
    }

}
