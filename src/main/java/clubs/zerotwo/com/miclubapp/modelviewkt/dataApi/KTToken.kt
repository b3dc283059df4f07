package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import clubs.zerotwo.com.miclubapp.wrappers.ClubToken
import com.google.gson.annotations.SerializedName

/**
 * The service token as the Kotlin side reads it, turned into the ClubToken that ClubContext keeps.
 */
class KTToken(
    @SerializedName("Token") val token: String?,
    @SerializedName("MinutosVigencia") val validityMinutes: Long
) {
    fun toClubToken(): ClubToken {
        val clubToken = ClubToken()
        clubToken.token = token
        clubToken.validityMinutes = validityMinutes
        return clubToken
    }
}
