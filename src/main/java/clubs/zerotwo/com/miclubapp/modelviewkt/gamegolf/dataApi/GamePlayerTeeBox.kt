package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * The tee box a player of the game plays from: its id and name.
 */
class GamePlayerTeeBox(val id: String?, val name: String?)
