/*
 * Shows the categories of objects that can be borrowed, for either a member or an administrator,
 * as chosen by the "isAdmin" argument. onCreateView finds the views, reads that flag and calls
 * init. init wires up the base layout, builds the repository and binds an empty adapter. It also
 * asks for the admin or the member configuration, but only when a member with an id is known. When
 * the configuration arrives, setConfigInfo fills the titles and calls getModules. getModules
 * reloads the list in place into submodules, which the adapter shares, and toggles between the
 * list and the no-data text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.adapters.BorrowObjectsModuleHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdminConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsModule
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.repositories.MiClubBorrowObjectsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import java.util.ArrayList
import java.util.HashMap

class BorrowObjectsFragment : KTBaseFragment() {
    var moduleContext: BorrowObjectsModuleContext? = null
    var mMember: ClubMember? = null
    var parentLayout: ViewGroup? = null
    var submodulesList: RecyclerView? = null
    var titleLabel: TextView? = null
    var subTitleLabel: TextView? = null
    var noDataFoundText: TextView? = null
    var mServiceProgressView: View? = null
    var borrowObjectsRepository: MiClubBorrowObjectsRepository? = null
    /**
     * Read from the arguments in onCreateView. It picks the configuration endpoint, which of the
     * two configuration fields is filled, and whether the subtitle is shown.
     */
    var isAdministrator: Boolean = false
    var borrowObjectsConfiguration: BorrowObjectsConfiguration? = null
    var borrowObjectsAdminConfiguration: BorrowObjectsAdminConfiguration? = null
    /**
     * The same list instance is handed to the adapter in setListAdapter, so later loads must
     * change it in place instead of replacing it.
     */
    var submodules: MutableList<BorrowObjectsModule> = arrayListOf()
    var mAdapter: RecyclerFilterAdapter<BorrowObjectsModule, BorrowObjectsModuleHolder>? =
        null

    companion object {

        /**
         * Only isAdmin is stored in the bundle, under the "isAdmin" key that onCreateView reads
         * back.
         */
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any>?, isAdmin: Boolean): BorrowObjectsFragment {
            val fragment = BorrowObjectsFragment()
            val bundle = Bundle()
            bundle.putBoolean("isAdmin", isAdmin)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mView = inflater.inflate(R.layout.fragment_borrow_objects, container, false)
        parentLayout = mView.findViewById(R.id.parentLayout)
        submodulesList = mView.findViewById(R.id.submodulesList)
        titleLabel = mView.findViewById(R.id.title)
        subTitleLabel = mView.findViewById(R.id.title2)
        noDataFoundText = mView.findViewById(R.id.noDataFoundText)
        val bundle = arguments
        // Without arguments, isAdministrator stays false and the member flow is used.
        if (bundle != null) {
            isAdministrator = bundle.getBoolean("isAdmin")
        }
        init()
        return mView
    }

    /**
     * Uses the views found in onCreateView, so it must run after they are assigned.
     */
    fun init() {
        setParentClubLayout(parentLayout)
        setMProgressView(mServiceProgressView)
        setupClubInfo()
        mMember = getMContext()?.getMemberInfo(null)
        // activity!! requires the fragment to be attached when init runs.
        borrowObjectsRepository =
            MiClubBorrowObjectsRepository(
                MiClubService.Companion.create(
                    activity!!
                ), ClubApplication.getAndContext()
            )
        moduleContext = BorrowObjectsModuleContext.getInstance()
        // With no member or an empty member id, no configuration is requested, so the titles are
        // never set and no modules are loaded.
        if (mMember != null && !TextUtils.isEmpty(mMember!!.idMember)) {
            if (isAdministrator) {
                getAdministratorConfig()
            } else {
                getConfig()
            }
        }
        setListAdapter()
    }

    /**
     * On success, a non-null configuration is kept both here and in moduleContext. setConfigInfo
     * runs even when the response is null, but it then does nothing unless a configuration was
     * stored earlier. On failure, a dialog appears only if the server sent a message.
     */
    fun getConfig() {
        if (borrowObjectsRepository != null) {
            showLoading(true)
            borrowObjectsRepository?.getConfiguration(object :
                ResultCallBack<KTServerResponse<BorrowObjectsConfiguration>> {
                override fun onResult(result: KTServerResponse<BorrowObjectsConfiguration>) {
                    showLoading(false)
                    if (result.success) {
                        val response = result.response
                        if (response != null) {
                            borrowObjectsConfiguration = response
                            moduleContext?.setConfig(response)
                        }
                        setConfigInfo()
                    } else {
                        if (result.message != null) {
                            showMessageOneButton(
                                result.message!!,
                                R.string.dialog_ok,
                                ConfigErrorListener()
                            )
                        }
                    }
                }

            })
        }
    }

    /**
     * Same flow as getConfig, but it fills the admin configuration and uses
     * AdminConfigErrorListener for the error dialog.
     */
    fun getAdministratorConfig() {
        if (borrowObjectsRepository != null) {
            showLoading(true)
            borrowObjectsRepository?.getConfigurationAdmin(object :
                ResultCallBack<KTServerResponse<BorrowObjectsAdminConfiguration>> {
                override fun onResult(result: KTServerResponse<BorrowObjectsAdminConfiguration>) {
                    showLoading(false)
                    if (result.success) {
                        val response = result.response
                        if (response != null) {
                            borrowObjectsAdminConfiguration = response
                            moduleContext?.setAdminConfig(response)
                        }
                        setConfigInfo()
                    } else {
                        if (result.message != null) {
                            showMessageOneButton(
                                result.message!!,
                                R.string.dialog_ok,
                                AdminConfigErrorListener()
                            )
                        }
                    }
                }

            })
        }
    }

    /**
     * Works only once the configuration for the current role is present. Each title passes a
     * default string resource and the server label to Utils.getStringText. The admin view hides
     * the subtitle, while the member view shows the history-button label there. Both then load the
     * modules.
     */
    fun setConfigInfo() {
        if (isAdministrator) {
            if (borrowObjectsAdminConfiguration != null) {
                titleLabel?.text = Utils.getStringText(
                    getString(R.string.borrow_objects_available),
                    borrowObjectsAdminConfiguration?.labelTitle
                )
                subTitleLabel?.visibility = View.GONE
                getModules()
            }

        } else {
            if (borrowObjectsConfiguration != null) {
                titleLabel?.text = Utils.getStringText(
                    getString(R.string.borrow_objects_available),
                    borrowObjectsConfiguration?.labelTitle
                )
                subTitleLabel?.visibility = View.VISIBLE
                subTitleLabel?.text = Utils.getStringText(
                    getString(R.string.borrow_objects_history_button),
                    borrowObjectsConfiguration?.labelHistoryButton
                )
                getModules()
            }
        }
    }

    /**
     * submodules is replaced with a fresh list before it is given to the adapter. The adapter
     * therefore shows only what getModules later adds to this instance.
     */
    fun setListAdapter() {
        submodules = ArrayList<BorrowObjectsModule>()
        mAdapter = object : RecyclerFilterAdapter<BorrowObjectsModule, BorrowObjectsModuleHolder>(
            submodules,
            R.layout.item_borrow_objects_module_cell,
            BorrowObjectsModuleHolder::class.java
        ) {
            override fun populateViewHolder(
                viewHolder: BorrowObjectsModuleHolder?,
                model: BorrowObjectsModule?,
                position: Int
            ) {
                // model!! assumes the adapter never passes a null item. Each bound row gets a new
                // listener tied to this fragment.
                viewHolder?.setData(
                    colorClub,
                    model!!, BorrowObjectsItemListener(this@BorrowObjectsFragment)
                )
            }
        }
        submodulesList?.setAdapter(mAdapter)
    }

    /**
     * A successful but null response leaves the list and the views unchanged. An empty list shows
     * the no-data text. A failure with no message leaves the views as they were.
     */
    fun getModules() {
        if (borrowObjectsRepository != null) {
            showLoading(true)
            borrowObjectsRepository?.getObjectsCategories(object :
                ResultCallBack<KTServerResponse<List<BorrowObjectsModule>>> {
                override fun onResult(result: KTServerResponse<List<BorrowObjectsModule>>) {
                    showLoading(false)
                    if (result.success) {
                        result.response?.let { mObject ->
                            showContent(mObject.isNotEmpty())
                            // The list is cleared and refilled rather than reassigned, so the
                            // adapter keeps pointing at the data it displays.
                            submodules.clear()
                            submodules.addAll(mObject)
                            mAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        if (result.message != null) {
                            showMessageToastLong(this@BorrowObjectsFragment, result.message!!)
                            showContent(false)
                        }
                    }
                }

            })
        }
    }

    /**
     * Also turns off loading, so that calls from both success and failure paths end the progress
     * state. true shows the list; false shows noDataFoundText.
     */
    private fun showContent(show: Boolean) {
        showLoading(false)
        noDataFoundText?.visibility = if (show) View.GONE else View.VISIBLE
        submodulesList?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
