/*
 * Lists preference groups, each row with a title, an "add" checkbox, a "notify" checkbox and
 * optional column headers. onBindViewHolder passes the group and configuration to the holder's
 * setData. It then attaches click handlers that report the box's state and row position to
 * OnItemClickListener. The adapter never writes that state back into the group, so the listener
 * must update groupList for a change to survive rebinding.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferenceGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferencesConfiguration
import clubs.zerotwo.com.miclubapp.utils.Utils

class UserPreferencesGroupsAdapter(private val colorClub: String?,
                                   private val configuration: UserPreferencesConfiguration,
                                   private var groupList: MutableList<UserPreferenceGroup>,
                                   val listener: OnItemClickListener): RecyclerView.Adapter<UserPreferencesGroupsAdapter.UserPreferencesGroupHolder>() {

    /**
     * The click lambdas read this property when a click happens, so reassigning it also redirects
     * clicks on rows that are already bound.
     */
    var mListener: OnItemClickListener = listener

    interface OnItemClickListener {
        fun onItemCheckBoxSelectedAdded(isChecked: Boolean, position: Int)
        fun onItemCheckBoxSelectedNotify(isChecked: Boolean, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserPreferencesGroupHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_preference_group_cell, parent, false)
        return UserPreferencesGroupHolder(view)
    }

    override fun onBindViewHolder(holder: UserPreferencesGroupHolder, position: Int) {
        val cell: UserPreferenceGroup = groupList[position]
        // colorClub may be null at construction, but it must be non-null by bind time, because !!
        // throws otherwise.
        holder.setData(configuration, colorClub!!, cell)

        //On click in checkBox
        holder.checkBoxAdd?.setOnClickListener {
            // The reported position is the one captured at this bind, and it changes only when the
            // row is bound again.
            holder.checkBoxAdd?.let {mListener.onItemCheckBoxSelectedAdded(it.isChecked, position )}}

        holder.checkBoxNotify?.setOnClickListener() {
            holder.checkBoxNotify?.let {mListener.onItemCheckBoxSelectedNotify(it.isChecked, position)}}
    }

    override fun getItemCount(): Int = groupList.size

    /**
     * Looks the row views up once, when the holder is created; every field is nullable because
     * findViewById may find no match in the layout.
     */
    class UserPreferencesGroupHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        var title1: TextView? = null
        var checkBoxAdd: CheckBox? = null
        var checkBoxNotify: CheckBox? = null
        var headerAdd: TextView? = null
        var headerNotify: TextView? = null
        var parentLayout: ViewGroup? = null

        init {
            parentLayout = itemView.findViewById(R.id.parentLayout)
            title1 = itemView.findViewById(R.id.title)
            checkBoxAdd = itemView.findViewById(R.id.checkboxAdd)
            checkBoxNotify = itemView.findViewById(R.id.checkBoxNotify)
            headerAdd = itemView.findViewById(R.id.addedTitle)
            headerNotify = itemView.findViewById(R.id.notifyTitle) }

        fun setData(configuration: UserPreferencesConfiguration,
                    colorClub: String,
                    cell: UserPreferenceGroup) {

            Utils.setColor(parentLayout, colorClub)
            title1?.setText(cell.name)
            headerAdd?.text = Utils.getStringText(itemView.resources.getString(R.string.add_me),
                    configuration.labelHeaderCheckboxAdd)
            headerNotify?.text = Utils.getStringText(itemView.resources.getString(R.string.notify_me),
                    configuration.labelHeaderCheckboxNotify)
            // Headers are shown only on rows whose group has isHeader set; GONE removes their
            // space on the other rows.
            headerAdd?.visibility = if (cell.isHeader) View.VISIBLE else View.GONE
            headerNotify?.visibility =  if (cell.isHeader) View.VISIBLE else View.GONE
            // Both boxes are reset from the model on every bind, so a recycled view never keeps
            // the previous row's ticks.
            checkBoxAdd?.isChecked = cell.isListableGroupAdded
            checkBoxNotify?.isChecked = cell.isListableGroupNotify
        }


    }
}
