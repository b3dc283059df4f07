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

/** Tints the vector background of the view with the colour, as ViewGroup.colorizeBg does. */
fun colorizeBg(view: android.view.ViewGroup, color: String?) {
    view.colorizeBg(color)
}

/** Draws the border of the view's shape in the colour, as ViewGroup.colorizeStroke does. */
fun colorizeStroke(view: android.view.ViewGroup, color: String?) {
    view.colorizeStroke(color)
}

/** Draws the border of the header's shape in the club colour, as ViewGroup.setColorClubHeaderBgImage does. */
fun setColorClubHeaderBgImage(view: android.view.ViewGroup, colorClub: String?) {
    view.setColorClubHeaderBgImage(colorClub)
}
