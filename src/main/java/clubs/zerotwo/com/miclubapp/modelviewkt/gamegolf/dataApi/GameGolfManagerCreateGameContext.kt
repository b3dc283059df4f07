/*
 * Holds the working state of a golf game while it is being created or edited, in one shared
 * instance that getInstance creates lazily and every caller reuses. initCreateGameContext or
 * initEditMode resets the game and the manual working list first. The manual path stages players
 * in currentPlayersGroupToEdit, syncs them into currentGroupToEdit, then appends that group to
 * gameGolfGame.groups. The random path collects players in usersRandomGroups, deals them into
 * randomOrMyGroups with generateRandomGroups, then moves those groups into the game with
 * addRandomGroupsInGame. The JSON getters join each player's
 * formatJsonForRecalculateHandicapTeeBox output into an array, and the setNewHandicaps methods
 * write a List<GameGolfPlayerHandicap> back into the matching groups.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * The protected constructor keeps outside code on getInstance, so every screen reads and writes
 * the same fields.
 */
class GameGolfManagerCreateGameContext protected constructor() {
    var gameGolfGame: GameGolfGame? = null
    var curretFormatGameSelected: GameFormatGame? = null
    var currentGroupToEdit: GameGolfGroup? = null
    /**
     * Working list for the group being edited. addLogicPlayer and removeLogicPlayer do nothing
     * while it is null, so initGame or generateListCurrentGroupToEdit must set it first.
     */
    var currentPlayersGroupToEdit: MutableList<GamePlayer>? = null
    var isInEditModeGame = false
    var isInEditModeGroup = false
    var idGameSelectedEditionMode: String? = null
    var gameGolfClubDetail: GameGolfClub? = null
    var gameGolfClubSelectedConfig: GameGolfClub? = null
    var selfPlayer: GamePlayer? = null
    var createSelfPlayer = false

    var usersRandomGroups: MutableList<GamePlayer>? = null
    var usersFromMyGroup: MutableList<GamePlayer>? = null
    /**
     * Groups built by generateRandomGroups. They are not in gameGolfGame until
     * addRandomGroupsInGame appends them.
     */
    var randomOrMyGroups: MutableList<GameGolfGroup>? = null
    var myGroupFromMyGroupsSelected: GameGolfMyGroup? = null

    val title: String? = null

    /**
     * Resets the game, the manual working list, the club fields and the selected format. It leaves
     * the edit flags, idGameSelectedEditionMode, selfPlayer and the random and my-group lists
     * untouched.
     */
    fun initGame(){
        gameGolfGame = GameGolfGame()
        currentGroupToEdit = null
        currentPlayersGroupToEdit = ArrayList<GamePlayer>()
        gameGolfClubDetail = null
        gameGolfClubSelectedConfig = null
        createSelfPlayer = false
        curretFormatGameSelected = null
    }

    /**
     * Does not clear idGameSelectedEditionMode, so the id from an earlier initEditMode call stays
     * in place.
     */
    fun initCreateGameContext(){
        initGame()
        isInEditModeGame = false
    }

    fun initEditMode(idGame: String?){
        initGame()
        idGameSelectedEditionMode = idGame
        isInEditModeGame = true
    }

    /**
     * Rejects a player only when isPlayerAddedInGroup finds them in a group already in the game.
     * Duplicates inside the working list are not checked. It returns true even when the working
     * list is null and nothing is stored.
     */
    fun addPlayer(module: GamePlayer): Boolean{
        if(!findPlayerInGroup(module)){
            gameGolfGame?.let {
                if (it.teeBoxSelected != null) {
                    // Gives the player a new GamePlayerTeeBox built from the game's selected tee
                    // box id and name. When no tee box is selected, the player keeps their own.
                    module.teeBox = GamePlayerTeeBox(this.gameGolfGame?.teeBoxSelected?.id, this.gameGolfGame?.teeBoxSelected?.name)
                }
            }
            addLogicPlayer(module)
            return true
        }
        return false
    }

