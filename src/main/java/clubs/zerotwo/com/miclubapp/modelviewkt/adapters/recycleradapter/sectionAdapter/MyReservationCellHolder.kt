/*
 * Binds one reservation row in a RecyclerView. The constructor looks up the child views once, and
 * setData fills them from a ClubMyReservation each time the row is bound or reused. setData tints
 * the row with the club color and loads the icon through the shared ImageLoader with a progress
 * listener. It then picks one of two layouts based on typeReservation. Clicks go back through
 * OnItemListener: the delete button reports a deletion, and the row reports a selection except
 * when typeReservation is 2.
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
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * The view fields are nullable because findViewById gives null when the layout lacks an id. Every
 * use goes through ?., so a missing view is skipped instead of throwing.
 */
class MyReservationCellHolder constructor(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

    var parentLayout: ViewGroup? = null
    var title1: TextView? = null
    var title2: TextView? = null
    var title3: TextView? = null
    var title4: TextView? = null
    var title5: TextView? = null
    var tag: TextView? = null

    var icon: ImageView? = null
    var arrow: ImageView? = null
    var progress: ProgressBar? = null
    var delete: Button? = null

    init {
        parentLayout = itemView.findViewById(R.id.parent_layout)

        title1 = itemView.findViewById(R.id.title1)
        title2 = itemView.findViewById(R.id.title2)
        title3 = itemView.findViewById(R.id.title3)
        title4 = itemView.findViewById(R.id.title4)
        title5 = itemView.findViewById(R.id.title5)
        tag = itemView.findViewById(R.id.tag)

        icon = itemView.findViewById(R.id.image)
        arrow = itemView.findViewById(R.id.arrow)
        progress = itemView.findViewById(R.id.progress)
        delete = itemView.findViewById(R.id.delete)
    }

    fun setData(options: DisplayImageOptions, colorClub: String, cell: ClubMyReservation, itemClick: OnItemListener) {
        Utils.setColor(this.parentLayout, colorClub)

        ImageLoader.getInstance()
                .displayImage(cell.icon, this.icon, options, ClubSimpleImageLoadingListener(this.progress))

        this.title4?.text = cell.nameService

        // Raffle reservations: deletable, not selectable
        if (cell.typeReservation == 2) {
            // In this branch only title1's text is set. title2, title3 and the arrow are hidden,
            // and title5 shows a label built from the raffle string resource and labelTagRaffle.
            this.title1?.text = cell.elementFormat
            this.delete?.visibility = View.VISIBLE
            this.title2?.visibility = View.GONE
            this.title3?.visibility = View.GONE
            this.title5?.visibility = View.VISIBLE
            this.arrow?.visibility = View.GONE
            this.title5?.text = Utils.getStringText(Utils.getResourceStringContext(R.string.raffle, "Raffle"), cell.labelTagRaffle)
        } else {
            // Both branches set visibility on delete, title2, title3, title5 and arrow, because a
            // recycled holder may still show the other layout's state.
            this.delete?.visibility = View.GONE
            this.title2?.visibility = View.VISIBLE
            this.title3?.visibility = View.VISIBLE
            this.title5?.visibility = View.GONE
            this.arrow?.visibility = View.VISIBLE

            val groupGuestFormat = cell.groupGuestFormat

            // title1 shows groupGuestFormat and is hidden when that value is null or empty.
            if (groupGuestFormat == null || groupGuestFormat.isEmpty()) {
                this.title1?.visibility = View.GONE
            } else {
                this.title1?.text = groupGuestFormat
                this.title1?.visibility = View.VISIBLE
            }

            // The hour is hidden when Utils.checkShowServiceField returns true for
            // hideHourInDetails, or when hour is null or empty. Otherwise it is formatted by
            // Utils.getvisualFormatDate with Utils.FORMAT_HOUR.
            if (Utils.checkShowServiceField(cell.hideHourInDetails)) {
                this.title2?.visibility = View.GONE
            } else if (cell.hour == null || cell.hour!!.isEmpty()) {
                this.title2?.visibility = View.GONE
            } else {
                this.title2?.text = Utils.getvisualFormatDate(cell.hour!!,
                        Utils.FORMAT_HOUR)
                this.title2?.visibility = View.VISIBLE
            }

            val nameClubReservationAssociated = cell.nameClubReservationAssociated

            // title3 shows the associated club reservation name, or is hidden when that name is
            // null or empty.
            if (nameClubReservationAssociated == null || nameClubReservationAssociated.isEmpty()) {
                this.title3?.visibility = View.GONE
            } else {
                this.title3?.text = nameClubReservationAssociated
                this.title3?.visibility = View.VISIBLE
            }

            val nameElement = cell.nameElement

            // tag shows nameElement, or is hidden when it is null or empty. This step runs only
            // outside the raffle branch.
            if (nameElement == null || nameElement.isEmpty()) {
                this.tag?.visibility = View.GONE
            } else {
                this.tag?.text = nameElement
                this.tag?.visibility = View.VISIBLE
            }
        }

        // Listeners are reassigned on every bind so they capture the current cell.
        // setOnClickListener replaces the listener left by a previous bind.
        this.delete?.setOnClickListener { view -> itemClick.onItemDeleted(cell) }

        // Row clicks for typeReservation 2 return early, so those rows are acted on only through
        // the delete button.
        this.parentLayout?.setOnClickListener(View.OnClickListener { view ->
            if (cell.typeReservation == 2) return@OnClickListener
            itemClick.onItemSelected(cell)
        })
    }

    /**
     * Callback passed to setData. Each call receives the reservation bound to the row that was
     * clicked.
     */
    interface OnItemListener {
        fun onItemSelected(model: ClubMyReservation)
        fun onItemDeleted(model: ClubMyReservation)
    }
}
