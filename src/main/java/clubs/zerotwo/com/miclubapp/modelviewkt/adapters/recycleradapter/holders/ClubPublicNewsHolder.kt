/*
 * Binds one public news item into a list row. The date, title and introduction go into three text
 * views, and each is blanked when its field is null or empty. The image comes from the third
 * picture, or else the first, and is loaded asynchronously through the image loader with the
 * inherited options while a listener manages the progress bar. With no link at all, a placeholder
 * is shown and the bar is hidden directly. Tapping the row hands the news back through
 * OnItemListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener
import clubs.zerotwo.com.miclubapp.wrappers.publicsection.news.ClubPublicNews

import com.nostra13.universalimageloader.core.ImageLoader

class ClubPublicNewsHolder(itemView: View) : ClubBaseHolder(itemView) {

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var title1: TextView = itemView.findViewById(R.id.title1)
    var title2: TextView = itemView.findViewById(R.id.title2)
    var title3: TextView = itemView.findViewById(R.id.title3)
    var tag: TextView = itemView.findViewById(R.id.tag)
    var imageView: ImageView = itemView.findViewById(R.id.image)
    var progressBar: ProgressBar =   itemView.findViewById(R.id.progress)


    interface OnItemListener {
        fun onSelectNews(module: ClubPublicNews)
    }

    /**
     * Every text view is written on each call, so a recycled row never keeps another item's text.
     * The scale type changes only for "Ajustada" or "Expandida" (any case). Any other value leaves
     * whatever scale type the view already had, possibly from an earlier item.
     */
    fun setData(colorClub: String?, news: ClubPublicNews, typeImage: String, listener: OnItemListener) {
        var link3: String?
        if (!news.date.isNullOrEmpty()) {
            title1.setText(Utils.getvisualFormatDate(news.date,Utils.FORMAT_DATE))
        } else {
            title1.setText("")
        }
        if (!news.title.isNullOrEmpty()) {
            title2.setText(news.title)
        } else {
            title2.setText("")
        }
        if (!news.introduction.isNullOrEmpty()) {
            title3.setText(news.introduction)
        } else {
            title3.setText("")
        }
        if (!typeImage.isNullOrEmpty()) {
            if (typeImage.equals("Ajustada",ignoreCase = true)) {
                imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            if (typeImage.equals("Expandida",ignoreCase = true)) {
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }

        // Fall back to the first picture when the third one is missing
        if (!news.picture3.isNullOrEmpty()) {
            link3 = news.picture3
        }else{
            link3 = news.picture1
        }
        // For example, with both picture3 and picture1 empty, link3 is empty and the placeholder
        // branch runs instead of a load.
        if (!link3.isNullOrEmpty()) {
            ImageLoader.getInstance().displayImage(
                    link3,
                    imageView, options,
                    ClubSimpleImageLoadingListener(progressBar)
            )
        } else {
            imageView.setImageResource(R.drawable.thumbail_empty)
            progressBar.visibility = View.GONE

        }
        // The click listener is replaced on each bind, so it always reports the news passed to
        // this call.
        parentLayout.setOnClickListener { listener.onSelectNews(news) }
        Utils.setColor(parentLayout,colorClub)
    }
}
