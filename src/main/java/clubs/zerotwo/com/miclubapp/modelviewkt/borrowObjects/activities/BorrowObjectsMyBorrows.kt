/*
 * Shows the user's borrowed objects for the selected category in two tabs, pending delivery and
 * delivered, which share one list and one adapter. onCreate binds the views, builds the repository
 * and copies the config and selected category from the BorrowObjectsModuleContext singleton.
 * setListAdapter then opens the pending tab. Each tab tap goes through onTabSelected, which
 * recolors the tab indicators and fetches that tab's items. The fetch callback clears and refills
 * objectsList, then switches between the list and the no-data text, or shows a one-button dialog
 * with the server message on failure.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.adapters.BorrowObjectsBorrowHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsBorrowItem
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsModule
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.repositories.MiClubBorrowObjectsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

class BorrowObjectsMyBorrows : KTClubesActivity() {

    /**
     * Tab keys compared in onTabSelected; any other value highlights nothing and loads nothing.
     */
    val PENDING_OBJECTS = "1"
    val DELIVERED_OBJECTS = "2"

    var borrowRepository: MiClubBorrowObjectsRepository? = null
    var moduleContext: BorrowObjectsModuleContext? = null
    var parentLayout: ViewGroup? = null

    var buttonTab1: LinearLayout? = null
    var textTab1: TextView? = null
    var colorTab1: LinearLayout? = null

    var buttonTab2: LinearLayout? = null
    var textTab2: TextView? = null
    var colorTab2: LinearLayout? = null

    var recyclerList: RecyclerView? = null
    var noDataText: TextView? = null
    var mAdapter: RecyclerFilterAdapter<BorrowObjectsBorrowItem, BorrowObjectsBorrowHolder>? = null
    var objectsList: MutableList<BorrowObjectsBorrowItem>? = null

    var config: BorrowObjectsConfiguration? = null
    var selectedCategory: BorrowObjectsModule? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so its views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_borrow_objects_my_borrows)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        recyclerList = findViewById(R.id.recyclerObjectsList)
        noDataText = findViewById(R.id.noDataFoundText)

        buttonTab1 = findViewById(R.id.bTab1)
        textTab1 = findViewById(R.id.tTab1)
        colorTab1 = findViewById(R.id.cTab1)

        buttonTab2 = findViewById(R.id.bTab2)
        textTab2 = findViewById(R.id.tTab2)
        colorTab2 = findViewById(R.id.cTab2)

        setLoading(findViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        val service = MiClubService.create(this)
        borrowRepository = MiClubBorrowObjectsRepository(service, applicationContext)

        // If the singleton or its category is null, selectedCategory stays null and both fetch
        // methods return without loading anything.
        moduleContext = BorrowObjectsModuleContext.getInstance()
        moduleContext?.let {

            // Both values are copied once here; later changes to the singleton are not seen by
            // this screen.
            config = it.config
            selectedCategory = it.categorySelected

            config?.let {
                textTab1?.text = Utils.getStringText(getString(R.string.pending_delivery), config?.labelTab1)
                textTab2?.text = Utils.getStringText(getString(R.string.borrow_objects_delivered_tab), config?.labelTab2)
            }
        }


        // Must come after config and selectedCategory are set, because it triggers the first
        // pending-objects fetch, which needs selectedCategory.
        setListAdapter()

        buttonTab1?.setOnClickListener {
            onTabSelected(PENDING_OBJECTS)
        }

        buttonTab2?.setOnClickListener {
            onTabSelected(DELIVERED_OBJECTS)
        }

    }

    /**
     * Highlights the chosen tab's indicator in the club color, turns the other one white, then
     * fetches that tab's data.
     */
    fun onTabSelected(state: String) {

        // Tabs are only highlighted and loaded when the club color is known
        if (this.colorClub.isNullOrEmpty()) {
            return
        }

        if (state == PENDING_OBJECTS) {
            // Color.parseColor throws IllegalArgumentException unless colorClub is a parseable
            // color such as "#RRGGBB".
            colorTab1?.setBackgroundColor(Color.parseColor(this.colorClub))
            colorTab2?.setBackgroundColor(Color.WHITE)

            getPendingObjects()
        }

        if (state == DELIVERED_OBJECTS) {
            colorTab1?.setBackgroundColor(Color.WHITE)
            colorTab2?.setBackgroundColor(Color.parseColor(this.colorClub))

            getDeliveredObjects()
        }

    }

    /**
     * Exactly one of the list and the no-data text is visible after each call.
     */
    fun showDataList(show: Boolean) {
        recyclerList?.visibility = if (show) View.VISIBLE else View.GONE
        noDataText?.visibility = if (show) View.GONE else View.VISIBLE
    }

    fun setListAdapter() {

        // This list is passed to the adapter; the fetch callbacks later clear and refill this same
        // list in place, then notify the adapter. Both tabs share it, so each load replaces the
        // other tab's items.
        objectsList = ArrayList()

        mAdapter = object : RecyclerFilterAdapter<BorrowObjectsBorrowItem, BorrowObjectsBorrowHolder>(objectsList, R.layout.item_borrow_objects_my_borrows, BorrowObjectsBorrowHolder::class.java) {

            override fun populateViewHolder(viewHolder: BorrowObjectsBorrowHolder?, model: BorrowObjectsBorrowItem?, position: Int) {
                // colorClub and config are read at bind time, so rows use their current values;
                // model!! throws if the adapter passes a null item.
                viewHolder?.setData(colorClub, model!!, config, ItemClickHandler())
            }

        }

        recyclerList?.adapter = mAdapter

        // Opens the pending tab by default, which also starts its first load.
        onTabSelected(PENDING_OBJECTS)
    }

    private fun getPendingObjects() {

        // Returns quietly: no loading indicator, no message, and the list keeps its old contents.
        if (borrowRepository == null || selectedCategory == null) {
            return
        }

        // Turned off again at the start of the callback, on both the success and the failure path.
        showLoading(true)

        borrowRepository?.let {

            // Throws if the selected category has a null id.
            val categoryId = selectedCategory?.id!!

            it.getPendingObjects(categoryId, object : ResultCallBack<KTServerResponse<List<BorrowObjectsBorrowItem>>> {
                override fun onResult(serverResponse: KTServerResponse<List<BorrowObjectsBorrowItem>>) {

                    showLoading(false)

                    if (serverResponse.success) {

                        // A successful response with a null body leaves the list and the views
                        // unchanged, and the adapter is not notified.
                        serverResponse.response?.let {
                            objectsList?.clear()
                            // Example: an empty list clears the old rows and shows the no-data
                            // text, while three items show the list with those three rows.
                            if (it.isNotEmpty()) {
                                showDataList(true)
                                objectsList?.addAll(it)
                            } else {
                                showDataList(false)
                            }

                            mAdapter?.notifyDataSetChanged()
                        }

                    } else {

                        // On failure the list keeps whatever the previous load put there;
                        // message.toString() shows "null" when the server sent no message.
                        showMessageOneButton(serverResponse.message.toString(), R.string.dialog_ok, PendingObjectsAlertListener(this@BorrowObjectsMyBorrows))

                    }
                }
            })

        }
    }

    /**
     * Same flow as getPendingObjects, but it uses the delivered-objects call and
     * DeliveredObjectsAlertListener for the error dialog.
     */
    private fun getDeliveredObjects() {

        if (borrowRepository == null || selectedCategory == null) {
            return
        }

        showLoading(true)

        borrowRepository?.let {

            // Throws if the selected category has a null id.
            val categoryId = selectedCategory?.id!!

            it.getDeliveredObjects(categoryId, object : ResultCallBack<KTServerResponse<List<BorrowObjectsBorrowItem>>> {
                override fun onResult(serverResponse: KTServerResponse<List<BorrowObjectsBorrowItem>>) {

                    showLoading(false)

                    if (serverResponse.success) {

                        // A null body on success changes nothing; a non-null body replaces the
                        // shared list, empty or not.
                        serverResponse.response?.let {
                            objectsList?.clear()
                            if (it.isNotEmpty()) {
                                showDataList(true)
                                objectsList?.addAll(it)
                            } else {
                                showDataList(false)
                            }

                            mAdapter?.notifyDataSetChanged()
                        }

                    } else {

                        showMessageOneButton(serverResponse.message.toString(), R.string.dialog_ok, DeliveredObjectsAlertListener(this@BorrowObjectsMyBorrows))

                    }
                }
            })

        }
    }

}
