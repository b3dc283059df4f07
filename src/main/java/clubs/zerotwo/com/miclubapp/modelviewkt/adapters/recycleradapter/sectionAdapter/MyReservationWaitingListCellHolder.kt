/*
 * Binds one waiting-list reservation row. The constructor finds the child views once, and setData
 * fills them from a ClubMyReservationWaitingList on each bind. After tinting the row with the club
 * color and loading the icon with a progress listener, setData maps nameService, nameElement, hour
 * and extraText to title1 through title4. Each of those views is hidden when its value is null or
 * empty. The delete button is always shown, and its click is the only interaction reported,
 * through OnItemListener.onItemDeleted.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservationWaitingList

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

class MyReservationWaitingListCellHolder constructor(itemView: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

    var parentLayout: ViewGroup? = null
    var title1: TextView? = null
    var title2: TextView? = null
    var title3: TextView? = null
    var title4: TextView? = null
    var icon: ImageView? = null
    var progress: ProgressBar? = null
    var delete: Button? = null

    init {
        this.parentLayout = itemView.findViewById(R.id.parent_layout)
        this.title1 = itemView.findViewById(R.id.title1)
        this.title2 = itemView.findViewById(R.id.title2)
        this.title3 = itemView.findViewById(R.id.title3)
        this.title4 = itemView.findViewById(R.id.title4)
        this.icon = itemView.findViewById(R.id.image)
        this.progress = itemView.findViewById(R.id.progress)
        this.delete = itemView.findViewById(R.id.delete)
    }

    fun setData(options: DisplayImageOptions, colorClub: String, cell: ClubMyReservationWaitingList, itemClick: OnItemListener) {
        Utils.setColor(this.parentLayout, colorClub)
        ImageLoader.getInstance().displayImage(cell.icon, this.icon, options, ClubSimpleImageLoadingListener(this.progress))

        // Delete is shown for every waiting-list row. In the reservation holder it is shown only
        // for typeReservation 2.
        this.delete?.visibility = View.VISIBLE

        // Each field sets visibility in both branches, so a recycled holder does not carry over
        // the previous row's shown or hidden views.
        if (cell.nameService.isNullOrEmpty()) {
            this.title1?.visibility = View.GONE
        } else {
            this.title1?.visibility = View.VISIBLE
            this.title1?.text = cell.nameService
        }

        if (cell.nameElement.isNullOrEmpty()) {
            this.title2?.visibility = View.GONE
        } else {
            this.title2?.visibility = View.VISIBLE
            this.title2?.text = cell.nameElement
        }

        // Unlike the reservation holder, no flag hides the hour here. A non-empty hour is always
        // formatted with Utils.FORMAT_HOUR.
        if (cell.hour.isNullOrEmpty()) {
            this.title3?.visibility = View.GONE
        } else {
            this.title3?.visibility = View.VISIBLE
            this.title3?.text = Utils.getvisualFormatDate(cell.hour, Utils.FORMAT_HOUR)
        }

        if (cell.extraText.isNullOrEmpty()) {
            this.title4?.visibility = View.GONE
        } else {
            this.title4?.visibility = View.VISIBLE
            this.title4?.text = cell.extraText
        }

        // Replaced on each bind so the callback receives the cell currently bound, not one from an
        // earlier bind.
        this.delete?.setOnClickListener { view -> itemClick.onItemDeleted(cell) }
    }

    /**
     * Only deletion is reported, because setData sets no click listener on the row itself.
     */
    interface OnItemListener {
        fun onItemDeleted(model: ClubMyReservationWaitingList)
    }
}
