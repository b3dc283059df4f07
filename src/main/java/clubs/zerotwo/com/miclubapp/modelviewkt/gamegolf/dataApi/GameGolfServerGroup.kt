package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class GameGolfServerGroup(
        @SerializedName("IDGrupo") val id: String,
        @SerializedName("Nombre") val name: String,
        @SerializedName("HoyoInicial") val initialHole: String?,
        @SerializedName("Participantes") val players: List<GameGolfPlayer>?

) {

    // region Métodos

    // Convierte grupo del servidor a uno del dominio de la aplicación
    fun ToGroupLogic(gameGolf: GameGolfGame?, selfPlayer: GameGolfPlayer?): GameGolfGroup? {
        try {
            val players = mutableListOf<GamePlayer?>()
            // Toma jugadores del servicio
            this.players?.forEach {
                // The tee box comes from the game's course, so every player in the group gets the
                // same one.
                val courseTee = gameGolf?.gameCourse?.teeBox
                val playerLogic = it.ToPlayerFromGameServerTeeBox(courseTee)
                players.add(playerLogic)

                // Marca jugador de la aplicación
                if (selfPlayer != null && it.id.equals(selfPlayer.id)) {
                    playerLogic.isUserApp = true
                }
            }
            // A null or non-numeric initialHole, or a missing nextColorGroup, throws here and the
            // catch turns the whole group into null.
            return GameGolfGroup(id, name, initialHole?.toInt()!!, players, gameGolf?.getNextColorGroup()!!)
        } catch (e: Exception) {
            // Datos incompletos o inválidos: no se puede armar el grupo
        }
        return null
    }

    // Convierte grupo del servidor a uno del dominio de la aplicación
    fun ToGroupScoreCardLogic(gameGolf: GameGolfGame?): GameGolfGroup? {
        try {
            val players = mutableListOf<GamePlayer?>()
            // Toma jugadores del servicio
            this.players?.forEach {
                players.add(it.ToPlayerFromScoreCardServerTee())
            }
            // Same all-or-nothing rule: any bad player conversion, initialHole or missing color
            // returns null instead of a partial group.
            return GameGolfGroup(id, name, initialHole?.toInt()!!, players, gameGolf?.getNextColorGroup()!!)
        } catch (e: Exception) {
            // Datos incompletos o inválidos: no se puede armar el grupo
        }
        return null
    }

    // endregion
}
