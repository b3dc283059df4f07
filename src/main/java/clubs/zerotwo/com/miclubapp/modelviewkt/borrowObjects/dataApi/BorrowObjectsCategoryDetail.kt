package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One category's detail for the administrator: how many of its objects are in stock and how many
 * are lent out. The counts arrive as strings.
 */
data class BorrowObjectsCategoryDetail(
    @SerializedName("IDCategoriaObjeto") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("CantidadDisponible") val availableInStock: String?,
    @SerializedName("CantidadEntregada") val delivered: String?)
