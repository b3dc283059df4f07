package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * A medal (by hits) VS card as the results list paints it: its title and the rows of the two
 * players (either may be missing).
 */
data class GameGolfGamerCardVSHitMedal(
    val title: String?,
    val player1: GameGolfGamerPlayerVSHitMedal?,
    val player2: GameGolfGamerPlayerVSHitMedal?
)
