/*
 * Shows one bag request taken from the shared BagsModuleContext, with its beneficiary, name,
 * status, date, place and an optional inventory list, and lets the user cancel it. onCreate binds
 * the views and wires the cancel button. init then copies module state into fields and finishes
 * the screen if no bag is selected; otherwise it builds the inventory adapter before setupInfo
 * fills the views and the list. A cancel tap goes through verifyData, which asks for confirmation,
 * and then setCancelBagRequest, which calls BagsRepository.setCancelBag and shows the server's
 * message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.adapters.BagsInventoryHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.BagsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagInventory
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagServerAction
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagUser
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.repositories.BagsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class BagInventoryActivity : KTClubesActivity() {

    //secDescription
    private var descBag: TextView? = null
    private var text1: TextView? = null
    private var text5: TextView? = null
    private var text2: TextView? = null
    private var text6: TextView? = null

    //btnCancelBag
    private var cancelBag: Button? = null

    //secInventoryItems
    private var recyclerInventory: RecyclerView? = null
    /**
     * Built in setUpAdapter over inventoryList; it stays null when init finishes early.
     */
    private var mAdapter: RecyclerFilterAdapter<KTBagInventory, BagsInventoryHolder>? = null

    //SupportLayouts
    private var parentLayout: RelativeLayout? = null
    private var mServiceProgressView: ProgressBar? = null
    /**
     * Kept as a field because inside the adapter's anonymous subclass `this` is the adapter, so
     * each holder gets the activity through this value.
     */
    private val context: Context = this

    private var mMember: ClubMember? = null
    /**
     * A copy of the selected bag, assigned only in init from moduleContext. A non-null value
     * therefore also means moduleContext was non-null at that point, which the later
     * moduleContext!! calls rely on.
     */
    private var bagRequested: KTBagUser? = null
    private var inventoryList: MutableList<KTBagInventory>? = null
    private var service: BagsRepository? = null
    private var moduleContext: BagsModuleContext? = null
    private var config: KTBagsConfiguration? = null
    private var actions: KTBagServerAction? = null
    private var labelDate: String? = null
    private var labelPlace: String? = null
    /**
     * Set in setupInfo and reused by verifyData as the argument of the confirmation text.
     */
    private var labelCancel: String? = null
    private var inventoryContent:LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_club_bag_inventory)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        mServiceProgressView = findViewById(R.id.mServiceProgressView)
        descBag = findViewById(R.id.descBag)
        text1 = findViewById(R.id.text1)
        text5 = findViewById(R.id.text5)
        text2 = findViewById(R.id.text2)
        text6 = findViewById(R.id.text6)
        cancelBag = findViewById(R.id.cancelBag)
        inventoryContent= findViewById(R.id.inventoryContent)
        recyclerInventory = findViewById(R.id.newsList)
        // A click runs verifyData and, once the user confirms, setCancelBagRequest.
        cancelBag?.setOnClickListener {
            verifyData()
        }

        init()
    }

    /**
     * The base-class layout and loading setup run before any module state is read, and the module
     * fields are filled before the bag check and the view setup that depend on them.
     */
    private fun init() {
        setParentClubLayout(parentLayout)
        setParentViews(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)
        moduleContext = BagsModuleContext.getInstance()
        service = BagsRepository(
                MiClubService.create(this),
                ClubApplication.getAndContext())
        if(moduleContext != null){
            title = moduleContext!!.title
            config = moduleContext!!.config
            actions = moduleContext!!.storeAction
            bagRequested = moduleContext!!.copyBagUserSelected
        }
        // Without a bag the screen finishes and returns before setUpAdapter and setupInfo; setupInfo
        // dereferences bagRequested with !! only after moduleContext and config are checked.
        if (bagRequested == null) {
            finish()
            return
        }
        setUpAdapter()
        setupInfo()
    }

   /**
    * Does nothing unless both moduleContext and config are set, leaving the views as the layout
    * defines them. Otherwise it builds an HTML block of bold label and value pairs, then sets the
    * date, place and cancel views and loads the inventory.
    */
   fun setupInfo(){
       if(moduleContext != null && config != null){
           inventoryContent!!.visibility = if(Utils.checkShowServiceField(bagRequested!!.allowShowInventory)) View.VISIBLE else View.GONE
           val beneficiaryName = moduleContext!!.beneficiaryName
           var beneficiary = getString(R.string.bags_text_beneficiary)
           // Module 160 uses its own beneficiary label
           if (moduleContext!!.idModuleSelected == 160) {
               beneficiary = getString(R.string.bags2_text_beneficiary)
           }
           var html = ""
           // When beneficiaries are allowed, the first pair shows beneficiaryName if someone other
           // than the member was chosen, and the member's own name otherwise. Without that flag,
           // only name and status are shown.
           if (Utils.checkShowServiceField(config!!.allowBeneficiaries)) {
               if(!moduleContext!!.isMemberSelected){
                   html = "<br><b>" + beneficiary + "</b></br><br>" + beneficiaryName + "</br>"+
                   "<br><b>" + getString(R.string.name) + "</b></br><br>" + bagRequested!!.name + "</br>"+
                   "<br><b>" + getString(R.string.status) + "</b></br><br>" + bagRequested!!.state + "</br>"
               }else{
                   html = "<br><b>" + beneficiary + "</b></br><br>" + mMember!!.memberName + "</br>" +
                   "<br><b>" + getString(R.string.name) + "</b></br><br>" + bagRequested!!.name + "</br>"+
                   "<br><b>" + getString(R.string.status) + "</b></br><br>" + bagRequested!!.state + "</br>"
               }
           }else{
               html = "<br><b>" + getString(R.string.name) + "</b></br><br>" + bagRequested!!.name + "</br>"+
               "<br><b>" + getString(R.string.status) + "</b></br><br>" + bagRequested!!.state + "</br>"
           }
           val description = Html.fromHtml(html)
           descBag!!.text = description
           labelDate = Utils.getStringText(
                   getString(R.string.date_bag),
                   config!!.labelDateRequestBag)
           text1!!.text = labelDate
           text5!!.text = bagRequested!!.date
           // The label and its value are hidden together. With a null or empty date, for example
           // "", both text1 and text5 are GONE.
           text1!!.visibility = if (bagRequested!!.date != null && bagRequested!!.date!!.isNotEmpty()) View.VISIBLE else View.GONE
           text5!!.visibility = if (bagRequested!!.date != null && bagRequested!!.date!!.isNotEmpty()) View.VISIBLE else View.GONE
           labelPlace = Utils.getStringText(
                   getString(R.string.place_bag),
                   config!!.labelPlaceRequestBag)
           text2!!.text = labelPlace
           text6!!.text = bagRequested!!.namePlace
           // The place pair follows the same rule, using namePlace.
           text2!!.visibility = if (bagRequested!!.namePlace != null && bagRequested!!.namePlace!!.isNotEmpty()) View.VISIBLE else View.GONE
           text6!!.visibility = if (bagRequested!!.namePlace != null && bagRequested!!.namePlace!!.isNotEmpty()) View.VISIBLE else View.GONE
           labelCancel = Utils.getStringText(
                   getString(R.string.dialog_cancel),
                   config!!.labelButtonCancelRequestBag)
           // The button is shown only when the bag allows cancelling. Its text and labelCancel
           // both come from getStringText with the config's cancel label as the second argument.
           cancelBag!!.visibility = if (Utils.checkShowServiceField(bagRequested!!.allowShowCancelRequestBag)) View.VISIBLE else View.GONE
           cancelBag!!.text = Utils.getStringText(
                   labelCancel,
                   config!!.labelButtonCancelRequestBag)
           // Items are appended to the list the adapter was given, which is why init builds the
           // adapter first. When the inventory is hidden or empty, the list stays empty.
           if (Utils.checkShowServiceField(bagRequested!!.allowShowInventory)) {
               if(!bagRequested!!.bagInventoryList.isNullOrEmpty()) {
                   if(inventoryList != null)inventoryList!!.addAll(bagRequested!!.bagInventoryList!!)
                   if(mAdapter != null)mAdapter!!.notifyDataSetChanged()
               }
           }
       }
   }

    /**
     * Does nothing unless the bag allows cancelling. It prefixes the formatted confirmation with a
     * "request in name of" pair chosen the same way setupInfo chooses the beneficiary, then asks
     * for confirmation before any server call.
     */
    private fun verifyData(){
        if (Utils.checkShowServiceField(bagRequested!!.allowShowCancelRequestBag)) {
            var data = String.format(getString(R.string.confirm_request_bag), labelCancel)
            val beneficiaryName = moduleContext!!.beneficiaryName
            if (Utils.checkShowServiceField(config!!.allowBeneficiaries)) {
                if(!moduleContext!!.isMemberSelected){
                    data = "<br><b>" + getString(R.string.request_in_name_of) + "</b></br><br>" + beneficiaryName + "</br>"+
                            "<br>"+data+"</br>"
                }else {
                    data = "<br><b>" + getString(R.string.request_in_name_of) + "</b></br><br>" + mMember!!.memberName + "</br>" +
                            "<br>"+data+"</br>"
                }
            }
            val description = Html.fromHtml(data)
            // The markup is parsed and then flattened with toString, so the dialog gets plain text
            // without bold styling.
            showMessageTwoButton(
                    description.toString(),
                    R.string.dialog_ok,
                    R.string.dialog_cancel, object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {
                    if (bagRequested != null) {
                        setCancelBagRequest(bagRequested!!)
                    }
                }

                override fun doButtonNegative() {
                }
            })
        }
    }

    /**
     * Returns silently with no member or no server actions. Otherwise it shows the loading view
     * until the callback, sending the action name, the bag id and the beneficiary id.
     */
    private fun setCancelBagRequest(bagUser: KTBagUser) {
        if (mMember == null) return
        if (actions == null) return
        // No null check is needed here because this runs only for a non-null bagRequested, which
        // init assigns only when moduleContext is present.
        val idBeneficiary = moduleContext!!.idBeneficiary
        if (service != null) {
            showLoading(true)
            service?.setCancelBag(
                    actions!!.actionSetCancelBag,
                    bagUser.id,
                    idBeneficiary,
                    object : ResultCallBack<KTServerResponse<Any>> {
                        override fun onResult(value: KTServerResponse<Any>) {
                            showLoading(false)
                            // On success, the message is shown with a one-button dialog handled by
                            // CancelBagMessageListener. On failure, it goes through
                            // showDialogResponse. A null message in either case shows nothing, and
                            // only the loading view is hidden.
                            if (value.success) {
                                if (value.message != null) {
                                    showMessageOneButton(value.message.toString(),
                                            R.string.dialog_ok,
                                            CancelBagMessageListener(this@BagInventoryActivity))
                                }
                            } else if (value.message != null) {
                                showDialogResponse(value.message.toString())
                            }
                        }
                    })
        }
    }

    /**
     * Creates the list and the adapter over it. Rows stay empty until setupInfo fills the list and
     * calls notifyDataSetChanged.
     */
    private fun setUpAdapter() {
        inventoryList = ArrayList()
        mAdapter = object : RecyclerFilterAdapter<KTBagInventory, BagsInventoryHolder>(
                inventoryList as List<KTBagInventory>,
                R.layout.item_bag_inventory_cell,
                BagsInventoryHolder::class.java) {
            // model!! assumes the adapter never binds a null item; each row gets the club colour,
            // its position and a new BagInventoryItemListener.
            override fun populateViewHolder(viewHolder: BagsInventoryHolder?, model: KTBagInventory?, position: Int) {
                viewHolder?.setData(
                        colorClub,
                        model!!,
                        position,
                        false,
                        context,
                        BagInventoryItemListener())
            }
        }
        recyclerInventory?.adapter = mAdapter
        mAdapter?.notifyDataSetChanged()
    }
}
