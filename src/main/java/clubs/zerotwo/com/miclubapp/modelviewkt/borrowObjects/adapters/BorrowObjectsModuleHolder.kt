/*
 * Binds one borrow-objects module entry into a row with a title and an icon, and reports taps on
 * the row through OnItemListener. When the module has an icon URL, the shared ImageLoader loads it
 * asynchronously, with a ClubSimpleImageLoadingListener built around the row's progress bar. When
 * there is no URL, a placeholder is shown and the progress bar is hidden at once.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.adapters

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsModule
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener

import com.nostra13.universalimageloader.core.ImageLoader

class BorrowObjectsModuleHolder internal constructor(itemView: View) : ClubBaseHolder(itemView) {
    var parentLayout: ViewGroup
    var title1: TextView
    var imageView: ClubImage
    var progress: ProgressBar

    init {

        parentLayout = itemView.findViewById<View>(R.id.parentLayout) as ViewGroup
        title1 = itemView.findViewById<View>(R.id.title1) as TextView
        imageView = itemView.findViewById<View>(R.id.image) as ClubImage

        progress = itemView.findViewById<View>(R.id.progress) as ProgressBar

    }

    fun setData(colorClub : String?, module: BorrowObjectsModule, onItemListener: OnItemListener) {

        title1.text = module.name

        // TextUtils.isEmpty treats both null and "" as empty, so either case leads to the
        // placeholder.
        if (!TextUtils.isEmpty(module.icon)) {
            ImageLoader.getInstance().displayImage(module.icon, imageView,
                    options, ClubSimpleImageLoadingListener(progress))
        } else {
            // Setting the placeholder explicitly also replaces any image left from a previous
            // module when the row is recycled.
            imageView.setImageResource(R.drawable.thumbail_empty)
            progress.visibility = View.GONE
        }

        // Reassigned on each bind so the tap reports the module now shown.
        parentLayout.setOnClickListener { onItemListener.onHomeItemSelected(module) }

        Utils.setColor(parentLayout,colorClub)

    }




    interface OnItemListener {
        /**
         * The parameter is nullable, though setData always passes the non-null module it was
         * given.
         */
        fun onHomeItemSelected(module: BorrowObjectsModule?): Unit
    }
}
