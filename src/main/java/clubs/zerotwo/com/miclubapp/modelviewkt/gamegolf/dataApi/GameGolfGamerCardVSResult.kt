/*
 * Holds a versus-card entry for a match: id, captions, create and back flags, and optional
 * hole-match and medal details.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

open class GameGolfGamerCardVSResult(val id:String?, val title:String?, val subtitle:String?, var idMatch: String?) {
    var showCreate:Boolean = false
    var cardVSHoleMatch:GameGolfGamerPlayerVSHoleMatch? = null
    var cardVSHitMedal:GameGolfGamerCardVSHitMedal? = null
    var showBack: Boolean = false

}
