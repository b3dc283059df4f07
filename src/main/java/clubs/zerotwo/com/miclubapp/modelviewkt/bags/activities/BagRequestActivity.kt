/*
 * Runs a screen where a member requests a bag, choosing a date, a place and, when the bag allows
 * it, inventory items, then submitting it with the form fields held by the base class. init reads
 * the shared BagsModuleContext and fills the configuration, server actions and selected bag; it
 * then builds the inventory adapter, loads places from the server and lays out the labels and
 * visibility. Picking a date chains straight into picking an hour, and the text is stored in
 * sDate. The submit button runs verifyData, which checks the mandatory inputs and asks for
 * confirmation before setBagRequest sends everything through BagsRepository.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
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
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubFormActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.adapters.BagsInventoryHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.BagsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagInventory
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagPlace
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagServerAction
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagUser
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.repositories.BagsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getStringDateHourFormat
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class BagRequestActivity : KTClubFormActivity() {
    private var service: BagsRepository? = null
    private var moduleContext: BagsModuleContext? = null
    private var bagRequested: KTBagUser? = null
    /**
     * Formatted date and hour text; it stays null until both the date picker and the hour picker
     * have completed, and it is sent as is, so an optional date may go out as null.
     */
    private var sDate: String? = null

    private var mServiceProgressView: ProgressBar? = null
    private var mPlaces: MutableList<KTBagPlace>? = null
    private var parentLayout: RelativeLayout? = null
    private var parentFieldsLayout: LinearLayout? = null

    private var dateBnt: Button? = null
    private var text1: TextView? = null
    private var text2: TextView? = null
    private var placeBtn: Button? = null
    private var setBagBtn: Button? = null
    private var descBag: TextView? = null
    private var recyclerRequest: RecyclerView? = null
    private var inventoryContent: LinearLayout? = null

    private var year = 0
    private var monthOfYear = 0
    /**
     * Starts at -1 to mean no day has been picked; setHour only writes sDate once all three date
     * parts are not -1.
     */
    private var dayOfMonth = -1
    private var mandatoryDate = false
    private var mandatoryPlace = false
    private var labelDate: String? = null
    private var labelPlace: String? = null
    private var labelConfirm: String? = null

    private var mMember: ClubMember? = null
    /**
     * Kept as a Context so the adapter's anonymous subclass can pass this activity to each view
     * holder.
     */
    private val context: Context = this
    /**
     * Created in setUpAdapter and shared by reference with mAdapter, so items added to it appear
     * in the list after notifyDataSetChanged.
     */
    internal var inventoryList: MutableList<KTBagInventory>? = null
    internal var mAdapter: RecyclerFilterAdapter<KTBagInventory, BagsInventoryHolder>? = null

    private var config: KTBagsConfiguration? = null
    private var actions: KTBagServerAction? = null
    /**
     * Null until the user picks a place; verifyData rejects a null value only when the place is
     * mandatory.
     */
    private var mPlaceSelected: KTBagPlace? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_club_bag_request)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        mServiceProgressView = findViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView)
        parentFieldsLayout = findViewById(R.id.parentFieldsLayout)

        dateBnt = findViewById<Button>(R.id.date)
        text1 = findViewById<TextView>(R.id.text1)
        text2 = findViewById<TextView>(R.id.text2)
        placeBtn = findViewById<Button>(R.id.place)
        setBagBtn = findViewById<Button>(R.id.setBag)
        descBag = findViewById<TextView>(R.id.descBag)

        inventoryContent = findViewById<LinearLayout>(R.id.inventoryContent)
        recyclerRequest = findViewById<RecyclerView>(R.id.newsList)

        // Each place tap rebuilds the choice dialog from the current mPlaces, so a later server
        // reload shows up in the next dialog.
        placeBtn?.setOnClickListener { setInfoListShow() }
        // The date picker's callback stores the parts and at once opens the hour picker, so a
        // single tap runs through both pickers.
        dateBnt?.setOnClickListener { showTimePickerDialog { y, m, d ->
            year = y
            monthOfYear = m
            dayOfMonth = d
            setHour()
        } }
        setBagBtn?.setOnClickListener { verifyData() }

        // init must run after the views above are found, because it hands them to the base class
        // and setupInfo writes to them directly.
        init()
    }

    /**
     * Loads the place list; until the first successful answer mPlaces stays null and the place
     * button does nothing.
     */
    private fun getPlaces() {
        if (service != null) {
            showLoading(true)

            var cb: ResultCallBack<KTServerResponse<List<KTBagPlace>>> =
                object : ResultCallBack<KTServerResponse<List<KTBagPlace>>> {
                    override fun onResult(value: KTServerResponse<List<KTBagPlace>>) {
                        showLoading(false)

                        // On success the existing list object is cleared and refilled rather than
                        // replaced; a null response leaves the previous places untouched.
                        if (value.success) {
                            val news = value.response
                            news?.let { response ->

                                if (mPlaces.isNullOrEmpty()) {
                                    mPlaces = mutableListOf<KTBagPlace>()
                                } else {
                                    mPlaces?.clear()
                                }
                                mPlaces!!.addAll(response)

                            }
                        } else {
                            // A failure with no message hides the spinner and shows nothing.
                            val message = value.message
                            message?.let { showDialogResponse(it) }
                        }
                    }
                }

            service?.getPlaces(actions!!.actionGetPlaces, cb)
        }
    }

    /**
     * Wires the base form to this layout and reads the module state; the order of the last three
     * calls matters because setupInfo copies the bag's inventory into the list that setUpAdapter
     * creates.
     */
    fun init() {
        setLoading(mServiceProgressView)
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        parentFields = parentFieldsLayout

        moduleContext = BagsModuleContext.getInstance()
        mMember = mContext?.getMemberInfo(null)
        service = BagsRepository(MiClubService.create(this), ClubApplication.getAndContext())

        title = moduleContext?.title
        setupClubInfo(true, null)
        wildCardSeparator = "|"

        moduleContext?.let {
            config = it.config
            actions = it.storeAction
            bagRequested = it.copyBagUserSelected
        }

        // Without a selected bag there is nothing to request, so the screen closes before any
        // network call.
        if (bagRequested == null) {
            finish()
            return
        }

        setUpAdapter()
        getPlaces()
        setupInfo()
    }

    /**
     * Fills the description, labels and visibility from the configuration and the selected bag,
     * then has the base class redraw its form fields.
     */
    fun setupInfo() {
        if (moduleContext == null) return
        if(config == null) return

        // The configuration also supplies the dynamic form fields that checkFields validates and
        // setBagRequest sends.
        @Suppress("UNCHECKED_CAST")
        fields = config!!.convertToKTFields() as java.util.ArrayList<KTField>?

        inventoryContent!!.setVisibility(
            if (Utils.checkShowServiceField(bagRequested!!.allowRequestInventory)) View.VISIBLE else View.GONE
        )

        // The beneficiary line has three forms: the chosen beneficiary's name when beneficiaries
        // are allowed and the member is not selected, the member's own name when the member is
        // selected, and no line at all when beneficiaries are off.
        val beneficiaryName = moduleContext!!.beneficiaryName
        var name: String = getString(R.string.bags_text_beneficiary)

        // Module 160 uses its own beneficiary label
        if (moduleContext!!.idModuleSelected == 160) {
            name =  getString(R.string.bags2_text_beneficiary)
        }

        var text: String? = ""
        if (Utils.checkShowServiceField(config!!.allowBeneficiaries) && !moduleContext!!.isMemberSelected) {

            text = (
                    "<br>"+
                    "<b>" + name + "</b>" +
                    "</br>"+
                    "<br>" + beneficiaryName + "</br>" +
                    "<br>" +
                    "<b>"+ getString(R.string.name) +"</b>" +
                    "</br>"+
                    "<br>" + bagRequested!!.name + "</br>" +
                    "<br>" +
                    "<b>"+ getString(R.string.status) +"</b>" +
                    "</br>"+
                    "<br>" + bagRequested!!.state + "</br>"
            )

        } else if (Utils.checkShowServiceField(config!!.allowBeneficiaries) && moduleContext!!.isMemberSelected) {
            text = (
                    "<br>"+
                    "<b>" + name + "</b>" +
                    "</br>"+
                    "<br>" + mMember!!.memberName + "</br>" +
                    "<br>" +
                    "<b>"+ getString(R.string.name) +"</b>" +
                    "</br>"+
                    "<br>" + bagRequested!!.name + "</br>" +
                    "<br>" +
                    "<b>"+ getString(R.string.status) +"</b>" +
                    "</br>"+
                    "<br>" + bagRequested!!.state + "</br>"
                    )
        } else{
            text = (
                    "<br>"+
                    "<b>"+ getString(R.string.name)+"</b>" +
                    "</br>"+
                    "<br>" + bagRequested!!.name + "</br>" +
                    "<br>" +
                    "<b>"+ getString(R.string.status)+"</b>" +
                    "</br>"+
                    "<br>" + bagRequested!!.state + "</br>"
                    )
        }


        // The HTML tags add line breaks and bold headings; Html.fromHtml turns them into styled
        // text for the description view.
        var beneficiaryText: Spanned = Html.fromHtml(text)
        descBag!!.setText(beneficiaryText)

        // Each label is built through Utils.getStringText from a string resource and the
        // configured label, and is kept so verifyData can name the missing field in its toasts.
        labelDate = Utils.getStringText(getString(R.string.date_bag), config!!.labelDateRequestBag)
        dateBnt!!.setText(labelDate)
        text1!!.setText(labelDate)

        labelPlace = Utils.getStringText(getString(R.string.place_bag), config!!.labelPlaceRequestBag)
        placeBtn!!.setText(labelPlace)
        text2!!.setText(labelPlace)

        labelConfirm = Utils.getStringText(getString(R.string.create_bag_request), config!!.labelButtonCreateRequestBag)
        setBagBtn!!.setText(Utils.getStringText(labelConfirm, config!!.labelButtonCreateRequestBag))

        // The bag's inventory is copied into the adapter's list only when inventory requests are
        // allowed and the bag has at least one item; otherwise the list stays empty and the
        // section is hidden above.
        if(Utils.checkShowServiceField(bagRequested!!.allowRequestInventory) &&
            bagRequested!!.bagInventoryList?.isNotEmpty() == true) {

            if(inventoryList != null)
                inventoryList?.addAll(bagRequested!!.bagInventoryList!!)
            mAdapter?.notifyDataSetChanged()
        }

        mandatoryDate = Utils.checkShowServiceField(config!!.mandatoryDate)
        mandatoryPlace = Utils.checkShowServiceField(config!!.mandatoryPlace)

        // The date and place controls and their captions appear only if the configuration allows
        // them, separately from whether they are mandatory.
        text1!!.setVisibility(if (config!!.isAllowDate()) View.VISIBLE else View.GONE)
        dateBnt!!.setVisibility(if (config!!.isAllowDate()) View.VISIBLE else View.GONE)
        text2!!.setVisibility(if (config!!.isAllowPlace()) View.VISIBLE else View.GONE)
        placeBtn!!.setVisibility(if (config!!.isAllowPlace()) View.VISIBLE else View.GONE)

        repaintFields()
    }


    /**
     * Opens a single-choice dialog over the place names and highlights the current selection.
     */
    private fun setInfoListShow() {
        if (mPlaces == null) return

        val items: Array<String?> = arrayOfNulls(mPlaces!!.size)
        val itemsSelected = BooleanArray(mPlaces!!.size)
        // Defaults to the first entry, so with no earlier choice, or one whose id is no longer
        // listed, row 0 is highlighted; for example, with places whose ids are 4, 9, 12 and a
        // previous choice with id 9, row 1 is highlighted.
        var selected = 0

        var i:Int = 0
        while (i < mPlaces!!.size) {
            items[i] = mPlaces!!.get(i).name

            if (mPlaceSelected != null && mPlaceSelected!!.id == mPlaces!!.get(i).id) {
                selected = i
            }
            ++i
        }

        showListChoiceDialog(
            items, selected, getString(R.string.select_route),
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(choiceSelected: String, posSelected: Int) {
                    // The position indexes mPlaces directly, which relies on the dialog rows being
                    // built in the same order as the list.
                    mPlaceSelected = mPlaces!!.get(posSelected)
                    placeBtn!!.text =  mPlaceSelected!!.name
                }

                override fun onCancel() {}
            }
        )
    }


    /**
     * Asks for the time after a date has been chosen and combines both into the formatted sDate
     * shown on the date button.
     */
    private fun setHour() {
        showHourPickerDialog { hourOfDay, minute ->
            if (year != -1 && monthOfYear != -1 && dayOfMonth != -1) {
                sDate = getStringDateHourFormat(
                    this@BagRequestActivity,  year, monthOfYear,
                    dayOfMonth,  hourOfDay, minute)
                dateBnt!!.setText(sDate)
            }
        }
    }


    /**
     * Runs the checks in order (mandatory date, mandatory place, inventory count, base form
     * fields) and stops at the first one that fails; only then does it show the confirmation
     * dialog.
     */
    private fun verifyData() {
        if (mandatoryDate && TextUtils.isEmpty(sDate)) {
            showMessageToastLong(this, getString(R.string.empty_field)+" "+ labelDate)
            return
        }

        if (mandatoryPlace && mPlaceSelected == null) {
            showMessageToastLong(this, getString(R.string.empty_field)+" "+ labelPlace)
            return
        }

        // The inventory check runs only when the bag allows inventory requests. An empty list sums
        // to 0 and is rejected here.
        if (Utils.checkShowServiceField(bagRequested?.allowRequestInventory)) inventoryList?.let {
            if (!checkCount(it)) {
                showMessageToastLong(this, getString(R.string.must_add_one_item))
                return
            }
        }

        val beneficiaryName = moduleContext!!.beneficiaryName
        // The confirmation text takes the submit label; when beneficiaries are allowed, a "request
        // in the name of" line with the beneficiary's or the member's name is put before it.
        var message = String.format(getString(R.string.confirm_request_bag), labelConfirm)

        if (Utils.checkShowServiceField(config!!.allowBeneficiaries)) {

            if (!moduleContext!!.isMemberSelected) {
                message = (
                        "<br>"+
                        "<b>"+getString(R.string.request_in_name_of)+"</b>" +
                        "</br>"+
                        "<br>" + beneficiaryName + "</br>" +
                        "<br>" + message + "</br>"
                        )
            } else {
                message = (
                        "<br>"+
                            "<b>" + getString(R.string.request_in_name_of) + "</b>" +
                        "</br>" +
                        "<br>" + mMember!!.memberName + "</br>" +
                        "<br>" + message + "</br>"
                        )
            }

        }

        // The HTML is parsed and then flattened with toString, so the dialog gets plain text with
        // the line breaks kept and no bold.
        var loansRequestText: Spanned = Html.fromHtml(message)
        // checkFields(true) validates the form fields from the configuration; if it fails, no
        // dialog opens.
        if(checkFields(true)) {
            showMessageTwoButton(
                loansRequestText.toString(), R.string.dialog_ok, R.string.dialog_cancel,
                object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                        setBagRequest()
                    }
                    override fun doButtonNegative() {}
                }
            )
        }

    }

    /**
     * Sends the request; each guard returns quietly with no message to the user.
     */
    private fun setBagRequest() {
        if (mMember == null) return
        if (actions == null) return
        if (bagRequested == null) return

        val idBeneficiary = moduleContext!!.idBeneficiary
        // Passed on so the repository knows whether the inventory list is meant to be used with
        // the request.
        val allowRequestInventory = Utils.checkShowServiceField(bagRequested?.allowRequestInventory)
        val id = bagRequested?.id

        if (service != null) {
            showLoading(true)

            var cb: ResultCallBack<KTServerResponse<Any>> =
                object : ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(value: KTServerResponse<Any>) {
                        showLoading(false)

                        // On success the screen closes only when the user accepts the server's
                        // message; a success with no message leaves the screen open with nothing
                        // shown.
                        if (value.success) {
                            value.message?.let {
                                showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                    override fun doButtonPositive() {
                                        finish()
                                    }

                                    override fun doButtonNegative() {}
                                })
                            }

                        } else {
                            val message = value.message
                            message?.let { showDialogResponse(it) }
                        }
                    }
                }

            service?.setBagRequest(
                actions!!.actionSetStore, id, idBeneficiary, mPlaceSelected, sDate,
                fields,  inventoryList, allowRequestInventory, cb
            )

        }

    }

    /**
     * Binds the inventory list to the recycler; every row gets the club color, its position and a
     * BagRequestItemListener tied to this activity.
     */
    private fun setUpAdapter() {
        inventoryList = ArrayList<KTBagInventory>()

        mAdapter = object : RecyclerFilterAdapter<KTBagInventory, BagsInventoryHolder>(inventoryList,
            R.layout.item_bag_inventory_cell,
            BagsInventoryHolder::class.java) {
            override fun populateViewHolder(viewHolder: BagsInventoryHolder?, model: KTBagInventory?, position: Int) {
                if (viewHolder == null) return

                viewHolder.setData(
                    colorClub, model!!, position,
                    true, context,
                    BagRequestItemListener(this@BagRequestActivity)
                )
            }
        }

        recyclerRequest?.setAdapter(mAdapter)
        mAdapter?.notifyDataSetChanged()
    }

    // Returns true when at least one item has been requested in total
    private fun checkCount(data: MutableList<KTBagInventory>): Boolean {
        // For example, requested amounts of 0, 2 and 0 add up to 2 and pass, while all zeros add
        // up to 0 and fail; a null amount throws here.
        var sum = 0

        var d = 0
        while (d < data.size) {
            sum = sum + data.get(d).itemsRequested!!.toInt()
            d++
        }

        return if (sum != 0) true else false
    }

}
