/*
 * Binds one door row: it applies the club colour to the row's container, shows the section's
 * description, and reports a tap on the row's button to an OnItemListener with that row's
 * KTClubSection.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.doors.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general.KTClubSection
import clubs.zerotwo.com.miclubapp.utils.Utils

class DoorsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * findViewById returns null when the inflated layout lacks the id, so these views are nullable
     * and setData uses safe calls that skip missing views.
     */
    var parentLayout: ViewGroup? = itemView.findViewById<ViewGroup>(R.id.parentLayout)

    var title1: TextView? = itemView.findViewById<TextView>(R.id.title1)
    var button: Button? = itemView.findViewById<Button>(R.id.button1)

    fun setData(colorClub: String, cell: KTClubSection, listener: OnItemListener){
        Utils.setColor(parentLayout,colorClub)
        title1?.text = cell.description
        // The lambda captures this bind's cell, and each later setData call replaces the button's
        // listener, so a recycled holder reports only its current section.
        button?.setOnClickListener {
            listener.onItemDoorSelected(cell)
        }
    }

    interface OnItemListener{
        fun onItemDoorSelected(model: KTClubSection)
    }
}
