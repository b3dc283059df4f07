/*
 * Binds one golf group card: the group name, the participant count, a circle and card colored with
 * the club color, and two tap targets. The detail area and the show-games label each pass the same
 * group to a different OnClickItemListener method.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.colorizeBackgroundItemsCards
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfMyGroupHolder(itemView: View) : ClubBaseHolder(itemView) {

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentCard)
    var parentDetail: ViewGroup = itemView.findViewById(R.id.detail)
    var circleParent: ViewGroup = itemView.findViewById(R.id.circleParentGame)
    var title1: TextView = itemView.findViewById(R.id.title1)
    var title2: TextView = itemView.findViewById(R.id.title2)
    var showGames: TextView = itemView.findViewById(R.id.show_games)

    interface OnClickItemListener {
        fun onClikShowGames(module: GameGolfMyGroup)
        fun onClikDetail(module: GameGolfMyGroup)
    }

    fun setData(
            colorClub: String?,
            module: GameGolfMyGroup,
            listener: GameGolfMyGroupHolder.OnClickItemListener,
            textParticipants: String
    ) {
        title1.text = module.name
        // The count is joined to caller-supplied label text, so 3 players with "participants"
        // gives "3 participants". When players is null, title2 is not set and keeps its earlier
        // text.
        module.players?.let {
            title2.text = "${module.players?.size} $textParticipants"
        }

        circleParent.colorizeBackgroundItemsCards(colorClub)

        // Both listeners are replaced on each bind, so each one closes over the group bound to
        // this holder now.
        parentDetail.setOnClickListener {
            listener.onClikDetail(module)
        }

        showGames.setOnClickListener {
            listener.onClikShowGames(module)
        }

        Utils.setColor(parentLayout, colorClub)

    }
}
