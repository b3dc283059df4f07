package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A country the member's Wompi phone may be of (getindicativospaises): its dialing prefix, the
 * text shown for it and its flag.
 */
data class WompiCountryCodes(
    @SerializedName("IDPais") val IDPais: String?,
    @SerializedName("Indicativo") val indicativo: String?,
    @SerializedName("TextoIndicativo") val textoIndicativo: String?,
    @SerializedName("ImagenPais") val imagenPais: String?)
