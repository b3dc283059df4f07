package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config

import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfClubHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfClub

/**
 * A club row's taps in the club selection: the row selects the club, the detail opens it and the
 * star changes its favourite mark.
 */
class GameGolfClubItemListener(private val activity: GameGolfSelectClubActivity) : GameGolfClubHolder.OnItemListener {

    override fun onHomeItemSelected(module: GameGolfClub) {
        activity.checkSelectClub(module)
    }

    override fun onDetailItemSelected(module: GameGolfClub) {
        activity.openIntentDetail(module)
    }

    override fun onFavoriteItemSelected(module: GameGolfClub) {
        activity.checkFavorite(module)
    }
}
