/*
 * Feeds a list of per-user vaccination records into a RecyclerView, binding each record to a
 * VaccineInfoHolder together with the shared club configuration. The adapter is itself the
 * VaccineListener given to every holder it creates. Each callback it receives goes on unchanged to
 * listenerHomeActions, so holders never reach the screen's listener directly. The activity, club
 * color and image options are handed to every holder as well.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders.VaccineInfoHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders.VaccineListener
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserDose
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserInformation

import com.nostra13.universalimageloader.core.DisplayImageOptions

class FragmentVaccineViewAdapter(
  private val listenerHomeActions: VaccineListener,
  private val configuration: ClubVaccineConfiguration,
  private val context: Activity,
  private val colorClub: String,
  private val options: DisplayImageOptions
) : RecyclerView.Adapter<VaccineInfoHolder>(), VaccineListener {

  /**
   * Assigned from outside with no custom setter, so replacing it does not notify the RecyclerView
   * on its own. A null list and an empty list both show zero rows.
   */
  var list: List<ClubVaccineUserInformation>? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VaccineInfoHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    return VaccineInfoHolder(
      layoutInflater,
      parent,
      context,
      colorClub,
      options,
      this
    )
  }

  /**
   * The RecyclerView only asks for positions below getItemCount, so with a non-empty list the
   * index is in range. The emptiness check matches getItemCount, which reports 0 for a null or
   * empty list.
   */
  override fun onBindViewHolder(holder: VaccineInfoHolder, position: Int) {
    if (list?.isNotEmpty() == true) {
      holder.bind(list?.get(position)!!, configuration)
    }
  }

  override fun getItemCount(): Int {
    return if (list?.isNotEmpty() == true) list!!.size else 0
  }

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    super.onDetachedFromRecyclerView(recyclerView)
  }

  override fun onViewDetachedFromWindow(holder: VaccineInfoHolder) {
    super.onViewDetachedFromWindow(holder)
  }

  override fun onViewAttachedToWindow(holder: VaccineInfoHolder) {
    super.onViewAttachedToWindow(holder)
  }

  override fun onViewRecycled(holder: VaccineInfoHolder) {
    super.onViewRecycled(holder)
  }

  /**
   * This and the following overrides pass holder events straight through. For example, a holder's
   * onRegisterVaccine(info) call reaches listenerHomeActions.onRegisterVaccine with the same info
   * object.
   */
  override fun onRegisterVaccine(info: ClubVaccineUserInformation) {
    listenerHomeActions.onRegisterVaccine(info)
  }

  override fun onRegiterDate(info: ClubVaccineUserInformation) {
    listenerHomeActions.onRegiterDate(info)
  }

  override fun onRegisterDigitalCert(info: ClubVaccineUserInformation) {
    listenerHomeActions.onRegisterDigitalCert(info)
  }

  override fun onRegisterIsVaccine(info: ClubVaccineUserInformation) {
    listenerHomeActions.onRegisterIsVaccine(info)
  }

  override fun onDeleteAllDoses(info: ClubVaccineUserInformation) {
    listenerHomeActions.onDeleteAllDoses(info)
  }

  /**
   * Both arguments are nullable and are forwarded as they are, without any check.
   */
  override fun onEditDose(dose: ClubVaccineUserDose?, info: ClubVaccineUserInformation?) {
    listenerHomeActions.onEditDose(dose, info)
  }

  override fun onShowURL(url: String) {
    listenerHomeActions.onShowURL(url)
  }

  override fun onShowImage(url: String) {
    listenerHomeActions.onShowImage(url)
  }
}
