package clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One spec of the current weather (humidity, wind, rain ...): its name, its value as shown and the
 * url of its icon.
 */
data class WeatherSpec(
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Valor") val value: String?,
    @SerializedName("Icono") val icon: String?)
