package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A screen's banners as the Kotlin side reads them: whether it has any, the ads and the seconds
 * each one stays.
 */
data class KTAdResponse(
    @SerializedName("TienePublicidad") val hasAds: String?,
    @SerializedName("Publicidades") val adsList: List<KTClubAdv>?,
    @SerializedName("Tiempo") val time: String?
)
