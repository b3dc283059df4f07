/*
 * Binds one golf player's result entry into a list row: text fields, score colors and, when the
 * entry is expanded, a scorecard table built from the entry's cards. setData fills the row and,
 * for each of cardGoing and cardReturn, calls paintCard; paintCard inflates a card and calls
 * paintHeaders and paintRow, and paintRow calls paintItemRow once per hole. The child views are
 * looked up once in init and reused on every bind, so setData clears parentTableCard before adding
 * cards again. A tap on the row reports the bound entry back through OnItemListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerCard
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerCardResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfItemsHole
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.colorizeBackgroundItemsCards
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfGamerCardResultHolder (itemView: View) : ClubBaseHolder(itemView){
    /**
     * Receives the entry whose row was tapped; the holder itself does not change the expanded
     * state.
     */
    interface OnItemListener{
        fun onHomeItemSelected(module: GameGolfGamerCardResult)
    }

    var parentLayout: ViewGroup
    var pos: TextView
    var title: TextView
    var subtitle: TextView
    var result: TextView
    var resultToPar: TextView
    var PAR: TextView
    var results: TextView
    var position: TextView
    var parentResults: ViewGroup
    var actualHole: TextView

    var parentTableCard : ViewGroup

    init {
        parentLayout = itemView.findViewById(R.id.parentLayout)
        pos = itemView.findViewById<TextView>(R.id.pos)
        title = itemView.findViewById<TextView>(R.id.title)
        subtitle = itemView.findViewById<TextView>(R.id.subtitle)

        result = itemView.findViewById<TextView>(R.id.result)
        resultToPar = itemView.findViewById<TextView>(R.id.result_to_par)
        PAR = itemView.findViewById<TextView>(R.id.PAR_result)
        results = itemView.findViewById<TextView>(R.id.results_result)
        position = itemView.findViewById<TextView>(R.id.position_result)

        parentResults = itemView.findViewById(R.id.parent_results)
        parentTableCard = itemView.findViewById(R.id.parent_table)

        actualHole = itemView.findViewById<TextView>(R.id.actual_hole)
    }

    /**
     * Every bind sets each view's state explicitly, including colors and visibility, because a
     * reused holder would otherwise keep values from the entry it showed before.
     */
    fun setData(
        inflater: LayoutInflater,
        context: Context,
        colorClub: String?,
        module: GameGolfGamerCardResult,
        listener: OnItemListener
    ){
        pos.setText(module.pos)
        title.setText(module.title)
        subtitle.setText(module.subtitle)
        result.setText(module.score)
        resultToPar.setText(module.scoreToPAR)
        actualHole.setText(module.actualHole)

        // With no color given, the score falls back to black, so a reused row never keeps an
        // earlier entry's color; for example, colorScore "#FF0000" shows the score in red.
        module.colorScore?.let {
            result.setTextColor(Color.parseColor(it))
        } ?: kotlin.run {
            result.setTextColor(Color.parseColor("#000000"))
        }

        module.colorScoreToPar?.let {
            resultToPar.setTextColor(Color.parseColor(it))
        } ?: kotlin.run {
            resultToPar.setTextColor(Color.parseColor("#000000"))
        }

        PAR.setText(module.PAR.toString())
        results.setText(module.result.toString())
        position.setText(module.position.toString())

        // When expanded, the table is rebuilt from scratch: removeAllViews comes first, because
        // otherwise cards would pile up on each rebind. The cardGoing card is added before the
        // cardReturn card, and a null card is simply skipped.
        if (module.isExpanded){
            parentResults.visibility = View.VISIBLE

            parentTableCard.removeAllViews()
            module.cardGoing?.let {
                val goingCard = paintCard(it,inflater, context)
                goingCard?.let { it2 ->
                    parentTableCard.addView(it2)
                }
            }
            module.cardReturn?.let {
                val returnCard = paintCard(it,inflater, context)
                returnCard?.let { it2 ->
                    parentTableCard.addView(it2)
                }
            }
        }else{
            // When collapsed, the table is cleared as well as hidden, so no old card views stay
            // attached to the reused holder.
            parentResults.visibility = View.GONE

            parentTableCard.removeAllViews()
        }

        // The listener is set again on each bind, so a tap always reports the entry bound most
        // recently.
        parentLayout.setOnClickListener {
            listener.onHomeItemSelected(module)
        }


        Utils.setColor(parentLayout, colorClub)
    }

    /**
     * Returns null only when inflater is null. Otherwise it builds a header row and then up to
     * four rows in a fixed order: advantage, PAR, score, net. A row appears only when its hole
     * list is non-null.
     */
    fun paintCard(
        card: GameGolfGamerCard,
        inflater: LayoutInflater?,
        context: Context
    ): View? {
        inflater?.let {
            // The card is inflated without a parent, so it is attached only when setData adds it
            // to parentTableCard.
            val view = it.inflate(R.layout.item_gamegolf_result_card_cell, null)
            val title = view.findViewById<TextView>(R.id.nameCard)
            val parentTable = view.findViewById<ViewGroup>(R.id.parent_rows)
            val parentHeaders = view.findViewById<ViewGroup>(R.id.parent_headers)

            title.setText(card.cardName)

            card.listHeaders?.let{
                paintHeaders(it,parentHeaders,inflater)
            }

            card.listHolesHandicap?.let{
                // A total falls back to an empty string when card.total or that field is null, so
                // the total cell shows blank rather than "null"; the same holds for the PAR, score
                // and net rows below.
                val total = card.total?.handicap ?: ""
                paintRow(card.listHolesHandicap,context.getString(R.string.gamegolf_advantage_table), total,inflater)?.let { it2->
                    parentTable.addView(it2)
                }
            }

            card.listHolesPar?.let{
                val total = card.total?.PAR ?: ""
                paintRow(card.listHolesPar,context.getString(R.string.gamegolf_par_table), total,inflater)?.let { it2->
                    parentTable.addView(it2)
                }
            }
            card.listHolesScore?.let{
                val total = card.total?.score ?: ""
                paintRow(card.listHolesScore,context.getString(R.string.gamegolf_score), total,inflater)?.let { it2->
                    parentTable.addView(it2)
                }
            }
            card.listHolesNet?.let{
                val total = card.total?.net ?: ""
                paintRow(card.listHolesNet,context.getString(R.string.gamegolf_net_table), total,inflater)?.let { it2->
                    parentTable.addView(it2)
                }
            }


            return view
        }
        return null
    }

    /**
     * Clears the header container first, then adds one header per item. A null item text shows
     * "-", and a null list or inflater leaves the headers empty.
     */
    fun paintHeaders(listItems: List<GameGolfItemsHole>?, parentHeaders: ViewGroup, inflater: LayoutInflater?){
        parentHeaders.removeAllViews()
        inflater?.let { inflater ->
            listItems?.forEach { item ->
                val headerView = inflater.inflate(R.layout.item_gamegolf_result_hole_header, parentHeaders,false)
                val header = headerView.findViewById<TextView>(R.id.text_header_game)
                if (item.text != null) {
                    header.setText(item.text)
                } else {
                    header.setText("-")
                }
                parentHeaders.addView(headerView)
            }
        }
    }

    /**
     * Returns null when inflater or listHoles is null. Otherwise it returns one row made of the
     * intro label, one cell per hole in list order and the total text.
     */
    fun paintRow(
        listHoles: List<GameGolfItemsHole>?,
        introtext: String,
        totaltext: String,
        inflater: LayoutInflater?,
    ): View?{
        // Declared outside the lambdas so the row built inside them can be returned; it stays null
        // on either null input.
        var tableItemView : View? = null
        inflater?.let { inflater ->
            listHoles?.let { list->
                val rowView = inflater.inflate(R.layout.item_gamegolf_result_table_cell, null)
                tableItemView = rowView
                val parentTable = rowView.findViewById<ViewGroup>(R.id.parent_table)
                val intro = rowView.findViewById<TextView>(R.id.intro)
                val total = rowView.findViewById<TextView>(R.id.total)

                intro.setText(introtext)
                total.setText(totaltext)
                list.forEach{item ->
                    paintItemRow(item,parentTable,inflater)?.let {
                        parentTable.addView(it)
                    }
                }
            }
        }

        return tableItemView
    }

    /**
     * Builds one hole cell: its text, its badge background, its colors and its weight. Returns
     * null only when inflater is null.
     */
    fun paintItemRow(
        itemHole: GameGolfItemsHole,
        parentTable: ViewGroup,
        inflater: LayoutInflater?
    ): View? {
        inflater?.let { inflat ->
            val holeCell = inflat.inflate(R.layout.item_gamegolf_result_hole_cell, parentTable,false)
            val parent = holeCell.findViewById<ViewGroup>(R.id.parent)
            val text = holeCell.findViewById<TextView>(R.id.text)
            text.setText(itemHole.text)
            itemHole.shape?.let {
                // The shape comparison is case-sensitive (ignoreCase is false). A non-null shape
                // other than these two exact values keeps whatever background the layout defines,
                // while a null shape sets a transparent background.
                if (it.equals("Circular",false)) text.setBackgroundResource(R.drawable.gamegolf_handicap_badge_circle)
                if (it.equals("Cuadrada",false)) text.setBackgroundResource(R.drawable.gamegolf_badge_rounded)
            } ?: kotlin.run {
                text.setBackgroundResource(R.drawable.background_transparent)
            }
            // An unparsable color leaves the cell with its current colors
            try {
                itemHole.bgcolor?.let { cl ->
                    colorizeBackgroundItemsCards(text,cl)
                } ?: kotlin.run {
                    colorizeBackgroundItemsCards(text,"#E3F8E9")
                }
                // This step runs only if the background step did not throw, so an unparsable
                // bgcolor also leaves the text color unset.
                itemHole.textcolor?.let { cl ->
                    text.setTextColor(Color.parseColor(cl))
                } ?: kotlin.run {
                    text.setTextColor(Color.parseColor("#000000"))
                }
            }catch (ex : Exception){}
            // The weight is applied outside the try, so bold or normal is set even when color
            // parsing fails.
            if (itemHole.isBold){
                text.setTypeface(text.typeface, Typeface.BOLD)
            }else{
                text.setTypeface(text.typeface, Typeface.NORMAL)
            }
            return holeCell
        }
        return null
    }
}
