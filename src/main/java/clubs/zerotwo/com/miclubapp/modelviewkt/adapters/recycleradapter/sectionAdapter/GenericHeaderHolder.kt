/*
 * Binds a GenericHeader into a view with a button title, a subtitle and an arrow image. The
 * arrow's rotation follows header.isExpand and its visibility follows header.showArrow, so the
 * header shows the current expanded state each time setData runs. A row click passes the header to
 * the adapter's OnItemListener typed on GenericHeader.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils

class GenericHeaderHolder
/**
 * Crea un holder para un componente
 *
 * @param itemView vista a utilizar.
 */
(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var parentLayout: ViewGroup?
    var title1: Button?
    var title2: TextView?
    var imageArrow: ImageView?

    init {
        parentLayout = itemView.findViewById(R.id.parent_layout)
        title1 = itemView.findViewById(R.id.title1)
        title2 = itemView.findViewById(R.id.title2)
        imageArrow = itemView.findViewById(R.id.image)
    }

    fun setData(
        colorClub: String,
        header: GenericHeader,
        itemClick: RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader>
    ) {
        Utils.setColor(parentLayout, colorClub)

        if (imageArrow != null) {
            // The arrow turns to 90 degrees when expanded and back to 0 otherwise. Both cases are
            // set, so a recycled holder never keeps the previous header's angle.
            if (header.isExpand) {
                if (imageArrow != null) imageArrow!!.rotation = 90f
            } else {
                if (imageArrow != null) imageArrow!!.rotation = 0f
            }

            if (imageArrow != null) imageArrow!!.visibility =
                if (header.showArrow)
                    View.VISIBLE
                else
                    View.GONE
        }

        if (title1 != null) {
            title1!!.text = header.title
        }

        if (title2 != null) {
            title2!!.text = header.subtitle
        }

        if (parentLayout != null) parentLayout!!.setOnClickListener { itemClick.onItemSelected(header) }
    }
}
