/*
 * Gson-mapped section record that converts into the app's club section model, carrying over fields
 * the model's constructor lacks.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general.KTClubSection

import com.google.gson.annotations.SerializedName

data class UserSection(
    @SerializedName("IDSeccion") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Descripcion") val description: String?,
    @SerializedName("Tipo") val type: String?,
    @SerializedName("PreferenciaSocio") val preference: String?
){
    /**
     * Constructor takes only id, name and description; preference and type are set as properties
     * afterwards.
     */
    fun convertToKTSection(): KTClubSection {
        val mSection = KTClubSection(id, name, description)
        mSection.preference = preference
        mSection.type_2 = type
        return mSection
    }
}
