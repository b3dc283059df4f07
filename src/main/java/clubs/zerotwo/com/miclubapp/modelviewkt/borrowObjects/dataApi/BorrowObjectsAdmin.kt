package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One borrow as the administrator's lists show it: the member who has the objects, the objects'
 * name, the quantities lent and given back and the borrow's state ("Pendiente" while objects are
 * still out). Quantities arrive as strings.
 */
data class BorrowObjectsAdmin(
    @SerializedName("IDObjetoPrestamo") val id: String?,
    @SerializedName("NombreSocio") val nameMember: String?,
    @SerializedName("DocumentoSocio") val userDoc: String?,
    @SerializedName("Nombre") val productName: String?,
    @SerializedName("CantidadPrestada") val borrowQuantity: String?,
    @SerializedName("CantidadEntregada") val deliveredQuantity: String?,
    @SerializedName("CantidadPendiente") val pendingDeliveredQuantity: String?,
    @SerializedName("LugarDeEntrega") val deliveryPlace: String?,
    @SerializedName("Estado") val status: String?) {

    /**
     * The member's name, as the return dialog asks for it.
     */
    val userName: String?
        get() = nameMember

    /**
     * The quantity that the list of the given state counts: the quantity still to give back in the
     * pending list ("1"), the quantity given back in the delivered one. Null when the text is not a
     * number.
     */
    fun getStockOrQty(state: String): Int? =
        if (state == "1") pendingDeliveredQuantity?.trim()?.toIntOrNull() else deliveredQuantity?.trim()?.toIntOrNull()
}
