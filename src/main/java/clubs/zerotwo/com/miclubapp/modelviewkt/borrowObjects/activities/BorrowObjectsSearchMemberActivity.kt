/*
 * Shows a searchable list of members for the borrow category stored in the shared module context,
 * and hands the tapped member back through that context. onCreate binds the views, reads the admin
 * configuration and selected category, builds the adapter and loads the list with an empty filter.
 * After that, each non-empty edit and the close icon start a new repository query. A response is
 * dropped unless its filter still equals filterTxt, so only the latest search refills memberList,
 * which the adapter shares by reference.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.adapters.BorrowObjectsSearchMemberHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdminConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsCategoryDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsMembers
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.repositories.MiClubBorrowObjectsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

class BorrowObjectsSearchMemberActivity : KTClubesActivity() {

    var selectedCategory: BorrowObjectsCategoryDetail? = null
    var selectedMember: BorrowObjectsMembers? = null

    var recyclerList: RecyclerView? = null
    var noData: TextView? = null
    var closeIcon: ImageView? = null
    var searchIcon: ImageView? = null
    var searchText: EditText? = null
    var parentLayout: ViewGroup? = null
    /**
     * Latest search text. Each getFilterMembers callback compares its own filter against this to
     * discard stale responses.
     */
    var filterTxt: String = ""
    var config: BorrowObjectsAdminConfiguration? = null

    var mAdapter: RecyclerFilterAdapter<BorrowObjectsMembers, BorrowObjectsSearchMemberHolder>? = null
    /**
     * Created once in setListAdapter and passed to the adapter. Results are copied into this same
     * list with clear and addAll, so the adapter sees them after notifyDataSetChanged.
     */
    var memberList: MutableList<BorrowObjectsMembers>? = null
    var borrowRepository: MiClubBorrowObjectsRepository? = null
    var moduleContext: BorrowObjectsModuleContext? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_borrow_objects_search_member)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        recyclerList = findViewById(R.id.recyclerList)
        searchText = findViewById(R.id.filterText)
        searchIcon = findViewById(R.id.searchIcon)
        closeIcon = findViewById(R.id.closeIcon)
        noData = findViewById(R.id.noDataFoundText)
        // This is the same progress bar that showLoadingForSearch later looks up by id and
        // toggles.
        setLoading(findViewById(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        borrowRepository = MiClubBorrowObjectsRepository(MiClubService.create(this), getApplicationContext())

        moduleContext = BorrowObjectsModuleContext.getInstance()
        // Setup runs only when both the module context and its admin config exist. Without the
        // config, no adapter is attached and no first search is made.
        moduleContext?.apply {
            // Qualified so the value lands in the activity's field rather than resolving against
            // the apply receiver.
            this@BorrowObjectsSearchMemberActivity.config = adminConfig
            selectedCategory = categoryDetailSelected
            filterTxt = ""
            this@BorrowObjectsSearchMemberActivity.config?.apply {
                searchText?.hint = Utils.getStringText(getString(R.string.search_button), labelSearchHint)
                showCloseIcons()
                // Must run before getFilterMembers so memberList exists when the first response
                // arrives; otherwise the addAll on a null list is skipped.
                setListAdapter()
                getFilterMembers(filterTxt)
            }
        }

        searchText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // An empty text starts no query. After typing "a", "ab", then erasing both
                    // characters, filterTxt stays "a" and the "a" results remain shown.
                    if (!it.isNullOrEmpty()) {
                        filterTxt = s.toString()
                        getFilterMembers(filterTxt)
                    }
                }

                // Runs on every change, even when the text becomes empty, so the close icon stays
                // visible until it is tapped.
                showCloseIcons(true)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        closeIcon?.setOnClickListener {
            filterTxt = ""
            // Clearing fires onTextChanged, which shows the close icon. The showCloseIcons call on
            // the next line therefore has to come after this one to restore the search icon.
            searchText?.text?.clear()
            showCloseIcons()
            getFilterMembers(filterTxt)
        }

    }


    fun setListAdapter() {
        memberList = ArrayList<BorrowObjectsMembers>()
        mAdapter = object : RecyclerFilterAdapter<BorrowObjectsMembers, BorrowObjectsSearchMemberHolder>(
                memberList,  R.layout.item_borrow_objects_search_member_cell, BorrowObjectsSearchMemberHolder::class.java) {
            // Each bind attaches a new listener; the tap records the member, leaves it in the
            // module context for the borrow form and closes the search with RESULT_OK.
            override fun populateViewHolder(viewHolder: BorrowObjectsSearchMemberHolder?, model: BorrowObjectsMembers, position: Int) {
                viewHolder?.setData(colorClub, model, object : BorrowObjectsSearchMemberHolder.OnItemClickListener {
                    override fun onClickItem(member: BorrowObjectsMembers) {
                        selectedMember = member
                        moduleContext?.setMemberSelected(member)
                        setResult(RESULT_OK)
                        finish()
                    }
                })
            }

        }
        recyclerList?.adapter = mAdapter
    }


    /**
     * Queries members of the selected category matching filter. It does nothing without a
     * repository or category, and the !! throws if the category id is null. The list is hidden
     * while loading. If "a" and then "ab" are sent, an "a" response arriving after filterTxt
     * became "ab" returns early and leaves the spinner for the "ab" response to clear.
     */
    private fun getFilterMembers(filter: String) {
        borrowRepository?.apply {
            selectedCategory?.apply {
                showLoadingForSearch()
                getMembersList(this.id!!, filter, object : ResultCallBack<KTServerResponse<List<BorrowObjectsMembers>>> {
                    override fun onResult(value: KTServerResponse<List<BorrowObjectsMembers>>) {
                        if (filter != this@BorrowObjectsSearchMemberActivity.filterTxt) return
                        showLoadingForSearch(false)
                        // On failure only a one-button dialog appears. memberList keeps its
                        // previous contents and is shown again.
                        if (value.success) {
                            value.response?.apply {
                                memberList?.clear()
                                memberList?.addAll(this)
                                updateUI()
                            }
                        } else {
                            value.message?.let {
                                showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                    override fun doButtonPositive() {}

                                    override fun doButtonNegative() {}
                                })
                            }
                        }
                    }

                })
            }
        }
    }

    /**
     * An empty or null list shows the no-data text and hides the list; otherwise the reverse. The
     * adapter is refreshed in both cases.
     */
    internal fun updateUI() {
        noData?.apply {
            visibility = if (memberList.isNullOrEmpty()) VISIBLE else GONE
        }
        recyclerList?.apply {
            visibility = if (memberList.isNullOrEmpty()) GONE else VISIBLE
        }
        mAdapter?.apply {
            notifyDataSetChanged()
        }
    }

    /**
     * Exactly one of the two icons is visible: close while text is being edited, search otherwise.
     */
    private fun showCloseIcons(isText: Boolean = false) {
        closeIcon?.visibility = if (isText) VISIBLE else GONE
        searchIcon?.visibility = if (isText) GONE else VISIBLE
    }

    /**
     * The list and spinner are toggled in opposite directions. After loading ends, updateUI may
     * hide the list again if no members came back.
     */
    private fun showLoadingForSearch(isLoading: Boolean = true) {
        recyclerList?.visibility = if (isLoading) GONE else VISIBLE
        findViewById<ProgressBar>(R.id.mServiceProgressView)?.visibility = if (isLoading) VISIBLE else GONE
    }
}
