/*
 * Shows one gallery image full-size in a pager page, with an optional caption and like controls.
 * bind stores the item in mInformation, and setUserInfo reads it back. A null caption hides the
 * text area, and the image is loaded with Picasso into a zoomable view. The like icon follows
 * likeByMe, using the item's own like or unlike URL, or a bundled thumbs drawable when that URL is
 * blank. The like area reports the stored item to OnItemListener, and a touch listener on the
 * image decides when the enclosing parent may intercept gestures.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.wrappers.galleries.GalleryImage

import com.ortiz.touchview.TouchImageView
import com.squareup.picasso.Picasso

class GalleryInfoHolder(inflater: LayoutInflater, parent: ViewGroup, private val context: Context, private val listener: OnItemListener) : RecyclerView.ViewHolder(inflater.inflate(R.layout.gallery_view_pager_sample_item, parent, false)) {
    /**
     * Set by bind and read by setUserInfo. The like click reads it at click time, so it reports
     * whichever item was bound last.
     */
    var mInformation: GalleryImage? = null

    interface OnItemListener {
        fun onLikeUpdate(info: GalleryImage?)
    }

    private val parentText = itemView.findViewById<View>(R.id.parent_text) as ViewGroup
    private val text = itemView.findViewById<View>(R.id.text) as TextView
    private val imageView = itemView.findViewById<View>(R.id.gallery_view_pager_sample_item_image) as TouchImageView
    private val parent = itemView.findViewById<View>(R.id.parent_touch) as ViewGroup
    private val likeparent = itemView.findViewById<View>(R.id.likeParent) as ViewGroup
    private val imageLike = itemView.findViewById<View>(R.id.likeImage) as ImageView
    private val countsLike = itemView.findViewById<View>(R.id.countLikes) as TextView

    fun bind(info: GalleryImage) {
        mInformation = info
        setUserInfo()
    }

    /**
     * When mInformation is null no fields are set, but the touch listener is still attached.
     * allowLike and likeByMe are asserted non-null, so a bound item missing either throws.
     */
    fun setUserInfo() {
        mInformation?.let {
            if (it.text == null) {
                parentText.visibility = View.GONE
            } else {
                parentText.visibility = View.VISIBLE
                text.text = it.text!!
            }

            Picasso.get().load(it.image).into(imageView)
            likeparent.visibility = if (it.allowLike!!) View.VISIBLE else View.GONE
            likeparent.setOnClickListener {
                listener.onLikeUpdate(mInformation)
            }
            if (it.likeByMe!!) {
                if (it.imageLike.isNullOrBlank()) {
                    Picasso.get().load(R.drawable.thubs_up).into(imageLike)
                } else {
                    Picasso.get().load(it.imageLike).into(imageLike)
                }
            } else {
                if (it.imageUnlike.isNullOrBlank()) {
                    Picasso.get().load(R.drawable.thumbs_down).into(imageLike)
                } else {
                    Picasso.get().load(it.imageUnlike).into(imageLike)
                }
            }

            countsLike.text = it.countLikes

        }

        imageView.setOnTouchListener { v, event ->
            // Allows TouchImageView to intercept touch events, if image is zoomed
            if (event.pointerCount >= 2 || v.canScrollHorizontally(1) && imageView.canScrollHorizontally(-1)) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        parent.requestDisallowInterceptTouchEvent(true)
                        // Returning false lets the view's own touch handling run, so pinch and pan
                        // reach TouchImageView. The other paths return true, which consumes the
                        // event first.
                        return@setOnTouchListener false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        parent.requestDisallowInterceptTouchEvent(true)
                        return@setOnTouchListener false
                    }
                    MotionEvent.ACTION_UP -> {
                        parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
                return@setOnTouchListener true
            }
            return@setOnTouchListener true
        }
    }
}
