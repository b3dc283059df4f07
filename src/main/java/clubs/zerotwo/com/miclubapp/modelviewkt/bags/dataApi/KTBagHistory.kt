package clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One entry of the bags history (gethistorialtalegas): for whom, what happened, when, and the
 * detail text it opens (empty for none).
 */
data class KTBagHistory(
        @SerializedName("NombreBeneficiario") val nameBeneficiary: String?,
        @SerializedName("Texto") val text: String?,
        @SerializedName("Fecha") val date: String?,
        @SerializedName("Hora") val hour: String?,
        @SerializedName("Descripcion") val description: String?
)
