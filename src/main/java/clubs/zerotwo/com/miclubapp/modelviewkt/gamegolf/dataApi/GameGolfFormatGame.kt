/*
 * Describes one golf game format parsed from server JSON: its id, name, description and type, plus
 * string-valued flags for handicap, advantage, results and medal play.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Gson fills each property from the key in its annotation; showHolesMatch has none, so it is read
 * from a JSON key with its own name.
 */
data class GameGolfFormatGame(
    @SerializedName("IDFormatoJuego") val id: String?,
    @SerializedName("NombreFormatoJuego") val name: String?,
    @SerializedName("Descripcion") val description: String?,
    @SerializedName("Tipo") val type: String?,
    @SerializedName("MostrarUsarHandicap") val showUseHandicap: String?,
    @SerializedName("MostrarUsarHandicapCampo") val showUseFieldHandicap: String?,
    @SerializedName("MostrarSeleccionarVentaja") val showSelectAdvantage: String?,
    @SerializedName("MostrarPorcentajeHandicap") val showHandicapPercent: String?,
    @SerializedName("MostrarNumeroResultados") val showNumResults: String?,
    val showHolesMatch: String?,
    @SerializedName("JuegoPorGolpesMedal") val showHitsMedal: String?,
    @SerializedName("MenorHandicapBajaCero") val useMinorHandicap: String?,
    @SerializedName("IDJugadorJuego") val idPlayerIndividual: String?
)
