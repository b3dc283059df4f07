/*
 * Shows a fixed list of WeatherHourForecast as rows inflated from item_weather_hour_cell.
 * onCreateViewHolder inflates a row and the holder finds its three TextViews once;
 * onBindViewHolder copies the forecast at that position into them. The list is given in the
 * constructor and never changed here, so the item count is its size.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.weather.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherHourForecast

/**
 * The day's forecast, an hour a row: the hour, its weather and its temperature.
 */
class WeatherHourAdapter(
    private val list: List<WeatherHourForecast>
) : RecyclerView.Adapter<WeatherHourAdapter.WeatherHourHolder>() {

    class WeatherHourHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var hour: TextView = itemView.findViewById(R.id.title1)
        var description: TextView = itemView.findViewById(R.id.title2)
        var temperature: TextView = itemView.findViewById(R.id.title3)

        /**
         * A null field sets empty text, so a recycled row keeps no value from its earlier
         * forecast.
         */
        fun setData(forecast: WeatherHourForecast) {
            hour.text = forecast.hour
            description.text = forecast.description
            temperature.text = forecast.temperature
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeatherHourHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_weather_hour_cell, parent, false)
        return WeatherHourHolder(view)
    }

    override fun onBindViewHolder(holder: WeatherHourHolder, position: Int) {
        holder.setData(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
