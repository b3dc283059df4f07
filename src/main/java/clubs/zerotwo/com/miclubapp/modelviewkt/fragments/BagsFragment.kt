/*
 * Shows the signed-in member's bag entries in a list and lets them act on those entries, either
 * for themselves or for one of their beneficiaries. On creation, init wires two repositories and
 * the module's server actions from BagsModuleContext. It then starts two independent requests: a
 * configuration request that sets button labels and the beneficiary panel, and a bag-list request
 * that fills the shared mBags list the adapter reads. Selecting a beneficiary or cancelling a bag
 * goes back through refreshData, which reloads the list and reapplies the labels. When the
 * fragment is built with an idElement, the detail screen of the matching bag opens once, after
 * whichever response first finds it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.web.KTClubTextDetailActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities.BagHistoryActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.adapters.BagsHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.BagsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagServerAction
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagUser
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.repositories.BagsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTReservationBeneficiary
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTReservationMember
import clubs.zerotwo.com.miclubapp.modelviewkt.user.repositories.UserRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.ArrayList
import java.util.HashMap

/**
 * Holds view references, the current member or beneficiary selection and the loaded bags; all
 * server results arrive through ResultCallBack and update this state before touching the views.
 */
class BagsFragment : KTBaseFragment() {

    private var parentLayout: RelativeLayout? = null
    private var mServiceProgressView: ProgressBar? = null

    private var recyclerBags: RecyclerView? = null

    private var showHistory: Button? = null
    private var refreshList: Button? = null

    private var beneficiaryContent: LinearLayout? = null
    private var textBeneficiary: TextView? = null
    private var beneficiary: TextView? = null
    private var showBeneficiary: Button? = null
    /**
     * Set only from the configuration in setInfoData and used there to show or hide the
     * beneficiary panel; it stays false until a configuration arrives.
     */
    private var allowBeneficiaryContent: Boolean = false
    /**
     * These three labels are copied into every row at bind time by the adapter, so rows only show
     * new labels once the list is rebound.
     */
    private var finalTextLabel: String? = null
    internal var finalCancelTextLabel: String? = null
    private var finalShowInventoryTextLabel: String? = null

    private var service: BagsRepository? = null
    private var generalService: UserRepository? = null
    /**
     * Both inventory codes are only compared in onActivityResult, where either one triggers a
     * refresh whatever the result code is.
     */
    internal val REQUEST_REQUEST_INVENTORY = 33333
    internal val REQUEST_SHOW_INVENTORY = 44444
    private val REQUEST_SELECT_BENEFICIARIES = 22222
    internal var member: ClubMember? = null
    internal var config: KTBagsConfiguration? = null
    internal var moduleContext: BagsModuleContext? = null
    /**
     * When true, requests send a null beneficiary id. When false, beneficiarySelected must already
     * be set, because several methods dereference it with !!.
     */
    internal var isMemberSelected = true
    internal var beneficiarySelected: KTReservationBeneficiary? = null
    /**
     * Stays null until the server returns a non-empty beneficiary list; the beneficiary button
     * uses null to show the "no beneficiaries" message.
     */
    private var beneficiaries: MutableList<KTReservationBeneficiary>? = null

    private var actions: KTBagServerAction? = null
    private var idElement: String? = null
    /**
     * Both getUsersBags and setInfoData check this flag because either response may come back
     * first; it is cleared once the detail screen opens so that happens only once.
     */
    private var showDetail: Boolean = false

