/*
 * Converts a scorecard response parsed by Gson into the GameGolfGamerCard labelled with the given
 * name. ToVisual uses ToFormatVisualHoles to build fixed-length rows of blank cells. One row is
 * for the hole header, and one is built for each of handicap, score, par and net whose show flag
 * passes checkShowServiceField. Cells are then filled by index from the parsed holes, and the
 * total, when present, is converted by GameGolfCardTotalResult.ToVisual.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import com.google.gson.annotations.SerializedName
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.HANDICAP_CELL_TYPE
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.MAX_VIEWS_HOLES
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.NET_CELL_TYPE
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.PAR_CELL_TYPE
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.SCORE_CELL_TYPE

data class GameGolfCardResult(

    @SerializedName("MostrarPar")
    val showPAR: String?,
    @SerializedName("MostrarHandicap")
    val showHandicap: String?,
    @SerializedName("MostrarScore")
    val showScore: String?,
    @SerializedName("MostrarNeto")
    val showNet: String?,
    @SerializedName("Hoyos")
    val formatsGame: List<GameGolfCardHoleResult>?,
    @SerializedName("Total")
    val total: GameGolfCardTotalResult?
) {

    /**
     * Yields MAX_VIEWS_HOLES blank cells: id starts at 1 and rises before each add, so a limit of
     * 9 adds 9 cells, and as a do-while it still adds one cell when the limit is below 1.
     */
    fun ToFormatVisualHoles(): List<GameGolfItemsHole> {
        val items = mutableListOf<GameGolfItemsHole>()
        var id = 1
        do {
            id++
            items.add(GameGolfItemsHole())
        } while (id <= MAX_VIEWS_HOLES)
        return items
    }

    fun ToVisual(name: String): GameGolfGamerCard {
        // A row whose flag fails stays null and reaches the card as null.
        val handicapCard = if (showHandicap.checkShowServiceField()) ToFormatVisualHoles() else null
        val scoreCard = if (showScore.checkShowServiceField()) ToFormatVisualHoles() else null
        val parCard = if (showPAR.checkShowServiceField()) ToFormatVisualHoles() else null
        val netCard = if (showNet.checkShowServiceField()) ToFormatVisualHoles() else null
        val holesItems = ToFormatVisualHoles()
        formatsGame?.let {
            // Rows past the limit are skipped so indexing stays inside the fixed-size lists; a
            // null or short formatsGame leaves the remaining cells blank.
            it.indices.forEach { row ->
                // Only the first nine holes fit on the card
                if (row < MAX_VIEWS_HOLES) {
                    val hole = it[row]
                    handicapCard?.let { handicaps -> handicaps[row].copyData(hole, HANDICAP_CELL_TYPE) }
                    scoreCard?.let { score -> score[row].copyData(hole, SCORE_CELL_TYPE) }
                    parCard?.let { par -> par[row].copyData(hole, PAR_CELL_TYPE) }
                    netCard?.let { neto -> neto[row].copyData(hole, NET_CELL_TYPE) }

                    holesItems[row].apply {
                        // Inside apply, text and id are the header cell's own fields, both set
                        // from the hole number.
                        text = hole.id
                        id = hole.id
                    }
                }
            }
        }
        return GameGolfGamerCard(
            name,
            holesItems,
            handicapCard,
            scoreCard,
            parCard,
            netCard,
            total?.ToVisual()
        )
    }

}