    private  fun addLogicPlayer(module: GamePlayer) {
        if(this.currentPlayersGroupToEdit != null) {
            module.selected = true
            this.currentPlayersGroupToEdit?.add(module)
        }
    }

    /**
     * Looks up the stored entry by id and removes that reference, not the object passed in, while
     * the selected flag is cleared on the argument.
     */
    fun removeLogicPlayer(module: GamePlayer) {
        if(this.currentPlayersGroupToEdit != null) {
            val playerRef = finReferencePlayer(module)
            if (playerRef != null) {
                module.selected = false
                this.currentPlayersGroupToEdit?.remove(playerRef)
            }
        }
    }

    /**
     * it[index] throws IndexOutOfBoundsException when index is outside the list. The removal runs
     * only when the element at index is non-null.
     */
    fun removeLogicPlayer(index: Int) {
        currentPlayersGroupToEdit?.let{
            it[index]?.let{ _ ->
                currentPlayersGroupToEdit!![index]!!.selected = false
                currentPlayersGroupToEdit?.removeAt(index)
            }
        }
    }


        /**
         * Compares ids case-sensitively and has no break, so if several entries share an id the
         * last one wins. Returns null when the list is null or nothing matches.
         */
        fun finReferencePlayer(module: GamePlayer): GamePlayer? {
        var foundPlayer: GamePlayer? = null

        this.currentPlayersGroupToEdit?.let{
            for (player in it) {
                player?.let { _ ->
                    if (player.id.equals(module.id, ignoreCase = false)) {
                        foundPlayer = player
                    }
                }

            }
        }
        return foundPlayer
    }

    /**
     * Returns true whenever the working list exists, even if no entry had that id.
     */
    fun removePlayer(module: GamePlayer): Boolean {
        currentPlayersGroupToEdit?.let{
            this.removeLogicPlayer(module)
            return true
        }
        return false
    }

    /**
     * Returns false when there is no game, so add calls then accept any player.
     */
    fun findPlayerInGroup(player: GamePlayer): Boolean {
        gameGolfGame?.let{
            return it.isPlayerAddedInGroup(player)
        }
        return  false
    }

    /**
     * Numbers the group by the current group count plus one, so with 2 groups a name of "Group"
     * becomes "Group 3". initialHoleSelected must be non-null or the !! throws. The
     * currentGroupToEdit object itself is appended.
     */
    fun addGroupToGame(nameGroup: String) {
        gameGolfGame?.let{
            it.groups?.let{ _ ->
                if(currentGroupToEdit != null) {
                    currentGroupToEdit?.nameGroup = nameGroup + " " + (this.gameGolfGame?.groups?.size?.plus(1))
                    currentGroupToEdit?.colorGroup = gameGolfGame?.getNextColorGroup()
                    currentGroupToEdit?.initHole = gameGolfGame?.initialHoleSelected!!
                    gameGolfGame?.groups?.add(currentGroupToEdit!!)
                }
            }
        }
    }

    /**
     * Appends curretFormatGameSelected only when both it and the game's format list exist.
     */
    fun addFormatGame() {
        if(gameGolfGame?.gameFormatGames != null && curretFormatGameSelected != null) {
            gameGolfGame?.gameFormatGames?.add(curretFormatGameSelected!!)
        }
    }

    /**
     * Treats index 0 as the main format: it replaces the first entry, or inserts at 0 when the
     * list is empty. A null formatGame leaves the list unchanged.
     */
    fun replaceMainFormatGame(formatGame: GameFormatGame?){
        gameGolfGame?.let {
            it.gameFormatGames?.let { gmList ->
                if (formatGame != null) {
                    if (gmList.size > 0) {
                        this.gameGolfGame?.gameFormatGames?.removeAt(0)
                    }
                    this.gameGolfGame?.gameFormatGames?.add(0, formatGame)
                }
            }

        }
    }

    fun addFormatGame(formatGame: GameFormatGame?) {
        if(gameGolfGame != null && formatGame != null) {
            gameGolfGame?.gameFormatGames?.add(formatGame)
        }
    }

