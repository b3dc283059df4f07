package clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One day of the week forecast: the day as shown, its weather in words and the highest and lowest
 * temperature as shown.
 */
data class WeatherWeekForecast(
    @SerializedName("Dia") val day: String?,
    @SerializedName("Descripcion") val description: String?,
    @SerializedName("TemperaturaMaxima") val maxTemperature: String?,
    @SerializedName("TemperaturaMinima") val minTemperature: String?)
