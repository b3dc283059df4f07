/*
 * Binds one club section to a row with a title and a checkbox, tinted in the club colour. Clicking
 * the checkbox first writes the box's new state into the section's isListableAvailable. It then
 * passes that same, already updated, section to OnItemListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general.KTClubSection
import clubs.zerotwo.com.miclubapp.utils.Utils

class UserPreferenceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var title1: TextView? = null
    var checkBox: CheckBox? = null
    var parentLayout: ViewGroup? = null

    init {
        parentLayout = itemView.findViewById(R.id.parentLayout)
        title1 = itemView.findViewById(R.id.title)
        checkBox = itemView.findViewById(R.id.checkbox)
    }

    /**
     * Runs on every bind, and the click listener is replaced each time, so a recycled row only
     * ever updates its current cell.
     */
    fun setData(colorClub: String, cell: KTClubSection, listener: OnItemListener) {
        Utils.setColor(parentLayout, colorClub)
        title1?.text = cell.name
        checkBox?.isChecked = cell.isListableAvailable
        checkBox?.setOnClickListener {
            checkBox?.let { cell.isListableAvailable = it.isChecked }
            listener.onItemCheckBoxSelected(cell)
        }
    }

    interface OnItemListener {
        fun onItemCheckBoxSelected(model: KTClubSection)
    }
}
