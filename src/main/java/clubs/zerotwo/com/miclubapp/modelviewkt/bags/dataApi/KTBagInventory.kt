package clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * One object of a bag's inventory (ObjetosInventario): its stock and the count requested for it.
 */
data class KTBagInventory(
        @SerializedName("IDObjetoInventario") val id: String?,
        @SerializedName("NombreObjeto") val nameObject: String?,
        @SerializedName("Stock") val stock: String?,
        @SerializedName("Observaciones") val observations: String?,
        @SerializedName("CantidadSolicitada") var itemsRequested: String?
) {

    /**
     * The object as the bag request sends it in ObjetosInventario: its JSON, with the count asked.
     */
    fun convertToParamToSend(): String = Gson().toJson(this)
}
