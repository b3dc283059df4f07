/*
 * Turns taps on a participant row into calls on the owning selection activity, either flipping the
 * player's selection or asking for the opposite favorite state.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.random

import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfPlayerHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

class GameGolfRandomParticipantItemListener: GameGolfPlayerHolder.OnItemListener {
    private var activity: GameGolfRandomGroupSelectParticipantsActivity? = null
    constructor(activity: GameGolfRandomGroupSelectParticipantsActivity){
        this.activity = activity
    }

    override fun onCheckItemSelected(module: GamePlayer) {
        module.let {
            // Passes the inverse of the current selected flag, so each tap flips it.
            activity?.addOrRemovePlayer(it, !it.selected)
        }
    }

    override fun onFavoriteItemSelected(module: GamePlayer) {
        module.also { player ->
            val id = player.id
            val favorite = player.favorite
            if(id != null && favorite != null){
                // Requests the opposite of what checkShowServiceField reads from the current
                // favorite value.
                val action = !(checkShowServiceField(favorite))
                activity?.checkFavorite(action, id)
            }
            else if(id != null){
                activity?.checkFavorite(true, id)
            }
        }
    }
}
