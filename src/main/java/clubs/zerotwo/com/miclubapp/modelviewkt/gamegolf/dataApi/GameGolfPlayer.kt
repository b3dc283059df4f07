package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A golf player as the server sends it (the member himself, search results, group participants),
 * and its conversions to the game's player.
 */
data class GameGolfPlayer(
    @SerializedName("IDJugador") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Handicap") val handicap: String?,
    @SerializedName("Favorito") val favorite: String?,
    @SerializedName("NombreClub") val nameClub: String?,
    @SerializedName("Externo") val external: String?,
    @SerializedName("IDMarca") val idTeeBox: String?,
    @SerializedName("NombreMarca") val nameTeeBox: String?
) {

    fun ToPlayer(isUserApp: Boolean = false): GamePlayer {
        return GamePlayer(id, name ?: "", favorite, nameClub, handicap, external, isUserApp)
    }

    /** The player with the tee box of the course that has the player's tee box id. */
    fun ToPlayerFromGameServerTeeBox(courseTee: List<GameGolfTeeBox>?): GamePlayer {
        val player = ToPlayer()
        courseTee?.firstOrNull { it.id == idTeeBox }?.let {
            player.teeBox = GamePlayerTeeBox(it.id, it.name)
        }
        return player
    }

    /** The player of a score card, with the tee box the server names. */
    fun ToPlayerFromScoreCardServerTee(): GamePlayer {
        val player = ToPlayer()
        if (idTeeBox != null) player.teeBox = GamePlayerTeeBox(idTeeBox, nameTeeBox)
        return player
    }
}
