/*
 * Binds one selectable result option. The option's look depends only on module.isSelected: white
 * text on a rounded green background when selected, black text on a bordered green background
 * otherwise. A tap sends the module to the listener, and then Utils.setColor applies the club
 * color to parentLayout.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatVisualResult
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfFormatVisualResultHolder(itemView : View) :
        ClubBaseHolder(itemView) {
    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var title1: TextView = itemView.findViewById(R.id.text)
    var parentRelative: ViewGroup = itemView.findViewById(R.id.parentRelative)

    fun setData(
        colorClub: String?,
        module: GameGolfFormatVisualResult,
        listener: OnItemListener
    ){
        title1.text = module.name

        if (module.isSelected)
            title1.setTextColor(Color.parseColor("#FFFFFF"))
        else
            title1.setTextColor(Color.parseColor("#000000"))


        parentRelative.setBackgroundResource(
            if (module.isSelected)
                R.drawable.gamegolf_rounded_green_bg
            else
                R.drawable.gamegolf_bordered_green_selected_bg
        )

        // The holder does not change isSelected itself, so a new selection shows only after the
        // model is updated and the item is bound again.
        parentRelative.setOnClickListener {
            listener.onHomeItemSelected(module)
        }

        Utils.setColor(parentLayout, colorClub)
    }

    interface OnItemListener {
        fun onHomeItemSelected(module: GameGolfFormatVisualResult)
    }
}
