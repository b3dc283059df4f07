package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * The VS detail of two players as its screen lists it: both names and colours, the card's header
 * colour and the going and return cards.
 */
class GameGolfGamerVsDetailCardResult(
    val player1Name: String?,
    val player1Color: String?,
    val player2Name: String?,
    val player2Color: String?,
    val colorCard: String?
) {
    var cardGoing: GameGolfGamerVsDetailCard? = null
    var cardReturn: GameGolfGamerVsDetailCard? = null
}
