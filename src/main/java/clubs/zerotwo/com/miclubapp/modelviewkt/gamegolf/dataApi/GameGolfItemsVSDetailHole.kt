/*
 * Fills one cell of a head-to-head detail card from a hole result, using a cell type constant to
 * choose player one, player two, par or ranking data. A cell takes its values from a single hole
 * result on each copyData call.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.PAR_CELL_TYPE
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.PLAYER1_CELL_TYPE
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.PLAYER2_CELL_TYPE
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.RANKING_CELL_TYPE

class GameGolfItemsVSDetailHole(
    var id: String? = null,
    var text: String? = null,
    var bgcolor: String? = null,
    var textcolor: String? = null,
    var shape: String? = null,
    var isBold: Boolean = false
) {

    /**
     * Only the matching branch writes, and all other fields keep their previous values. Par cells
     * set only text. Ranking cells set no background or shape, so a reused cell keeps the old
     * ones. An unmatched type updates only id.
     */
    fun copyData(hole: GameGolfCardVSDetailHoleResult, type: Int) {
        this.id = hole.id

        if (type == PLAYER1_CELL_TYPE) {
            this.text = hole.player1
            this.bgcolor = hole.player1Bg
            this.textcolor = hole.player1Color
            this.shape = hole.player1Shape
        }

        if (type == PLAYER2_CELL_TYPE) {
            this.text = hole.player2
            this.bgcolor = hole.player2Bg
            this.textcolor = hole.player2Color
            this.shape = hole.player2Shape
        }
        if (type == PAR_CELL_TYPE) {
            this.text = hole.PAR
        }

        if (type == RANKING_CELL_TYPE) {
            this.text = hole.ranking
            this.isBold = hole.rankingBold.checkShowServiceField()
            this.textcolor = hole.rankingColor
        }
    }
}
