package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

/**
 * Header row of a sectioned list (GenericHeaderHolder): titles, whether the arrow shows and
 * whether its section is open.
 */
class GenericHeader(val title: String?, val subtitle: String?, val showArrow: Boolean) : Sectionable() {
    var isExpand = false
    override val type = 0
}
