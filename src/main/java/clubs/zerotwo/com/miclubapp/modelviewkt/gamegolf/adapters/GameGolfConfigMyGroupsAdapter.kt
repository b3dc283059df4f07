/*
 * Shows a group's configuration screen as one list that mixes header items and GamePlayer items
 * from the same data list. getItemViewType picks the type for each position, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the holder back to that type before
 * binding. Header clicks go to OnClickItemListener, and player rows are bound through
 * GameGolfPlayerHolder with listenerPlayers.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer

class GameGolfConfigMyGroupsAdapter(
        private val data: MutableList<Any>,
        private val colorClub: String,
        private val nameGroup: String,
        private val listenerPlayers: GameGolfPlayerHolder.OnItemListener,
        private val listenerHeaders: OnClickItemListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnClickItemListener {
        fun filterAndSearch()
        fun showCreatePlayerDialog()
    }

    private object Const {
        const val IS_HEADER: Int = 0
        const val IS_CELL: Int = 1
    }

    override fun getItemViewType(position: Int): Int {
        // Any item that is not a GamePlayer, whatever its class, is treated as a header, and its
        // contents are never read.
        if (data[position] is GamePlayer) {
            return Const.IS_CELL
        }
        return Const.IS_HEADER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == Const.IS_HEADER) {
            return GameHeaderHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_config_my_group_header_cell, parent, false))
        }
        return GameGolfPlayerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_player_cell, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below hold because onCreateViewHolder always creates the holder class that
        // matches each view type.
        if (getItemViewType(position) == Const.IS_HEADER) {
            (holder as GameHeaderHolder).bind(listenerHeaders, nameGroup)
        } else {
            val module = (data[position] as GamePlayer)
            (holder as GameGolfPlayerHolder).setData(colorClub, module, listenerPlayers )
        }
    }

    class GameHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {

        var search: ViewGroup = view.findViewById(R.id.search_parent_player)
        var nameGroup: TextView = view.findViewById(R.id.name_group)
        var createPlayer: RelativeLayout = view.findViewById(R.id.create_player)

        /**
         * Every header shows the same nameGroup from the adapter constructor, not data from its
         * own list item.
         */
        fun bind(listenerHeaders: OnClickItemListener, name: String) {
            search.setOnClickListener { listenerHeaders.filterAndSearch() }
            createPlayer.setOnClickListener { listenerHeaders.showCreatePlayerDialog() }
            nameGroup.text = name
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
