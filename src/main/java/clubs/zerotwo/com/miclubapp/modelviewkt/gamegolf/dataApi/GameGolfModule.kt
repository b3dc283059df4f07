/*
 * Immutable module entry pairing an id and name with an integer icon.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

data class GameGolfModule (val id: String, val name: String, val icon : Int){
}
