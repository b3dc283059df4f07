/*
 * Callbacks from the vaccination card to its screen: most pass the card's information, onEditDose
 * passes one dose, and the two show methods pass a URL.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders

import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserDose
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserInformation

/**
 * The actions a member's vaccination card (VaccineInfoHolder) hands to its screen.
 */
interface VaccineListener {
    fun onRegisterVaccine(info: ClubVaccineUserInformation)
    fun onRegiterDate(info: ClubVaccineUserInformation)
    fun onRegisterDigitalCert(info: ClubVaccineUserInformation)
    fun onRegisterIsVaccine(info: ClubVaccineUserInformation)
    fun onDeleteAllDoses(info: ClubVaccineUserInformation)
    /**
     * Both arguments are nullable, so the screen must cope with a missing dose or missing card
     * information.
     */
    fun onEditDose(dose: ClubVaccineUserDose?, info: ClubVaccineUserInformation?)
    fun onShowURL(url: String)
    fun onShowImage(url: String)
}
