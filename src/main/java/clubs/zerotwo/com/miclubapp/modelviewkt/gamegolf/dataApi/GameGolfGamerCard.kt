package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * One half (going or return) of a player's result card as the results list paints it: the hole
 * headers and, for each row the server asks to show, the nine hole cells; a row not shown is null.
 */
data class GameGolfGamerCard(
    val cardName: String?,
    val listHeaders: List<GameGolfItemsHole>?,
    val listHolesHandicap: List<GameGolfItemsHole>?,
    val listHolesScore: List<GameGolfItemsHole>?,
    val listHolesPar: List<GameGolfItemsHole>?,
    val listHolesNet: List<GameGolfItemsHole>?,
    val total: GameGolfGamerTotal?
)
