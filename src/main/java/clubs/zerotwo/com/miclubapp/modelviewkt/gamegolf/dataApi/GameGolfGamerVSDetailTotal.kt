package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * The totals column of a VS detail card as it is painted (par, each player's gross, rankings).
 */
data class GameGolfGamerVSDetailTotal(
    val PAR: String?,
    val player1: String?,
    val player2: String?,
    val rankings: String?
)
