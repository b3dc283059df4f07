/*
 * Shows a list of preference groups fetched from a repository and lets the member toggle two
 * checkbox flags on each group, saving the whole list back after every toggle. onCreate binds the
 * views, builds the repository and reads the configuration from the shared module context. It then
 * creates the adapter over an empty list before starting the fetch. The fetch refills that same
 * list in place, marks the first group as the header and notifies the adapter. Each checkbox
 * change mutates the list and then calls setPreferences, which reloads the groups when the save
 * fails.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.activities

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.adapters.UserPreferencesGroupsAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferenceGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferencesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferencesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.repositories.UserPreferenceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class UserPreferencesGroupsActivity : KTClubesActivity() {

    var parentLayout: ViewGroup? = null
    var headerText: TextView? = null
    var recyclerGroups: RecyclerView? = null
    var headerListText:TextView? = null

    var service: UserPreferenceRepository?=null
    var member: ClubMember?=null
    var groupsList: MutableList<UserPreferenceGroup>? = null
    var adapterSectionsPreference : UserPreferencesGroupsAdapter ?=null
    var configuration: UserPreferencesConfiguration ?=null
    var moduleContext: UserPreferencesModuleContext ?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_user_preferences_news_group)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        headerText = findViewById(R.id.headerText)
        recyclerGroups = findViewById(R.id.recyclerGroup)
        headerListText = findViewById(R.id.title2)
        loading = findViewById<ProgressBar>(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView)
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        service = UserPreferenceRepository(MiClubService.create(this),
                ClubApplication.getAndContext())
        // setAdapter dereferences configuration with !!, so it throws if the module context
        // instance or its config is null at this point.
        moduleContext = UserPreferencesModuleContext.instance
        moduleContext?.let{
            this.configuration = it.config
            setupConfig()
        }
        // The adapter has to exist before the fetch, because the fetch callback fills the list
        // that setAdapter creates; if groupsList were still null, addAll would be skipped and
        // nothing would show.
        setAdapter()
        getSectionsList()    }



    private fun setupConfig(){
        configuration?.let{
            headerText?.text = Utils.getStringText(getString(R.string.preference_news_group_header_text), it.labelHeaderGroupNews)
            headerListText?.text = Utils.getStringText(getString(R.string.news_groups), it.labelHeaderGroupList)
        }
    }

    /**
     * Does nothing when service is null. Otherwise the loading view stays up until the callback
     * returns, and the result replaces the current groups.
     */
    private fun getSectionsList(){
        service?.let{ service ->
            showLoading(true)
                service.getSectionGroups(object : ResultCallBack<KTServerResponse<List<UserPreferenceGroup>>> {
                override fun onResult(value: KTServerResponse<List<UserPreferenceGroup>>) {
                    showLoading(false)
                    if (value.success) {
                        value.response?.let { it ->
                            if (groupsList != null && !groupsList!!.isEmpty()) {
                                groupsList!!.clear()
                            }
                            groupsList?.addAll(it)
                            if (groupsList != null && !groupsList!!.isEmpty()) {
                                // Only the first group gets the header flag. For example, with
                                // three groups returned, item 0 gets isHeader = true and items 1
                                // and 2 keep the values they arrived with.
                                groupsList!![0].isHeader = true
                            }
                            adapterSectionsPreference?.notifyDataSetChanged()
                        }
                    } else {
                        // A failure without a message shows no dialog and leaves the current list
                        // unchanged.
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

    private fun setAdapter(){
        // This list is passed to the adapter by reference and shared with the fetch and toggle
        // code for the rest of the activity's life.
        groupsList = ArrayList()
        adapterSectionsPreference = UserPreferencesGroupsAdapter(
            colorClub!!,
            configuration!!,
        groupsList!!,
          object : UserPreferencesGroupsAdapter.OnItemClickListener {
            // position indexes groupsList directly, so the adapter's rows must follow the list
            // order. Each toggle sends its own save request with the full list.
            override fun onItemCheckBoxSelectedNotify(isChecked: Boolean, position: Int) {
                if (groupsList != null && !groupsList!!.isEmpty()) {
                    groupsList!![position].isListableGroupNotify = isChecked
                }
                setPreferences()
            }

            // Works like the notify toggle, but sets the added flag instead.
            override fun onItemCheckBoxSelectedAdded(isChecked: Boolean, position: Int) {
                if (groupsList != null && !groupsList!!.isEmpty()) {
                    groupsList!![position].isListableGroupAdded = isChecked
                }
                setPreferences()
            }
        })
        recyclerGroups?.adapter = adapterSectionsPreference
    }


    /**
     * Sends the entire groupsList, including groups that did not change, to the repository in a
     * single request. Nothing is sent when service or groupsList is null.
     */
    fun setPreferences() {
        showLoading(true)
        service?.let{ service ->
            if(groupsList == null){
                return
            }
            service.setGroupPreferences(groupsList!!, object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    // A failed save is reported and the groups are reloaded so the checkboxes
                    // show the stored state again.
                    showLoading(false)
                    if (!value.success) {
                        value.message?.let {
                            showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {}
                                override fun doButtonNegative() {}
                            })
                        }
                        getSectionsList()
                    }
                }
            })
        }
    }
}
