/*
 * Keeps the state of one golf game in play as a single shared instance, so every caller of
 * getInstance sees the same fields. initPlayContext sets the game id and drops any built game.
 * setupGameFor then builds score cards from server data, and setHolesGame fills them with server
 * hits and averages. That order is required because setHolesGame uses scoreCardList with !! and
 * throws if no game has been built. setInfoForRegisterScore makes edit copies of the cards, and
 * getFormatJsonScoreCardList turns those copies into a JSON array.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

class GameGolfManagerPlayGameContext protected constructor() {

    private var moduleConfiguration: GameGolfModuleConfiguration? = null
    var idGame: String? = null
    var scoreCardListToEdit: MutableList<GameGolfScoreCard>? = null
    var selectedHole: GameHole? = null
    var selectedPlayer: GamePlayer? = null
    private var handicapDetailScore: String? = null
    private var handicapUserSearch: GameGolfHandicapUser? = null
    var title: String? = null
        private set
    var gameGolfGame : GameGolfGame? = null

    companion object {
        private var instance : GameGolfManagerPlayGameContext? = null

        /**
         * Creates the instance on the first call and returns that same object on every later call,
         * so its state lasts across screens.
         */
        fun getInstance() : GameGolfManagerPlayGameContext? {

            if (instance == null) {
                instance = GameGolfManagerPlayGameContext()
            }

            return instance
        }
    }

    /**
     * Only the built game is cleared; the selected hole and player, the edit list, the handicap
     * values and the config stay from earlier use.
     */
    fun initPlayContext(idGame: String?) {
        this.gameGolfGame = null
        this.idGame = idGame
    }

    fun setHandicapDetailScore(score: String) {
        handicapDetailScore = score
    }

    fun getHandicapDetailScore(): String? {
        return handicapDetailScore
    }

    fun setHandicapSearchUser(user: GameGolfHandicapUser) {
        handicapUserSearch = user
    }

    fun getHandicapUserSearch(): GameGolfHandicapUser? {
        return handicapUserSearch
    }

    fun setConfig(configuration: GameGolfModuleConfiguration) {
        moduleConfiguration = configuration
    }

    fun getConfig(): GameGolfModuleConfiguration? {
        return moduleConfiguration
    }

    /**
     * Replaces any existing game. Each player in each converted group gets one card built from the
     * same holes list, with the group name as the team; for example, groups of 3 and 4 players
     * give 7 cards.
     */
    fun setupGameFor(gameGolfServer: GameGolf) {
        this.gameGolfGame = GameGolfGame(gameGolfServer.id)
        gameGolfGame!!.groups = ArrayList()

        // Holes are numbered starting at 1
        var  holes : MutableList<GameHole> = mutableListOf()
        val holesServer  = gameGolfServer.holes
        if (holesServer != null){
            for (index in holesServer.indices) {
                val holeServer = holesServer[index]
                // The hole at list index 0 gets id "1", index 1 gets "2", and so on.
                val hole = holeServer.ToHoleLogic((index + 1).toString())
                holes.add(hole)
            }
        }

        val groupsServer  = gameGolfServer.groups
        if (groupsServer != null){
            for (index in groupsServer.indices) {
                val groupServer = groupsServer[index]
                val group = groupServer.ToGroupScoreCardLogic(gameGolfGame)
                // Groups the converter returns as null are left out, so their players get no card.
                if (group != null){
                    gameGolfGame?.groups?.add(group)
                }
            }
        }

        val groups = gameGolfGame?.groups
        for (group in groups!!) {
            for (player in group.players) {
                val scoreCard = GameGolfScoreCard(player!!, holes)
                scoreCard.teamPlayer = group.nameGroup
                gameGolfGame?.scoreCardList?.add(scoreCard)
            }
        }
    }

    /**
     * Reuses the existing edit list when there is one. It is cleared and refilled with createCopy
     * results, so edits act on copies and not on the game's own cards.
     */
    fun setInfoForRegisterScore(hole: GameHole, player: GamePlayer) {
        selectedHole = hole
        selectedPlayer = player
        if (scoreCardListToEdit == null) {
            scoreCardListToEdit = ArrayList()
        } else {
            scoreCardListToEdit!!.clear()
        }
        // Editing works on copies of the game's score cards
        if (gameGolfGame != null && gameGolfGame!!.scoreCardList != null) {
            for (copy in gameGolfGame?.scoreCardList!!) {
                val scoreCardCopy: GameGolfScoreCard = copy.createCopy()
                scoreCardListToEdit?.add(scoreCardCopy)
            }
        }
    }

    /**
     * Clears the cards first, then for each hit finds the card by player id and the hole by
     * idHole. A null hitNumber keeps the score, but advantage, subindex and subtitle are always
     * overwritten.
     */
    fun setHolesGame(response: GameServerHits?) {
        if (response?.hits != null) {
            gameGolfGame?.cleanScoreCardList()
            for (registry in response.hits) {
                for (scoreCard in gameGolfGame?.scoreCardList!!) {
                    if (scoreCard.player?.id.equals(registry.idPlayer)) {
                        for (hole in scoreCard.holesScore) {
                            if (hole.idHole.equals(registry.hole)) {
                                if (registry.hitNumber != null)
                                    hole.setScore(registry.hitNumber)
                                hole.advantage = (registry.advantage)
                                hole.subindex = (registry.subdindex)
                                hole.subtitle = (registry.subtitle)                            }
                        }
                    }
                }
            }
        }
        // Each card takes the first average whose player id matches; cards with no match keep
        // their previous value.
        if (response?.averageScoreList != null) {
            for (scoreCard in gameGolfGame?.scoreCardList!!) {
                for (averageScore in response.averageScoreList!!) {
                    if (scoreCard.player?.id.equals(averageScore.idPlayer)) {
                        scoreCard.gameAverageScore = (averageScore)
                        break
                    }
                }
            }
        }
    }

    /**
     * Returns null when there is no game or no edit list. Cards with null or empty JSON are
     * skipped, so cards giving "a", "" and "b" yield "[a,b]", and an empty list yields "[]".
     */
    fun getFormatJsonScoreCardList(): String? {
        if (gameGolfGame != null) {
            if (scoreCardListToEdit != null) {
                var scoreCardList = ""
                for (i in scoreCardListToEdit!!.indices) {
                    val scoreCard = scoreCardListToEdit!![i]
                    val scoreCardJson: String? = scoreCard.formatJson()
                    if (scoreCardJson.isNullOrEmpty())
                        continue
                    val joinString = if (scoreCardList.isNotEmpty()) "," else ""
                    scoreCardList += joinString + scoreCardJson
                }
                return String.format("%s%s%s", "[", scoreCardList, "]")
            }
        }
        return null
    }

    /**
     * Only the game's own cards are reset here; the edit copies keep their scores.
     */
    fun cleanValues() {
        if (gameGolfGame != null && gameGolfGame!!.scoreCardList != null) {
            for (scoreCard in gameGolfGame?.scoreCardList!!) {
                for (registry in scoreCard.holesScore) {
                    registry.playerScore = null
                }
            }
        }
    }
}
