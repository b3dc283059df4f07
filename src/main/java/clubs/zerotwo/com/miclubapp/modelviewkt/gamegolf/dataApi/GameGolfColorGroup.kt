package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import android.view.ViewGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.colorizeColorPlayer

/**
 * The colours a group of the game is painted with: the card background and its icon.
 */
class GameGolfColorGroup(val background: String, val icon: String)

/** The group colours, taken in turn as groups are added. */
fun getColorsGroupsBg(): List<GameGolfColorGroup> {
    return listOf(GameGolfColorGroup("#E8F5E9", "#2E7D32"), GameGolfColorGroup("#E3F2FD", "#1565C0"))
}

/** The colours a player's initials circle can take. */
val colors = listOf("#2E7D32", "#1565C0", "#F9A825", "#6A1B9A", "#C62828", "#00838F")

/** Paints the player's initials circle with a colour of its own (kept in colorbg). */
fun GamePlayer.createColor(viewGroup: ViewGroup?) {
    if (viewGroup == null) return
    if (colorbg == null) colorbg = colors[Math.abs((id ?: name).hashCode()) % colors.size]
    viewGroup.colorizeColorPlayer(colorbg)
}
