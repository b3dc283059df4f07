package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

import com.google.gson.annotations.SerializedName

/**
 * A news group (action getgruposdenoticiaspreferencias): whether the member is added to it and
 * whether they are notified of its news, as the server writes them ("S"/"N").
 */
data class UserPreferenceGroup(
    @SerializedName("IDGrupoNoticia") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Agregado") var added: String?,
    @SerializedName("Notificar") var notify: String?
) {
    /** The first row of the list shows the column headers. */
    @Transient
    var isHeader: Boolean = false

    var isListableGroupAdded: Boolean
        get() = checkShowServiceField(added)
        set(value) {
            added = if (value) "S" else "N"
        }

    var isListableGroupNotify: Boolean
        get() = checkShowServiceField(notify)
        set(value) {
            notify = if (value) "S" else "N"
        }
}
