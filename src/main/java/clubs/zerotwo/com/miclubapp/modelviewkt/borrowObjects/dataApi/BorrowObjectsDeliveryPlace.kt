package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A place of the club where a category's objects are handed over to the member.
 */
data class BorrowObjectsDeliveryPlace(
    @SerializedName("IDLugarEntrega") val id: String?,
    @SerializedName("Nombre") val name: String?)
