package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The member's Wompi payment account data (getwompiuserinfo, setwompiuserinfo): names, phone,
 * email and the country of the phone with its dialing prefix.
 */
data class WompiUserRes(
    @SerializedName("Nombres") val nombres: String?,
    @SerializedName("Celular") val celular: String?,
    @SerializedName("Correo") val correo: String?,
    @SerializedName("IDPais") val IDPais: String?,
    @SerializedName("Indicativo") val indicativo: String?)
