/*
 * Binds a section header of the expandable game-format list. It sets the title and description,
 * sends the header to itemClick when tapped, and then applies colorizeViews to parentLayout.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatGameHeader
import clubs.zerotwo.com.miclubapp.utils.colorizeViews

class GameGolfFormatGameHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var parentLayout : ViewGroup? = itemView.findViewById(R.id.parent_layout)
    var title1 : TextView? = itemView.findViewById(R.id.title1)
    var image : ImageView? = itemView.findViewById(R.id.image)
    var description : TextView? = itemView.findViewById(R.id.desc)

    fun setData(
        header: GameGolfFormatGameHeader,
        itemClick: RecyclerSectionExpandibleAdapter.OnItemListener<GameGolfFormatGameHeader>,
    ){
        title1?.text = header.title
        description?.text = header.description
        // The click listener is attached only when the layout contains parent_layout, and each
        // bind replaces the listener set before.
        parentLayout?.run {
            parentLayout?.setOnClickListener { itemClick.onItemSelected(header) }
        }

        parentLayout?.let(::colorizeViews)
    }

}
