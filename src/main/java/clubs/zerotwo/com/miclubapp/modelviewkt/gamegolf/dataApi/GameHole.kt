/*
 * Holds one hole of a golf round for a single player: its id, par, advantage and subindex, plus
 * the number of strokes once they are entered. setScore records the strokes and the played flag,
 * formatJsonForPlayer builds the JSON object for one player on this hole, and createCopy copies
 * every field into a new instance.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

class GameHole() {
    var idHole: String? = null //Hoyo
    var playerScore: String? = null //numero de golpes NumeroGolpes
    var PAR: Int? = null
    var advantage: String? = null
    var subindex: String? = null
    var isHolePlayed: Boolean = false
    var isTitleTable = false
    var subtitle: String? = null

    constructor(
        nameHole: String,
        par: Int,
        advantage: String?,
        subindex: String?
    ) : this() {
        this.idHole = nameHole
        this.PAR = par
        this.advantage = advantage
        this.subindex = subindex
    }

    //Registra el score
    fun setScore(score: String?) {
        playerScore = score
        // A null score marks the hole as unplayed again, while an empty string still counts as
        // played.
        isHolePlayed = score != null
    }

    fun formatJsonForPlayer(player: GamePlayer): String {
        // Values are joined without escaping, so a null id or score becomes the text null inside
        // quotes, e.g. "NumeroGolpes":"null".
        return "{ \"Hoyo\":\"" + idHole + "\",\"IDJugador\":\"" + player.id + "\",\"NumeroGolpes\":\"" + playerScore + "\"}"
    }

    fun createCopy(): GameHole {
        var newHole = GameHole()
        newHole.idHole = idHole
        newHole.PAR = PAR
        newHole.playerScore = playerScore
        newHole.advantage = advantage
        newHole.subindex = subindex
        newHole.isHolePlayed = isHolePlayed
        newHole.isTitleTable = isTitleTable
        newHole.subtitle = subtitle
        return newHole
    }
}
