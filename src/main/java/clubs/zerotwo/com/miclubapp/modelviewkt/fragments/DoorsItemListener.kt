package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general.KTClubSection
import clubs.zerotwo.com.miclubapp.modelviewkt.doors.adapters.DoorsHolder

/**
 * A tap on a door's button asks the club to open that door; a cell whose door is no longer listed
 * does nothing.
 */
class DoorsItemListener(private val fragment: DoorsFragment) : DoorsHolder.OnItemListener {

    override fun onItemDoorSelected(model: KTClubSection) {
        fragment.findDoorBySection(model)?.let { fragment.setOpenDoor(it) }
    }
}
