package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * One half (going or return) of a VS detail card as it is painted: the hole headers, the par row,
 * each player's row (with the player's name and colour) and the rankings row; a row the server
 * does not show is null. namePlayer1Large carries the second player's name, as the card's builder
 * passes it.
 */
class GameGolfGamerVsDetailCard(
    name: String?,
    namePlayer1Short: String,
    namePlayer1Large: String,
    colorNamePlayer1: String?,
    colorNamePlayer2: String?,
    holes: List<GameGolfItemsVSDetailHole>?,
    par: List<GameGolfItemsVSDetailHole>?,
    gross1: List<GameGolfItemsVSDetailHole>?,
    gross2: List<GameGolfItemsVSDetailHole>?,
    classification: List<GameGolfItemsVSDetailHole>?,
    total: GameGolfGamerVSDetailTotal?
) {
    val cardName: String? = name
    val namePlayer1: String = namePlayer1Short
    val namePlayer2: String = namePlayer1Large
    val colorPlayer1: String? = colorNamePlayer1
    val colorPlayer2: String? = colorNamePlayer2
    val listHeaders: List<GameGolfItemsVSDetailHole>? = holes
    val listHolesPar: List<GameGolfItemsVSDetailHole>? = par
    val listPlayer1: List<GameGolfItemsVSDetailHole>? = gross1
    val listPlayer2: List<GameGolfItemsVSDetailHole>? = gross2
    val listRanking: List<GameGolfItemsVSDetailHole>? = classification
    val total: GameGolfGamerVSDetailTotal? = total
}
