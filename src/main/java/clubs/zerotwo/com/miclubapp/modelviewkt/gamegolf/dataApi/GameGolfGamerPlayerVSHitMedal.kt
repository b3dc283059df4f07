package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * One player's row of a medal (by hits) VS card as the results list paints it: label, holes 1-9,
 * holes 10-18, total, current hole and score, each with its text colour (null for black).
 */
data class GameGolfGamerPlayerVSHitMedal(
    val label: String,
    val holes9: String,
    val holes9Color: String?,
    val holes18: String?,
    val holes18Color: String?,
    val total: String,
    val totalColor: String?,
    val hole: String?,
    val holeColor: String?,
    val score: String?,
    val scoreColor: String?
)
