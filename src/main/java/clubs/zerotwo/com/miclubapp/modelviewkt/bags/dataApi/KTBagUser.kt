/*
 * Holds one bag record as Gson fills it from the JSON keys in the annotations: its place, state,
 * date, HTML detail, permission flags and inventory list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key absent from the JSON leaves it null; permission flags stay
 * strings.
 */
data class KTBagUser (
        @SerializedName("IDTalega") val id: String?,
        @SerializedName("Nombre") val name: String?,
        @SerializedName("IDLugarTalega") val idPlace: String?,
        @SerializedName("NombreLugar") val namePlace: String?,
        @SerializedName("Estado") val state: String?,
        @SerializedName("DetalleHtml") val detail: String?,
        @SerializedName("Fecha") val date: String?,
        @SerializedName("PermiteSolicitarTalega") val allowShowCreateRequestBag: String?,
        @SerializedName("PermiteCancelarTalega") val allowShowCancelRequestBag: String?,
        @SerializedName("PermiteVerInventarioSolicitado") val allowShowInventory: String?,
        @SerializedName("PermiteSolicitarInventario") val allowRequestInventory: String?,
        @SerializedName("ObjetosInventario") val bagInventoryList: List<KTBagInventory>?
)
