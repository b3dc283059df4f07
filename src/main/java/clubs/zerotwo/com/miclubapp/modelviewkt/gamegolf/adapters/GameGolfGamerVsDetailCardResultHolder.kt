/*
 * Fills one result item that compares two players. setData writes the player names and colours,
 * then empties the card table and adds up to two card views, the going card before the return
 * card. Each card view comes from paintCard. paintCard tints the hole header, fills the headers
 * through paintHeaders and adds up to four rows (par, player 1, player 2, ranking) through
 * paintRow. paintRow adds one cell per hole through paintItemRow. Colours arrive as strings for
 * Color.parseColor, and a null colour falls back to black, white or a fixed blue.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerVsDetailCard
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerVsDetailCardResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfItemsVSDetailHole
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.colorizeBackgroundItemsCards
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfGamerVsDetailCardResultHolder(itemView: View) : ClubBaseHolder(itemView) {
    /**
     * These views are looked up once, when the holder is built. If the layout lacks one of these
     * ids, the non-null cast throws at construction.
     */
    var parentLayout = itemView.findViewById<View>(R.id.parentLayout) as ViewGroup
    var player1Name = itemView.findViewById<View>(R.id.player1_name) as TextView
    var player2Name = itemView.findViewById<View>(R.id.player2_name) as TextView
    var parentTableCard = itemView.findViewById<View>(R.id.parent_table) as ViewGroup
    var parentVs = itemView.findViewById<View>(R.id.parent_vs) as ViewGroup

    fun setData(inflater: LayoutInflater, context: Context, colorClub: String?, module: GameGolfGamerVsDetailCardResult) {

        player1Name.text = module.player1Name
        player2Name.text = module.player2Name


        // There is no try block in setData, so a non-null colour string that parseColor cannot
        // read throws out of this method.
        if (module.player1Color != null) {
            player1Name.setTextColor(Color.parseColor(module.player1Color))
        } else {
            player1Name.setTextColor(Color.parseColor("#000000"))
        }

        if (module.player2Color != null) {
            player2Name.setTextColor(Color.parseColor(module.player2Color))
        } else {
            player2Name.setTextColor(Color.parseColor("#000000"))
        }

        // The same colorCard, or the same blue fallback, is also passed to paintCard to tint each
        // card's hole header.
        if (module.colorCard != null) {
            parentVs.setBackgroundColor(Color.parseColor(module.colorCard))
        } else {
            parentVs.setBackgroundColor(Color.parseColor("#1f4ea4"))
        }

        // The table is cleared first, so binding a reused holder replaces the old cards instead of
        // adding more.
        parentTableCard.removeAllViews()

        // * CARD GOING
        if (module.cardGoing != null) {
            // The inflater here is non-null, so paintCard never returns null on this path and the
            // null check does not filter anything.
            val cell = paintCard(module.cardGoing!!, inflater, context, module.colorCard)
            if (cell != null)
                parentTableCard.addView(cell)
        }

        // * CARD RETURN
        if (module.cardReturn != null) {
            val cell = paintCard(module.cardReturn!!, inflater, context, module.colorCard)
            if (cell != null)
                parentTableCard.addView(cell)
        }

        // COLOR CLUB
        Utils.setColor(parentLayout, colorClub)
    }

    /**
     * paintCard
     */
    fun paintCard(card: GameGolfGamerVsDetailCard, inflater: LayoutInflater?, context: Context, colorCardHeader: String?): View? {
        if (inflater != null) {
            // The cell is inflated without a parent, so the root's layout_ attributes are not
            // applied before the caller adds it with addView.
            val row = inflater.inflate(R.layout.item_gamegolf_result_individual_vs_card_cell, null)

            // IDS
            val nameText = row.findViewById<View>(R.id.nameCard) as TextView
            val parentRows = row.findViewById<View>(R.id.parent_rows) as ViewGroup
            val parentHeaders = row.findViewById<View>(R.id.parent_headers) as ViewGroup
            val parentHole = row.findViewById<View>(R.id.parent_holes) as LinearLayout

            // A colour string that parseColor cannot read, or a null background, throws inside
            // this block. The exception is swallowed and the header keeps its untinted drawable.
            try {
                if (colorCardHeader != null) {
                    // SRC_ATOP paints the colour only over the drawable's existing pixels, so the
                    // header keeps its shape.
                    parentHole.background.setColorFilter(Color.parseColor(colorCardHeader), PorterDuff.Mode.SRC_ATOP)
                } else {
                    parentHole.background.setColorFilter(Color.parseColor("#1f4ea4"), PorterDuff.Mode.SRC_ATOP)
                }
            } catch (ignored: Exception) {
            }

            nameText.text = card.cardName
            if (card.listHeaders != null) {
                // paintHeaders clears parentHeaders before it fills them. A card with null
                // listHeaders skips this call and shows the layout's own header content.
                paintHeaders(card.listHeaders, parentHeaders, inflater)
            }
            if (card.listHolesPar != null) {
                // The total falls back to an empty string when card.total or its PAR is null. For
                // example, a total of null gives a row with no total text.
                val total = if (card.total?.PAR != null) card.total!!.PAR!! else ""
                // The par row uses a string resource as its label and always has black label text.
                val cell = paintRow(card.listHolesPar, context.getString(R.string.gamegolf_par_table), "#000000", total, inflater)
                if (cell != null)
                    parentRows.addView(cell)
            }
            if (card.listPlayer1 != null) {
                val total = if (card.total?.player1 != null) card.total!!.player1!! else ""
                // The player rows use the card's player name and colour. A null colorPlayer1 turns
                // black inside paintRow.
                val cell =
                        paintRow(card.listPlayer1, card.namePlayer1, card.colorPlayer1, total, inflater)
                if (cell != null)
                    parentRows.addView(cell)
            }
            if (card.listPlayer2 != null) {
                val total = if (card.total?.player2 != null) card.total!!.player2!! else ""
                val cell =
                        paintRow(card.listPlayer2, card.namePlayer2, card.colorPlayer2, total, inflater)
                if (cell != null)
                    parentRows.addView(cell)
            }
            // Rows are added in a fixed order: par, player 1, player 2, then ranking. A null list
            // leaves out only its own row.
            if (card.listRanking != null) {
                val total = if (card.total?.rankings != null) card.total!!.rankings!! else ""
                val cell = paintRow(card.listRanking, context.getString(R.string.gamegolf_ranking_table), "#000000", total, inflater)
                if (cell != null)
                    parentRows.addView(cell)
            }
            return row
        }
        return null
    }

    /**
     * paintHeaders
     */
    fun paintHeaders(listItems: List<GameGolfItemsVSDetailHole>?, parentHeaders: ViewGroup, inflater: LayoutInflater?) {
        // The container is cleared even when listItems is null, so a null list leaves no headers.
        parentHeaders.removeAllViews()
        if (inflater != null && listItems != null) {
            for (item in listItems) {
                // MAKE ROW
                val row = inflater.inflate(R.layout.item_gamegolf_result_hole_header, parentHeaders, false)

                // TEXT LABEL
                val text = row.findViewById<View>(R.id.text_header_game) as TextView
                // A header with null text shows "-", so the column does not collapse.
                if (item.text != null) {
                    text.text = item.text
                } else {
                    text.text = "-"
                }

                // ADD CELL VIEW
                parentHeaders.addView(row)
            }
        }
    }

    /**
     * paintRow
     */
    fun paintRow(listHoles: List<GameGolfItemsVSDetailHole>?, introtext: String, colorintrotext: String?, totaltext: String, inflater: LayoutInflater?): View? {
        // The method returns null when listHoles is null, and the callers skip the row.
        if (inflater != null && listHoles != null) {
            // * make row
            val row = inflater.inflate(R.layout.item_gamegolf_detail_vs_result_table_cell, null)

            // ! parent
            val parentTable = row.findViewById<View>(R.id.parent_table) as ViewGroup

            // ! labels parent
            val intro = row.findViewById<View>(R.id.intro) as TextView
            val total = row.findViewById<View>(R.id.total) as TextView
            intro.text = introtext
            total.text = totaltext
            // The label colour defaults to black, but the total text keeps its colour from the
            // layout.
            if (colorintrotext != null) {
                intro.setTextColor(Color.parseColor(colorintrotext))
            } else {
                intro.setTextColor(Color.parseColor("#000000"))
            }

            // * for each item in the row
            for (item in listHoles) {

                // ! paintItemRow
                val cell = paintItemRow(item, parentTable, inflater)
                // paintItemRow returns non-null whenever the inflater is non-null, so every hole
                // gets a cell.
                if (cell != null)
                    parentTable.addView(cell)
            }

            // * return row
            return row
        }
        return null
    }

    /**
     * paintItemRow
     */
    fun paintItemRow(itemHole: GameGolfItemsVSDetailHole, parentTable: ViewGroup, inflater: LayoutInflater?): View? {
        if (inflater != null) {
            // MAKE ROW
            val row = inflater.inflate(R.layout.item_gamegolf_result_hole_cell, parentTable, false)

            // IDS
            val parent = row.findViewById<View>(R.id.parent) as ViewGroup
            val text = row.findViewById<View>(R.id.text) as TextView

            // TEXT LABEL
            text.text = itemHole.text

            // SHAPE
            if (itemHole.shape != null) {
                // Only "Circular" and "Cuadrada" pick a badge drawable. Any other non-null shape
                // keeps the layout's default background, while a null shape sets a transparent
                // one.
                when (itemHole.shape) {
                    "Circular" ->
                        text.setBackgroundResource(R.drawable.gamegolf_handicap_badge_circle)
                    "Cuadrada" ->
                        text.setBackgroundResource(R.drawable.gamegolf_badge_rounded)
                }
            } else {
                text.setBackgroundResource(R.drawable.background_transparent)
            }

            // COLOR BACKGROUND
            try {
                // The colouring runs after the shape step, so it acts on the background chosen
                // there, with white as the default. An exception here skips the rest of the block,
                // which can leave the text colour unset.
                if (itemHole.bgcolor != null) {
                    colorizeBackgroundItemsCards(text, itemHole.bgcolor)
                } else {
                    colorizeBackgroundItemsCards(text, "#FFFFFF")
                }
                // COLOR FONT
                if (itemHole.textcolor != null) {
                    text.setTextColor(Color.parseColor(itemHole.textcolor))
                } else {
                    text.setTextColor(Color.parseColor("#000000"))
                }
            } catch (ignored: Exception) {
            }

            // BOLD
            if (itemHole.isBold) {
                // The style is applied on top of the text's current typeface.
                text.setTypeface(text.typeface, Typeface.BOLD)
            } else {
                text.setTypeface(text.typeface, Typeface.NORMAL)
            }

            // RETURN ROW
            return row
        }
        return null
    }
}
