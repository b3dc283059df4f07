package clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A place of the club where a requested bag is delivered (getlugarestalegas).
 */
data class KTBagPlace(
        @SerializedName("IDLugarTalega") val id: String?,
        @SerializedName("Nombre") val name: String?
)
