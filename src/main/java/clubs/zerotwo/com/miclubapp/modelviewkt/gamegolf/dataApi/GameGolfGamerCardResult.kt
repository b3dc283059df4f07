package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * A player's row in the results list: position, names, score and score to par with their colours,
 * the hole being played, and, once the row is expanded, the general result and the going and
 * return cards.
 */
class GameGolfGamerCardResult(
    val pos: String?,
    val title: String?,
    val subtitle: String?,
    val score: String?,
    val scoreToPAR: String?,
    val colorScore: String?,
    val colorScoreToPar: String?,
    val actualHole: String?
) {
    var PAR: String? = null
    var result: String? = null
    var position: String? = null
    var isExpanded: Boolean = false
    var cardGoing: GameGolfGamerCard? = null
    var cardReturn: GameGolfGamerCard? = null
}
