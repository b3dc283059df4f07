/*
 * Describes one form type from the server, with its id, display name and icon, all nullable
 * strings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi

import com.google.gson.annotations.SerializedName

data class DynamicRegistersModule(
    @SerializedName("IDTipoFormulario")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("Icono")
    val icon: String?
)
