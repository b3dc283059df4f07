/*
 * Binds one GamePlayer into a checkable list row with its name, initials badge, favorite star and
 * check icon, and reports both taps to an OnItemListener. setData writes every icon, the opacity
 * and both click handlers on each call, so a recycled row doesn't keep the previous player's star,
 * check state or dimming. The only exception is the two name fields.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.createColor
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.formatNamePlayer
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

class GameGolfPlayerHolder(itemView: View) : ClubBaseHolder(itemView) {
    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var userName: TextView = itemView.findViewById(R.id.user_name)
    var favorite: ImageView = itemView.findViewById(R.id.favorite)
    var checked: ImageView = itemView.findViewById(R.id.check)
    var checkAction: ViewGroup = itemView.findViewById(R.id.checkAction)
    var bgUser: ViewGroup = itemView.findViewById(R.id.user_icon)
    var userText: TextView = itemView.findViewById(R.id.user_text)

    /**
     * The name views are written only when name is non-null, so a player without a name keeps the
     * text left by the row's previous player.
     */
    fun setData(colorClub: String?, module: GamePlayer, listener: OnItemListener) {
        module.name?.let {
            userName.text = module.name
            userText.text = module.name.formatNamePlayer()
        }

        // Each click lambda captures this module and is replaced on every bind. The holder never
        // changes selected or favorite itself; the listener must update the data and rebind for
        // the icons to change.
        checkAction.setOnClickListener { listener.onCheckItemSelected(module) }

        favorite.setOnClickListener { listener.onFavoriteItemSelected(module) }
        checked.setImageResource(if (module.selected) R.drawable.ic_check else R.drawable.ic_unchecked)

        // The empty star shows both when favorite is null and when checkShowServiceField rejects
        // its value.
        module.favorite?.let {
            favorite.setImageResource(
                if (it.checkShowServiceField()) R.drawable.ic_star_full
                else R.drawable.ic_star_empty
            )
        } ?: run {
            favorite.setImageResource(R.drawable.ic_star_empty)
        }

        // Players already registered in the group are drawn at 40% opacity, but their click
        // handlers are still set.
        if (module.isRegisterInGroup) {
            parentLayout.alpha = 0.4F
        } else {
            parentLayout.alpha = 1.0F
        }

        createColor(module, bgUser)
        Utils.setColor(parentLayout, colorClub)
    }

    interface OnItemListener {
        fun onFavoriteItemSelected(module: GamePlayer)
        fun onCheckItemSelected(module: GamePlayer)
    }
}
