package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The user preferences module's settings (action getconfiguracionpreferenciasusuario): the news
 * groups button and the labels of the news groups screen; an empty label keeps the app's text.
 */
data class UserPreferencesConfiguration(
    @SerializedName("MostrarBotonGruposNoticias") val showGroupNewsBtn: String?,
    @SerializedName("LabelBotonGruposNoticias") val labelNewsGroupBtn: String?,
    @SerializedName("LabelEncabezadoGruposNoticias") val labelHeaderGroupNews: String?,
    @SerializedName("LabelEncabezadoListaGrupos") val labelHeaderGroupList: String?,
    @SerializedName("LabelAgregarme") val labelHeaderCheckboxAdd: String?,
    @SerializedName("LabelNotificarme") val labelHeaderCheckboxNotify: String?
)
