package clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A beneficiary of the member: a person the member may act for.
 */
data class KTReservationBeneficiary(
        @SerializedName("IDSocio") val id: String?,
        @SerializedName("Nombre") val name: String?
)
