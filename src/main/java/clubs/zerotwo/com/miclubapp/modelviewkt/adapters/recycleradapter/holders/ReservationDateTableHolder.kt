/*
 * Binds one hour row of a weekly reservation timetable to a grid of seven day cells, each made of
 * a container, a selection circle and a "not available" text. setData sets the hour label, then
 * walks module.daysWeek in order and passes each day with its index to setupVisibilityValues. That
 * method picks the cell whose number equals the index, styles it from the day's flags and calls
 * addListenerSelecte to attach or clear its click handler. Clicks are reported through
 * OnItemListener with the row's module and the day index. The club colour is applied to the row
 * container after all cells are drawn.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.AvalaibleWeekDay
import clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.AvalaibleWeekHour
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.utils.Utils

class ReservationDateTableHolder(itemView: View) : ClubBaseHolder(itemView) {

    /**
     * Row container; it receives the club colour at the end of setData.
     */
    private val parentLayout: ViewGroup = itemView.findViewById(R.id.parent_layout) as ViewGroup
    private val hour: TextView = itemView.findViewById(R.id.hour) as TextView

    /**
     * Views of cell 0: the container gets the background and the click handler, the image shows
     * the selection circle, and the text is shown instead of the image when the day is not
     * available.
     */
    private val day0Parent: ViewGroup = itemView.findViewById(R.id.day0Parent) as ViewGroup
    private val day0Image: ImageView = itemView.findViewById(R.id.day0Image) as ImageView
    private val day0NOTAvalaibleText: TextView = itemView.findViewById(R.id.day0Text) as TextView

    /**
     * Cells 1 to 6 repeat the same three views, and setupVisibilityValues addresses them by the
     * same index as daysWeek.
     */
    private val day1Parent: ViewGroup = itemView.findViewById(R.id.day1Parent) as ViewGroup
    private val day1Image: ImageView = itemView.findViewById(R.id.day1Image) as ImageView
    private val day1NOTAvalaibleText: TextView = itemView.findViewById(R.id.day1Text) as TextView

    private val day2Parent: ViewGroup = itemView.findViewById(R.id.day2Parent) as ViewGroup
    private val day2Image: ImageView = itemView.findViewById(R.id.day2Image) as ImageView
    private val day2NOTAvalaibleText: TextView = itemView.findViewById(R.id.day2Text) as TextView

    private val day3Parent: ViewGroup = itemView.findViewById(R.id.day3Parent) as ViewGroup
    private val day3Image: ImageView = itemView.findViewById(R.id.day3Image) as ImageView
    private val day3NOTAvalaibleText: TextView = itemView.findViewById(R.id.day3Text) as TextView

    private val day4Parent: ViewGroup = itemView.findViewById(R.id.day4Parent) as ViewGroup
    private val day4Image: ImageView = itemView.findViewById(R.id.day4Image) as ImageView
    private val day4NOTAvalaibleText: TextView = itemView.findViewById(R.id.day4Text) as TextView

    private val day5Parent: ViewGroup = itemView.findViewById(R.id.day5Parent) as ViewGroup
    private val day5Image: ImageView = itemView.findViewById(R.id.day5Image) as ImageView
    private val day5NOTAvalaibleText: TextView = itemView.findViewById(R.id.day5Text) as TextView

    private val day6Parent: ViewGroup = itemView.findViewById(R.id.day6Parent) as ViewGroup
    private val day6Image: ImageView = itemView.findViewById(R.id.day6Image) as ImageView
    private val day6NOTAvalaibleText: TextView = itemView.findViewById(R.id.day6Text) as TextView

    /**
     * The holder never changes a day's isSelected itself. A changed selection only appears when
     * setData is called again with updated data.
     */
    fun setData(colorClub: String?, module: AvalaibleWeekHour, listener: OnItemListener?) {

        hour.text = module.visualHour

        // With a null or empty daysWeek no cell is touched. The hour text and the club colour are
        // still set.
        if (module.daysWeek != null && module.daysWeek.size > 0) {
            for (i in module.daysWeek.indices) {
                // The cast throws ClassCastException if an element is not an AvalaibleWeekDay.
                val day = module.daysWeek[i] as AvalaibleWeekDay
                // The list index doubles as the cell number, so daysWeek[0] fills day0 and
                // daysWeek[6] fills day6.
                setupVisibilityValues(module, day, i, listener)
            }
        }

        // Runs whether or not any day cell was updated.
        Utils.setColor(parentLayout, colorClub)

    }

    private fun setupVisibilityValues(module: AvalaibleWeekHour, day: AvalaibleWeekDay, dayPos: Int, listener: OnItemListener?) {
        // A dayPos outside 0..6 matches no branch, so days past the seventh list entry are not
        // shown.
        when (dayPos) {
            0 -> {
                // Visibility depends only on isVisible, so a hidden cell still gets its
                // background, text, image and listener updated below.
                day0Parent.visibility = if (day.isVisible) View.VISIBLE else View.GONE
                // The background reflects availability only. A selected, available day keeps the
                // unselected background, and its selection is shown only by the filled circle.
                day0Parent.setBackgroundResource(if (!day.isAvalaible) R.drawable.reservation_notavalaible_style else R.drawable.reservation_unselected_style)
                // The text and the image are mutually exclusive. With isAvalaible false the text
                // is VISIBLE and the image GONE; with true the text is GONE and the image VISIBLE.
                day0NOTAvalaibleText.visibility = if (day.isAvalaible) View.GONE else View.VISIBLE
                // The text is written even while hidden, so it stays current if availability
                // changes on a later bind.
                day0NOTAvalaibleText.text = day.textAvalaible
                day0Image.visibility = if (!day.isAvalaible) View.GONE else View.VISIBLE
                // isSelected false gives the circle drawable and true gives circle_fill. The image
                // is set even when it is hidden.
                day0Image.setImageResource(if (!day.isSelected) R.drawable.circle else R.drawable.circle_fill)
                // The handler goes on the whole cell container, not just the image, so a tap
                // anywhere in the cell counts.
                addListenerSelecte(module, day0Parent, dayPos, listener)
            }
            1 -> {
                // Branches 1 to 6 repeat the steps of branch 0 on their own cell's views, with
                // dayPos passed unchanged to addListenerSelecte.
                day1Parent.visibility = if (day.isVisible) View.VISIBLE else View.GONE
                day1Parent.setBackgroundResource(if (!day.isAvalaible) R.drawable.reservation_notavalaible_style else R.drawable.reservation_unselected_style)
                day1NOTAvalaibleText.visibility = if (day.isAvalaible) View.GONE else View.VISIBLE
                day1NOTAvalaibleText.text = day.textAvalaible
                day1Image.visibility = if (!day.isAvalaible) View.GONE else View.VISIBLE
                day1Image.setImageResource(if (!day.isSelected) R.drawable.circle else R.drawable.circle_fill)
                addListenerSelecte(module, day1Parent, dayPos, listener)
            }
            2 -> {
                day2Parent.visibility = if (day.isVisible) View.VISIBLE else View.GONE
                day2Parent.setBackgroundResource(if (!day.isAvalaible) R.drawable.reservation_notavalaible_style else R.drawable.reservation_unselected_style)
                day2NOTAvalaibleText.visibility = if (day.isAvalaible) View.GONE else View.VISIBLE
                day2NOTAvalaibleText.text = day.textAvalaible
                day2Image.visibility = if (!day.isAvalaible) View.GONE else View.VISIBLE
                day2Image.setImageResource(if (!day.isSelected) R.drawable.circle else R.drawable.circle_fill)
                addListenerSelecte(module, day2Parent, dayPos, listener)
            }
            3 -> {
                day3Parent.visibility = if (day.isVisible) View.VISIBLE else View.GONE
                day3Parent.setBackgroundResource(if (!day.isAvalaible) R.drawable.reservation_notavalaible_style else R.drawable.reservation_unselected_style)
                day3NOTAvalaibleText.visibility = if (day.isAvalaible) View.GONE else View.VISIBLE
                day3NOTAvalaibleText.text = day.textAvalaible
                day3Image.visibility = if (!day.isAvalaible) View.GONE else View.VISIBLE
                day3Image.setImageResource(if (!day.isSelected) R.drawable.circle else R.drawable.circle_fill)
                addListenerSelecte(module, day3Parent, dayPos, listener)
            }
            4 -> {
                day4Parent.visibility = if (day.isVisible) View.VISIBLE else View.GONE
                day4Parent.setBackgroundResource(if (!day.isAvalaible) R.drawable.reservation_notavalaible_style else R.drawable.reservation_unselected_style)
                day4NOTAvalaibleText.visibility = if (day.isAvalaible) View.GONE else View.VISIBLE
                day4NOTAvalaibleText.text = day.textAvalaible
                day4Image.visibility = if (!day.isAvalaible) View.GONE else View.VISIBLE
                day4Image.setImageResource(if (!day.isSelected) R.drawable.circle else R.drawable.circle_fill)
                addListenerSelecte(module, day4Parent, dayPos, listener)
            }
            5 -> {
                day5Parent.visibility = if (day.isVisible) View.VISIBLE else View.GONE
                day5Parent.setBackgroundResource(if (!day.isAvalaible) R.drawable.reservation_notavalaible_style else R.drawable.reservation_unselected_style)
                day5NOTAvalaibleText.visibility = if (day.isAvalaible) View.GONE else View.VISIBLE
                day5NOTAvalaibleText.text = day.textAvalaible
                day5Image.visibility = if (!day.isAvalaible) View.GONE else View.VISIBLE
                day5Image.setImageResource(if (!day.isSelected) R.drawable.circle else R.drawable.circle_fill)
                addListenerSelecte(module, day5Parent, dayPos, listener)
            }
            6 -> {
                day6Parent.visibility = if (day.isVisible) View.VISIBLE else View.GONE
                day6Parent.setBackgroundResource(if (!day.isAvalaible) R.drawable.reservation_notavalaible_style else R.drawable.reservation_unselected_style)
                day6NOTAvalaibleText.visibility = if (day.isAvalaible) View.GONE else View.VISIBLE
                day6NOTAvalaibleText.text = day.textAvalaible
                day6Image.visibility = if (!day.isAvalaible) View.GONE else View.VISIBLE
                day6Image.setImageResource(if (!day.isSelected) R.drawable.circle else R.drawable.circle_fill)
                addListenerSelecte(module, day6Parent, dayPos, listener)
            }
        }
    }

    /**
     * The click listener is attached only when module.canMakeActionTouch(dayPos) is true.
     * Otherwise any listener the parent holds from an earlier bind is cleared.
     */
    private fun addListenerSelecte(module: AvalaibleWeekHour, dayImage: ViewGroup, dayPos: Int, listener: OnItemListener?) {
        // The module decides by the day's index, so the same row can have clickable and
        // non-clickable cells.
        if (module.canMakeActionTouch(dayPos)) {
            // The lambda captures the module and dayPos of this bind. A null listener leaves the
            // cell clickable, but a tap does nothing.
            dayImage.setOnClickListener { listener?.onDaySelectedUnselected(module, dayPos) }
        } else {
            // Clearing is needed because the listener set above would otherwise stay on the
            // container across binds.
            dayImage.setOnClickListener(null)
        }
    }

    /**
     * Receives taps on day cells. The implementer gets the row's module and the column index, and
     * must update the data and rebind if the circle should change.
     */
    interface OnItemListener {
        fun onDaySelectedUnselected(module: AvalaibleWeekHour, dayPos: Int)
    }
}
