package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

/**
 * A cell of a module's sectioned list (a door, a section of the user preferences): its id, name
 * and description, the group it is listed under (type_2) and whether the member has it chosen.
 */
class KTClubSection(val id: String?, val name: String?, val description: String?) : Sectionable() {

    override val type = 1

    /** The group the cell is listed under; its header shows this text. */
    var type_2: String? = null

    /** The member's choice as the server writes it ("S"/"N"); it sets whether the cell is chosen. */
    var preference: String? = null
        set(value) {
            field = value
            listableAvailable = checkShowServiceField(value)
        }

    /** Whether the member has the cell chosen (the check box). */
    @JvmField
    var listableAvailable: Boolean = false

    var isListableAvailable: Boolean
        get() = listableAvailable
        set(value) {
            listableAvailable = value
        }
}
