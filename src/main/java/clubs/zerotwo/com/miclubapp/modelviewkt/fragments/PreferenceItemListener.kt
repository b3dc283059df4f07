package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general.KTClubSection
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.adapters.UserPreferenceHolder

/**
 * A section checked or unchecked (the holder has already set its choice) saves the member's
 * preferences.
 */
class PreferenceItemListener(private val fragment: ClubKTPreferencesFragment) : UserPreferenceHolder.OnItemListener {

    override fun onItemCheckBoxSelected(model: KTClubSection) {
        fragment.setPreferences()
    }
}
