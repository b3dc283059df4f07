/*
 * Shows dynamic register modules as a RecyclerView list. onCreateViewHolder inflates a category
 * cell, onBindViewHolder takes the module at that position and passes it to the holder's setData,
 * which sets the name and either starts an async icon load through ImageLoader or shows the empty
 * thumbnail at once. A tap anywhere on a row's parent layout is forwarded to mListener with that
 * row's module. The list is only read, and getItemCount reports its size.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.adapters

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModule
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

class DynamicRegistersCategoryAdapter(
    private val list: List<DynamicRegistersModule>,
    val listener: OnItemClickListener
) :
    RecyclerView.Adapter<DynamicRegistersCategoryAdapter.DynamicCategoryHolder>() {

    /**
     * Click handlers read mListener, not listener, so assigning a new value here redirects later
     * taps without rebuilding the adapter.
     */
    var mListener = listener

    class DynamicCategoryHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Built once per holder: the loading thumbnail shows while fetching, the empty thumbnail
         * covers both a missing URI and a failed load, and results are cached in memory and on
         * disk, decoded as RGB_565 at two bytes per pixel.
         */
        val options: DisplayImageOptions =
            DisplayImageOptions.Builder().showImageOnLoading(R.drawable.thumbail_loading)
                .showImageForEmptyUri(R.drawable.thumbail_empty)
                .showImageOnFail(R.drawable.thumbail_empty).cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build()

        var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)

        var title1: TextView = itemView.findViewById(R.id.title1)
        var imageView: ClubImage = itemView.findViewById(R.id.image)
        var progress: ProgressBar = itemView.findViewById(R.id.progress)

        fun setData(module: DynamicRegistersModule) {
            title1.text = module.name

            // TextUtils.isEmpty is true for both null and zero length, so either case skips the
            // network load.
            if (!TextUtils.isEmpty(module.icon)) {
                // ClubSimpleImageLoadingListener is handed the progress bar, so the spinner's
                // state follows the load's callbacks.
                ImageLoader.getInstance().displayImage(
                    module.icon, imageView, options,
                    ClubSimpleImageLoadingListener(progress)
                )
            } else {
                // With no load started, no callback will hide the spinner, so it is hidden here
                // directly.
                imageView.setImageResource(R.drawable.thumbail_empty)
                progress.visibility = View.GONE
            }
        }

    }

    interface OnItemClickListener {
        fun onItemClick(module: DynamicRegistersModule)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicCategoryHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dynamic_registers_category_cell, parent, false)
        return DynamicCategoryHolder(view)
    }

    override fun onBindViewHolder(holder: DynamicCategoryHolder, position: Int) {
        val model = list[position]
        holder.setData(model)

        // Set again on every bind so a recycled holder reports the module at its current position
        // rather than an older one.
        holder.parentLayout.setOnClickListener {
            mListener.onItemClick(model)
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }
}
