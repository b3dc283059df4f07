package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

/**
 * Cell row of a sectioned list (GenericCellHolder) with its two texts.
 */
open class GenericCell(val title: String?, val subtitle: String?) : Sectionable() {
    override val type = 1
}
