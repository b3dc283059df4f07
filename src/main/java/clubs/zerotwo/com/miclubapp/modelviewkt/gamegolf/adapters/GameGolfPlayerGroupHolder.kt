/*
 * Binds one player row in a group: a short form of the name from formatNamePlayer, the full name,
 * a background colored by the player's createColor extension, and a delete control. The control is
 * hidden for the player flagged isUserApp and shown for everyone else, and a tap on it reports the
 * player through OnItemListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.createColor
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.formatNamePlayer
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfPlayerGroupHolder(itemView: View) : ClubBaseHolder(itemView) {

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var title1: TextView = itemView.findViewById(R.id.user_text)
    var title2: TextView = itemView.findViewById(R.id.user_name)
    var deleteUser: ViewGroup = itemView.findViewById(R.id.delete_user)
    var bgUser: ViewGroup = itemView.findViewById(R.id.user)

    interface OnItemListener {
        fun onDeleteItemSelected(module: GamePlayer)
    }

    fun setData(
            colorClub: String?,
            module: GamePlayer,
            listener: OnItemListener
    ) {
        title1.text = formatNamePlayer(module.name)
        title2.text = module.name
        module.createColor(bgUser)

        // Both branches set visibility because holders are recycled. A row that hid the control
        // for the app user must show it again when it is bound to another player.
        if (module.isUserApp) deleteUser.visibility = View.GONE
        else deleteUser.visibility = View.VISIBLE

        // The listener is attached even when the control is GONE, but a GONE view takes no taps,
        // so only visible rows can trigger a delete.
        deleteUser.setOnClickListener {
            listener.onDeleteItemSelected(module)
        }
        Utils.setColor(parentLayout, colorClub)
    }
}
