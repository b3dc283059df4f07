package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A card as it is sent to Wompi to be tokenized (tokens/cards).
 */
class WompiCard(
    @SerializedName("number") val cardNumber: String,
    @SerializedName("cvc") val cvc: String,
    @SerializedName("exp_month") val expMonth: String,
    @SerializedName("exp_year") val expYear: String,
    @SerializedName("card_holder") val cardHolder: String)
