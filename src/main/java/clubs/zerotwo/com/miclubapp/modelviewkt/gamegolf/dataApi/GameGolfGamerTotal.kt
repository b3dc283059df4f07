package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * The totals column of a player's result card (handicap, par, score and net), as the card shows it.
 */
data class GameGolfGamerTotal(
    val handicap: String?,
    val PAR: String?,
    val score: String?,
    val net: String?
)
