/*
 * A RecyclerView adapter that shows a list of handicap games as cards. Each position binds its
 * game through GameViewHolder.setData, using the club colour given at construction. A tap on a
 * card passes that game to OnClickItemListener.onClickHole.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapGame

class GameGolfHandicapGamesAdapter(private var colorclub: String?, private var games: List<GameGolfHandicapGame>, listener: OnClickItemListener) : RecyclerView.Adapter<GameGolfHandicapGamesAdapter.GameViewHolder>() {

    /**
     * The listener is shared by every row and receives the game bound at tap time.
     */
    private var mListener: OnClickItemListener = listener

    interface OnClickItemListener {
        fun onClickHole(game: GameGolfHandicapGame)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_game_handicap_cell, parent, false)
        return GameViewHolder(v)
    }

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        // Position indexes straight into games, so getItemCount must keep matching its size.
        val game = games[position]
        holder.setData(game, colorclub)
        // The click listener is set again on every bind and captures this game. A reused holder
        // therefore reports its current game, not an earlier one.
        holder.parentLayout.setOnClickListener { v: View? ->
            mListener.onClickHole(game)
        }
    }

    override fun getItemCount(): Int {
        return games.size
    }

    class GameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // UI
        val parentLayout: CardView
        val text: TextView
        val text2: TextView
        val text3: TextView
        val parentRelativeIcon: RelativeLayout

        init {
            // These views are looked up once per holder, not on every bind.
            parentLayout = view.findViewById<View>(R.id.parentCard) as CardView
            text = view.findViewById<View>(R.id.textDetail) as TextView
            text2 = view.findViewById<View>(R.id.scoreText) as TextView
            text3 = view.findViewById<View>(R.id.textScoreBottom) as TextView
            parentRelativeIcon = view.findViewById(R.id.circleParentImageHandicapGame)
        }

        fun setData(game: GameGolfHandicapGame, colorclub: String?) {
            // IMAGE
            parentRelativeIcon.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorclub))

            // DETAIL TEXT
            val cellString = itemView.resources.getString(R.string.activity_handicap_cell_game)
            // The eight game fields are passed in this order. The resource template's placeholders
            // decide which of them appear and where.
            val text = String.format(cellString, game.date, game.club, game.course, game.record, game.scoreAdjust, game.diff, game.curvePattern, game.fieldPattern)
            this.text.text = text
            text2.text = game.scoreAdjust
            // scoreColor is parsed without a default, so a missing or malformed value throws
            // during binding.
            text3.setTextColor(Color.parseColor(game.scoreColor))
            // The "Score:" prefix is fixed text, not a string resource.
            val strScore = "Score:" + game.score
            text3.text = strScore
        }
    }
}
