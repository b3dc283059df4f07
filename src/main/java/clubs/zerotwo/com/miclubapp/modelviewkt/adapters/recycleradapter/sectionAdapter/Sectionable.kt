package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

/**
 * A row of a sectioned list: RecyclerSectionExpandibleAdapter shows type 0 as a header and any
 * other type as a cell.
 */
abstract class Sectionable {
    abstract val type: Int
}
