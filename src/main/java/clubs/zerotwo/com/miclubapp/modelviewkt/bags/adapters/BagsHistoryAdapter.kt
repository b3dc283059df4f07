/*
 * Shows a list of bag history entries as RecyclerView rows. onCreateViewHolder inflates one cell
 * per holder, and onBindViewHolder looks up the entry at the given position. HistoryHolder then
 * fills the cell's four text fields, and the adapter sends a tap on the row's parent layout to the
 * listener with that entry. Fields whose value is null or empty are hidden instead of being shown
 * blank.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.bags.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagHistory

/**
 * getItemCount and onBindViewHolder both read historyList by index, so the size reported must
 * match what binding can reach.
 */
class BagsHistoryAdapter(private val historyList: List<KTBagHistory>, var mListener: OnItemHistoryClickListener)
    : RecyclerView.Adapter<BagsHistoryAdapter.HistoryHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_bag_history_cell, parent, false)
        return HistoryHolder(view)
    }

    override fun getItemCount(): Int {
        return historyList.size
    }

    override fun onBindViewHolder(holder: BagsHistoryAdapter.HistoryHolder, position: Int) {
        val history = historyList[position]

        holder.setData(history)

        // A new click lambda is set on every bind and replaces the old one, so a recycled row
        // reports the entry it shows now.
        holder.parentLayout.setOnClickListener {
            mListener.onClickHistoryItem(history)
        }
    }

    class HistoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)

        private val name: TextView = itemView.findViewById(R.id.title4)
        private val description: TextView = itemView.findViewById(R.id.title3)
        private val date: TextView = itemView.findViewById(R.id.title1)
        private val hour: TextView = itemView.findViewById(R.id.title2)

        fun setData(bagHistory: KTBagHistory) {
            // Visibility is set both ways on every bind because holders are recycled; a field
            // hidden for one entry must reappear for the next.
            name.visibility = if (bagHistory.nameBeneficiary.isNullOrEmpty()) View.GONE else View.VISIBLE
            description.visibility = if (bagHistory.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            date.visibility = if (bagHistory.date.isNullOrEmpty()) View.GONE else View.VISIBLE
            hour.visibility = if (bagHistory.hour.isNullOrEmpty()) View.GONE else View.VISIBLE

            // Text is assigned even to hidden views, so a null value also clears text left from a
            // previous entry.
            name.text = bagHistory.nameBeneficiary
            description.text = bagHistory.text
            date.text = bagHistory.date
            hour.text = bagHistory.hour
        }
    }

    interface OnItemHistoryClickListener {
        fun onClickHistoryItem(bagHistory: KTBagHistory)
    }
}
