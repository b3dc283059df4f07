/*
 * Gson model for one borrowed object; the quantities arrive as nullable strings rather than
 * numbers, so any arithmetic on them needs parsing first.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import com.google.gson.annotations.SerializedName

data class BorrowObjectsBorrowItem(
    @SerializedName("IDObjetoPrestamo")val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("CantidadPrestada") val borrowQuantity: String?,
    @SerializedName("CantidadEntregada") val deliveredQuantity: String?,
    @SerializedName("LugarDeEntrega") val deliveryPlace: String?,
    @SerializedName("Estado") val status: String?)
