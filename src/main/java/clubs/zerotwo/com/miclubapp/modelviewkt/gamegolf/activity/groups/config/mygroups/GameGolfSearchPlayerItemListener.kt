package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.mygroups

import android.app.Activity
import android.content.Intent

import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfPlayerSelectHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

/**
 * A found player's taps in the player search: the row returns the player ("player" extra) to the
 * screen that asked; the star changes its favourite mark.
 */
internal class GameGolfSearchPlayerItemListener(private val activity: GameGolfSearchPlayerActivity) : GameGolfPlayerSelectHolder.OnItemListener {

    override fun onFavoriteItemSelected(module: GamePlayer) {
        val id = module.id ?: return
        activity.checkFavorite(!module.favorite.checkShowServiceField(), id)
    }

    override fun onItemSelected(module: GamePlayer) {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("player", module.toParcel()))
        activity.finish()
    }
}
