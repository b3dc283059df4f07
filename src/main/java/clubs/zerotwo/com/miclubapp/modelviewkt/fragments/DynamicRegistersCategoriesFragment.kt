/*
 * Shows the dynamic register categories from the server and opens DynamicRegistersActivity when
 * one is tapped. onCreateView binds the views and calls init, which builds the repository and
 * reads the member. init loads the configuration only for a member with a non-empty idMember, then
 * installs the adapter and requests the categories. Both requests answer through ResultCallBack:
 * the configuration sets the title, and the categories refill the list the adapter already holds.
 * The tapped category and the configuration reach the next screen through the object returned by
 * DynamicRegistersModuleContext.getInstance().
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.activities.DynamicRegistersActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.adapters.DynamicRegistersCategoryAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModule
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.repositories.DynamicRegistersRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.JvmStatic

class DynamicRegistersCategoriesFragment : KTBaseFragment() {

    var parentLayout: ViewGroup? = null
    var mServiceProgressView: ProgressBar? = null
    var noDataFoundText: TextView? = null
    var titleLabel: TextView? = null

    var recyclerCategories: RecyclerView? = null

    var mMember: ClubMember? = null
    var repository: DynamicRegistersRepository? = null
    var moduleContext: DynamicRegistersModuleContext? = null
    var config: DynamicRegistersConfiguration? = null

    var adapterCategories: DynamicRegistersCategoryAdapter? = null

    var categoriesList: MutableList<DynamicRegistersModule>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dynamic_registers_categories, container, false)

        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView)

        recyclerCategories = view.findViewById(R.id.submodulesList)
        titleLabel = view.findViewById(R.id.title)
        noDataFoundText = view.findViewById(R.id.noDataFoundText)

        // init must run after the views are bound, because it hands parentLayout and
        // mServiceProgressView to the base class and sets the adapter on recyclerCategories.
        init()

        return view
    }

    fun init() {
        setParentViews(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo()

        mMember = mContext?.getMemberInfo(null)

        val service = MiClubService.create(activity)
        repository = DynamicRegistersRepository(service, ClubApplication.getAndContext())

        moduleContext = DynamicRegistersModuleContext.getInstance()

        // Without a member or an idMember, no configuration is requested and the title keeps its
        // layout text, but the categories are still requested below.
        mMember?.let {
            if (!TextUtils.isEmpty(it.idMember)) {
                loadConfiguration()
            }
        }

        setListAdapter()
    }

    fun loadConfiguration() {
        // Loading is shown before the request and hidden first thing in the callback, whether the
        // call succeeds or fails.
        repository?.let {
            showLoading(true)
            repository?.getConfiguration(object : ResultCallBack<KTServerResponse<DynamicRegistersConfiguration>> {
                override fun onResult(value: KTServerResponse<DynamicRegistersConfiguration>) {
                    showLoading(false)
                    if (value.success) {
                        // A success with a null response keeps any earlier config, and
                        // setConfigInfo still runs with it.
                        value.response?.let {
                            config = it
                            moduleContext?.config = it
                        }
                        setConfigInfo()
                    } else {
                        // A failure without a message changes nothing on screen and shows no
                        // dialog.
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

    fun setConfigInfo() {
        // The callback can arrive after the fragment is detached, and getString needs an attached
        // fragment, so the update is skipped then.
        if (!isAdded) return
        titleLabel?.let {
            // The default title string and config?.labelCategoriesTitle go to Utils.getStringText;
            // the label is null while no configuration has loaded.
            val configTitle = Utils.getStringText(getString(R.string.dynamic_registers_choose_category_title),
                    config?.labelCategoriesTitle)
            it.text = configTitle
        }
    }

    /**
     * Passing true shows the list and hides noDataFoundText; false does the opposite. Both cases
     * hide the loading view.
     */
    private fun showContent(show: Boolean) {
        showLoading(false)
        noDataFoundText?.visibility = if (show) View.GONE else View.VISIBLE
        recyclerCategories?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setListAdapter() {
        // The adapter keeps this same list instance, so getCategories must change its contents in
        // place; assigning a new list here later would leave the adapter showing the old one.
        categoriesList = ArrayList<DynamicRegistersModule>()

        adapterCategories = DynamicRegistersCategoryAdapter(categoriesList!!, object : DynamicRegistersCategoryAdapter.OnItemClickListener {
            override fun onItemClick(module: DynamicRegistersModule) {
                // The category is stored before the activity starts so that the next screen can
                // read it from moduleContext.
                moduleContext?.currentCategory = module
                val intent = Intent(activity, DynamicRegistersActivity::class.java)
                startActivity(intent)
            }
        })

        recyclerCategories?.adapter = adapterCategories

        getCategories()
    }

    fun getCategories() {
        repository?.let {
            showLoading(true)
            repository?.getCategoriesRegisters(object : ResultCallBack<KTServerResponse<List<DynamicRegistersModule>>> {
                override fun onResult(value: KTServerResponse<List<DynamicRegistersModule>>) {
                    showLoading(false)
                    if (value.success) {
                        value.response?.let { response ->
                            showContent(response.isNotEmpty())
                            // Clearing before addAll replaces earlier results instead of
                            // appending. For example, 3 old items and a response of 5 leave 5
                            // items in the list.
                            if (!categoriesList.isNullOrEmpty()) {
                                categoriesList?.clear()
                            }
                            categoriesList?.addAll(response)
                            adapterCategories?.notifyDataSetChanged()
                        }
                    } else {
                        // A failure with a null message leaves the list and its visibility as they
                        // were.
                        value.message?.let { message ->
                            showContent(false)
                            showMessageOneButton(message, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {}
                                override fun doButtonNegative() {}
                            })
                        }
                    }
                }

            })
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any>?): DynamicRegistersCategoriesFragment {
            // notiInfo is not used; the fragment always gets an empty Bundle as its arguments.
            val result = DynamicRegistersCategoriesFragment()
            result.arguments = Bundle()
            return result
        }
    }
}
