/*
 * Binds one row of a group picker: the name, the participant count, a club-colored circle, and a
 * check icon that follows the group's selected flag. A tap anywhere on the card reports the group
 * through OnItemListener. The holder never changes selected itself, so the icon updates only when
 * the row is bound again with new data.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.colorizeBackgroundItemsCards
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfMyGroupSelectHolder(itemView: View) : ClubBaseHolder(itemView) {

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentCard)
    var title1: TextView = itemView.findViewById(R.id.title1)
    var title2: TextView = itemView.findViewById(R.id.title2)
    var selected: ImageView = itemView.findViewById(R.id.check)
    var circleParent: ViewGroup = itemView.findViewById(R.id.circleParentGame)

    interface OnItemListener {
        fun onHomeItemSelected(module: GameGolfMyGroup)
    }

    fun setData(
            colorClub: String?,
            module: GameGolfMyGroup,
            listener: OnItemListener,
            textParticipants: String
    ) {
        title1.text = module.name
        // For example, 4 players with the label "participants" gives "4 participants". A null
        // players list leaves title2 as it was.
        module.players?.let {
            title2.text = "${module.players?.size} $textParticipants"
        }
        parentLayout.setOnClickListener {
            listener.onHomeItemSelected(module)
        }
        circleParent.colorizeBackgroundItemsCards(colorClub)
        // Only a selected value of exactly true shows ic_check. Every other value falls to the
        // else branch and shows ic_unchecked.
        selected.setImageResource(
                when (module.selected) {
                    true -> R.drawable.ic_check
                    else -> R.drawable.ic_unchecked
                }
        )
        Utils.setColor(parentLayout, colorClub)
    }
}
