/*
 * Shows a mixed list in a RecyclerView where each GamePlayer becomes a player cell and every other
 * element becomes a search-and-create header. The runtime type of each element sets the view type,
 * and that type drives both inflation and binding, so the two steps must stay in agreement. Header
 * actions go to OnClickItemListener. Player cells get the club color and their own listener from
 * GameGolfPlayerHolder.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer

class GameGolfCreateGroupUsersAdapter(private var data: List<Any>,
                                      private var colorClub: String,
                                      private var listenerPlayers: GameGolfPlayerHolder.OnItemListener,
                                      private var listenerHeaders: OnClickItemListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private object Const{
        const val IS_HEADER=0
        const val IS_CELL=1
    }

    /**
     * Any element that is not a GamePlayer, null included, counts as a header. For example, the
     * list [header, player, player] gives the types 0, 1, 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data[position] is GamePlayer) Const.IS_CELL else Const.IS_HEADER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View

        return if (viewType == Const.IS_HEADER){
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_my_group_header_cell, parent, false)
            GameHeaderHolder(view)
        }else{
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_player_cell, parent, false)
            GameGolfPlayerHolder(view)
        }
    }

    /**
     * Reads the view type again from the position, so each cast matches the holder that
     * onCreateViewHolder built for that same type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == Const.IS_HEADER)
            (holder as GameHeaderHolder).bind(listenerHeaders)
        else {
            data[position].let {
                val item = it as GamePlayer
                (holder as GameGolfPlayerHolder).setData(colorClub, item, listenerPlayers)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Callbacks that the header row sends up to the screen that owns the list.
     */
    interface OnClickItemListener{
        fun filterAndSearch(text: String)
        fun showCreatePlayerDialog()
    }

    class GameHeaderHolder(view: View) : RecyclerView.ViewHolder(view){
        var search: EditText = view.findViewById(R.id.search)
        var searchAction: ViewGroup = view.findViewById(R.id.search_action)
        var createPlayer: RelativeLayout = view.findViewById(R.id.create_player)

        /**
         * Listeners are set again on every bind, so a recycled header holder always reports to the
         * listener passed most recently.
         */
        fun bind(listenerHeaders: OnClickItemListener){
            search.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE)
                    submitSearch(listenerHeaders)
                // Returning false lets the keyboard keep its default DONE handling after the
                // search has been sent.
                false
            }
            searchAction.setOnClickListener {
                submitSearch(listenerHeaders)
            }
            createPlayer.setOnClickListener { listenerHeaders.showCreatePlayerDialog() }
        }

        /**
         * Sends the current text and then clears the field, so the box is empty after each
         * submitted search.
         */
        private fun submitSearch(listenerHeaders: OnClickItemListener){
            listenerHeaders.filterAndSearch(search.text.toString())
            search.setText("")
        }
    }
}
