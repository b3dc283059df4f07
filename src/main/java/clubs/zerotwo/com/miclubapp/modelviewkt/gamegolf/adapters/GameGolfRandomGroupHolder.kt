/*
 * Binds one group of the random groups list. The group's name goes in the title, a player view is
 * added to parentPlayers for each player through paintPlayers, and the club's colour is set on the
 * card's layout.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.paintPlayers
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * A group drawn by the random groups: its name and its players with their handicaps.
 */
class GameGolfRandomGroupHolder(itemView: View) : ClubBaseHolder(itemView) {

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var nameGroup: TextView = itemView.findViewById(R.id.name_group)
    var parentPlayers: ViewGroup = itemView.findViewById(R.id.parent_players)

    fun setData(inflater: LayoutInflater, colorClub: String?, group: GameGolfGroup) {
        nameGroup.text = group.nameGroup
        // Holders are reused, so the players of a group bound earlier would stay without this.
        parentPlayers.removeAllViews()
        group.players.forEach { parentPlayers.paintPlayers(inflater, it) }
        Utils.setColor(parentLayout, colorClub)
    }
}
