/*
 * Shows the signed-in member's sections as a grouped, expandable list of preferences and sends
 * changes back to the server. onCreateView binds the views and calls init, which sets labels,
 * builds the repository and the adapter and then, only when a member is known, asks for the module
 * configuration and the section list; both answers come back through ResultCallBack. Sections from
 * the server are grouped by type in a sorted map, which is flattened into the adapter's list with
 * an optional header per group. That same map is what setPreferences sends, and the select-all
 * checkbox edits it in place before saving.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.managers.LabelManager
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general.KTClubSection
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.activities.UserPreferencesGroupsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.adapters.UserPreferenceHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferencesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferencesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserSection
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.repositories.UserPreferenceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.TreeMap

import org.androidannotations.api.BackgroundExecutor

class ClubKTPreferencesFragment : KTBaseFragment() {

    var parentLayout: RelativeLayout? = null
    var preferencesText: TextView? = null
    var selectText: TextView? = null
    var mServiceProgressView: ProgressBar? = null
    var selectAllCheckbox: CheckBox? = null
    var deleteAccountBtn: Button? = null
    var groupNewsBtn: Button? = null

    var recyclerPreference: RecyclerView? = null
    /**
     * Reads its rows from the list object passed in setExpandibleAdapter, so refreshing means
     * refilling that list and calling notifyDataSetChanged.
     */
    var adapterSectionsPreference: RecyclerSectionExpandibleAdapter<UserPreferenceHolder, GenericHeaderHolder, Sectionable>? = null

    var bAllowDeleteAccount: Boolean = false

    /**
     * Raw rows from the server; replaced in place on each successful load.
     */
    var sections: MutableList<UserSection>? = null
    /**
     * Flattened rows the adapter shows: headers followed by the KTClubSection objects of their
     * group.
     */
    var list: MutableList<Sectionable>? = null
    /**
     * Sections grouped by type; rebuilt from sections by setListData and sent whole by
     * setPreferences.
     */
    var mSectionsListFilter: MutableMap<String, MutableList<KTClubSection>>? = null

    var service: UserPreferenceRepository? = null
    var configuration: UserPreferencesConfiguration? = null
    var moduleContext: UserPreferencesModuleContext? = null

    var member: ClubMember? = null


    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View? {
        val view: View = inflater.inflate( R.layout.fragment_club_preferences, container, false )
        parentLayout = view.findViewById( R.id.parentLayout )
        preferencesText = view.findViewById( R.id.preferencesText )
        selectText = view.findViewById( R.id.selectText )
        mServiceProgressView = view.findViewById( clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView )
        selectAllCheckbox = view.findViewById( R.id.selectAllCheckbox )
        deleteAccountBtn = view.findViewById( R.id.deleteAccountBtn )
        groupNewsBtn = view.findViewById( R.id.groupNewsBtn )
        recyclerPreference = view.findViewById( R.id.listView )

        selectAllCheckbox?.setOnClickListener { selectAllCheckbox() }
        deleteAccountBtn?.setOnClickListener { deleteAccountBtn() }
        groupNewsBtn?.setOnClickListener { startActivity( Intent( activity, UserPreferencesGroupsActivity::class.java ) ) }

        // Runs after every findViewById above, since init and its helpers use these fields.
        init()

        return view
    }

    /**
     * setExpandibleAdapter must run before getSectionsList, because it creates the sections list;
     * if it were null, sections?.addAll in the callback would store nothing.
     */
    fun init() {
        setParentViews( parentLayout )
        setParentClubLayout( parentLayout )
        setLoading( mServiceProgressView )

        setupClubInfo()

        // Each label replaces the layout text only when it is non-empty, so the layout's default
        // text stays otherwise.
        LabelManager.getInstance().let {
            var label = it.getStringKey( activity, "Configuracion", "Intro" )
            if ( !TextUtils.isEmpty( label ) )
                preferencesText?.text = label

            label = it.getStringKey( activity, "Configuracion", "SeleccionarTodos" )
            if ( !TextUtils.isEmpty( label ) )
                selectText?.text = label

            label = it.getStringKey( activity, "Configuracion", "EliminarCuentaLabel" )
            if ( !TextUtils.isEmpty( label ) )
                deleteAccountBtn!!.text = label
        }

        member = mContext?.getMemberInfo( null )
        service = UserPreferenceRepository(MiClubService.create( activity ),  ClubApplication.getAndContext() )
        moduleContext = UserPreferencesModuleContext.getInstance()
        bAllowDeleteAccount = mContext?.isAllowDeleteAccount == true
        // Shown only when isAllowDeleteAccount is true; a null mContext gives false and hides the
        // button.
        deleteAccountBtn!!.visibility = if ( bAllowDeleteAccount ) View.VISIBLE else View.GONE
        // Kept hidden until a configuration arrives and setupConfig decides.
        groupNewsBtn?.visibility = View.GONE
        setExpandibleAdapter()

        // Without a member no request is made and the list stays empty.
        if ( member != null ) {
            loadConfiguration()
            getSectionsList()
        }
    }

    /**
     * SETUP CONFIGURATION
     */
    private fun setupConfig() {
        // Does nothing until loadConfiguration has stored a configuration.
        configuration?.let {
            groupNewsBtn?.apply {
                // Text is built by Utils.getStringText from the default string resource and the
                // configured label.
                text = Utils.getStringText(getString(R.string.news_group_btn_text), configuration?.labelNewsGroupBtn )
                visibility = if( Utils.checkShowServiceField(configuration?.showGroupNewsBtn) ) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * GET CONFIGURATION
     */
    private fun loadConfiguration() {
        service?.let {
            // Both requests show the same loading view and each callback hides it, so the first
            // answer hides it even while the other is pending.
            showLoading(true)
            it.getUserPreferencesConfig(object : ResultCallBack<KTServerResponse<UserPreferencesConfiguration>> {
                override fun onResult(value: KTServerResponse<UserPreferencesConfiguration>) {
                    showLoading(false)

                    // A failed answer is ignored here, which leaves the group news button hidden.
                    if( value.success ) {
                        value.response?.let { config ->
                            moduleContext?.setConfig(config)
                            configuration = config
                            setupConfig()
                        }
                    }
                }
            })
        }
    }

    /**
     * GET SECTION LIST
     */
    private fun getSectionsList() {
        service?.let {
            showLoading(true)
            it.getSectionContent(object : ResultCallBack<KTServerResponse<MutableList<UserSection>?>> {
                override fun onResult(value: KTServerResponse<MutableList<UserSection>?>) {
                    showLoading(false);
                    if( value.success ) {
                        value.response?.let {
                            // Contents are replaced rather than the list reassigned, keeping the
                            // one sections object created in setExpandibleAdapter.
                            if( sections?.isNotEmpty() == true )
                                sections?.clear()
                            sections?.addAll( it )
                            setListData()
                        }
                    } else {
                        value.message?.let {
                            // An error dialog appears only when the server sent a message.
                            showMessageOneButton(it, R.string.dialog_ok, SectionsListErrorListener())
                        }
                    }
                }
            })
        }
    }

    /**
     * SETUP RECYCLER ADAPTER
     */
    private fun setExpandibleAdapter() {
        // Created once and handed to the adapter; setListData clears and refills this same object,
        // so it must not be reassigned.
        list = ArrayList()
        sections = ArrayList()

        adapterSectionsPreference = object : RecyclerSectionExpandibleAdapter<UserPreferenceHolder, GenericHeaderHolder, Sectionable>( list
            , R.layout.item_preference_header_new_cell
            , R.layout.item_preference_new_cell
            , UserPreferenceHolder::class.java
            , GenericHeaderHolder::class.java ) {
            // The holder type decides the cast: item holders get a KTClubSection, header holders a
            // GenericHeader.
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                if( holder is UserPreferenceHolder )
                    holder.setData(colorClub!!, model as KTClubSection , PreferenceItemListener(this@ClubKTPreferencesFragment) )
                if( holder is GenericHeaderHolder )
                    holder.setData( colorClub!!, model as GenericHeader, HeaderItemListener() )
            }
        }
        recyclerPreference?.adapter = adapterSectionsPreference
    }

    /**
     * SET SECTION LIST
     */
    private fun setListData() {
        if( sections == null ) return

        list?.clear()

        if( sections != null ) {
            // A TreeMap orders groups by type, so types "B" and "A" are shown with the "A" group
            // first.
            mSectionsListFilter = TreeMap()
            sections?.forEach {
                // Example: sections s1 of type A, s2 of type B and s3 of type A give A to [s1, s3]
                // and B to [s2].
                if (mSectionsListFilter!!.containsKey(it.type)) {
                    mSectionsListFilter!![it.type]?.add( it.convertToKTSection() )
                } else {
                    val sectionsList = mutableListOf<KTClubSection>()
                    sectionsList.add( it.convertToKTSection() )
                    // A null type reaches this line only for a new key, where the !! assertion
                    // applies.
                    mSectionsListFilter!![it.type!!] = sectionsList
                }
            }
        }

        if ( (mSectionsListFilter?.keys?.size ?: 0) > 0 ) {
            for ( key in mSectionsListFilter?.keys!! ) {
                val sectionsList: MutableList<KTClubSection>? = mSectionsListFilter!!.get( key )

                if( sectionsList != null && sectionsList.size > 0 ) {
                    // The header text is the first section's type_2; when it is null the group is
                    // shown without a header.
                    val header = sectionsList.first().type_2?.let { type2 -> GenericHeader("", type2, true ) }
                    header?.let { list!!.add(it) }
                    // The same KTClubSection objects go into both list and the map, so edits
                    // through the map show up in the adapter.
                    list!!.addAll(sectionsList)
                }
            }
        }

        // Full refresh, because rows may have been added, removed and reordered.
        adapterSectionsPreference?.notifyDataSetChanged()
    }

    /**
     * SET PREFERENCES
     */
    fun setPreferences() {
        showLoading(true)

        service?.let {
            // Sends the whole grouped map, each section carrying its current listableAvailable
            // value.
            mSectionsListFilter?.let { sectionMap ->
                it.setPreferences(sectionMap, object : ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(value: KTServerResponse<Any>) {
                        showLoading(false)
                        // On failure the message is shown and the sections are reloaded, so the
                        // list returns to the server's state; success changes nothing further.
                        if( !value.success ) {
                            value.message?.let { message ->
                                showMessageOneButton(message, R.string.dialog_ok, SectionsListErrorListener())
                            }
                            getSectionsList()
                        }
                    }
                })
            }
        }
    }

    /**
     * SELECT ALL
     */
    fun selectAllCheckbox() {
        // Acts only once sections have been loaded into the map.
        mSectionsListFilter?.let {
            if( adapterSectionsPreference == null )
                return

            for( key in it.keys ) {
                val list = it.get(key) as MutableList<KTClubSection>
                // Every section of every group takes the checkbox state, e.g. checked sets all
                // listableAvailable to true.
                list.forEach { section -> section.listableAvailable = selectAllCheckbox?.isChecked!! }
            }

            adapterSectionsPreference?.notifyDataSetChanged()
            // The change is saved at once, with no separate confirm step.
            setPreferences()
        }
    }

    /**
     * DELETE ACCOUNT
     */
    private fun deleteAccountBtn() {
        startActivityForResult( Utils.getDeleteAccountActovity(activity), INTENT_DELETE_ACCOUNT )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels queued background tasks with these ids, interrupting running ones; done here and
        // in onDetach.
        BackgroundExecutor.cancelAll( "getSections",  true )
        BackgroundExecutor.cancelAll( "setPreferences",  true )
    }

    override fun onDetach() {
        super.onDetach()
        BackgroundExecutor.cancelAll( "getSections",  true )
        BackgroundExecutor.cancelAll( "setPreferences",  true )
    }


    companion object {

        /**
         * Request code passed to startActivityForResult for the delete-account screen.
         */
        private const val INTENT_DELETE_ACCOUNT = 199

        @JvmStatic
        fun newInstance() = ClubKTPreferencesFragment().apply {
            arguments = Bundle()
        }
    }
}
