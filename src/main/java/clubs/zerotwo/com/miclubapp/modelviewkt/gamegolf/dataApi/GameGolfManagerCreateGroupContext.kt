/*
 * Holds the in-progress state of a group being created or edited, as one shared instance reached
 * through getInstance. The expected sequence is initContext to reset, then adding or removing
 * players, then getGroupJson to serialise the collected members.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

class GameGolfManagerCreateGroupContext
protected constructor() {

    val title: String? = null
    var groups: MutableList<GameGolfGroup> = ArrayList()
    var usersGroup: MutableList<GamePlayer>? = null
    var currentGroupSelected: GameGolfMyGroup? = null
    var isInEditMode = false

    // Empties the existing player list in place instead of replacing it, so any holder of that
    // list reference also sees it cleared.
    fun initContext(editionMode: Boolean = false, currentGroup: GameGolfMyGroup? = null) {
        if (usersGroup != null) {
            usersGroup?.clear()
        }
        isInEditMode = editionMode
        currentGroupSelected = currentGroup
    }

    fun addPlayerGroupList(module: GamePlayer) {
        if (usersGroup == null)
            usersGroup = ArrayList<GamePlayer>()
        usersGroup?.add(module)
    }

    // Returns true whenever the list exists, even if the player was not in it. It returns false
    // only before the first add has created the list.
    fun removePlayerGroupList(module: GamePlayer): Boolean {
        if (usersGroup != null) {
            usersGroup!!.remove(module)
            return true
        }
        return false
    }

    // Builds a JSON array from the players of the group
    fun getGroupJson():String{
        // Entries are joined with commas. Two players give "[p1,p2]", and a null or empty list
        // gives "[]".
        var json = ""
        if(usersGroup != null){
            for(i in usersGroup!!.indices){
                if(json.length >0) {
                    json += ","
                }
                json += usersGroup?.get(i)?.formatJsonForMyCreateGroup()
            }
        }
        return "[$json]"
    }

    companion object {
        private var instance: GameGolfManagerCreateGroupContext? = null

        /**
         * Creates the context on the first call and returns that same object afterwards, so its
         * state persists until initContext resets it.
         */
        fun getInstance(): GameGolfManagerCreateGroupContext {
            if (instance == null) {
                instance = GameGolfManagerCreateGroupContext()
            }
            return instance!!
        }
    }
}
