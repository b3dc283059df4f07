package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils

/*
 * The helpers of GameGolfExtension.kt in the plain form some golf screens and rows call them.
 */

/** The player's short label (initials) for the name, as String.formatNamePlayer gives it. */
fun formatNamePlayer(name: String): String {
    return name.formatNamePlayer()
}

/** Paints the cell's background with the colour, as View.colorizeBackgroundItemsCards does. */
fun colorizeBackgroundItemsCards(view: android.view.View, color: String?) {
    view.colorizeBackgroundItemsCards(color)
}
