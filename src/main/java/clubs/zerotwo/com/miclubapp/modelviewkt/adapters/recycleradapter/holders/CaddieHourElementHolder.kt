/*
 * Binds one row of the list of elements free at a caddie request's hour: setData colours the row
 * with the club colour, shows the element's name and makes a tap anywhere on the row report that
 * element.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestHourElement

/**
 * Row of an element free at the chosen hour of a caddie request; a tap on it reports the element.
 */
class CaddieHourElementHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val parentLayout: ViewGroup = itemView.findViewById(R.id.parent_layout)
    private val title1: TextView = itemView.findViewById(R.id.title1)

    interface OnItemListener {
        fun onElementSelected(element: CaddiesRequestHourElement)
    }

    fun setData(colorClub: String?, element: CaddiesRequestHourElement, listener: OnItemListener) {
        Utils.setColor(parentLayout, colorClub)
        title1.text = element.nameElement
        // Each bind replaces the row's click listener, so a recycled row reports only the element
        // it was last bound to.
        parentLayout.setOnClickListener { listener.onElementSelected(element) }
    }
}
