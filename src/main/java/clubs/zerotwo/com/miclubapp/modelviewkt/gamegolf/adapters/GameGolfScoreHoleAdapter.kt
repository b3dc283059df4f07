/*
 * Lists the scorecards for a single hole, one row per card, showing the player name, a handicap
 * line and a score cell. The adapter is fixed to one GameHole. For each position, onBindViewHolder
 * asks that card for its score on this hole and passes the score, advantage and subtitle to
 * GameGolfScoreHolder.bind. A tap on a row sends the card and its position to the OnItemListener.
 * The row count is the size of cardList.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfScoreCard
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameHole

internal class GameGolfScoreHoleAdapter(
    private val cardList: List<GameGolfScoreCard>,
    private val hole: GameHole,
    listener: OnItemListener
) : RecyclerView.Adapter<GameGolfScoreHoleAdapter.GameGolfScoreHolder>() {

    private val mListener: OnItemListener = listener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameGolfScoreHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_gamegolf_player_hole_score_cell, parent, false)
        return GameGolfScoreHolder(view)
    }

    /**
     * The position given to the listener is the adapter position captured when this row was bound.
     */
    override fun onBindViewHolder(holder: GameGolfScoreHolder, position: Int) {
        val card = cardList[position]
        holder.parentLayout.setOnClickListener {
            mListener.onPlayerSelected(card, position)
        }

        // getScoreByHole may return null, and then all three values passed to bind are null. In
        // that case the cell shows an empty score with a "-" hint.
        card.getScoreByHole(hole).apply {
            holder.bind(card, this?.playerScore, this?.advantage, this?.subtitle)
        }
    }

    class GameGolfScoreHolder(view: View) : RecyclerView.ViewHolder(view) {
        val parentLayout: ViewGroup = view.findViewById(R.id.parentLayout)
        val parentCell: ViewGroup = view.findViewById(R.id.parentCell)
        val userName: TextView = view.findViewById(R.id.user_name)
        val handicap: TextView = view.findViewById(R.id.handicap)
        val score: TextView = view.findViewById(R.id.score)

        /**
         * selectedForEdit switches four things together: the score cell background, the text
         * color, the hint color and the row background. These mark the card currently being
         * edited.
         */
        fun bind(module: GameGolfScoreCard, scoreHole: String?, advantage: String?, subtitle: String?) {

            userName.text = module.player?.name

            // The gamegolf_hcp format receives the handicap as a string and the subtitle, or an
            // empty string in its place. A null player or handicap becomes the text "null",
            // because toString on a nullable value produces that.
            handicap.text = String.format(
                itemView.resources.getString(R.string.gamegolf_hcp),
                module.player?.handicap.toString(),
                subtitle ?: ""
            )

            score.setBackgroundResource(
                if (module.selectedForEdit) R.drawable.gamegolf_bordered_green_selected_bg
                else R.drawable.gamegolf_white_bordered_bg
            )

            score.setTextColor(
                if (module.selectedForEdit) {
                    itemView.resources.getColor(R.color.gamegolf_green_selected)
                } else itemView.resources.getColor(R.color.black)
            )

            score.setHintTextColor(
                if (module.selectedForEdit) itemView.resources.getColor(R.color.gamegolf_green_selected_hint)
                else itemView.resources.getColor(R.color.gamegolf_black_unselected_hint)
            )

            parentLayout.setBackgroundResource(if (module.selectedForEdit) R.drawable.gamegolf_selected_player_bg
            else R.drawable.background_transparent)

            // The hint is cleared first, so a recycled cell that now has a score doesn't keep an
            // old advantage or "-" hint.
            score.hint = ""

            // An empty score falls back to a hint. For example, score "" with advantage "+1" shows
            // an empty cell with hint "+1". Score null with advantage null shows hint "-". Score
            // "4" shows the text 4 with no hint.
            if (scoreHole.isNullOrEmpty()) {
                score.text = ""
                if (advantage.isNullOrEmpty()) {
                    score.hint = "-"
                } else {
                    score.hint = advantage
                }
            } else {
                score.text = scoreHole.toString()
            }
        }
    }

    override fun getItemCount(): Int {
        return cardList.size
    }

    interface OnItemListener {
        fun onPlayerSelected(module: GameGolfScoreCard, position: Int)
    }
}
