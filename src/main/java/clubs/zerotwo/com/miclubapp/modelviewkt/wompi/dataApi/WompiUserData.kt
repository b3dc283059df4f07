package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The payer's data a Wompi transaction carries (customer_data): phone and full name.
 */
data class WompiUserData(
    @SerializedName("phone_number") val celular: String,
    @SerializedName("full_name") val nombres: String)
