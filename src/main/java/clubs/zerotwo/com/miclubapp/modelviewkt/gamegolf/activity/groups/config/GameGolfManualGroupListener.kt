/*
 * Forwards taps from a player row to the manual-group activity. A check tap asks to add or remove
 * the player, passing the opposite of its current selection. A favorite tap asks to set favorite
 * to the opposite of checkShowServiceField on the stored value, or to true when none is stored.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config

import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfPlayerHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

class GameGolfManualGroupListener constructor (private val activity: GameGolfManualGroupActivity) : GameGolfPlayerHolder.OnItemListener{

    override fun onCheckItemSelected(module: GamePlayer) {
        activity.addOrRemovePlayer(module,!module.selected)
    }

    override fun onFavoriteItemSelected(module: GamePlayer) {

        val playerId = module.id
        // Players without an id are ignored for favorite taps.
        if (playerId !=null){
            module.favorite?.let {
                activity.checkFavorite(!checkShowServiceField(it),playerId)
            }?: run {
                activity.checkFavorite(true,playerId)
            }
        }

    }
}
