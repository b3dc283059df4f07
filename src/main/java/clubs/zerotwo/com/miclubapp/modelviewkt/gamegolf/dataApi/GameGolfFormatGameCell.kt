package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable

/**
 * The row holding the formats of a category in the formats list.
 */
class GameGolfFormatGameCell(val gamesModes: List<GameGolfFormatGame>?) : Sectionable() {
    override val type = 1
}
