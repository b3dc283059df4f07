package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable

/**
 * The header row of a format category in the formats list.
 */
class GameGolfFormatGameHeader(val title: String?, val description: String?) : Sectionable() {
    override val type = 0
}
