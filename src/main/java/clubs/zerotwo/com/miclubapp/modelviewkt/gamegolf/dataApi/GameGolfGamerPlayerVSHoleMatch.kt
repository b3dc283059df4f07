package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * A match (by holes) VS card as the results list paints it: title, the two players' labels and,
 * for holes 1-9, holes 10-18 and the total, the top and bottom texts and the shape of the badge
 * ("arriba", "abajo", "ninguno").
 */
data class GameGolfGamerPlayerVSHoleMatch(
    val title: String?,
    val labelPlayer1: String,
    val labelPlayer2: String,
    val holes9Top: String,
    val holes9Bottom: String,
    val holes9Shape: String,
    val holes18Top: String,
    val holes18Bottom: String,
    val holes18Shape: String,
    val totalTop: String,
    val totalBottom: String,
    val totalShape: String
)