    /**
     * remove uses the group's equals, so it removes the first equal entry, if any.
     */
    fun deleteGroupFromGame(group: GameGolfGroup?) {
        if(gameGolfGame?.groups != null && group != null) {
            gameGolfGame?.groups?.remove(group)
        }
    }

    fun addGroupFromGameServer(group: GameGolfGroup?) {
        if(gameGolfGame?.groups != null && group != null) {
            gameGolfGame?.groups?.add(group)
        }
    }

    /**
     * Creates usersRandomGroups on first use. Duplicates are checked only against the game's
     * groups, so the same player can be queued twice.
     */
    fun addPlayerRandomGroupList(module: GamePlayer): Boolean{
        if(!findPlayerInGroup(module)){
            if(usersRandomGroups == null){
                usersRandomGroups = ArrayList<GamePlayer>()
            }
            gameGolfGame?.let {
                if (it.teeBoxSelected != null) {
                    module.teeBox = GamePlayerTeeBox(this.gameGolfGame?.teeBoxSelected?.id, this.gameGolfGame?.teeBoxSelected?.name)
                }
            }

            usersRandomGroups?.add(module)
            return true
        }
        return false
    }

    /**
     * Returns true whenever the list exists, whether or not the player was in it.
     */
    fun removePlayerRandomGroupList(module: GamePlayer): Boolean {

        usersRandomGroups?.let{
            it.remove(module)
            return true
        }
        return false
    }


    /**
     * Matches by exact id; an empty or null list gives false.
     */
    fun isPlayerInMyGroupGroupList(module: GamePlayer): Boolean{
        usersFromMyGroup?.let{
            if(usersFromMyGroup?.size == 0){
                return false
            }
            for (p in usersFromMyGroup!!){
                if (p.id.equals(module.id, ignoreCase = false)) {
                    return true
                }
            }

        }
        return false
    }

    /**
     * Stores the result of module.copyValues() rather than module itself, and runs the duplicate
     * check on that copy.
     */
    fun addPlayerMyGroupGroupList(module: GamePlayer): Boolean{
        val playerCopy = module.copyValues()
        if(!findPlayerInGroup(playerCopy)){
            if(usersFromMyGroup == null){
                usersFromMyGroup = ArrayList<GamePlayer>()
            }

            gameGolfGame?.let {
                if (it.teeBoxSelected != null) {
                    module.teeBox = GamePlayerTeeBox(this.gameGolfGame?.teeBoxSelected?.id, this.gameGolfGame?.teeBoxSelected?.name)
                }
            }
            usersFromMyGroup?.add(playerCopy)
            return true
        }
        return false
    }

