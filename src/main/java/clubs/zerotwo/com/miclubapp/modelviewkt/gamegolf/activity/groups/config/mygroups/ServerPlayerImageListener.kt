package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.mygroups

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer

/**
 * The "player created" dialog of the players chosen from my group: it only tells; the new player
 * (value) is then found through the search like any other.
 */
class ServerPlayerImageListener(private val value: KTServerResponse<GameGolfPlayer>) :
    AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {

    override fun doButtonPositive() {}

    override fun doButtonNegative() {}
}
