/*
 * Keeps one shared game being built or edited, plus the currently selected format, behind
 * getInstance. initGame must run first, because until gameGolfGame is set every add method does
 * nothing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

class GameGolfManagerEditCreateFormatGameContext
protected constructor() {

    var gameGolfGame: GameGolfGame? = null
    var curretFormatGameSelected: GameFormatGame? = null
    var isInEditModeFormat = false
    var selfPlayer: GamePlayer? = null

    // Starts from a fresh game and clears the selected format. selfPlayer keeps whatever value it
    // had.
    fun initGame( editModeFormat: Boolean) {
        gameGolfGame = GameGolfGame()
        curretFormatGameSelected = null
        isInEditModeFormat = editModeFormat
    }


    // Returns false when no game has been started.
    fun findPlayerInGroup(player: GamePlayer):Boolean{
        return gameGolfGame?.isPlayerAddedInGroup(player) ?: false
    }

    // Appends the currently selected format. Nothing happens if no format is selected or the game
    // has no format list.
    fun addFormatGame(){
        if(gameGolfGame?.gameFormatGames != null && curretFormatGameSelected != null){
            gameGolfGame?.gameFormatGames?.add(curretFormatGameSelected!!)
        }
    }
    fun addFormatGame(formatGame: GameFormatGame?){
        if(formatGame !=null && gameGolfGame?.gameFormatGames != null ){
            gameGolfGame?.gameFormatGames?.add(formatGame)
        }
    }

    // Skips null groups and games whose group list is null.
    fun addGroupFromGameServer(group: GameGolfGroup?) {
        if (gameGolfGame?.groups != null && group != null) {
            gameGolfGame?.groups?.add(group)
        }
    }



    companion object {
        private var instance: GameGolfManagerEditCreateFormatGameContext? = null

        fun getInstance(): GameGolfManagerEditCreateFormatGameContext {
            if (instance == null) {
                instance = GameGolfManagerEditCreateFormatGameContext()
            }
            return instance!!
        }
    }
}
