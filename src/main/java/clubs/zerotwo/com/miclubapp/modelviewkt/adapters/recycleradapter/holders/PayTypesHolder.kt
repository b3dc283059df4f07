/*
 * Binds one payment method into a list row with its name, an icon and an optional delete control.
 * Wompi methods, detected by checkShowServiceField on isWompiPayType, get a bundled icon chosen by
 * wompiPaymentType. They show delete only when isFontPayWompi is true. Other methods load their
 * image URL through the image loader, or fall back to a placeholder. Row taps and delete taps both
 * go to OnItemListener with the same PayType.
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
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType

import com.nostra13.universalimageloader.core.ImageLoader

class PayTypesHolder(itemView: View) : ClubBaseHolder(itemView) {

    private val parentLayout: ViewGroup = itemView.findViewById(R.id.parentText)
    private val text: TextView = itemView.findViewById(R.id.title1)
    private val imageView: ImageView = itemView.findViewById(R.id.image)
    private val progress: ProgressBar = itemView.findViewById(R.id.progress)
    private val deletePayType: ViewGroup = itemView.findViewById(R.id.deletePayType)

    interface OnItemListener {
        fun onItemSelected(module: ClubListable)
        fun ondDeletePayType(module: ClubListable)
    }

    fun setData(colorClub: String?, module: PayType, listener: OnItemListener) {
        text.text = module.name
        // Hidden first, so a recycled row shows delete only when this item's own Wompi branch
        // turns it back on.
        deletePayType.visibility = View.GONE

        if (module.isWompiPayType != null && checkShowServiceField(module.isWompiPayType)) {
            module.wompiPaymentType?.let {
                // A type outside these four leaves the icon unchanged, which may be the previous
                // item's image in a recycled row. A null type skips the block.
                when (it) {
                    "BANCOLOMBIA_TRANSFER" -> imageView.setImageResource(R.drawable.ic_wompi_bancolombia)
                    "PSE" -> imageView.setImageResource(R.drawable.ic_wompi_pse)
                    "CARD" -> imageView.setImageResource(R.drawable.ic_wompi_card)
                    "NEQUI" -> imageView.setImageResource(R.drawable.ic_wompi_nequi)
                }
            }
            if(module.isFontPayWompi){
                deletePayType.visibility = View.VISIBLE
            }
            // The Wompi branch loads no remote image, so the spinner is hidden at once.
            progress.visibility = View.GONE
        } else {
            if (module.image.isNullOrEmpty()) {
                imageView.setImageResource(R.drawable.thumbail_empty)
                progress.visibility = View.GONE
            } else {
                ImageLoader.getInstance().displayImage(module.image!!, imageView, options, ClubSimpleImageLoadingListener(progress))
            }
        }
        parentLayout.setOnClickListener {
            listener.onItemSelected(module)
        }

        deletePayType.setOnClickListener {
            listener.ondDeletePayType(module)
        }

        Utils.setColor(parentLayout, colorClub)
    }
}
