package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A golf course where a game can be played, as the server lists it (getjuegosgolfcourses), with
 * its tee boxes; selected marks the one picked in the list.
 */
data class GameGolfClub(
    @SerializedName("IDGolfCourse") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Descripcion") val description: String?,
    @SerializedName("Foto") val photo: String?,
    @SerializedName("TextoHtml") val htmlText: String?,
    @SerializedName("Favorito") val favorite: String?,
    @SerializedName("Marcas") val teeBox: List<GameGolfTeeBox>?
) {
    @Transient var selected: Boolean = false
}
