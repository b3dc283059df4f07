package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter

/**
 * A group's header in the preferences list only names the group: a tap on it does nothing.
 */
class HeaderItemListener : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {

    override fun onItemSelected(model: GenericHeader) {
    }
}
