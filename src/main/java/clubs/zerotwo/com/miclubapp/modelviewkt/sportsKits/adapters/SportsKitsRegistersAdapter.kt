/*
 * Shows SportsKitsKit records as RecyclerView rows with name, document and status text, and passes
 * the tapped kit to OnItemClickListener. The status field decides how the row looks: a value
 * matching "entregado" gets the green status color and a check icon, and any other value gets a
 * different color and a warning icon. The text shown comes from statusText, so the label and the
 * look are driven by separate fields.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKit
import clubs.zerotwo.com.miclubapp.utils.Utils

class SportsKitsRegistersAdapter(
    private var list: List<SportsKitsKit>,
    val listener: OnItemClickListener,
) : RecyclerView.Adapter<SportsKitsRegistersAdapter.SportKitsRegisterHolder>() {

    /**
     * Taps read this field when they happen, so reassigning it affects every bound row.
     */
    var mListener: OnItemClickListener = listener

    interface OnItemClickListener {
        fun onClickKitItem(kit: SportsKitsKit)
    }

    class SportKitsRegisterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        val name: TextView = itemView.findViewById(R.id.name)
        val document: TextView = itemView.findViewById(R.id.document)
        val status: TextView = itemView.findViewById(R.id.status)
        val imageIcon: ImageView = itemView.findViewById(R.id.image)

        fun setData(module: SportsKitsKit) {
            name.text = module.name
            document.text = module.document

            // The result of Utils.getStringText is compared ignoring case, so "Entregado" and
            // "ENTREGADO" both take the check branch.
            if (Utils.getStringText("entregado", module.status).equals("entregado", true)){
                status.setTextColor(this.itemView.resources.getColor(R.color.sport_kits_green_status_color))
                imageIcon.setImageDrawable(this.itemView.resources.getDrawable(R.drawable.ic_check_green))
            } else {
                // Both branches set the color and the icon because holders are reused; if the else
                // branch were missing, a recycled row would keep the previous kit's check icon.
                status.setTextColor(this.itemView.resources.getColor(R.color.sport_kits_green_text_color))
                imageIcon.setImageDrawable(this.itemView.resources.getDrawable(R.drawable.ic_info_warning))
            }

            status.text = module.statusText
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SportKitsRegisterHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_sports_kits_registers_cell, parent, false
        )
        return SportKitsRegisterHolder(itemView)
    }

    override fun onBindViewHolder(holder: SportKitsRegisterHolder, position: Int) {
        val kit = list[position]
        holder.setData(kit)
        // Rebinding replaces the handler, so a recycled row reports the kit it now shows and not
        // the earlier one.
        holder.parentLayout.setOnClickListener {
            mListener.onClickKitItem(kit)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
