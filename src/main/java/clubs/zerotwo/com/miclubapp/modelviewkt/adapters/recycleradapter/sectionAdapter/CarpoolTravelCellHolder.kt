/*
 * Binds a CarpoolResponse into a simpler travel row that shows one point name, the hour and the
 * vehicle type. Which point is shown is decided by the shared CarpoolModuleContext singleton
 * through getPointDirection, not by this holder. setData is called on every bind and replaces the
 * row click listener, so a click reports the travel currently bound.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolPoint
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse

class CarpoolTravelCellHolder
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

        fun onItemSelected(model: CarpoolResponse)
    }

    init {
        parentLayout = itemView.findViewById(R.id.parent_layout)
        title1 = itemView.findViewById(R.id.title1)
        title2 = itemView.findViewById(R.id.title2)
        title3 = itemView.findViewById(R.id.title3)
    }

    fun setData(colorClub: String, cell: CarpoolResponse, itemClick: OnItemListener) {
        Utils.setColor(parentLayout, colorClub)

        // If getPointDirection returns null, title1 keeps its previous text rather than being
        // cleared.
        var pointDirection: CarpoolPoint? = CarpoolModuleContext.getInstance().getPointDirection(cell)
        if (pointDirection != null) {
            if (title1 != null) {
                title1!!.text = pointDirection.name
            }
        }

        if (title2 != null) {
            title2!!.text = cell.visualHour
        }

        if (title3 != null) {
            // The third line shows the vehicle type name, whereas the other carpool holders show a
            // state there.
            title3!!.text = cell.nameVehicleType
        }

        if (parentLayout != null) {
            parentLayout!!.setOnClickListener { itemClick.onItemSelected(cell) }
        }
    }
}
