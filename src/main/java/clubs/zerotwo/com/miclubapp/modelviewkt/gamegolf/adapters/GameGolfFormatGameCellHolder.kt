/*
 * Builds one cell that lists game formats. On each bind it removes the old rows, inflates one row
 * per GameGolfFormatGame in gamesModes, and adds that row to parentGames. Each row's click is
 * wired to send its own format to the listener. Finally it applies colorizeViews to parentLayout.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatGameCell
import clubs.zerotwo.com.miclubapp.utils.colorizeViews

class GameGolfFormatGameCellHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var parentLayout : ViewGroup? = itemView.findViewById(R.id.parent_layout)
    var parentGames : ViewGroup? = itemView.findViewById(R.id.parent_games)

    fun setData(
        layoutInflater: LayoutInflater,
        gameFormat: GameGolfFormatGameCell,
        listener: OnItemListener
    ){

        // Clearing first keeps rows from an earlier binding of this recycled holder from piling
        // up.
        parentGames?.removeAllViews()
        // When gamesModes is null, the container stays empty.
        gameFormat.gamesModes?.forEach { formatGame: GameGolfFormatGame ->
            paintGame(formatGame, layoutInflater)?.let {
                parentGames?.addView(it)
                it.setOnClickListener { listener.onItemSelected(formatGame) }
            }
        }

        parentLayout?.let(::colorizeViews)
    }

    /**
     * Inflates the row for a game format, or returns null if it can't be built.
     */
    private fun paintGame(game: GameGolfFormatGame?, inflater: LayoutInflater): ViewGroup?{
        // A null game, or any exception during inflation or the title lookup, gives null, so that
        // row is skipped.
        try{
            if(game != null){
                // Inflating with a null parent means the layout params on the XML root are not
                // applied; addView then gives the row default params.
                val layout: LinearLayout = inflater.inflate(R.layout.item_gamegolf_format_game,null) as LinearLayout
                layout.findViewById<TextView>(R.id.title2).run {
                    text = game.name
                }
                return layout
            }
        }catch(e: Exception){

        }
        return null
    }

    interface OnItemListener {
        fun onItemSelected(model: GameGolfFormatGame)
    }
}
