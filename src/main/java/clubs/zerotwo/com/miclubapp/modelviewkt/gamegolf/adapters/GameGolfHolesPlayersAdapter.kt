/*
 * Lists players on a golf score card under a single header row, using each GameGolfScoreCard's
 * isHeader flag to choose between the header layout and the player layout. A player cell shows the
 * name, handicap with tee box, and an optional average score in a colour given as a string.
 * Tapping a player cell passes that row's GamePlayer to OnClickItemListener.onClickHole.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfScoreCard
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer

class GameGolfHolesPlayersAdapter (
    private var scoreCardList: MutableList<GameGolfScoreCard>,
    private var mListener: OnClickItemListener): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    override fun getItemViewType(position: Int): Int {
        // Header rows map to IS_HEADER (0) and all other rows to NO_HEADER (1). onCreateViewHolder
        // and onBindViewHolder rely on this same mapping.
        return if (!scoreCardList[position].isHeader) Const.NO_HEADER else Const.IS_HEADER
    }

    private object Const {
        const val IS_HEADER = 0
        const val NO_HEADER = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if(viewType == Const.IS_HEADER){

            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_holes_header, parent, false)
            PlayerHolderHeader(view)

        }else{

            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_holes_player_cell, parent, false)
            PlayerHolder(view)

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val holeData = scoreCardList[position]

        // A header holder takes no data, because its title comes from a string resource.
        if (this.getItemViewType(position) == Const.IS_HEADER) {
            (holder as PlayerHolderHeader).bind()
        } else {
            (holder as PlayerHolder).bind(holeData)
                holder.mParentLayout.setOnClickListener {
                    // Non-header rows must carry a player, or the tap throws when it is non-null
                    // asserted.
                    mListener.onClickHole(holeData.player!!)
                }
        }
    }

    override fun getItemCount(): Int {
        return scoreCardList.size
    }

    class PlayerHolder(view: View): RecyclerView.ViewHolder(view){

        val mParentContent:ViewGroup = view.findViewById(R.id.parentInfo)
        val mParentLayout:ViewGroup = view.findViewById(R.id.parentLayout)
        val mUserName:TextView = view.findViewById(R.id.userName)
        val mAverageScore:TextView = view.findViewById(R.id.averageScore)
        val mHandicap:TextView = view.findViewById(R.id.userHandicap)

        fun bind(module:GameGolfScoreCard){

            // Visibility and background are set from isHeader on every bind, so recycled cells
            // always get both values reset.
            mParentContent.visibility = if(!module.isHeader) View.VISIBLE else View.GONE
            mParentLayout.setBackgroundColor(if(!module.isHeader) itemView.resources.getColor(R.color.white) else itemView.resources.getColor(R.color.gamegolf_green_holes))
            // The name line asserts that player is non-null, so a row without a player fails here,
            // before the null check below.
            mUserName.text = module.player!!.name

            if(module.player != null){
                // Fills the gamegolf_hcp_teebox format with the handicap text and the tee box
                // name, which can be null.
                mHandicap.text = String.format(itemView.resources.getString(R.string.gamegolf_hcp_teebox), module.player!!.handicap.toString(), module.player!!.teeBox?.name)
            }


            // The average view is shown only when gameAverageScore exists, and is set back to GONE
            // otherwise for recycled cells.
            if (module.gameAverageScore != null){
                mAverageScore.visibility = View.VISIBLE
                mAverageScore.text = module.gameAverageScore?.average

                // Color.parseColor throws IllegalArgumentException for strings it cannot parse,
                // such as an empty one. The catch then falls back to black, the same colour used
                // when no colour is given.
                try {
                    if(module.gameAverageScore?.coloraverage != null){
                        mAverageScore.setTextColor(Color.parseColor(module.gameAverageScore?.coloraverage))
                    }else{
                        mAverageScore.setTextColor(Color.BLACK)
                    }
                }catch (e: Exception){
                    mAverageScore.setTextColor(Color.BLACK)
                }


            }else{
                mAverageScore.visibility = View.GONE
            }
        }
    }

    class PlayerHolderHeader(view: View): RecyclerView.ViewHolder(view){

        val mParentContent:ViewGroup = view.findViewById(R.id.parentInfo)
        val mParentLayout:ViewGroup = view.findViewById(R.id.parentLayout)
        val mTitle:TextView = view.findViewById(R.id.title)

        fun bind(){
            mTitle.text = itemView.resources.getString(R.string.gamegolf_holes_cap)
        }
    }

    interface OnClickItemListener{
        fun onClickHole(module: GamePlayer)
    }
}
