package clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One hour of the day's forecast: the hour as shown, its weather in words and the temperature as
 * shown.
 */
data class WeatherHourForecast(
    @SerializedName("Hora") val hour: String?,
    @SerializedName("Descripcion") val description: String?,
    @SerializedName("Temperatura") val temperature: String?)
