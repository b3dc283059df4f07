/*
 * Base RecyclerView adapter that shows a list of Sectionable items as header rows and cell rows,
 * picking each row's kind from the item's type. Header rows use view type 0 and every other type
 * value gives a cell row. Each kind has its own layout resource and view holder class, and the
 * holder is built by reflection from the inflated view. Subclasses supply the binding in
 * populateViewHolder, which onBindViewHolder calls with the item at that position.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.InvocationTargetException

abstract class RecyclerSectionExpandibleAdapter<VC : RecyclerView.ViewHolder?, VH : RecyclerView.ViewHolder?,H : Sectionable?> internal constructor(
    var dataObject  : List<H>?,
    protected val mModelHeaderLayout: Int,
    protected val mModelCellLayout: Int,
    private val mViewCellHolderClass: Class<VC>,
    private val mViewHeaderHolderClass: Class<VH>

) :RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaces the backing list reference only; the RecyclerView is not told until a notify call
     * is made on this adapter.
     */
    fun setData(dataObject: List<H>?) {
        this.dataObject = dataObject
    }

    interface OnItemListener<H> {
        fun onItemSelected(model: H)
    }

    /**
     * Type 0 inflates mModelHeaderLayout into an instance of mViewHeaderHolderClass; any other
     * type inflates mModelCellLayout into mViewCellHolderClass.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType:Int) : RecyclerView.ViewHolder {
        val mLayout =
            if (viewType == 0) mModelHeaderLayout else mModelCellLayout
        val itemView =
            LayoutInflater.from(parent.context).inflate(mLayout, parent, false)
        try {
            return if(viewType == 0){
                // getConstructor finds only a public constructor taking exactly one View, so each
                // holder class must declare one.
                mViewHeaderHolderClass.getConstructor(View::class.java)
                    .newInstance(itemView)!!

            }else{
                mViewCellHolderClass.getConstructor(View::class.java)
                    .newInstance(itemView)!!
            }
        } catch (e: NoSuchMethodException) {
            // Each reflection failure is rethrown unchecked, so a misconfigured holder class fails
            // at row creation.
            throw RuntimeException(e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException(e)
        } catch (e: InstantiationException) {
            throw RuntimeException(e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        }
    }
    override fun getItemViewType(position: Int): Int {
        // Requires a non-null list and a non-null item with a non-null type at this position,
        // otherwise it throws; for example, an item with type 0 becomes a header row.
        return dataObject!![position]?.type!!
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position:Int) {
        populateViewHolder(holder, getItem(position), position)
    }

    fun getItem(position: Int): H?{
        return this.dataObject?.get(position)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so the adapter can be attached before any data is set.
        return dataObject?.size ?: 0
    }

    protected abstract fun populateViewHolder(
        holder: RecyclerView.ViewHolder,
        model: H?,
        position: Int
    )


}
