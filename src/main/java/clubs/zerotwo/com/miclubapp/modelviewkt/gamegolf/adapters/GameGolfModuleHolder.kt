/*
 * Binds one game golf module entry into a list cell by showing its name and icon, sending taps to
 * OnItemListener.onHomeItemSelected with that module, and applying the club colour to the cell
 * layout.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfModule
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfModuleHolder(itemView: View) : ClubBaseHolder(itemView) {

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var title1: TextView = itemView.findViewById(R.id.title1)
    var imageView: ClubImage = itemView.findViewById(R.id.image)

    /**
     * Each call sets a new click listener that captures the module passed in, so a recycled holder
     * reports the module it shows now.
     */
    fun setData(colorClub: String?, module: GameGolfModule, listener: OnItemListener) {

        title1.text = module.name
        imageView.setImageResource(module.icon)

        parentLayout.setOnClickListener {
            listener.onHomeItemSelected(module)
        }
            // The club colour, which may be null, is passed to Utils.setColor for the tappable
            // parent layout.
            Utils.setColor(parentLayout, colorClub)
    }


    interface OnItemListener {
        fun onHomeItemSelected(module: GameGolfModule)
    }

}
