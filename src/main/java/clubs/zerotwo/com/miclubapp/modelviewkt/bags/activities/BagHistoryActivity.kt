/*
 * Screen that lists the member's bag history, with an optional date filter, and opens the detail
 * text of a tapped entry. onCreate wires the views and click handlers, and init then loads the
 * module context, member, repository and server actions. setAdapter creates the historyBag list
 * that the adapter shares by reference, and getHistoryBag fills that same list from the repository
 * callback. Both the filter button and clearing the date call getHistoryBag again with the current
 * sDate.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.web.KTClubTextDetailActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.adapters.BagsHistoryAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.BagsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagHistory
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagServerAction
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.repositories.BagsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class BagHistoryActivity : KTClubesActivity() {

    private var moduleContext: BagsModuleContext? = null
    private var actions: KTBagServerAction? = null
    /**
     * Date sent with each history request; it is set from the date picker and reset to "" when the
     * filter is cleared.
     */
    private var sDate =""
    private var mServiceProgressView: ProgressBar? = null

    private var parentLayout : RelativeLayout? = null
    private  var setDate: EditText? = null

    private var deleteFilterCategory:ViewGroup?=null
    private var recyclerHistory :RecyclerView? = null
    private  var filterButton: Button? = null

    private var service: BagsRepository? = null
    private var mMember: ClubMember? = null

    /**
     * The same list instance is handed to the adapter, so it is changed in place and never
     * reassigned after setAdapter.
     */
    private var historyBag: MutableList<KTBagHistory>? = null
    private var adapterHistory: BagsHistoryAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_club_bags_history_new)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)

        mServiceProgressView = findViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView)

        setDate = findViewById(R.id.setDate)

        recyclerHistory = findViewById(R.id.listView)

        deleteFilterCategory = findViewById(R.id.deleteFilterCategory)

        filterButton = findViewById(R.id.filterButton)
        filterButton?.setOnClickListener { getHistoryBag() }

        setDate?.setOnClickListener{
            // Picking a date only stores and shows it and reveals the clear control; the list
            // reloads only when filterButton is pressed.
            this.showTimePickerDialog { year, month, day ->
                sDate = getStringDateFormat(this, year, month, day)
                setDate!!.setText(sDate)
                deleteFilterCategory!!.visibility = View.VISIBLE
            }
        }

        // Clearing resets the date and its label, hides this control and reloads at once.
        deleteFilterCategory?.setOnClickListener{
            sDate = ""
            setDate!!.setText(getString(R.string.select_date))
            deleteFilterCategory!!.visibility = View.GONE
            getHistoryBag()
        }

        init()
    }
    private fun init(){
        setParentClubLayout(parentLayout)
        setParentViews(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo(true, null)

        moduleContext = BagsModuleContext.getInstance()
        title = moduleContext?.title
        mMember = mContext?.getMemberInfo(null)

        service = BagsRepository(MiClubService.create(this), ClubApplication.getAndContext())

        actions = moduleContext?.storeAction

        // setAdapter must run first because it creates historyBag, which the fetch callback
        // dereferences with !!.
        setAdapter()
        getHistoryBag()
    }
    private fun goToDetail(response: KTBagHistory?){
        // Entries with no description open nothing; otherwise the description and the module title
        // go to the text detail screen as extras.
        if (response?.description.isNullOrEmpty())return

        val intent = Intent(this, KTClubTextDetailActivity::class.java)
        intent.putExtra("TEXT_PARAM",response?.description)
        intent.putExtra("TITLE_PARAM", moduleContext!!.title)
        startActivity(intent)

    }
    private fun getHistoryBag(){
        // Any missing dependency skips the request silently, and the loading indicator is never
        // shown.
        if (mMember == null) return
        if (actions == null) return
        if (service == null) return

        showLoading(true)
        service?.getHistoryBags(actions!!.actionGetHistoryStores,sDate ,
            object : ResultCallBack<KTServerResponse<List<KTBagHistory>>> {
                override fun onResult(value: KTServerResponse<List<KTBagHistory>>) {
                    // The indicator is hidden before the result is checked, so it clears on both
                    // success and failure.
                    showLoading(false)

                    if(value.success){
                        val response = value.response
                        if(response != null){
                            // Clearing and refilling the shared list keeps the adapter's reference
                            // valid, so notifyDataSetChanged shows the new rows. A successful
                            // response with a null body leaves the old rows on screen.
                            historyBag?.let { if(it.isNotEmpty()) it.clear() }
                            historyBag!!.addAll(response)
                            adapterHistory?.notifyDataSetChanged()
                        }
                    }else{
                        // A failure with no message shows nothing and keeps the current list.
                        value.message?.let { showDialogResponse(it) }
                    }

                }
            }
        )

    }
    private fun setAdapter(){
        // With no member the recycler stays without an adapter and historyBag stays null.
        // getHistoryBag also returns early in that case, so the list is never dereferenced.
        if (mMember == null) return

        recyclerHistory!!.visibility = View.VISIBLE
        historyBag = ArrayList()

        adapterHistory = BagsHistoryAdapter(historyBag!!, object : BagsHistoryAdapter.OnItemHistoryClickListener {
            override fun onClickHistoryItem(bagHistory: KTBagHistory) {
                goToDetail(bagHistory)
            }
        })

        recyclerHistory!!.adapter = adapterHistory
    }
}
