/*
 * An admin screen that lists borrowed objects for the category held in BorrowObjectsModuleContext.
 * It splits them into two tabs: pending returns and delivered items. onCreate binds the views,
 * builds the repository and reads the config and selected category, then setListAdapter wires the
 * adapter and starts the first load through onTabSelected. Tab clicks, search typing and the close
 * icon all lead to getAdminPendingObjects or getAdminDeliveredObjects, which refill the shared
 * objectsList and notify mAdapter, while loadRequestId discards stale replies. Tapping a pending
 * row opens the return dialog, whose confirmation calls setReturn and, after a successful reply is
 * acknowledged, reloads the pending list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities

import android.app.DialogFragment
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.adapters.BorrowObjectsAdminBorrowHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdmin
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdminConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsCategoryDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dialogs.BorrowObjectsDialogs
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dialogs.BorrowObjectsReturnDialog
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.repositories.MiClubBorrowObjectsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

class BorrowObjectsAdminBorrows : KTClubesActivity() {

    /**
     * Tab indicator strips: onTabSelected paints the active one with colorClub and the other
     * white.
     */
    var colorTab1: LinearLayout? = null
    var colorTab2: LinearLayout? = null

    // Borrow objects Data
    var objectsList : MutableList<BorrowObjectsAdmin>? = null
    /**
     * Wraps the same objectsList instance, which the loaders mutate in place before calling
     * notifyDataSetChanged, so objectsList must not be reassigned after setListAdapter or the
     * adapter would keep showing the old list.
     */
    var mAdapter: RecyclerFilterAdapter<BorrowObjectsAdmin, BorrowObjectsAdminBorrowHolder>? = null

    var config : BorrowObjectsAdminConfiguration? = null
    var buttonTab1 : LinearLayout? = null
    var textTab1 : TextView? = null
    /**
     * Tab identifiers compared by equality against actualState, which is also passed to
     * getStockOrQty.
     */
    val BORROW_OBJECTS = "1"
    var buttonTab2 : LinearLayout? = null
    var textTab2 : TextView? = null
    val DELIVERED_OBJECTS = "2"
    /**
     * Starts on the pending tab; onTabSelected changes it only when colorClub is non-empty.
     */
    var actualState = BORROW_OBJECTS
    var searchText: EditText? = null
    var closeIcon: ImageView? = null
    var searchIcon: ImageView? = null
    /**
     * Current search text; an empty string means the loaders send no filter.
     */
    var filterTxt = ""
    var noDataText: TextView? = null
    var recyclerList: RecyclerView? = null
    var parentLayout: ViewGroup? = null
    /**
     * Set when a row's delivered action is tapped, and read later by the return dialog's confirm
     * callback.
     */
    var selectedBorrow: BorrowObjectsAdmin? = null
    // Identifies the most recent list load; replies from earlier loads are ignored.
    private var loadRequestId = 0

    var borrowRepository: MiClubBorrowObjectsRepository? = null
    var moduleContext : BorrowObjectsModuleContext? = null
    var selectedCategory : BorrowObjectsCategoryDetail? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_borrow_objects_admin_borrows)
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
        searchText = findViewById(R.id.filterText)
        searchIcon = findViewById(R.id.searchIcon)
        closeIcon = findViewById(R.id.closeIcon)
        setLoading(findViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView))

        setParentViews(parentLayout)
        setupClubInfo(true, null)

        // Initializing the repository with the server service
        borrowRepository = MiClubBorrowObjectsRepository(
            MiClubService.create(this),
            applicationContext
        )

        // getting configuration and category data
        moduleContext = BorrowObjectsModuleContext.getInstance()
        // If the context or config is null, the tab labels and hint keep their layout text. If
        // selectedCategory stays null, both loaders return early and the list stays empty.
        if (moduleContext != null) {
            config = moduleContext?.getAdminConfig()
            selectedCategory = moduleContext?.getCategoryDetailSelected()

            if (config != null) {
                textTab1?.text = Utils.getStringText(getString(R.string.pending_delivery), config?.labelTab1)
                textTab2?.text = Utils.getStringText(getString(R.string.borrow_objects_delivered_tab), config?.labelTab2)
                searchText?.setHint(Utils.getStringText(getString(R.string.search_button), config?.labelSearchProductHint))
            }
        }

        // hiding icons
        showCloseIcons(false)

        // adapter configuration
        setListAdapter()

        // Tab selection
        buttonTab1?.setOnClickListener { onTabSelected(BORROW_OBJECTS) }
        buttonTab2?.setOnClickListener { onTabSelected(DELIVERED_OBJECTS) }

        // Search Listener
        searchText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Only non-empty text starts a search. Clearing the field still fires this callback,
            // which shows the close icon again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.isNullOrEmpty()) {
                    filterTxt = s.toString()
                    // Every keystroke issues a new request; loadRequestId makes only the latest
                    // reply update the list.
                    searchOnTabSelected()
                }

                showCloseIcons(true)
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        closeIcon?.setOnClickListener {
            filterTxt = ""
            searchText?.text?.clear()
            // Must follow clear(), because clearing fires onTextChanged, which re-shows the close
            // icon.
            showCloseIcons(false)
            searchOnTabSelected()
        }
    }

    /**
     * Reloads whichever tab is active, using the current filterTxt.
     */
    private fun searchOnTabSelected() {
        if (actualState == BORROW_OBJECTS) {
            getAdminPendingObjects(filterTxt)
        }

        if (actualState == DELIVERED_OBJECTS) {
            getAdminDeliveredObjects(filterTxt)
        }
    }

    /**
     * Does nothing at all, including the initial load, when colorClub is null or empty.
     * Color.parseColor throws IllegalArgumentException if colorClub is not a parseable colour.
     * Switching tabs drops any search and loads the new tab unfiltered.
     */
    fun onTabSelected(state: String) {
        if (!colorClub.isNullOrEmpty()) {
            if (filterTxt.isNotEmpty()) {
                filterTxt = ""
                searchText?.text?.clear()
                // As with the close icon, this hide must come after clear(), because clear() fires
                // onTextChanged.
                showCloseIcons(false)
            }

            if (state == BORROW_OBJECTS) {
                colorTab1?.setBackgroundColor(Color.parseColor(colorClub))
                colorTab2?.setBackgroundColor(Color.WHITE)
                // actualState is updated after the asynchronous load starts; the reply handler
                // does not read it, so the order is harmless.
                getAdminPendingObjects(null)
                actualState = BORROW_OBJECTS
            }

            if (state == DELIVERED_OBJECTS) {
                colorTab1?.setBackgroundColor(Color.WHITE)
                colorTab2?.setBackgroundColor(Color.parseColor(colorClub))
                getAdminDeliveredObjects(null)
                actualState = DELIVERED_OBJECTS
            }
        }
    }

    /** Show/hide icons on search **/
    private fun showCloseIcons(set: Boolean) {
        // Exactly one of the search and close icons is visible at a time.
        closeIcon?.visibility = if (set) View.VISIBLE else View.GONE
        searchIcon?.visibility = if (set) View.GONE else View.VISIBLE
    }

    /**
     * Shows/hide no data and recycler
     * @param set : boolean
     */
    fun showDataList(set: Boolean) {
        // The recycler and the no-data text are shown mutually exclusively.
        recyclerList?.visibility = if (set) View.VISIBLE else View.GONE
        noDataText?.visibility = if (set) View.GONE else View.VISIBLE
    }

    /**
     * Adapter configuration
     */
    private fun setListAdapter() {
        objectsList = ArrayList<BorrowObjectsAdmin>()
        mAdapter = object: RecyclerFilterAdapter<BorrowObjectsAdmin, BorrowObjectsAdminBorrowHolder>(
            objectsList as MutableList<BorrowObjectsAdmin>,
            R.layout.item_borrow_objects_admin_borrow_cell,
            BorrowObjectsAdminBorrowHolder::class.java
        ) {

            // model!! throws if the adapter passes a null model for a position.
            protected override fun populateViewHolder(viewHolder: BorrowObjectsAdminBorrowHolder?, model: BorrowObjectsAdmin?, position: Int) {
                viewHolder?.setData(
                    colorClub,
                    model!!,
                    config,
                    object : BorrowObjectsAdminBorrowHolder.OnItemClickListener {
                        override fun onClickBorrow(module: BorrowObjectsAdmin) {}

                        override fun onClickDelivered(module: BorrowObjectsAdmin) {
                            // The tapped row's BorrowObjectsAdmin is kept in selectedBorrow so
                            // that the return confirmation can read its id later.
                            selectedBorrow = module

                            // Reads actualState at tap time, so a row behaves according to the tab
                            // currently shown.
                            if (actualState == BORROW_OBJECTS) {
                                // Any value that is not an Int, including null, becomes a maximum
                                // of 0. For example, 3 gives a dialog limited to 3, while null
                                // gives 0.
                                val stockOrQty = selectedBorrow?.getStockOrQty(actualState)
                                showReturnDialog(
                                    true,
                                    selectedBorrow?.userName,
                                    selectedBorrow?.userDoc,
                                    if (stockOrQty is Int) stockOrQty else 0,
                                    selectedBorrow?.productName
                                )
                            }

                            // On the delivered tab, a tap only shows a detail dialog with a single
                            // OK button.
                            if (actualState == DELIVERED_OBJECTS) {
                                BorrowObjectsDialogs.showDetailedViewDeliveredObjects(
                                    this@BorrowObjectsAdminBorrows,
                                    colorClub,
                                    config,
                                    getString(R.string.detail_delivered_title),
                                    selectedBorrow,
                                    getString(R.string.dialog_ok)
                                )
                            }
                        }
                    }
                )
            }
        }

        recyclerList?.adapter = mAdapter

        onTabSelected(BORROW_OBJECTS)
    }

    /**
     * Update Borrow objects list
     */
    private fun getAdminPendingObjects(filter: String?) {
        // Returns silently without showing the spinner when there is no repository or category.
        if (borrowRepository == null || selectedCategory == null) {
            return
        }

        showLoadingForSearch(true)
        // Both null and "" become "", which is sent as the unfiltered query.
        val searchFilter = if (filter.isNullOrEmpty()) "" else filter

        // For example, typing "a" then "ab" issues ids 5 and 6. If reply 5 arrives after 6 was
        // issued, it sees 5 != 6 and is dropped, so the spinner stays up until reply 6 arrives.
        val requestId = ++loadRequestId
        // Requires a non-null category id; the !! throws otherwise.
        borrowRepository?.getAdminPendingObjects(selectedCategory?.id!!, searchFilter,
            object : ResultCallBack<KTServerResponse<List<BorrowObjectsAdmin>>> {
                override fun onResult(value: KTServerResponse<List<BorrowObjectsAdmin>>) {
                    // The counter is shared with getAdminDeliveredObjects, so switching tabs also
                    // invalidates replies still pending for the other tab.
                    if (requestId != loadRequestId) return
                    // Runs before showDataList, so the recycler is made visible first and
                    // showDataList(false) can then hide it for an empty result.
                    showLoadingForSearch(false)
                    if (value.success) {
                        // A successful reply with a null response leaves the previous rows in
                        // place.
                        value.response?.let {
                            // Clears before adding, so results replace the old rows instead of
                            // appending to them.
                            objectsList?.clear()

                            if (!it.isEmpty()) {
                                showDataList(true)
                                objectsList?.addAll(it)
                            } else {
                                showDataList(false)
                            }

                            mAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        // A failed load shows the server message, and pressing OK closes the
                        // activity.
                        showMessageOneButton(value.message.toString(), R.string.dialog_ok,
                            object : AlertMessageDialogFragmentListener {
                                override fun doButtonNegative() {}

                                override fun doButtonPositive() {
                                    finish()
                                }
                            })
                    }
                }
            })
    }

    /**
     * Update Borrow objects list
     */
    private fun getAdminDeliveredObjects(filter: String?) {
        // Mirrors getAdminPendingObjects against the delivered-objects endpoint, with the same
        // guard, stale-reply check and failure handling.
        if (borrowRepository == null || selectedCategory == null) {
            return
        }

        showLoadingForSearch(true)
        val searchFilter = if (filter.isNullOrEmpty()) "" else filter

        val requestId = ++loadRequestId
        borrowRepository?.getAdminDeliveredObjects(selectedCategory?.id!!, searchFilter,
            object : ResultCallBack<KTServerResponse<List<BorrowObjectsAdmin>>> {
                override fun onResult(value: KTServerResponse<List<BorrowObjectsAdmin>>) {
                    if (requestId != loadRequestId) return
                    showLoadingForSearch(false)
                    if (value.success) {
                        value.response?.let {
                            objectsList?.clear()

                            if (!it.isEmpty()) {
                                showDataList(true)
                                objectsList?.addAll(it)
                            } else {
                                showDataList(false)
                            }

                            mAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        showMessageOneButton(value.message.toString(), R.string.dialog_ok,
                            object : AlertMessageDialogFragmentListener {
                                override fun doButtonNegative() {}

                                override fun doButtonPositive() {
                                    finish()
                                }
                            })
                    }
                }
            })
    }

    /**
     * Sends the chosen return quantity for a borrow id. Unlike the loaders, it uses the
     * full-screen loading state and has no request id, so every reply is handled.
     */
    private fun setReturn(quantityTotal: String, borrowId: String) {
        if (borrowRepository == null) {
            return
        }

        showLoading(true)

        // The guard checks only the repository; a null selectedCategory or id makes the !! throw
        // here.
        borrowRepository?.setReturn(selectedCategory?.id!!, quantityTotal, borrowId,
            object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)

                    // With no message in the reply, no dialog appears and no reload follows.
                    value.message?.let {
                        showMessageOneButton(it, R.string.dialog_ok,
                            object : AlertMessageDialogFragmentListener {
                                override fun doButtonNegative() {}

                                override fun doButtonPositive() {
                                    // Reloads only on success and only after the user presses OK.
                                    // The reload always targets the pending tab, with the search
                                    // cleared, since returns start from that tab.
                                    if (value.success) {
                                        filterTxt = ""
                                        searchText?.text?.clear()
                                        showCloseIcons(false)
                                        getAdminPendingObjects(null)
                                    }
                                }
                            })
                    }
                }
            })
    }

    /**
     * Shows the return dialog for the selected borrow
     */
    fun showReturnDialog(showMember: Boolean, memberName: String?, memberDoc: String?, maxQuantity: Int, productName: String?) {
        // maxQuantity caps the quantity the dialog offers, and the header text comes from
        // config.labelSearchHeader.
        var dialog  = BorrowObjectsReturnDialog.newInstance(colorClub, config?.labelSearchHeader, productName, showMember, memberName, memberDoc, maxQuantity,
            object : BorrowObjectsReturnDialog.BorrowObjectsReturnDialogListener {
                override fun onClickConfirmButton(returnQuantity: Int) {
                    // Uses the row stored in selectedBorrow at tap time; a null id there makes the
                    // !! throw.
                    if (selectedBorrow != null) {
                        setReturn(returnQuantity.toString(), selectedBorrow?.id!!)
                    }
                }
            }
        )

        // fragmentManager is the platform android.app.FragmentManager, matching the imported
        // DialogFragment; if it is null, no dialog is shown.
        if (fragmentManager != null) {
            dialog?.show(fragmentManager!!, "dialog_summary_borrow_object")
        }

        // Lets back or outside taps dismiss the dialog without confirming, in which case no return
        // is sent.
        dialog?.isCancelable = true
    }

    /**
     * Hides the recycler while a load runs but leaves noDataText untouched, so a no-data message
     * from an earlier load stays visible during the new one.
     */
    private fun showLoadingForSearch(set: Boolean) {
        recyclerList?.visibility = if (set) View.GONE else View.VISIBLE
        findViewById<ProgressBar>(R.id.mServiceProgressView)?.visibility = if (set) View.VISIBLE else View.GONE
    }
}
