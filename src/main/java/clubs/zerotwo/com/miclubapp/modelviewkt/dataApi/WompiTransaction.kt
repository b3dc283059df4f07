package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The Wompi transaction the club server made with a saved payment source
 * (setcreartransaccionwompifuentepago): its Wompi id.
 */
data class WompiTransaction(@SerializedName("IDTransaccion") val IDTransaccion: String?)
