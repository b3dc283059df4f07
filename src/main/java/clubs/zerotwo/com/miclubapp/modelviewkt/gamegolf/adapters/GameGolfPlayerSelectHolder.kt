/*
 * Binds one GamePlayer into a pick-one list row with its name, initials badge and favorite star. A
 * tap on the checkAction area reports the player through onItemSelected, and a tap on the star
 * reports it through onFavoriteItemSelected. Unlike the checkable row, this row shows no check
 * icon and no dimming for registered players. The star, click handlers, badge color and club color
 * are set again on every bind.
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

internal class GameGolfPlayerSelectHolder(itemView: View) : ClubBaseHolder(itemView) {
    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)

    var userName: TextView = itemView.findViewById(R.id.user_name)
    var favorite: ImageView = itemView.findViewById(R.id.favorite)
    var bgUser: ViewGroup = itemView.findViewById(R.id.user_icon)
    var userText: TextView = itemView.findViewById(R.id.user_text)
    var parenteselect: ViewGroup = itemView.findViewById(R.id.checkAction)

    fun setData(
        colorClub: String?, module: GamePlayer, listener: OnItemListener
    ) {
        // Name views change only for a non-null name, so a recycled row can keep the previous
        // player's text when name is null.
        module.name?.let {
            userName.text = module.name
            userText.text = module.name.formatNamePlayer()
        }

        // parenteselect is the view with id checkAction. The whole tap is passed on as a pick, and
        // no selected state is drawn here.
        parenteselect.setOnClickListener {
            listener.onItemSelected(module)
        }

        favorite.setOnClickListener {
            listener.onFavoriteItemSelected(module)
        }

        // Both a null favorite and a value that checkShowServiceField rejects fall back to the
        // empty star.
        module.favorite?.let {
            favorite.setImageResource(
                if (it.checkShowServiceField()) R.drawable.ic_star_full
                else R.drawable.ic_star_empty
            )
        } ?: run {
            favorite.setImageResource(R.drawable.ic_star_empty)
        }

        // createColor colors the initials badge from the player. The club color is then applied to
        // the row background.
        createColor(module, bgUser)

        Utils.setColor(parentLayout, colorClub)
    }

    interface OnItemListener {
        fun onFavoriteItemSelected(module: GamePlayer)
        fun onItemSelected(module: GamePlayer)
    }
}
