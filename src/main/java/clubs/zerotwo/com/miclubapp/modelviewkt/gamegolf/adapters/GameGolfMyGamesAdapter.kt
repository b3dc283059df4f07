/*
 * Shows a player's golf games in a RecyclerView, one card per GameGolfMyGame, and reports taps
 * through OnClickItemListener. onCreateViewHolder inflates the cell, and the holder looks up its
 * views once. onBindViewHolder takes the game at the given position, has the holder fill in its
 * text and circle tint, and sets the card's click listener for that game. The club color, the list
 * and the listener are set at construction and shared by every row.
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
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyGame

class GameGolfMyGamesAdapter(
        private var colorclub: String?,
        private var games: List<GameGolfMyGame>,
        private var mListener: OnClickItemListener
) : RecyclerView.Adapter<GameGolfMyGamesAdapter.GameGolfMyGameHolder>() {

    interface OnClickItemListener {
        fun onClickGame(game: GameGolfMyGame)
    }

    override fun getItemCount(): Int {
        return games.count()
    }

    override fun onBindViewHolder(holder: GameGolfMyGameHolder, position: Int) {
        // The click lambda captures this game and is set again on every bind, so a recycled card
        // reports the game it now shows rather than an earlier one.
        val game = games[position]
        holder.setData(game, colorclub)
        holder.parentLayout.setOnClickListener { mListener.onClickGame(game) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameGolfMyGameHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The parent is passed so the cell gets its layout params, but attachToRoot is false
        // because RecyclerView adds the view to the list itself.
        val view = inflater.inflate(R.layout.item_gamegolf_my_games_cell, parent, false)
        return GameGolfMyGameHolder(view)
    }


    class GameGolfMyGameHolder(view: View) : RecyclerView.ViewHolder(view) {
        val parentLayout: CardView = view.findViewById(R.id.parentCard)
        val title: TextView = view.findViewById(R.id.title1)
        val score: TextView = view.findViewById(R.id.scoreText)
        val subtitle: TextView = view.findViewById(R.id.title2)
        val parentRelativeIcon: RelativeLayout = view.findViewById(R.id.circleParentGame)

        fun setData(game: GameGolfMyGame, colorclub: String?) {
            // The club color string is parsed as an Android color, for example "#FF0000", and
            // tints the circle behind the icon.
            parentRelativeIcon.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorclub))

            val placeholder = itemView.resources
                    .getString(R.string.gamegolf_my_game_header)
            // The localized header string is a format pattern, and the game's date fills its
            // placeholder.
            val titleFormat = String.format(placeholder, game.date)

            // Use the game's own name when it has one, otherwise the generic header
            val newTitleFormat = if (game.nameGame?.isNotEmpty() == true) "${game.nameGame} ${game.date}" else titleFormat
            // For example, nameGame "Cup" with date D gives "Cup D", while a null or empty
            // nameGame falls back to the formatted header.
            title.text = newTitleFormat
            subtitle.text = game.nameCourse
            score.text = game.generalScore
        }

    }
}
