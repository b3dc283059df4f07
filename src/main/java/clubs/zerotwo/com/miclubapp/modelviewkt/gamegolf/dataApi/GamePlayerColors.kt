package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import android.view.ViewGroup

/** Paints the player's initials circle, in the form the player rows call it (player first). */
fun createColor(player: GamePlayer, viewGroup: ViewGroup?) {
    player.createColor(viewGroup)
}
