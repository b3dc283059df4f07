package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter

/**
 * A section's header in the doors list only names the section: a tap on it does nothing.
 */
class GenericHeaderItemListener : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {

    override fun onItemSelected(model: GenericHeader) {
    }
}
