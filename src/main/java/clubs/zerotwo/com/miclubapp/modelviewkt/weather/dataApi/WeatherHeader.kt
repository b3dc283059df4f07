package clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The current weather of the header card: the date as shown, the status code that picks the icon
 * (clear-day, cloudy, rainy ...), the temperature as shown and its specs.
 */
data class WeatherHeader(
    @SerializedName("FechaVisual") val visualDate: String?,
    @SerializedName("Estado") val weatherStatus: String?,
    @SerializedName("Temperatura") val temperature: String?,
    @SerializedName("Especificaciones") val weatherSpecs: List<WeatherSpec>?)
