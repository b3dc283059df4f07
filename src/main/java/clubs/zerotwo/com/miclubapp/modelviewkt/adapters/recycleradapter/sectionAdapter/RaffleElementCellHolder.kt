/*
 * Binds one raffle element row from a ClubRaffleElement and reports clicks through OnItemListener.
 * setData chooses the row's look from positionTurn. A value of zero shows an availability label
 * and hides delete, and any other value shows the turn number with the delete button. Selection is
 * reported only when Utils.checkShowServiceField returns true for the element's avalaible value.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleElement

class RaffleElementCellHolder constructor(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

    var parentLayout: ViewGroup? = null
    var title1: TextView? = null
    var title2: TextView? = null
    var delete: ImageButton? = null

    init {
        parentLayout = itemView.findViewById(R.id.parent_layout)

        title1 = itemView.findViewById(R.id.title1)
        title2 = itemView.findViewById(R.id.title2)
        delete = itemView.findViewById(R.id.deleteButton)
    }

    fun setData(colorClub: String, cell: ClubRaffleElement, itemClick: OnItemListener) {
        Utils.setColor(this.parentLayout, colorClub)

        // With positionTurn 0, the background and title2 depend on avalaible. For example,
        // positionTurn 3 skips that check, shows "3" in title2 and makes delete visible.
        if (cell.positionTurn == 0) {
            if (Utils.checkShowServiceField(cell.avalaible)) {
                // Every branch sets both the background and delete visibility, so a recycled row
                // does not keep the previous element's look.
                this.parentLayout?.setBackgroundColor(Color.parseColor("#FFFFFF"))
                this.title2?.text = cell.labelAvalaible
            } else {
                this.parentLayout?.setBackgroundColor(Color.parseColor("#e4e4e4"))
                this.title2?.text = cell.labelNoAvalaible
            }
            this.delete?.visibility = View.GONE
        } else {
            this.parentLayout?.setBackgroundColor(Color.parseColor("#FFFFFF"))
            this.delete?.visibility = View.VISIBLE
            this.title2?.text = cell.positionTurn.toString()
        }

        this.title1?.text = cell.elementName

        // Selection checks only avalaible, not positionTurn, so an element that already has a turn
        // can still be selected while available.
        parentLayout?.setOnClickListener { view ->
            if (Utils.checkShowServiceField(cell.avalaible)) {
                itemClick.onItemSelected(cell)
            }
        }

        // The delete listener is set on every bind, but the button is visible only when
        // positionTurn is not 0.
        this.delete?.setOnClickListener { view -> itemClick.onItemDeleted(cell) }
    }

    interface OnItemListener {
        fun onItemSelected(model: ClubRaffleElement)
        fun onItemDeleted(model: ClubRaffleElement)
    }
}
