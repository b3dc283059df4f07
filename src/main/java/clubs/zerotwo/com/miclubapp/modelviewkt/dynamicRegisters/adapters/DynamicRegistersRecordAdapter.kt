/*
 * Lists dynamic register records, each row with edit and delete buttons. onCreateViewHolder
 * inflates the record cell, onBindViewHolder writes the record's name into the holder and attaches
 * click handlers that pass that same record to mListener's onClickEdit or onClickDelete. The
 * adapter only reads the list; any change to its contents must be followed by a notify call by
 * whoever owns it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecord

class DynamicRegistersRecordAdapter(
    private val list: List<DynamicRegistersRecord>,
    val listener: OnItemClickListener
) :
    RecyclerView.Adapter<DynamicRegistersRecordAdapter.RecordHolder>() {

    /**
     * Handlers call mListener, so reassigning it changes where later edit and delete taps go.
     */
    var mListener = listener

    /**
     * Looks up all row views once at creation, so binding does no view searches.
     */
    class RecordHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)

        val nameTitle: TextView = itemView.findViewById(R.id.nameTitle)
        val name: TextView = itemView.findViewById(R.id.name)

        val deleteBtn: LinearLayout = itemView.findViewById(R.id.parentDeleteBtn)
        val deleteTextBtn: TextView = itemView.findViewById(R.id.deleteText)

        val editBtn: LinearLayout = itemView.findViewById(R.id.parentEditBtn)
        val editTextBtn: TextView = itemView.findViewById(R.id.editText)

        /**
         * Only the name text changes per record; other labels keep their layout values.
         */
        fun setData(record: DynamicRegistersRecord) {
            name.text = record.name
        }

    }

    interface OnItemClickListener {
        fun onClickEdit(record: DynamicRegistersRecord)
        fun onClickDelete(record: DynamicRegistersRecord)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dynamic_registers_record_cell, parent, false)
        return RecordHolder(view)
    }

    override fun onBindViewHolder(holder: RecordHolder, position: Int) {
        val item = list[position]
        holder.setData(item)

        // Both handlers are replaced on every bind, capturing this position's record, so recycled
        // rows never act on a previous record.
        holder.editBtn.setOnClickListener {
            mListener.onClickEdit(item)
        }

        holder.deleteBtn.setOnClickListener {
            mListener.onClickDelete(item)
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }
}
