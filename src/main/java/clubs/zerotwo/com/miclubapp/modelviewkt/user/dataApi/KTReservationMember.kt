package clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The member's beneficiaries as action getbeneficiarios answers them.
 */
data class KTReservationMember(
        @SerializedName("Beneficiarios") val beneficiaries: List<KTReservationBeneficiary>?
)
