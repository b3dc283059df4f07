/*
 * Binds one of the user's own carpool publications, a CarpoolResponse, into a RecyclerView row.
 * The row shows origin and destination, hour and state, plus a reuse button and a delete image
 * button. The constructor looks up every view once, and setData runs on each bind to rewrite
 * texts, visibility, the delete icon and the three click listeners. Each listener captures the
 * cell passed to the latest setData, so OnItemListener always receives the item currently shown,
 * with one callback each for the row, the reuse button and the delete button.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

import android.graphics.Color
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

class CarpoolMyPublicationsCellHolder
/**
 * Crea un holder para un componente
 *
 * @param itemView vista a utilizar.
 */
(itemView: View) : RecyclerView.ViewHolder(itemView) {

    // Every view is nullable because findViewById returns null when the inflated layout has no
    // view with that id, and setData skips any view that is missing.
    var parentLayout: ViewGroup?
    var title1: TextView?
    var title2: TextView?
    var title3: TextView?
    var button: Button?
    var imageButton: ImageButton?
    var progressBar: ProgressBar?

    interface OnItemListener {
        // Called on a click anywhere on the row; the reuse button and the delete image button
        // report through the next two callbacks instead.
        fun onItemSelected(model: CarpoolResponse)

        fun onItemReUsedSelected(model: CarpoolResponse)

        fun onItemDeleteSelected(model: CarpoolResponse)
    }

    init {
        parentLayout = itemView.findViewById(R.id.parent_layout)
        title1 = itemView.findViewById(R.id.title1)
        title2 = itemView.findViewById(R.id.title2)
        title3 = itemView.findViewById(R.id.title3)
        button = itemView.findViewById(R.id.button)
        imageButton = itemView.findViewById(R.id.imageButton)
        progressBar = itemView.findViewById(R.id.progress)
    }

    fun setData(
        colorClub: String, cell: CarpoolResponse, config: CarpoolConfig?,
        options: DisplayImageOptions, itemClick: OnItemListener
    ) {
        Utils.setColor(parentLayout, colorClub)
        var title = ""
        // Builds an HTML fragment for title1. With labels Origin and Destination and points A and
        // B, it becomes <b>Origin:</b>A<br><b>Destination:</b>B</br>, which Html.fromHtml renders
        // on two lines with bold labels. If only the destination exists, the text starts with a
        // line break.
        title = if (cell.originPoint != null) {
            "<b>" + Utils.getResourceStringContext(
                R.string.carpool_origin,
                "Origin"
            ) + ":</b>" + cell.originPoint.name
        } else {
            ""
        }
        if (cell.destinyPoint != null) {
            title += ("<br><b>" + Utils.getResourceStringContext(
                R.string.carpool_destiny,
                "Destination"
            ) + ":</b>" + cell.destinyPoint.name + "</br>")
        }

        if (button != null) {
            button!!.visibility = if (Utils.checkShowServiceField(cell.allowReuse))
                View.VISIBLE
            else
                View.GONE
        }

        // The button text changes only when the config gives a label; otherwise it keeps the text
        // it already had, which for a recycled holder is the earlier value.
        if (config != null && config.labelReuse != null) {
            if (button != null) button!!.text = config.labelReuse
        }

        val result: Spanned = Html.fromHtml(title)

        if (title1 != null) {
            title1!!.text = result
        }
        if (title2 != null) {
            title2!!.text = cell.visualHour
        }
        if (title3 != null) {
            title3!!.text = cell.nameState
        }
        if (cell.colorState != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; when
            // colorState is null, the text color is left unchanged.
            if (title3 != null) title3!!.setTextColor(Color.parseColor(cell.colorState))
        }

        if (imageButton != null) {
            imageButton!!.visibility = if (Utils.checkShowServiceField(cell.allowDeleteRoute))
                View.VISIBLE
            else
                View.GONE
        }

        // A non-empty iconDeleteRoute is loaded asynchronously by ImageLoader into the delete
        // button, with progressBar handed to the loading listener. A null or empty value falls
        // back to the bundled trash_icon and hides progressBar at once.
        if (config != null && config.iconDeleteRoute != null) {
            if (!TextUtils.isEmpty(config.iconDeleteRoute)) {
                ImageLoader.getInstance().displayImage(
                    config.iconDeleteRoute, imageButton,
                    options, ClubSimpleImageLoadingListener(progressBar)
                )
            } else {
                if (imageButton != null) imageButton!!.setImageResource(R.drawable.trash_icon)
                if (progressBar != null) progressBar!!.visibility = View.GONE
            }
        } else {
            if (imageButton != null) imageButton!!.setImageResource(R.drawable.trash_icon)
            if (progressBar != null) progressBar!!.visibility = View.GONE
        }

        if (parentLayout != null) parentLayout!!.setOnClickListener { itemClick.onItemSelected(cell) }
        if (button != null) button!!.setOnClickListener { itemClick.onItemReUsedSelected(cell) }
        if (imageButton != null) imageButton!!.setOnClickListener { itemClick.onItemDeleteSelected(cell) }
    }
}
