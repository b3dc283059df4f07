/*
 * Binds one member search result row: it shows the member's name and document and reports a tap on
 * the row to a listener supplied by the caller, passing the bound member.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsMembers

class BorrowObjectsSearchMemberHolder(itemView: View) : ClubBaseHolder(itemView) {
    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var nameMember: TextView = itemView.findViewById(R.id.title1)
    var document: TextView = itemView.findViewById(R.id.title2)
    var imageIcon: ImageView = itemView.findViewById(R.id.image)

    fun setData(colorClub: String?, module: BorrowObjectsMembers, listener: OnItemClickListener){
        nameMember.text = module.name
        document.text = module.document

        // Each bind replaces the previous click listener, so a reused row reports only the member
        // it currently shows.
        parentLayout.setOnClickListener {
            listener.onClickItem(module)
        }
    }

    interface OnItemClickListener{
        fun onClickItem(module: BorrowObjectsMembers)
    }

}
