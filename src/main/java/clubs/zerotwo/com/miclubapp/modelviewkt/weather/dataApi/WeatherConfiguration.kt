package clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The club's weather as the server sends it (action getconfiguracionclima): the header with the
 * current weather, the week and hourly forecasts, and the header card's colours for day and night
 * mode.
 */
data class WeatherConfiguration(
    @SerializedName("Encabezado") val headerWeather: WeatherHeader?,
    @SerializedName("PronosticoSemana") val weekList: List<WeatherWeekForecast>?,
    @SerializedName("PronosticoHoras") val hourList: List<WeatherHourForecast>?,
    @SerializedName("ColorEncabezadoClaro") val headerClearColorStr: String?,
    @SerializedName("ColorEncabezadoOscuro") val headerDarkColorStr: String?)
