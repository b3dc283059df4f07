/*
 * Shows a fixed list of WeatherWeekForecast as cells inflated from item_weather_week_cell, one day
 * per cell. onCreateViewHolder inflates a cell and its holder finds the four TextViews once;
 * onBindViewHolder copies the day, its description and the highest and lowest temperatures at that
 * position into them. The list is set in the constructor and never changed here.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.weather.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherWeekForecast

/**
 * The week forecast, a day a cell: the day, its weather and its highest and lowest temperature.
 */
class WeatherWeekAdapter(
    private val list: List<WeatherWeekForecast>
) : RecyclerView.Adapter<WeatherWeekAdapter.WeatherWeekHolder>() {

    class WeatherWeekHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var day: TextView = itemView.findViewById(R.id.title1)
        var description: TextView = itemView.findViewById(R.id.title2)
        var maxTemperature: TextView = itemView.findViewById(R.id.title3)
        var minTemperature: TextView = itemView.findViewById(R.id.title4)

        /**
         * Temperatures are shown as the server's strings, with no formatting; a null field sets
         * empty text on a recycled cell.
         */
        fun setData(forecast: WeatherWeekForecast) {
            day.text = forecast.day
            description.text = forecast.description
            maxTemperature.text = forecast.maxTemperature
            minTemperature.text = forecast.minTemperature
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeatherWeekHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_weather_week_cell, parent, false)
        return WeatherWeekHolder(view)
    }

    override fun onBindViewHolder(holder: WeatherWeekHolder, position: Int) {
        holder.setData(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
