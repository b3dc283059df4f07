/*
 * Shows a race's sports kits in two tabs, delivered and pending delivery, with a text search, a
 * count bar, and links to a detail or delivery screen. onCreate binds the views, builds the
 * repository and reads the race and config from the shared module context. setListAdapter then
 * installs the adapter and selects the delivered tab, which starts the first fetch. Every fetch
 * goes through getKits, whose callback stores the response for the count bar and refills kitsList
 * through filterKitsByState. currentStateTab and sFilterText carry the chosen tab and search text
 * from one fetch to the next.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.adapters.SportsKitsRegistersAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKit
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsRace
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsSearchList
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories.SportsKitsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

class SportsKitsRegistersActivity : KTClubesActivity() {

    var parentLayout: ViewGroup? = null
    var recyclerKits: RecyclerView? = null
    var noDataText: TextView? = null
    var buttonTab1: LinearLayout? = null
    var textTab1: TextView? = null
    var colorTab1: LinearLayout? = null
    var buttonTab2: LinearLayout? = null
    var textTab2: TextView? = null
    var colorTab2: LinearLayout? = null

    //SearchBar
    var searchParent: RelativeLayout? = null
    var searchButton: Button? = null
    var filterText: EditText? = null // Text to search
    var cleanSearch: ImageView? = null

    //Resume bar
    var numberKitsImage: ImageView? = null
    var numberKitsTitle: TextView? = null
    var numberKits: TextView? = null


    /**
     * Tab codes compared against currentStateTab; "1" is the delivered tab and "2" the pending
     * one.
     */
    val DELIVERED_KITS = "1"
    val PENDINDG_FOR_DELIVER = "2"

    //Services
    var repository: SportsKitsRepository? = null
    var moduleContext: SportsKitsModuleContext? = null
    var config: SportsKitsConfiguration? = null
    var currentRace: SportsKitsRace? = null

    var kitSearchResponse: SportsKitsSearchList? = null

    // Adapter
    var adapterKits: SportsKitsRegistersAdapter? = null
    var kitsList: MutableList<SportsKitsKit>? = null
    /**
     * Starts as "1", equal to DELIVERED_KITS, and only onTabSelected changes it; filterKitsByState
     * and setTabInfoVisuals both branch on it.
     */
    var currentStateTab: String = "1"

    /**
     * Last submitted search, or null for no filter; tab switches and returns from the delivery
     * screen reuse it so the list keeps the same search.
     */
    var sFilterText: String? = null // Text to search


    /**
     * Only REQUEST_DELIVER_KIT triggers a refetch in onActivityResult; returns from the detail
     * screen leave the list as it is.
     */
    val REQUEST_DELIVER_KIT = 111
    val REQUEST_REGISTERS_KITS = 222
    val REQUEST_DETAIL_KIT = 333

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_sports_kits_registers)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)

        //Data list
        recyclerKits = findViewById<RecyclerView>(R.id.recyclerKitsList)
        noDataText = findViewById<TextView>(R.id.noDataFoundText)

        //Tabs
        buttonTab1 = findViewById(R.id.bTab1)
        textTab1 = findViewById(R.id.tTab1)
        colorTab1 = findViewById(R.id.cTab1)

        buttonTab2 = findViewById(R.id.bTab2)
        textTab2 = findViewById(R.id.tTab2)
        colorTab2 = findViewById(R.id.cTab2)

        //SearchBar
        searchParent = findViewById(R.id.searchParent)
        searchButton = findViewById(R.id.filterButton)
        filterText = findViewById(R.id.filterText)
        cleanSearch = findViewById(R.id.cleanBtn)

        //ResumeBar
        numberKitsImage = findViewById(R.id.numberKitsImage)
        numberKitsTitle = findViewById(R.id.numberKitsTitle)
        numberKits = findViewById(R.id.numberKits)

        setLoading(findViewById(R.id.mServiceProgressView))
        setParentViews(parentLayout)

        setupClubInfo(true, null)

        //Initialize service
        val service = MiClubService.create(this)
        repository = SportsKitsRepository(service, applicationContext)
        // The race and config are read once here; if the context holds no race, currentRace stays
        // null and its id is sent as null to getListKits.
        moduleContext = SportsKitsModuleContext.getInstance()

        //Set Global visuals
        searchButton?.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getColorClub())))

        //Getting active race and config
        if (moduleContext != null) {
            config = moduleContext?.config
            currentRace = moduleContext?.currentRace
        }

        // Must be created before setListAdapter, which passes it with !! and would throw on null.
        kitsList = ArrayList()

        // Besides installing the adapter, this selects the delivered tab and so starts the first
        // fetch before any listener below is attached.
        setListAdapter()

        //Tabs Listeners

        buttonTab1?.setOnClickListener(View.OnClickListener {

            onTabSelected(DELIVERED_KITS)

        })

        buttonTab2?.setOnClickListener(View.OnClickListener {
            onTabSelected(PENDINDG_FOR_DELIVER)
        })


        //SearchListener

        searchButton?.setOnClickListener {

            // An empty box submits "" as the filter rather than null; only the clear icon resets
            // the filter to null.
            sFilterText = filterText?.text.toString()
            getKits(sFilterText)
        }

        // Resets the stored filter and fetches the unfiltered list, then setSearchVisuals empties
        // the box and hides the icon.
        cleanSearch?.setOnClickListener(View.OnClickListener {
            sFilterText = null
            getKits(null)
            setSearchVisuals()
        })

        filterText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // The clear icon is shown only while the box holds text.
                if (s.isNullOrEmpty()) {
                    cleanSearch?.visibility =  View.GONE
                } else {
                    cleanSearch?.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

    }




    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so any return from the delivery screen, cancelled or not,
        // refetches with the current filter.
        if (requestCode == REQUEST_DELIVER_KIT) {
            getKits(sFilterText)
        }
    }

    fun onTabSelected(state: String) {
        // With no club colour nothing happens: the tab does not change, no fetch starts and the
        // count bar is not redrawn, so the initial load also depends on this colour.
        if (!getColorClub().isNullOrEmpty()) {
            // Each recognised tab recolours both indicators, stores the tab and fetches; any other
            // code only redraws the count bar.
            if (state == DELIVERED_KITS) {
                colorTab1?.setBackgroundColor(Color.parseColor(getColorClub()))
                colorTab2?.setBackgroundColor(Color.WHITE)
                currentStateTab = DELIVERED_KITS
                getKits(sFilterText)
            }

            if (state ==  PENDINDG_FOR_DELIVER) {

                colorTab1?.setBackgroundColor(Color.WHITE)
                colorTab2?.setBackgroundColor(Color.parseColor(getColorClub()))
                currentStateTab = PENDINDG_FOR_DELIVER
                getKits(sFilterText)
            }
            //Draw Visual info
            setTabInfoVisuals()
        }
    }

    /**
     * The list and the no-data text are always shown one at a time.
     */
    fun showDataList(set: Boolean) {
        recyclerKits?.visibility = if (set) View.VISIBLE else View.GONE
        noDataText?.visibility = if (set) View.GONE else View.VISIBLE
    }


    private fun setSearchVisuals() {

        // Clearing the text also fires the TextWatcher, and the check below then sees an empty
        // box, so the clear icon always ends up hidden.
        if (!filterText?.getText().isNullOrEmpty()) {
            filterText?.getText()?.clear()
        }

        cleanSearch?.visibility = if (!filterText?.getText().isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Set kits list adapter
     */

    fun setListAdapter() {

        val adapterListener =
            object : SportsKitsRegistersAdapter.OnItemClickListener {
                override fun onClickKitItem(kit: SportsKitsKit) {
                    // Status is compared ignoring case: "entregado" opens the detail screen and
                    // "porentregar" opens the delivery screen; a kit with any other status does
                    // nothing. The kit is put in the module context before starting so the next
                    // screen can read it.
                    if (kit.status.equals("entregado", ignoreCase = true)) {

                        moduleContext?.setCurrentKitSearch(kit)
                        startActivityForResult(
                            Intent(this@SportsKitsRegistersActivity, SportKitsDetailKitActivity::class.java),
                            REQUEST_DETAIL_KIT)
                    }
                    else if (kit.status.equals("porentregar", ignoreCase = true)) {
                        moduleContext?.setCurrentKitSearch(kit)
                        startActivityForResult(
                            Intent(this@SportsKitsRegistersActivity, SportsKitsDeliverRegisterKitActivity::class.java)
                            , REQUEST_DELIVER_KIT)
                    }
                }
            }
        adapterKits = SportsKitsRegistersAdapter(kitsList!!, adapterListener)
        recyclerKits?.adapter = adapterKits
        // Selecting the delivered tab here is what loads the first page of data.
        onTabSelected(DELIVERED_KITS)
        setSearchVisuals()
    }

    private fun getKits(filter: String?) {
        // With no repository the method does nothing; otherwise the loading view stays up until
        // the callback runs.
        if (repository != null) {
            showLoading(true)
            val callback: ResultCallBack<KTServerResponse<SportsKitsSearchList>> =
                object : ResultCallBack<KTServerResponse<SportsKitsSearchList>> {
                    override fun onResult(value: KTServerResponse<SportsKitsSearchList>) {
                        showLoading(false)
                        // On failure kitsList keeps its previous contents and the server message
                        // is shown with a single button whose handlers do nothing.
                        if (value.success) {
                            val kitList = value.response
                            if (kitList != null) {
                                kitSearchResponse = kitList
                                setTabInfoVisuals()
                                // If the response carries no kit list the counts are still
                                // redrawn, but the shown list is not refreshed.
                                kitList.kitsList?.let { filterKitsByState(it) }
                            }
                        } else {
                            showMessageOneButton(
                                value.message.toString(),
                                R.string.dialog_ok,
                                object : AlertMessageDialogFragmentListener {
                                    override fun doButtonPositive() {}

                                    override fun doButtonNegative() {}
                                })
                        }
                    }
                }

            // The filter is passed as given, null or text, together with the race id, which may
            // itself be null.
            repository?.getListKits(currentRace?.id, filter, callback)
        }
    }

    // Keeps only the kits whose status matches the selected tab
    private fun filterKitsByState(list: List<SportsKitsKit>) {
        // The list is cleared before refilling so results of the previous fetch or tab are not
        // kept.
        kitsList?.clear()
        val listed = ArrayList<SportsKitsKit>()
        val pending = ArrayList<SportsKitsKit>()
        // An empty response shows the no-data text.
        if (list.isEmpty()) {
            showDataList(false)

        } else {
            showDataList(true)
            // Kits are sorted into two buckets by status, ignoring case. For example, with one
            // "Entregado", one "porEntregar" and one kit of another status, each tab shows one kit
            // and the third kit appears in neither tab.
            for (kit in list) {
                if (kit.status.equals("entregado", ignoreCase = true)) {
                    listed.add(kit)
                } else if (kit.status.equals("porentregar", ignoreCase = true)) {
                    pending.add(kit)
                }
            }
            if (currentStateTab == DELIVERED_KITS) {
                kitsList?.addAll(listed)
            }
            if (currentStateTab == PENDINDG_FOR_DELIVER) {
                kitsList?.addAll(pending)
            }
            adapterKits?.notifyDataSetChanged()
            // A non-empty response with no kit in the current tab's status still ends on the
            // no-data text.
            showDataList(!kitsList.isNullOrEmpty())
        }
    }



    /**
     * The bar shows the server totals from the last stored response, not the size of kitsList, so
     * the number can differ from the rows on screen after a search.
     */
    private fun setTabInfoVisuals() {
        if (currentStateTab == DELIVERED_KITS) {

            numberKitsImage?.setImageDrawable(getDrawable(R.drawable.ic_check_green))
            numberKitsTitle?.setText(getString(R.string.kits_delivered_with_dots))
            numberKitsTitle?.setTextColor(getResources().getColor(R.color.sport_kits_green_status_color))
            val stringText = Utils.getStringText("0", kitSearchResponse?.numberKitsDelivered)
            if (numberKits != null) {
                numberKits?.setText(
                    String.format(getString(R.string.kits_number_deliver),
                        stringText)
                )
            }
        }
        if (currentStateTab == PENDINDG_FOR_DELIVER) {

            numberKitsImage?.setImageDrawable(getDrawable(R.drawable.ic_info_warning))
            numberKitsTitle?.setText(getString(R.string.kits_for_deliver_with_dots))
            numberKitsTitle?.setTextColor(getResources().getColor(R.color.sport_kits_green_text_color))
            val stringText = Utils.getStringText("0", kitSearchResponse?.numberKitsForDeliver )
            if (numberKits != null) {
                numberKits?.setText(String.format(getString(R.string.kits_number_deliver), stringText))
            }
        }
    }




}
