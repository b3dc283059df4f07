package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One category of objects that the club lends (balls, rackets, umbrellas ...), as the module's
 * list shows it: its id, name and icon.
 */
data class BorrowObjectsModule(
    @SerializedName("IDCategoriaObjeto") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Icono") val icon: String?)
