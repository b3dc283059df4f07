package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The dynamic registers module's labels from the service; a null label leaves the screen's own
 * text.
 */
data class DynamicRegistersConfiguration(
    @SerializedName("LabelTituloCategorias") val labelCategoriesTitle: String?,
    @SerializedName("LabelBotonNuevoRegistro") val labelNewRegisterBtn: String?,
    @SerializedName("LabelBotonConfirmarRegistro") val labelConfirmRegisterBtn: String?
)
