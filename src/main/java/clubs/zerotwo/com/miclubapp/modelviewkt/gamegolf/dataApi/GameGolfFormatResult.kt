package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One format of a game's general result: its id, name, type ("individual", "grupal",
 * "sub_grupal", "individual_versus") and the match it belongs to.
 */
data class GameGolfFormatResult(
    @SerializedName("IDFormatoJuego") val id: String?,
    @SerializedName("NombreFormatoJuego") val name: String?,
    @SerializedName("Tipo") val type: String?,
    @SerializedName("IDPartida") val idMatch: String?
) {
    /** The format as the results screen's top list shows it. */
    fun ToVisual(): GameGolfFormatVisualResult {
        return GameGolfFormatVisualResult(id, name, type, idMatch)
    }
}
