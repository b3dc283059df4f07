/*
 * Models one golf game being set up: the chosen course, tee box, hole range, player groups, game
 * formats and score cards. initGameGolf resets it, picking the first tee box and its first hole
 * configuration when the course has any, and otherwise defaulting the range to "1-18".
 * setTeeBoxSelection cascades into setTeeBoxHolesSelection and then setServerHolesselection, which
 * set the display text and starting hole. Group and format lists are serialised by hand into JSON
 * array strings, and tee-box and start-hole changes are pushed down to every group.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfGame {

    var idServer:String? = null
    var gameCourse:GameGolfClub? = null
    var holesSelected:String? = null
    var teeBoxSelected:GameGolfTeeBox? = null
    var holesSelecteText: String = ""
    var initialHoleSelected: Int = 1
    var groups = mutableListOf<GameGolfGroup>()
    var gameFormatGames = mutableListOf<GameFormatGame>()
    var scoreCardList = mutableListOf<GameGolfScoreCard>()

    fun initGameGolf(){

        if(gameCourse != null){
            if(gameCourse?.teeBox!= null && gameCourse?.teeBox?.isNotEmpty()!!){
                setTeeBoxSelection(0)
            }else{
                // The fallback sets only the range and start hole; holesSelecteText keeps its old
                // value because setServerHolesselection is not called on this path.
                this.holesSelected = "1-18"
                this.initialHoleSelected = 1
            }
        }else{
            this.holesSelected = "1-18"
            this.initialHoleSelected = 1
        }

        // The lists are replaced with new instances rather than cleared, so a caller still holding
        // an old list keeps its contents.
        groups = mutableListOf()
        gameFormatGames = mutableListOf()
        scoreCardList = mutableListOf()
    }

    fun getNextColorGroup(): GameGolfColorGroup {

        var colorGroup:GameGolfColorGroup
        try {
            // Alternates between the first two colours by group count: with 3 groups, 3 % 2 = 1
            // picks index 1; if the colour list lacks that index, the catch falls back to index 0.
            var indeColor:Int = groups.size % 2
            colorGroup = getColorsGroupsBg().get(indeColor)
        } catch (e: Exception) {
            colorGroup = getColorsGroupsBg().get(0)
        }
        return  colorGroup
    }

    fun setTeeBoxSelection(position:Int){

        if(gameCourse?.teeBox!= null &&  gameCourse?.teeBox?.isNotEmpty()!!){
            // position must be a valid index into teeBox, or get throws; choosing a tee box always
            // resets the hole range to that tee box's first configuration.
            this.teeBoxSelected = gameCourse?.teeBox!!.get(position)
            setTeeBoxHolesSelection(0)
        }
    }

    fun setTeeBoxHolesSelection(position:Int){

        if(teeBoxSelected?.holesConfig!= null &&  teeBoxSelected?.holesConfig?.isNotEmpty()!!){
            this.holesSelected = this.teeBoxSelected?.holesConfig?.get(position)!!
            this.holesSelected?.let { setServerHolesselection(it) }
        }
    }

    /**
     * Only "1-9", "10-18" and "1-18" are matched; any other value, including null, leaves the text
     * and start hole unchanged.
     */
    fun setServerHolesselection(holesSelected: String?) {

        when(holesSelected){
            "1-9" -> {
                this.holesSelecteText = Utils.getResourceStringContext(R.string.gamegolf_holes_9_text, "9 Holes, [1–9]")
                this.initialHoleSelected = 1
            }
            "10-18" -> {
                this.holesSelecteText = Utils.getResourceStringContext(R.string.gamegolf_holes_10_18_text, "9 Holes, [10–18]")
                this.initialHoleSelected = 10
            }
            "1-18" -> {
                this.holesSelecteText = Utils.getResourceStringContext(R.string.gamegolf_holes_18_text, "18 Holes")
                this.initialHoleSelected = 1
            }
        }
    }

    fun changeInitialHoleSelected(initialHoleSelected: Int){
        this.initialHoleSelected = initialHoleSelected
    }

    /**
     * Collects players from all groups in group order; when includeMe is false, each app-user
     * player is added and then removed again, so it is left out.
     */
    fun getPlayersForSelectInAllGroups(includeMe:Boolean): List<GamePlayer?> {
        var list = mutableListOf<GamePlayer?>()

        groups.forEach { group->
            group.players.forEach { player->
                list.add(player)
                if(!includeMe){
                    if(player?.isUserApp!!){
                        list.remove(player)
                    }
                }
            }
        }

        return  list

    }

    fun getMyPlayer():GamePlayer?{

        groups.forEach { group->
            group.players.forEach { player->
                if(player?.isUserApp!!){
                    // Returns the first player flagged as the app user, or null when there is
                    // none.
                    return player
                }
            }
        }

        return  null

    }


    /**
     * Matches on id only, so a different instance with the same id counts as added; with a null id
     * on pl, any player whose id is null also matches.
     */
    fun isPlayerAddedInGroup(pl: GamePlayer): Boolean {
        groups.forEach { group->
            group.players.forEach { player ->
                if(player?.id.equals(pl.id)){
                    return true
                }
            }
        }
        return  false
    }

    fun groupJsonServer(): String {

        var resulString = "["

        // Joins groups with a comma by index: two groups give [g0,g1], and an empty group list
        // gives [].
        for (i in 0 until groups.size) {
                var stringJson: String? = groups.get(i).formatJson()



                stringJson?.let { resulString += it }

                if(i != groups.size -1){
                    resulString += ","
                }
        }

        resulString += "]"

        return  resulString
    }


    fun formatJsonServer(): String {

        var resulString: String = ""

        // Null or empty format strings are skipped, and a comma is added only before a later
        // non-empty entry, so no stray commas appear.
        gameFormatGames.forEach { game->
            var stringJsonNew = game.formatJson()
            if(!stringJsonNew.isNullOrEmpty()){
                if(resulString.isNullOrEmpty()){
                    resulString += stringJsonNew
                }else{
                    resulString += ",$stringJsonNew"
                }
            }
        }

        resulString = "[$resulString]"
        return  resulString
    }

    /**
     * Returns the choices of starting hole for the selected range: "1-9" gives 1..9, "10-18" gives
     * 10..18 and "1-18" gives 1..18; a null range returns null.
     */
    fun createOptionsHole(): Array<String?>? {

        if(this.holesSelected == null){
            return null
        }

        // For a range not matched below, limit 9 and count 1 fill only 1..8, leaving the ninth
        // slot of the array null.
        var limit = 9
        var count = 1
        var size = 9

        this.holesSelected?.let {
            when(it){
                "1-9"->{
                    limit = 10
                }
                "1-18"->{
                    limit = 19
                    count = 1
                    size = 18
                }
                "10-18"->{
                    limit = 19
                    count = 10
                }
            }
        }

        var optionHoles = arrayOfNulls<String>(size)

        var index = 0
        for (i in count until limit) {
            optionHoles[index] = "$i"
            index += 1
        }

        return  optionHoles
    }


    constructor()


    constructor(idServer: String?) {
        this.idServer = idServer
    }

    /**
     * Sets every hole score in every score card to null, keeping the cards and holes themselves.
     */
    fun cleanScoreCardList() {

        if(this.scoreCardList != null){
            scoreCardList.forEach{ score ->
                score.holesScore.forEach { hole ->
                    hole.setScore(null)
                }
            }
        }
    }

    fun initiFormatGames() {

        this.gameFormatGames.clear()
    }

    /**
     * Does nothing until a tee box is selected; then each group passes it on to its non-null
     * players.
     */
    fun changeTeeBoxInAllPlayers() {

        if(this.teeBoxSelected != null && this.groups != null){
            this.groups.forEach{ group->
                this.teeBoxSelected?.let {
                    group.changeTeeBoxFromGeneralConfig(it)
                }
            }
        }
    }

     /**
      * Copies the game's starting hole into every group, but only once a tee box has been
      * selected.
      */
     fun changeInitialHoleInGroupsFromTeeBox() {

         if(this.teeBoxSelected != null){
             if(this.groups != null){
                 this.groups.forEach{ group->
                     group.initHole = this.initialHoleSelected
                 }
             }
         }
    }


}
