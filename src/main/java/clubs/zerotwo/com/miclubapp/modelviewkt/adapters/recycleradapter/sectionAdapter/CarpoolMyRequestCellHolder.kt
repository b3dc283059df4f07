/*
 * Binds a CarpoolMyRequest into a RecyclerView row: route and hour come from the request's travel,
 * while the state name and color come from the request itself. Views are found once in the
 * constructor, and setData rewrites them on each bind. It ends with a row click listener that
 * hands the bound request to OnItemListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

import android.graphics.Color
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolMyRequest

class CarpoolMyRequestCellHolder
/**
 * Crea un holder para un componente
 *
 * @param itemView vista a utilizar.
 */
(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var parentLayout: ViewGroup?
    var title1: TextView?
    var title2: TextView?
    var title3: TextView?

    interface OnItemListener {
        fun onItemSelected(model: CarpoolMyRequest)
    }

    init {
        parentLayout = itemView.findViewById(R.id.parent_layout)
        title1 = itemView.findViewById(R.id.title1)
        title2 = itemView.findViewById(R.id.title2)
        title3 = itemView.findViewById(R.id.title3)
    }

    fun setData(colorClub: String, cell: CarpoolMyRequest, itemClick: OnItemListener) {
        Utils.setColor(parentLayout, colorClub)

        // When travel is null, title1 and title2 are not touched, so they keep the layout's text
        // or the previous binding's text.
        if (cell.travel != null) {
            var title = ""
            // Unlike the publications holder, both parts are wrapped in <br>...</br>. With points
            // A and B the text is <br><b>Origin:</b>A</br><br><b>Destination:</b>B</br>, so it
            // starts with a line break.
            title = if (cell.travel.originPoint != null) {
                "<br><b>" + Utils.getResourceStringContext(
                    R.string.carpool_origin,
                    "Origin"
                ) + ":</b>" + cell.travel.originPoint.name + "</br>"
            } else {
                ""
            }
            if (cell.travel.destinyPoint != null) {
                title += ("<br><b>" + Utils.getResourceStringContext(
                    R.string.carpool_destiny,
                    "Destination"
                ) + ":</b>" + cell.travel.destinyPoint.name + "</br>")
            }

            val result: Spanned = Html.fromHtml(title)
            if (title1 != null) {
                title1!!.text = result
            }
            if (title2 != null) {
                title2!!.text = cell.travel.visualHour
            }
        }

        if (title3 != null) {
            title3!!.text = cell.nameState
        }
        // Color.parseColor throws on a string it cannot parse, and a null colorState leaves the
        // text color as it was.
        if (cell.colorState != null) {
            if (title3 != null) title3!!.setTextColor(Color.parseColor(cell.colorState))
        }

        if (parentLayout != null) {
            parentLayout!!.setOnClickListener { itemClick.onItemSelected(cell) }
        }
    }
}
