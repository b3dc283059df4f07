/*
 * Shows the races returned by the sports kits repository and sends a tapped race either back to
 * the caller or on to the registers screen. onCreate binds the views, builds the repository, and
 * reads the config and the return flag from the shared SportsKitsModuleContext singleton. It then
 * creates the adapter before the first load starts. The adapter and the fetch callback share one
 * mutable raceList. The chosen race travels through the module context, not through intent extras.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.adapters.SportsKitsRaceAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsRace
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories.SportsKitsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

class SportsKitsRacesActivity : KTClubesActivity() {

    private var moduleContext: SportsKitsModuleContext? = null

    var recyclerRace: RecyclerView? = null
    var parentLayout: ViewGroup? = null
    var titleView: TextView? = null

    private var raceAdapter: SportsKitsRaceAdapter? = null
    private var raceList:MutableList<SportsKitsRace>?=null
    private var repository: SportsKitsRepository? = null
    private var config: SportsKitsConfiguration? = null
    private var isForReturn = false

    val REQUEST_REGISTERS_KITS = 222

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_sports_kits_races)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        recyclerRace = findViewById(R.id.recyclerRaces)
        titleView = findViewById(R.id.title)


        // loading and parentViews are base class fields, and they are set before setupClubInfo and
        // before any showLoading call.
        loading = findViewById<ProgressBar>(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView)
        parentViews = parentLayout
        setupClubInfo(true, null)

        repository = SportsKitsRepository(MiClubService.create(this),
                this.applicationContext)

        // If the module context is null, config stays null and isForReturn stays false, so tapping
        // a race opens the registers screen.
        moduleContext = SportsKitsModuleContext.getInstance()
        if (moduleContext != null) {
            config = moduleContext?.config
            isForReturn = moduleContext?.isForReturn ?: false
        }

        setListAdapter()

        getRaceList()
    }

    fun setListAdapter() {
        raceList = ArrayList()
        // colorClub is read with !!, so it must be non-null by the time onCreate reaches this
        // call. raceList is handed to the adapter by reference, which is why getRaceList updates
        // it in place.
        raceAdapter = SportsKitsRaceAdapter(
                colorClub!!,
                raceList!!,
                object : SportsKitsRaceAdapter.OnItemClickListener {
                    override fun onClickRace(race: SportsKitsRace) {
                        // The race is stored in the module context first, so both branches below
                        // leave it there for whichever screen reads it next.
                        moduleContext?.setCurrentRace(race)
                        if (isForReturn) {
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            val registersIntent = Intent(this@SportsKitsRacesActivity,
                                    SportsKitsRegistersActivity::class.java)
                            startActivityForResult(registersIntent, REQUEST_REGISTERS_KITS)
                        }
                    }
                })

        recyclerRace?.adapter = raceAdapter
    }

    /**
     * This does nothing when repository is null. The spinner is hidden on every result. An error
     * shows the server message in a dialog whose buttons do nothing.
     */
    private fun getRaceList() {
        if (repository != null) {
            showLoading(true)
            repository?.getListRaces(object : ResultCallBack<KTServerResponse<List<SportsKitsRace>>> {
                override fun onResult(value: KTServerResponse<List<SportsKitsRace>>) {
                    showLoading(false)
                    if (value.success) {
                        val list = value.response
                        // A successful response with a null list leaves the rows already shown
                        // unchanged.
                        if (list != null) {
                            // The list is cleared and refilled rather than reassigned, so the
                            // adapter keeps showing the same list object that notifyDataSetChanged
                            // refers to.
                            if(!raceList.isNullOrEmpty())
                                raceList?.clear()
                            raceList?.addAll(list); raceAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        showMessageOneButton(value.message.toString(), R.string.dialog_ok,
                                object : AlertMessageDialogFragmentListener {
                                    override fun doButtonPositive() {}

                                    override fun doButtonNegative() {}
                                })
                    }
                }

            })
        }
    }

    /**
     * Any returning activity triggers a reload, whatever its request code or result code. For
     * example, backing out of the registers screen with RESULT_CANCELED still refetches the races.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getRaceList()
    }
}
