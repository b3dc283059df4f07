package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A category of game formats (getformatosjuegosgolf): its name, description and formats.
 */
data class GameGolfFormatGameCategory(
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Descripcion") val description: String?,
    @SerializedName("FormatosJuego") val formatGames: List<GameGolfFormatGame>?
) {
    fun toHeaderCell(): GameGolfFormatGameHeader = GameGolfFormatGameHeader(name, description)
}
