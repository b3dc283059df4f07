/*
 * Binds one GameGolfClub to a list row. The name goes into title1, and the whole row, the detail
 * area and the star each report the same club to a different OnItemListener callback. The radio
 * icon follows the club's selected flag, and the star is full only when favorite passes
 * checkShowServiceField.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfClub
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfClubHolder(itemView: View) : ClubBaseHolder(itemView) {

    interface OnItemListener {
        fun onHomeItemSelected(module: GameGolfClub)
        fun onDetailItemSelected(module: GameGolfClub)
        fun onFavoriteItemSelected(module: GameGolfClub)
    }

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var title1: TextView = itemView.findViewById(R.id.title1)
    var showDetail: ViewGroup = itemView.findViewById(R.id.show_detail)
    var selected: ClubImage = itemView.findViewById(R.id.selected)
    var favorite: ImageView = itemView.findViewById(R.id.favorite)

    fun setData(colorClub: String?, module: GameGolfClub, listener: OnItemListener) {
        title1.setText(module.name)
        parentLayout.setOnClickListener({ listener.onHomeItemSelected(module) })
        showDetail.setOnClickListener({ listener.onDetailItemSelected(module) })
        favorite.setOnClickListener({ listener.onFavoriteItemSelected(module) })
        // Both icons are set on every bind, for either state, so a recycled holder never keeps the
        // previous club's images.
        selected.setImageResource(if (module.selected) R.drawable.ic_full_radio else R.drawable.ic_empty_radio)
        favorite.setImageResource(if (module.favorite.checkShowServiceField()) R.drawable.ic_star_full else R.drawable.ic_star_empty)
        // The row is coloured with the club colour passed in by the caller.
        Utils.setColor(parentLayout, colorClub)
    }

}
