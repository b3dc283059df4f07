package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The payment source the club server saved in Wompi for the member (setcrearfuentepagowompi).
 */
data class WompiFontPay(@SerializedName("IDFuentePagoWompi") val IDFuentePagoWompi: String)
