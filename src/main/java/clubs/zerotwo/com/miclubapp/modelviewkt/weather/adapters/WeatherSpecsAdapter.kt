/*
 * Shows WeatherSpec items as cells inflated from item_weather_spec_cell, all with the same club
 * colour and image options given in the constructor. The holder finds its views once; on each bind
 * setData fills the name and value, loads the icon by URL through the shared ImageLoader instance
 * or sets the empty thumbnail, and then applies the club colour. Neither the list nor the colour
 * changes after construction.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.weather.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherSpec
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * The specs of the weather header (humidity, wind ...): each with its icon in the club colour, its
 * name and its value.
 */
class WeatherSpecsAdapter(
    private val list: List<WeatherSpec>,
    private val colorClub: String?,
    private val options: DisplayImageOptions?
) : RecyclerView.Adapter<WeatherSpecsAdapter.WeatherSpecHolder>() {

    class WeatherSpecHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view that Utils.setColor receives with the club colour on every bind.
         */
        var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        var icon: ClubImage = itemView.findViewById(R.id.image)
        var name: TextView = itemView.findViewById(R.id.title1)
        var value: TextView = itemView.findViewById(R.id.title2)

        /**
         * Colour and options are passed on each bind, not held by the holder, so every cell uses
         * the adapter's values.
         */
        fun setData(spec: WeatherSpec, colorClub: String?, options: DisplayImageOptions?) {
            name.text = spec.name
            value.text = spec.value
            // A spec without icon shows the empty thumbnail, also on a recycled holder.
            if (!TextUtils.isEmpty(spec.icon)) {
                ImageLoader.getInstance().displayImage(spec.icon, icon, options)
            } else {
                icon.setImageResource(R.drawable.thumbail_empty)
            }
            // Applied on every bind, after the icon, so a recycled cell is coloured again with the
            // same club colour.
            Utils.setColor(parentLayout, colorClub)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeatherSpecHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_weather_spec_cell, parent, false)
        return WeatherSpecHolder(view)
    }

    override fun onBindViewHolder(holder: WeatherSpecHolder, position: Int) {
        // colorClub and options belong to the adapter, so showing a different colour needs a new
        // adapter.
        holder.setData(list[position], colorClub, options)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
