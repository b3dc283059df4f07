/*
 * Shows a golf card's holes as a grid of cells, where rows flagged as titles become header cells
 * with the hole name and par, and the other rows become score cells. getItemViewType reads each
 * row's isTitleTable flag, and that value decides both which layout onCreateViewHolder inflates
 * and which holder onBindViewHolder casts to, so the three must stay in step. Taps on score cells
 * go to OnClickItemListener with the tapped row's data and position. The adapter only reads the
 * list it is given and never changes it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameHole

class GameGolfHolesAdapter(private var gameHolesList: MutableList<GameHole>, private var mListener:OnClickItemListener): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * A row with isTitleTable set gets IS_HEADER (0), and every other row gets NO_HEADER (1).
     */
    override fun getItemViewType(position: Int): Int {
        return if (!gameHolesList[position].isTitleTable) Const.NO_HEADER else Const.IS_HEADER
    }

    private object Const {
        const val IS_HEADER = 0
        const val NO_HEADER = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if(viewType == Const.IS_HEADER){

            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_holes_score_header, parent, false)
            GameGolfHoleHolder2(view)

        }else{

            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_holes_score_cell, parent, false)
            GameGolfHoleHolder(view)

        }
    }

    /**
     * The holder cast is chosen by the view type recomputed for this position, which matches the
     * holder type created for it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val holeData = gameHolesList[position]

        if (this.getItemViewType(position) == Const.IS_HEADER) {

            (holder as GameGolfHoleHolder2).bind(holeData)

        } else {

            (holder as GameGolfHoleHolder).bind(holeData)
                // The listener is set again on every bind, so a recycled cell never keeps the
                // click handler of the row it showed before.
                holder.parentLayout.setOnClickListener {
                    if(!holeData.isTitleTable){
                        // The position passed on is the one this row had when it was bound.
                        mListener.onClickHole(holeData,position)
                    }
                }
        }
    }

    override fun getItemCount(): Int {
        return gameHolesList.size
    }

    /**
     * Returns the given position if any row from that index onward is a title row, and 0
     * otherwise, including when position is not below the list size. For example, with 5 rows,
     * position 2 and a title only at index 4, the loop checks indexes 2, 3 and 4 and then returns
     * 2.
     */
    fun getNextPositionTitleInList(position:Int): Int {

        val size = gameHolesList.size
        var counter = ((position))
        var newPosition = 0

        if (position < size) {
            do {
                counter++
                if (gameHolesList[counter - 1].isTitleTable) {
                    return position
                }
            } while (counter < size)
        }

        return newPosition
    }

    class GameGolfHoleHolder(view: View): RecyclerView.ViewHolder(view){

        val parentLayout:ViewGroup = view.findViewById(R.id.parentLayout)
        val parentRelative:ViewGroup = view.findViewById(R.id.parentRelative)
        val text:TextView = view.findViewById(R.id.text)
        val text2:TextView = view.findViewById(R.id.text_bottom)

        fun bind(module:GameHole){

            // A played hole gets a green selected background and green text, and an unplayed hole
            // gets a white background and black text. Both cases are set each time because holders
            // are recycled.
            parentRelative.setBackgroundResource( if(module.isHolePlayed) R.drawable.gamegolf_bordered_green_selected_bg else R.drawable.gamegolf_white_bordered_bg)

            text.setTextColor( if(module.isHolePlayed) itemView.resources.getColor(R.color.gamegolf_green_selected) else itemView.resources.getColor(R.color.black))
            text2.setTextColor( if(module.isHolePlayed) itemView.resources.getColor(R.color.gamegolf_green_selected) else itemView.resources.getColor(R.color.black))


            // The cell shows "-" unless the hole is played and has a score.
            val playerScore = if (module.isHolePlayed && module.playerScore != null) "${module.playerScore}" else "-"
            // The subindex is only shown together with a played score
            val subindex = if (module.isHolePlayed && module.playerScore != null && module.subindex != null) "${module.subindex}" else ""

            text.text = playerScore
            text2.text = subindex


            // The bottom text is hidden when there is no subindex, and shown again otherwise so a
            // recycled cell does not stay hidden.
            if(subindex.isEmpty()){
                text2.visibility=View.GONE
            }else{
                text2.visibility=View.VISIBLE
            }

        }


    }

    class GameGolfHoleHolder2(view: View): RecyclerView.ViewHolder(view){

        val parentLayout:ViewGroup = view.findViewById(R.id.parentLayout)
        val parentRelative:RelativeLayout = view.findViewById(R.id.parentRelative)
        val text:TextView = view.findViewById(R.id.text)
        val text2:TextView = view.findViewById(R.id.text2)

        fun bind(module:GameHole){

            // A header cell shows the hole's idHole, with PAR inserted as text into the
            // gamegolf_par format string.
            text.text = module.idHole
            text2.text = String.format(itemView.resources.getString(R.string.gamegolf_par), module.PAR.toString())

        }


    }

    interface OnClickItemListener{
        fun onClickHole(module: GameHole ,position:Int)
    }

}
