package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The club server's envelope as the Kotlin side reads it: status, message and the data.
 */
class KTServerResponse<T>(
    @SerializedName("status") val success: Boolean,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val response: T? = null,
    @SerializedName("update") val update: String? = null,
    @SerializedName("date") val date: String? = null
)
