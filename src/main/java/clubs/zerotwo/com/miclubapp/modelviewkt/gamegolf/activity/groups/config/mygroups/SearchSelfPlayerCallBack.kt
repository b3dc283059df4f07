package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.mygroups

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * Keeps the member's own player on the my-groups screen when the server finds it, then goes on
 * (postCall) either way.
 */
class SearchSelfPlayerCallBack(private val postCall: () -> Unit, private val activity: GameGolfMyGroupsActivity) :
    ResultCallBack<KTServerResponse<GameGolfPlayer>> {

    override fun onResult(value: KTServerResponse<GameGolfPlayer>) {
        if (value.success) {
            activity.selfPlayer = value.response
        }
        postCall()
    }
}