    private var mBags: MutableList<KTBagUser>? = null
    private var mAdapter: RecyclerFilterAdapter<KTBagUser, BagsHolder>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_club_bags, container, false)

        parentLayout = view.findViewById(R.id.parentLayout) as RelativeLayout
        mServiceProgressView = view.findViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView)

        recyclerBags = view.findViewById(R.id.newsList)

        showHistory = view.findViewById(R.id.showHistory)
        refreshList = view.findViewById(R.id.refreshList)

        beneficiaryContent = view.findViewById(R.id.beneficiaryContent)
        textBeneficiary = view.findViewById(R.id.textBeneficiary)
        beneficiary = view.findViewById(R.id.beneficiary)
        showBeneficiary = view.findViewById(R.id.showBeneficiary)

        // newInstance always writes this boolean, so the !! relies on the fragment having been
        // created through it with arguments attached.
        this.showDetail = this.arguments?.getBoolean("showDetail")!!
        if (this.showDetail) this.idElement = this.arguments?.getString("idElement")

        refreshList?.setOnClickListener { getUsersBags() }
        showBeneficiary?.setOnClickListener {
            if (beneficiaries == null) showMessageOneButton(getString(R.string.no_beneficiaries_found), R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {}
                override fun doButtonNegative() {}
            })
            else showBeneficiaries()
        }
        showHistory?.setOnClickListener { startActivity(Intent(activity, BagHistoryActivity::class.java)) }

        // Runs after every view reference is bound, because init hands the layout and progress bar
        // to the base class and the adapter needs recyclerBags.
        init()

        return view
    }

    /**
     * The order matters. The repositories and actions must exist before getConfiguration and
     * getUsersBags, which silently return if either is null, and mBags must be created before
     * setupAdapter, because the adapter keeps that same list instance.
     */
    fun init() {
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setLoading(mServiceProgressView)

        setupClubInfo()

        member = mContext?.getMemberInfo(null)

        val service = MiClubService.create(activity!!)
        this.service = BagsRepository(service, ClubApplication.getAndContext())

        val userService = MiClubService.create(activity!!)
        generalService = UserRepository(userService, ClubApplication.getAndContext())

        moduleContext = BagsModuleContext.instance
        actions = moduleContext?.getStoreAction()

        mBags = ArrayList()
        setupAdapter()

        getConfiguration()
        getUsersBags()

    }

    /**
     * Reloads the list for the current selection and reapplies the labels with the selected
     * person's name.
     */
    private fun refreshData() {
        getUsersBags()
        if (isMemberSelected) setInfoData(member!!.memberName) else setInfoData(beneficiarySelected!!.name)
    }

    /**
     * Loads the module configuration for the action name taken from the module context and stores
     * it both locally and in the shared context.
     */
    private fun getConfiguration() {
        if (actions == null) return
        if (service == null) return

        showLoading(true)

        service?.getConfiguration(actions!!.actionGetConfig, object : ResultCallBack<KTServerResponse<List<KTBagsConfiguration>>> {
            override fun onResult(value: KTServerResponse<List<KTBagsConfiguration>>) {
                showLoading(false)
                if (value.success) {
                    val dataList = value.response
                    dataList?.let {

                        // Only the first element is used. An empty list leaves config as it was,
                        // but setInfoData still runs to show the current name.
                        if (it.isNotEmpty()) {
                            config = it[0]
                            moduleContext?.config = config
                        }

                        if (isMemberSelected) setInfoData(member!!.memberName)
                        else setInfoData(beneficiarySelected!!.name)
                    }
                } else
                    value.message?.let {
                        showMessageOneButton(it, R.string.dialog_ok,
                                object : AlertMessageDialogFragmentListener {
                                    override fun doButtonPositive() {}
                                    override fun doButtonNegative() {}
                                })
                    }
            }
        })

    }

    /**
     * Fetches the bag entries for the member, or for the selected beneficiary when one is chosen,
     * and replaces the list contents.
     */
    private fun getUsersBags() {
        if (actions == null) return

        var idBeneficiarySelected: String? = null
        if (!isMemberSelected) idBeneficiarySelected = beneficiarySelected!!.id

        if (service == null) return

        showLoading(true)

        service?.getUserBags(actions!!.actionGetStores, idBeneficiarySelected, object : ResultCallBack<KTServerResponse<List<KTBagUser>>> {
            override fun onResult(value: KTServerResponse<List<KTBagUser>>) {
                showLoading(false)
                if (value.success) {
                    val dataList = value.response
                    dataList?.let {
                        // Clears and refills the same list instance instead of replacing it, so
                        // the adapter, which holds this reference, sees the new rows after
                        // notifyDataSetChanged.
                        if (mBags != null && mBags!!.isNotEmpty()) mBags!!.clear()
                        mBags!!.addAll(it)
                        mAdapter?.notifyDataSetChanged()
                        // If the configuration response already ran and did not find the element,
                        // this is the second chance to open its detail.
                        if (showDetail) {
                            val module = findBagById(idElement)
                            if (module != null) {
                                showDetail = false
                                goToDetailBag(module)
                            }
                        }
                    }
                } else
                    value.message?.let {
                        showMessageOneButton(it, R.string.dialog_ok,
                                object : AlertMessageDialogFragmentListener {
                                    override fun doButtonPositive() {}
                                    override fun doButtonNegative() {}
                                })
                    }
            }
        })
    }

    /**
     * Applies configuration labels and the displayed person's name to the views, and stores the
     * row labels. With no configuration, all three row labels become null.
     */
    private fun setInfoData(memberName: String?) {
        var labelCreateText: String? = null
        var labelCancelText: String? = null
        var labelShowInventoryText: String? = null

        if (config != null) {
            labelCreateText = config!!.labelButtonCreateRequestBag
            labelCancelText = config!!.labelButtonCancelRequestBag
            // Each label is built from a default string resource and the matching configuration
            // text through Utils.getStringText.
            refreshList!!.text = Utils.getStringText(getString(R.string.refresh_list_polls), config!!.labelRefreshList)
            showHistory!!.text = Utils.getStringText(getString(R.string.show_history), config!!.labelShowHistory)

            allowBeneficiaryContent = config!!.isAllowBeneficiariesContent()
            textBeneficiary!!.text = Utils.getStringText(getString(R.string.bags_text_beneficiary), config!!.labelDescriptionBeneficiaries)
            beneficiary!!.text = memberName

            labelShowInventoryText = config!!.labelButtonInventory
            // Requests beneficiaries only while the list is still null. Because an empty server
            // list leaves it null, each later call repeats the request.
            if (allowBeneficiaryContent == true && beneficiaries == null) getBeneficiaries()
        }

        // Without a configuration, allowBeneficiaryContent keeps its previous value, which is
        // initially false, so the panel stays hidden.
        beneficiaryContent!!.visibility = if (allowBeneficiaryContent) View.VISIBLE else View.GONE

        finalTextLabel = labelCreateText
        finalCancelTextLabel = labelCancelText
        finalShowInventoryTextLabel = labelShowInventoryText

        if (showDetail) {
            val module = findBagById(idElement)
            if (module != null) {
                showDetail = false
                goToDetailBag(module)
            }
        }

    }

    /**
     * Loads the member's beneficiaries for this module type; moduleContext must be set, since it
     * is dereferenced with !! before any null check.
     */
    private fun getBeneficiaries() {
        if (member == null) return

        // A selected module id of 160 sends "talegas2"; any other id sends "talegas".
        val moduleType = if (moduleContext!!.idModuleSelected == 160) "talegas2" else "talegas"
        if (generalService == null) return

        showLoading(true)

        generalService?.getBeneficiaries(member!!.idMember, moduleType, null, null, null, object : ResultCallBack<KTServerResponse<KTReservationMember>> {
            override fun onResult(value: KTServerResponse<KTReservationMember>) {
                showLoading(false)
                if (value.success) {
                    val dataList = value.response
                    dataList?.let {
                        if (it.beneficiaries != null && it.beneficiaries.isNotEmpty()) {
                            // Creates a fresh list when none exists or the old one is empty;
                            // otherwise clears and reuses it.
                            if (beneficiaries == null || beneficiaries!!.isEmpty()) beneficiaries = ArrayList()
                            else beneficiaries!!.clear()

                            beneficiaries!!.addAll(it.beneficiaries)
                        } else showDialogResponse(getString(R.string.server_not_found))
                    }
                } else
                    value.message?.let {
                        showMessageOneButton(it, R.string.dialog_ok,
                                object : AlertMessageDialogFragmentListener {
                                    override fun doButtonPositive() {}
                                    override fun doButtonNegative() {}
                                })
                    }
            }
        })

    }

    /**
     * Binds each KTBagUser row with the club color, the current labels and a BagsItemListener
     * built from this fragment, so row actions can call back into the fragment's internal methods.
     */
    private fun setupAdapter() {
        mAdapter = object : RecyclerFilterAdapter<KTBagUser, BagsHolder>(mBags, R.layout.item_bags_cell, BagsHolder::class.java) {
            override fun populateViewHolder(viewHolder: BagsHolder, model: KTBagUser, position: Int) {
                viewHolder.setData(colorClub, model, activity!!, finalTextLabel, finalCancelTextLabel, finalShowInventoryTextLabel, BagsItemListener(this@BagsFragment))
            }
        }
        recyclerBags!!.adapter = mAdapter
    }

    /**
     * Opens the shared text-detail screen with the bag's detail text and the module title from the
     * context.
     */
    internal fun goToDetailBag(module: KTBagUser) {
        val intent = Intent(activity, KTClubTextDetailActivity::class.java)
        intent.putExtra("TEXT_PARAM", module.detail)
        intent.putExtra("TITLE_PARAM", moduleContext!!.title)
        startActivity(intent)
    }

    /**
     * Returns the first bag whose id equals idElement, or null if the list is missing or nothing
     * matches.
     */
    private fun findBagById(idElement: String?): KTBagUser? {
        if (mBags == null) return null

        return mBags!!.find { it.id == idElement }
    }

    /**
     * Cancels one bag for the member, or for the selected beneficiary. On success, refreshData
     * reloads the list so the change shows.
     */
    internal fun setCancelBagRequest(bagUser: KTBagUser) {
        if (member == null) return
        if (actions == null) return

        var idBeneficiarySelected: String? = null
        if (!isMemberSelected) idBeneficiarySelected = beneficiarySelected!!.id

        if (service == null) return

        showLoading(true)

        service?.setCancelBag(actions!!.actionSetCancelBag, bagUser.id, idBeneficiarySelected, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success) {
                    refreshData()
                } else
                    value.message?.let {
                        showMessageOneButton(it, R.string.dialog_ok,
                                object : AlertMessageDialogFragmentListener {
                                    override fun doButtonPositive() {}
                                    override fun doButtonNegative() {}
                                })
                    }
            }
        })
    }

    /**
     * Builds the picker list with the member at index 0 and each beneficiary at index i + 1; for
     * example, 2 beneficiaries give an array of 3 names. onActivityResult maps the chosen index
     * back by the same offset.
     */
    private fun showBeneficiaries() {
        if (member == null) return
        if (beneficiaries == null) return

        if (beneficiaries!!.size > 0) {
            val beneficiariesNames = arrayOfNulls<String>(beneficiaries!!.size + 1)
            beneficiariesNames[0] = member!!.memberName

            // The range 0 until size - 1 + 1 is the same as 0 until size, so every beneficiary
            // slot is filled.
            for (i in 0 until beneficiaries!!.size - 1 + 1) {
                val name = beneficiaries!![i].name
                // A null name becomes an empty string, so no slot stays null before the cast to
                // Array<String>.
                beneficiariesNames[i + 1] = if (name != null) name else ""
            }

            showIntentList(activity, @Suppress("UNCHECKED_CAST") (beneficiariesNames as Array<String>), null, REQUEST_SELECT_BENEFICIARIES, getString(R.string.activity_reservation_beneficiaries))
        }
    }

    /**
     * Handles the beneficiary picker result and the two inventory screens' returns; the loading
     * indicator is hidden first in every case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        showLoading(false)

        // The RESULT_CANCELED check adds nothing beside the RESULT_OK check; both must hold
        // together with the picker request code and a loaded beneficiary list.
        if (resultCode != Activity.RESULT_CANCELED
                && resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_SELECT_BENEFICIARIES
                && beneficiaries != null) {

            // The picked position comes back as a string and is parsed as an index into the picker
            // list. For example, "0" selects the member, and "2" selects beneficiaries[1].
            val beneficiarySelectedId = data?.getStringExtra("PARAM_ID_FOR_RESULT")!!.toInt()

            if (beneficiarySelectedId == 0) {
                isMemberSelected = true
                moduleContext!!.setIsMemberSelected(true)
            } else {
                isMemberSelected = false
                moduleContext!!.setIsMemberSelected(false)
                beneficiarySelected = beneficiaries!![beneficiarySelectedId - 1]
            }

            refreshData()
        }

        // The inventory codes refresh even after a cancelled result; a picker result that already
        // refreshed does not match these codes.
        if (requestCode == REQUEST_REQUEST_INVENTORY || requestCode == REQUEST_SHOW_INVENTORY) {
            refreshData()
        }
    }

    companion object {
        /**
         * A null map is treated as empty. A non-empty "idElement" value sets showDetail to true
         * and stores the id; otherwise showDetail is false and no id is stored.
         */
        @JvmStatic
        fun newInstance(info: HashMap<String, Any>?): BagsFragment {
            val fragment = BagsFragment()
            var params = info
            if (params == null) params = HashMap()
            val bundle = Bundle()
            var showDetail = false
            val idElement = params["idElement"] as String?
            if (!TextUtils.isEmpty(idElement)) {
                showDetail = true
                bundle.putString("idElement", idElement)
            }
            bundle.putBoolean("showDetail", showDetail)
            fragment.arguments = bundle
            return fragment
        }
    }

}
