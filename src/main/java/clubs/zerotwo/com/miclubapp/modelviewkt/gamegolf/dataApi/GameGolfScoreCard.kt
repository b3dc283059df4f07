package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

class GameGolfScoreCard {
    var player: GamePlayer? = null              // Info del jugador
    var isHeader = false                        // Indica si la tarjeta es de header (ver totales) o de jugador
    var selectedForEdit = false                 // Indica si la tarjeta ya está seleccionada para edición del scores
    var holesScore: MutableList<GameHole> = mutableListOf()     // Scre por hoyo para el jugador mostrado

    // Información del 4some
    var teamPlayer: String? = null   // Identifica la posición del jugador en el grupo 4some

    // Score adicionales del jugador
    var gameAverageScore: GameAverageScore? = null

    constructor() {}
    /**
     * Each hole keeps only its id and par, with null scores, so a new card starts blank; the !!
     * calls throw if a source hole lacks id or par.
     */
    constructor(player: GamePlayer?, holes: List<GameHole>?) {
        this.player = player
        if (!holes.isNullOrEmpty()) holes.forEach {
            holesScore.add(GameHole(it.idHole!!, it.PAR!!, null, null))
        }
    }

    // region Métodos

    // Arregla listado de hoyos para que pase algún hoyo que subministró al inicio del listado
    fun holesArrangeStarting(holeId: String): List<GameHole> {
        val holesVirtual = mutableListOf<GameHole>()
        val holesReal = mutableListOf<GameHole>()
        var startRealHoles = false

        // Holes keep their list order; holes before holeId are moved to the end. Example: holes
        // 1-9 starting at 4 give 4..9 then 1..3. If holeId is not found, every hole lands in
        // holesVirtual and the order is unchanged.
        holesScore.forEach {
            if (holeId == it.idHole) startRealHoles = true

            if (startRealHoles) holesReal.add(it)
            else holesVirtual.add(it)
        }
        holesReal.addAll(holesVirtual)
        return holesReal
    }

    // Obtiene score para un hoyos específico
    fun getScoreByHole(hole: GameHole): GameHole? {
        if (holesScore.isEmpty()) return null

        // Ciclo que busca el score del hoyo
        for (item in holesScore) {
            // Match is by hole id only, so a card holding duplicate ids returns the first one.
            if (item.idHole.equals(hole.idHole)) {
                return item
            }
        }
        return null
    }

    // Formatea el listado de scores a JSON para mandar a actualizar al servidor
    fun formatJson(): String? {
        // Null means no player; an empty string means no hole has a score yet.
        if (player == null) return null

        var scoreJson = ""
        for (index in 0 until holesScore.count()) {
            val hole: GameHole = holesScore[index]
            if (hole.playerScore != null) {
                // Holes without a playerScore are skipped, and commas only separate entries,
                // giving a bare comma-joined list with no surrounding brackets.
                if (scoreJson.isNotEmpty()) scoreJson += ","
                scoreJson += hole.formatJsonForPlayer(player!!)
            }
        }
        return scoreJson
    }

    fun createCopy(): GameGolfScoreCard {
        val result = GameGolfScoreCard()

        result.player = this.player
        result.isHeader = this.isHeader
        result.selectedForEdit = this.selectedForEdit
        result.teamPlayer = this.teamPlayer
        // Holes are copied one by one so edits to the copy's scores don't touch this card; player
        // and gameAverageScore stay shared references.
        result.holesScore = mutableListOf()
        this.holesScore.forEach {
            result.holesScore.add(it.createCopy())
        }
        result.gameAverageScore = this.gameAverageScore
        return result
    }
    // endregion
}
