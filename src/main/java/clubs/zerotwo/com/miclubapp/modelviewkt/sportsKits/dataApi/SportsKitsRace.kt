package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A race whose participants collect a sports kit (getcarreraskitsdeportivos).
 */
data class SportsKitsRace(
    @SerializedName("IDCarrera") val id: String?,
    @SerializedName("Nombre") val nameRace: String?,
    @SerializedName("Descripcion") val descriptionRace: String?)
