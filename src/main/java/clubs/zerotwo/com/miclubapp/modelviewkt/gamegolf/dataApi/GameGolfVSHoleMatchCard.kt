/*
 * Holds one head-to-head hole match card as Gson deserializes it from the JSON keys given in each
 * annotation, so every field is nullable in case a key is absent. ToVisual builds the display
 * model from it: the title is passed as is, while both player labels and the top, bottom and shape
 * strings for holes 1–9, holes 10–18 and the totals each go through toStringEmpty.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.utils.toStringEmpty

import com.google.gson.annotations.SerializedName

data class GameGolfVSHoleMatchCard(
        @SerializedName("TituloTarjeta")
        val title: String?,
        @SerializedName("LabelJugador1")
        val labelPlayer1: String?,
        @SerializedName("LabelJugador2")
        val labelPlayer2: String?,
        @SerializedName("Hoyos1-9Top")
        val holes9Top: String?,
        @SerializedName("Hoyos1-9Bottom")
        val holes9Bottom: String?,
        @SerializedName("Hoyos1-9Forma")
        val holes9Shape: String?,
        @SerializedName("Hoyos10-18Top")
        val holes18Top: String?,
        @SerializedName("Hoyos10-18Bottom")
        val holes18Bottom: String?,
        @SerializedName("Hoyos10-18Forma")
        val holes18Shape: String?,
        @SerializedName("TotalTop")
        val totalTop: String?,
        @SerializedName("TotalBottom")
        val totalBottom: String?,
        @SerializedName("TotalForma")
        val totalShape: String?
){
    /**
     * Arguments are matched by position: title, the two labels, then top/bottom/shape triples for
     * the front nine, back nine and total. Swapping two of these String arguments would still
     * compile but show the wrong values.
     */
    fun ToVisual(): GameGolfGamerPlayerVSHoleMatch {
        return GameGolfGamerPlayerVSHoleMatch(
                title,labelPlayer1.toStringEmpty(),labelPlayer2.toStringEmpty(),
                holes9Top.toStringEmpty(),holes9Bottom.toStringEmpty(),holes9Shape.toStringEmpty(),
                holes18Top.toStringEmpty(),holes18Bottom.toStringEmpty(),holes18Shape.toStringEmpty(),
                totalTop.toStringEmpty(),totalBottom.toStringEmpty(),totalShape.toStringEmpty()
        )
    }
}
