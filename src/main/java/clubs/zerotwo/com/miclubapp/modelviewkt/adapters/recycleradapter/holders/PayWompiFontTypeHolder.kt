/*
 * Binds one Wompi payment source into a row: its name and type as text, a bundled icon for the
 * CARD or NEQUI types, and a tap that passes the item to OnItemListener.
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
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiFont

class PayWompiFontTypeHolder(itemView: View) : ClubBaseHolder(itemView) {

    private val parentLayout: ViewGroup = itemView.findViewById(R.id.parentText)
    private val text: TextView = itemView.findViewById(R.id.title1)
    private val text2: TextView = itemView.findViewById(R.id.title2)
    private val imageView: ImageView = itemView.findViewById(R.id.image)
    private val progress: ProgressBar = itemView.findViewById(R.id.progress)

    interface OnItemListener {
        fun onItemSelected(module: PayWompiFont)
    }

    fun setData(colorClub: String?, module: PayWompiFont, listener: OnItemListener) {
        text.text = module.name
        text2.text = module.type

        // When type is null, the block is skipped and the progress bar keeps its prior visibility.
        // Any non-null type hides the bar, even one with no matching icon, in which case the image
        // view keeps its earlier content.
        module.type?.let {
            when (it) {
                "CARD" -> imageView.setImageResource(R.drawable.ic_wompi_card)
                "NEQUI" -> imageView.setImageResource(R.drawable.ic_wompi_nequi)
            }
            progress.visibility = View.GONE
        }
        parentLayout.setOnClickListener {
            listener.onItemSelected(module)
        }

        Utils.setColor(parentLayout, colorClub)
    }
}
