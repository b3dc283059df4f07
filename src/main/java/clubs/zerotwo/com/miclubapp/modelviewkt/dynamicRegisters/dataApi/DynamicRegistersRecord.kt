/*
 * Holds one saved dynamic record as Gson parses it: its id, name, list text, and the form-type id
 * also carried by the module class.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi

import com.google.gson.annotations.SerializedName

data class DynamicRegistersRecord(
    @SerializedName("IDRegistroDinamico")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("TextoLista")
    val descriptionText: String?,
    @SerializedName("IDTipoFormulario")
    val typeFormId: String?
)
