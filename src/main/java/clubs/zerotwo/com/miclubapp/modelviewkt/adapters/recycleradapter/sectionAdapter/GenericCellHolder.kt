/*
 * Binds a GenericCell into a row with a title and a subtitle. Each text view whose value is null
 * or empty is hidden, so the row shrinks to the texts it has. Row clicks are passed to the
 * adapter's generic OnItemListener typed on GenericCell.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils

class GenericCellHolder
/**
 * Crea un holder para un componente
 *
 * @param itemView vista a utilizar.
 */
(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var parentLayout: ViewGroup?
    var title1: TextView?
    var title2: TextView?

    init {
        parentLayout = itemView.findViewById(R.id.parent_layout)
        title1 = itemView.findViewById(R.id.title1)
        title2 = itemView.findViewById(R.id.title2)
    }

    fun setData(
        colorClub: String,
        cell: GenericCell,
        itemClick: RecyclerSectionExpandibleAdapter.OnItemListener<GenericCell>
    ) {
        Utils.setColor(parentLayout, colorClub)

        if (title1 != null) {
            // Visibility is set on every bind. An empty title gives GONE, so a recycled row that
            // showed a title earlier hides it instead of keeping a blank line. The text is still
            // assigned.
            if (title1 != null) title1!!.visibility =
                if (cell.title.isNullOrEmpty())
                    View.GONE
                else
                    View.VISIBLE
            if (title1 != null) title1!!.text = cell.title
        }
        if (title2 != null) {
            if (title2 != null) title2!!.visibility =
                if (cell.subtitle.isNullOrEmpty())
                    View.GONE
                else
                    View.VISIBLE
            if (title2 != null) title2!!.text = cell.subtitle
        }

        if (parentLayout != null) parentLayout!!.setOnClickListener { itemClick.onItemSelected(cell) }
    }
}