    /**
     * Removes only the first entry whose id matches. Returning straight after the remove keeps the
     * for-each loop from going on over the changed list.
     */
    fun removePlayerMyGroupList(module: GamePlayer): Boolean {
        usersFromMyGroup?.let{
            for (p in usersFromMyGroup!!){
                if (p.id.equals(module.id, ignoreCase = false)) {
                    usersFromMyGroup?.remove(p)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Clearing randomOrMyGroups here also drops any groups staged by the random path, since both
     * paths share that list.
     */
    fun cleanFromMyGroups(){
        usersFromMyGroup?.clear()
        randomOrMyGroups?.clear()
        myGroupFromMyGroupsSelected = null
    }

    fun cleanRandomGroups(){
        usersRandomGroups?.clear()
        randomOrMyGroups?.clear()

    }

    /**
     * Returns false when there are fewer queued players than groups, for example 3 players and 4
     * groups; randomOrMyGroups has already been cleared by then. With no queued players it returns
     * true and leaves randomOrMyGroups empty.
     */
    fun generateRandomGroups(stringNameGroup: String, numberOfGroups: Int): Boolean{
        var currentDiference = 0
        // Numbering offset: the groups the game has, so with none the first new group is named
        // "<name> 1". With 3 existing groups the first new group is "<name> 4" (i + 3 + 1).
        if(this.gameGolfGame?.groups != null && this.gameGolfGame?.groups?.size!! > 0){
            currentDiference = this.gameGolfGame?.groups?.size!!
        }
        if(this.randomOrMyGroups != null){
            this.randomOrMyGroups?.clear()
        }
        else{
            this.randomOrMyGroups = ArrayList<GameGolfGroup>()
        }
        if(this.usersRandomGroups != null && this.usersRandomGroups?.size!! > 0){
            if(this.usersRandomGroups?.size!! < numberOfGroups){
                return false
            }

            for(i in 0 until numberOfGroups) {
                var newGroup = GameGolfGroup("${stringNameGroup} ${i + currentDiference + 1}")


                // initialHoleSelected must be set before calling, or the !! throws.
                newGroup.initHole =  gameGolfGame?.initialHoleSelected!!
                this.randomOrMyGroups?.add(newGroup)
            }


            var defaultPlayerToAssign: GamePlayer? = null
            //
            // Until assign default player, if exist
            // Change Default players (i.e users with userApp)
            var defaultPlayers = this.usersRandomGroups?.toMutableList() // For safe edit case
            // Ends up true only if the loop below found an app user, because the loop breaks on
            // the first one. It then makes group 0 skip its first dealing turn.
            var defaultPlayersFinded = false
            defaultPlayers?.let {
                for (p in it) {

                    if (p.isUserApp) {
                        defaultPlayerToAssign = p
                        defaultPlayersFinded = true
                        break
                    }else{
                        defaultPlayersFinded = false
                    }
                }
            }
            // The first app user always goes into group 0 and is taken out of the copy, so the
            // random deal cannot pick them again.
            if(defaultPlayerToAssign != null) {

                this.randomOrMyGroups?.let {
                    defaultPlayers?.let { listDefaultPlayers ->
                        listDefaultPlayers.remove(defaultPlayerToAssign)
                        it[0].addPlayer(defaultPlayerToAssign!!)
                    }
                }
            }

            //
            // First the rest of players default in App
            // For shuffle all players
            //
            defaultPlayers?.toMutableList()?.let { listPlayers ->
                while(listPlayers != null && listPlayers.isNotEmpty() == true) {
                    this.randomOrMyGroups?.let{ listGroups ->
                        for(group in listGroups){
                            if(listPlayers.isEmpty()){
                                break
                            }
                            // Trace with 5 players, one an app user, and 2 groups: the app user
                            // goes to group 0 and 4 remain. Round 1 skips group 0 and group 1
                            // takes one (3 left). Round 2 gives one to each (1 left). Round 3
                            // gives group 0 the last one, so the groups end with 3 and 2 players.
                            if (defaultPlayersFinded){
                                defaultPlayersFinded = false
                                continue
                            }
                            // Removes a uniformly random index from the remaining players, so
                            // every call can deal a different split.
                            val playerAdd = listPlayers.removeAt((0 until listPlayers.size).random())
                            group.players?.add(playerAdd)
                        }
                    }

                }
            }

        }
        return true
    }

    /**
     * Returns "" when there are no staged groups, and "[]" when groups exist but every player
     * yields null or empty JSON. Items a and b give "[a,b]". A group whose players list is null
     * makes the !! throw.
     */
    val jsonPlayersFromRandomCreation: String
        get() {
            var jsonStringPlayers = ""
            if (randomOrMyGroups != null && randomOrMyGroups?.size!! > 0) {
                for (i in 0 until randomOrMyGroups!!.size) {
                    val group: GameGolfGroup = randomOrMyGroups!![i]
                    for (n in 0 until group.players!!.size) {
                        val player: GamePlayer? = group.players!!.get(n)
                        val itemJson = player?.formatJsonForRecalculateHandicapTeeBox()
                        if (itemJson != null && itemJson.length > 0) {
                            if (jsonStringPlayers.length > 0) {
                                jsonStringPlayers += ","
                            }
                            jsonStringPlayers += itemJson
                        }
                    }
                }
                jsonStringPlayers = "[$jsonStringPlayers]"
            }
            return jsonStringPlayers
        }

    /**
     * Returns "" when no group is being edited; otherwise the group builds its own JSON.
     */
    val jsonPlayersFromCreationEditionManual: String
        get() {
            return if (this.currentGroupToEdit != null) {
                this.currentGroupToEdit?.formatJsonForRecalculateHandicapTeeBox()!!
            } else ""
        }

    /**
     * Applies the handicap response to every group already in the game; a null response or null
     * groups list does nothing.
     */
    fun setNewHandicapsPlayersInAllGroups(response: List<GameGolfPlayerHandicap>?){
        response?.let {
            this.gameGolfGame?.let{
                this.gameGolfGame?.groups?.let{
                    val groups = this.gameGolfGame?.groups
                    groups?.let{
                        for (group in groups!!) {
                            group?.let {
                                it.changeHandicapPlayersCalculate(response)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates the group being edited and every staged random or my-group group from the same
     * response, so one server reply covers both paths.
     */
    fun setNewHandicapsPlayers(response: List<GameGolfPlayerHandicap>?) {
        response?.let {
            this.currentGroupToEdit?.let{
                it.changeHandicapPlayersCalculate(response)
            }
            this.randomOrMyGroups?.let{
                if(it.size > 0 ){
                    for (group in it){
                        group?.let{
                            it.changeHandicapPlayersCalculate(response)
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates an empty group when none is being edited. It then refills the working list with
     * copyValues results, not the group's own player objects, so the group's list is not modified
     * until copyDataCurrentUsersGroupToEditInGroup writes the working list back.
     */
    fun generateListCurrentGroupToEdit(){
        if(this.currentGroupToEdit == null){
            this.currentGroupToEdit = GameGolfGroup()
        }
        this.currentPlayersGroupToEdit = ArrayList<GamePlayer>()
        this.currentGroupToEdit?.let{
            it.players?.let{
                it.let{
                    for (player in it){
                        var c = player?.copyValues()
                        c?.let {
                            this.currentPlayersGroupToEdit?.let{
                                it.add(c)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies handicap and teeBox from the group's players, for example values set by
     * setNewHandicapsPlayers, onto the working entries with the same id. Only after that is the
     * group's list cleared and refilled from the working list; clearing first would lose those
     * values. The !! on group.players throws when it is null.
     */
    fun copyDataCurrentUsersGroupToEditInGroup() {
        this.currentGroupToEdit?.let { group ->
            this.currentPlayersGroupToEdit?.let { players ->
                if(group?.players?.size!! > 0) {
                    for(newData in group?.players!!){
                        for (p in players!!){
                            if(p.id.equals(newData?.id, ignoreCase = false)){
                                p!!.handicap = newData?.handicap!!
                                p!!.teeBox = newData?.teeBox
                            }
                        }
                    }
                }

                this.currentGroupToEdit?.players?.clear()
                this.currentGroupToEdit?.players?.addAll(players!!)
            }
        }
    }

    /**
     * Returns true as soon as any player of the group is found by validateIfPlayerIsInFormatGame
     * in any of the game's formats.
     */
    fun validateGroupIsInFormatsGame(group: GameGolfGroup?): Boolean {
        group?.let {
            this.gameGolfGame?.let{
                this.gameGolfGame?.gameFormatGames?.let{
                    for (player in group.players){
                        for (game in this.gameGolfGame?.gameFormatGames!!){
                            if(game.validateIfPlayerIsInFormatGame(player)){
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Collects the group's players whose id is no longer in the working list, then returns true if
     * any of them appears in a format. For example, with group A, B, C and working list A, C, only
     * B is checked.
     */
    fun validateGroupEditionIsInFormatsGame(): Boolean {
        //
        // Find if delete player of group
        //
        this.currentGroupToEdit?.let { group ->
            if (group.players?.size!! > 0) {
                var listDidElete = mutableListOf<GamePlayer?>()

                this.currentPlayersGroupToEdit?.let { playersNewValues ->
                    //
                    // All players for group changed
                    //
                    for(player in group.players!!){
                        var isIncluded = false
                        for (newPlayer in playersNewValues){
                            if (newPlayer.id.equals(player?.id, ignoreCase = false)){
                                isIncluded = true
                                break
                            }
                        }
                        if(!isIncluded){
                            listDidElete.add(player)
                        }
                    }
                }

                if (listDidElete.size > 0){
                    for(d in listDidElete){
                        for (game in this.gameGolfGame?.gameFormatGames!!){
                            if(game.validateIfPlayerIsInFormatGame(d)){
                                return true
                            }
                        }
                    }
                }


            }
        }

        return false
    }

    fun validateFormatsGame(): Boolean {
        if (gameGolfGame != null && gameGolfGame?.gameFormatGames != null && gameGolfGame?.gameFormatGames?.size!! > 0) {
            return true
        }
        return false
    }

    fun hasGroupsInGame(): Boolean{
        if (gameGolfGame?.groups != null && gameGolfGame?.groups?.size!! > 0) {
            return true
        }
        return false
    }

    fun changeTeeBoxSelectedInAllPlayers(){
        this.gameGolfGame?.changeTeeBoxInAllPlayers()
    }

    val jsonFromGameConfigured: String
        get() {
            var jsonStringPlayers = ""
            // Same joining as jsonPlayersFromRandomCreation, but over the game's groups. The
            // size!! throws when the game exists but its groups list is null.
            if (gameGolfGame != null && gameGolfGame?.groups?.size!! > 0) {
                for (i in 0 until gameGolfGame?.groups!!.size) {
                    var group: GameGolfGroup? = gameGolfGame?.groups!!.get(i)
                    for (n in 0 until group?.players!!.size) {
                        var player: GamePlayer? = group?.players!!.get(n)
                        var itemJson = player?.formatJsonForRecalculateHandicapTeeBox()
                        if (itemJson != null && itemJson.length > 0) {
                            if (jsonStringPlayers.length > 0) {
                                jsonStringPlayers += ","
                            }
                            jsonStringPlayers += itemJson
                        }
                    }
                }
                jsonStringPlayers = "[$jsonStringPlayers]"
            }
            return jsonStringPlayers
        }

    /**
     * Despite the name, returns the smallest non-zero player count, starting from the first
     * group's count: groups of 4, 3 and 0 give 3. A single group returns its own count, and a null
     * groups list returns 1.
     */
    fun getMaxNumResultsInGroupsInGame(): Int {
        if (gameGolfGame?.groups != null) {

            if (gameGolfGame?.groups?.size == 1) {
                return gameGolfGame?.groups!!.get(0)!!.players!!.size
            }
            var maxResults: Int = gameGolfGame?.groups?.get(0)!!.players!!.size
            for(g in gameGolfGame?.groups!!) {
                if(g.players.size != 0){
                    if(g.players.size < maxResults){
                        maxResults = g.players.size;
                    }
                }
            }

            return maxResults
        }
        return 1
    }

    fun changeInitialHoleInGroups() {
        this.gameGolfGame?.changeInitialHoleInGroupsFromTeeBox()
    }

    /**
     * Gives each staged group the game's next color and appends it to the game. randomOrMyGroups
     * keeps its entries afterwards.
     */
    fun addRandomGroupsInGame(){
        this.gameGolfGame?.let{
            this.randomOrMyGroups?.let{
                for (group in it) {
                   group.colorGroup = gameGolfGame?.getNextColorGroup()
                    this.gameGolfGame?.groups?.let{groups ->
                        groups.add(group)
                    }
                }
            }
        }
    }

    companion object {
        private var instance: GameGolfManagerCreateGameContext? = null

        /**
         * Creates the instance on the first call and returns the same one afterwards, so state
         * outlives screens until an init method resets it.
         */
        fun getInstance(): GameGolfManagerCreateGameContext? {
            if(instance == null) {
                instance = GameGolfManagerCreateGameContext()
            }
            return instance
        }
    }
}
