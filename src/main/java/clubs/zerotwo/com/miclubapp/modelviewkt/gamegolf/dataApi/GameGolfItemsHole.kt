/*
 * Fills one cell of a golf score card from a hole result, using a cell type constant to choose
 * which hole fields become the cell's text and styling. A cell takes its values from a single hole
 * result on each copyData call.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.HANDICAP_CELL_TYPE
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.NET_CELL_TYPE
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.PAR_CELL_TYPE
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.SCORE_CELL_TYPE

class GameGolfItemsHole(
    var id: String? = null,
    var text: String? = null,
    var bgcolor: String? = null,
    var textcolor: String? = null,
    var shape: String? = null,
    var isBold: Boolean = false
) {

    /**
     * Only the branch that matches type writes its fields, and the others keep their earlier
     * values: a cell reused after a score copy still has the score colours when par is copied into
     * it. An unmatched type changes only id.
     */
    fun copyData(hole: GameGolfCardHoleResult, type: Int) {
        this.id = hole.id

        if (type == HANDICAP_CELL_TYPE) {
            this.text = hole.handicap
        }
        if (type == SCORE_CELL_TYPE) {
            this.text = hole.score
            this.bgcolor = hole.scoreBg
            this.textcolor = hole.scoreColor
            this.shape = hole.scoreShape
            this.isBold = hole.scoreBold.checkShowServiceField()
        }
        if (type == PAR_CELL_TYPE) {
            this.text = hole.PAR
        }
        if (type == NET_CELL_TYPE) {
            this.text = hole.net
        }
    }
}
