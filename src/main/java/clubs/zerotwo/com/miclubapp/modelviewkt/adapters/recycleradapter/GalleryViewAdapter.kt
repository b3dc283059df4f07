/*
 * Shows a list of GalleryImage items in a RecyclerView, with one GalleryInfoHolder per item. The
 * item listener goes straight to every holder, so item events travel from the holder to that
 * listener without passing through the adapter. The list can be given in the constructor or
 * assigned later.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders.GalleryInfoHolder
import clubs.zerotwo.com.miclubapp.wrappers.galleries.GalleryImage

class GalleryViewAdapter(
  var list: List<GalleryImage>? = null,
  private val listener: GalleryInfoHolder.OnItemListener
) : RecyclerView.Adapter<GalleryInfoHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryInfoHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    return GalleryInfoHolder(
      layoutInflater, parent, parent.context, listener
    )
  }

  /**
   * Skips binding when the list is null or empty. This matches getItemCount, which returns 0 in
   * that case, so no position is requested then.
   */
  override fun onBindViewHolder(holder: GalleryInfoHolder, position: Int) {
    if (list?.isNotEmpty() == true) {
      holder.bind(list?.get(position)!!)
    }
  }

  /**
   * Returns 0 for a null or empty list and the list size otherwise; for example, three images give
   * three rows.
   */
  override fun getItemCount(): Int {
    return if (list?.isNotEmpty() == true) list!!.size else 0
  }

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    super.onDetachedFromRecyclerView(recyclerView)
  }

  override fun onViewDetachedFromWindow(holder: GalleryInfoHolder) {
    super.onViewDetachedFromWindow(holder)
  }

  override fun onViewAttachedToWindow(holder: GalleryInfoHolder) {
    super.onViewAttachedToWindow(holder)
  }

  override fun onViewRecycled(holder: GalleryInfoHolder) {
    super.onViewRecycled(holder)
  }
}
