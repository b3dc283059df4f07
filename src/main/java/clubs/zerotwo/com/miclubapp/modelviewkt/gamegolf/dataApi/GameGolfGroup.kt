/*
 * Represents one group of players with a name, starting hole, optional server id and colour.
 * formatJson hand-builds the group's JSON, and formatJsonForRecalculateHandicapTeeBox builds an
 * array from the players' own JSON. Handicap results and a new tee box are applied back to players
 * matched by id.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

class GameGolfGroup {

    var players = mutableListOf<GamePlayer?>()
    var nameGroup = ""
    var initHole = 0
    var idGroupServer:String? = null
    var colorGroup: GameGolfColorGroup? = null

    constructor()

    constructor(nameGroup: String) {
        this.nameGroup = nameGroup
    }

    /**
     * Marks the player as selected before adding it; duplicates are not rejected.
     */
    fun addPlayer(module: GamePlayer) {
        module.selected = true
        players.add(module)
    }

    constructor(idservergroup: String, nameGroup: String, initHole: Int, players: MutableList<GamePlayer?>, colorGroup: GameGolfColorGroup){
        this.nameGroup = nameGroup
        this.initHole = initHole
        // The list passed in is stored as is, so later changes through either reference show in
        // both.
        this.players = players
        this.idGroupServer = idservergroup
        this.colorGroup = colorGroup
    }

    fun formatJson(): String {

        var playerListJson = "["

        for (i in 0 until players.size) {

            // A null player makes this string null, and appending it writes the text null into the
            // array.
            var playerJson: String? = players[i]?.formatJsonForGroup()


            playerListJson += playerJson

            if(i != players.size -1){
                playerListJson += ","
            }
        }


        playerListJson += "]"

        var gorupJson: String = ""

        // With a server id the object is
        // {"IDGrupo":..,"Nombre":..,"HoyoInicial":n,"Participantes":[...]}; without one, IDGrupo
        // is left out, and initHole is always written unquoted.
        if(idGroupServer != null){
            gorupJson  = "{"
            gorupJson += "\"IDGrupo\":\"$idGroupServer\""
            gorupJson += ","
            gorupJson += "\"Nombre\":\"$nameGroup\""
            gorupJson += ","
            gorupJson += "\"HoyoInicial\":$initHole"
            gorupJson += ","
            gorupJson += "\"Participantes\":$playerListJson"
            gorupJson += "}"
        }else {
            gorupJson  = "{"
            gorupJson += " \"Nombre\":\"$nameGroup\""
            gorupJson += ","
            gorupJson += "\"HoyoInicial\":$initHole"
            gorupJson += ","
            gorupJson += "\"Participantes\":$playerListJson"
            gorupJson += "}"
        }


        return  gorupJson
    }

    fun formatJsonForRecalculateHandicapTeeBox(): String {

        var resulString: String = ""

        for (i in 0 until players.size) {

            var stringJsonNew = players[i]?.formatJsonForRecalculateHandicapTeeBox()
            // Null players and empty JSON are skipped, and the comma goes only before a later
            // entry, so players a, null, c give [a,c].
            if(stringJsonNew.isNullOrEmpty()){
                continue
            }

            if((resulString.length?:0) > 0){
                resulString += ","
            }

            stringJsonNew?.let { resulString += it }
        }

        resulString = "[$resulString]"

        return  resulString

    }

    /**
     * A matching handicap is converted with toInt; an exception there is swallowed and leaves the
     * old value, and if several results match, the last one wins.
     */
    fun changeHandicapPlayersCalculate(response: List<GameGolfPlayerHandicap>) {

        players.forEach { player->
            response.forEach{ handicap ->
                if(player != null && player.id.equals(handicap.idPlayer)){
                    try {
                        var handicapCalculate = handicap.handicap
                        handicapCalculate?.let { player.handicap = it.toInt() }

                    }catch (e:Exception){}
                }
            }
        }
    }

    fun changeTeeBoxFromGeneralConfig(teeBoxSelected: GameGolfTeeBox) {

        players.forEach { player->
            if(player != null){
                player.changeTeeBoxFromGeneralConfig(teeBoxSelected)
            }
        }
    }

    /**
     * Returns the first player whose id equals the given one, or null when the id is null or
     * nothing matches.
     */
    fun findPlayerById(idPlayerIndividual: String?): GamePlayer? {

        if(idPlayerIndividual != null){
            players.forEach { player->
                if(player?.id.equals(idPlayerIndividual)){
                    return player
                }
            }
        }

        return  null

    }
}
