/*
 * Lets the user look up another golfer's handicap by name or by code, then opens
 * GameGolfHandicapActivity for the chosen player. onCreate binds the views, builds the repository
 * and starts getConfig. The getConfig callback stores the module configuration both here and in
 * the shared GameGolfManagerPlayGameContext, then sets up the labels and ads. The confirm button
 * validates the fields and calls getUsers. A code search, or a name search with exactly one hit,
 * goes straight to showUser. Several name hits open a picker, and onActivityResult turns the
 * picked entry back into a code search.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.handicap

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.Ads.KTAdsManager
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapUser
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfModuleConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfHandicapSearchActivity : KTClubesActivity() {
    /**
     * Request code passed to showIntentList and checked in onActivityResult, so the picker's
     * answer is recognised.
     */
    private val REQUEST_CODE_USER = 2
    var parentLayout: ViewGroup? = null
    var logoClub: ImageView? = null
    var repository: MiClubGamegolfRepository? = null
    var config: GameGolfModuleConfiguration? = null
    /**
     * Latest search results; each getUsers callback clears and refills this same list. The
     * picker's returned index is read against it, so its order must not change between
     * showUsersList and onActivityResult.
     */
    var users: MutableList<GameGolfHandicapUser>? = null
    var selectedUser: GameGolfHandicapUser? = null
    var adImage: ImageView? = null
    var progressAdImage: ProgressBar? = null
    var adHeaderImage: ImageView? = null
    var progressAdHeaderImage: ProgressBar? = null
    var adImageParent: ViewGroup? = null
    var adHeaderImageParent: ViewGroup? = null
    var mGolfManager: GameGolfManagerPlayGameContext? = null
    /**
     * Filled from the two text fields by checkFields on every confirm; sCode is also overwritten
     * with the picked player's code in onActivityResult.
     */
    var sName:String? = null
    var sCode:String? = null
    //gui
    var headerDoc: TextView? =null
    var labelhelp: TextView? =null
    var docText: EditText? =null
    var headerSearch: TextView? =null
    var parentSearch: RelativeLayout? =null
    var searchText: EditText? =null
    var closeSearch: ImageView? =null
    var confirmBtn: Button? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_serch_handicap)
        super.onCreate(savedInstanceState)
        //*****GUI*****
        parentLayout = findViewById(R.id.parentLayout)
        logoClub = findViewById(R.id.logoClub)
        //gui
        headerDoc = findViewById(R.id.docHeader)
        labelhelp = findViewById(R.id.labelhelp)
        docText = findViewById(R.id.filterDoc)
        headerSearch = findViewById(R.id.searchHeader)
        parentSearch = findViewById(R.id.parentSearch)
        searchText = findViewById(R.id.filterText)
        closeSearch = findViewById(R.id.closeIcon)
        confirmBtn = findViewById(R.id.confirmButton)
        adImage = findViewById(R.id.adImage)
        progressAdImage = findViewById(R.id.progressAdImage)
        adHeaderImage = findViewById(R.id.adHeaderImage)
        progressAdHeaderImage = findViewById(R.id.progressAdHeaderImage)
        adImageParent = findViewById(R.id.adImageParent)
        adHeaderImageParent = findViewById(R.id.adHeaderImageParent)
        title = getString(R.string.gamefolf_name_module_other_handicaps)
        loading = findViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView)
        // The logo and root layout are handed to the base class before setupClubInfo runs on the
        // next lines.
        parentClubLogo = logoClub
        parentViews = parentLayout
        //localization
        setupClubInfo(true, null)
        //*****SETUP*****
        mGolfManager = GameGolfManagerPlayGameContext.getInstance()
        // getConfig and getUsers both do nothing when repository is null, so it must be built
        // before either is called.
        repository=MiClubGamegolfRepository(MiClubService.create(this@GameGolfHandicapSearchActivity),applicationContext)
        users = ArrayList()
        // The clear icon starts hidden and appears only after the first edit of the name field.
        showCloseIcons(false)
        getConfig()
        //*****FLOWS*****
        confirmBtn?.setOnClickListener {
            // The name takes precedence: with name "Ana" and code "123" both filled, only the name
            // search runs.
            if (checkFields()) {
                if (!TextUtils.isEmpty(sName)){
                    getUsers(sName!!, false)
                }else if (!TextUtils.isEmpty(sCode)){
                    getUsers(sCode!!, true)
                }
            }
        }
        searchText?.addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit, including one that empties the field, shows the icon; only the close
                // button hides it again.
                showCloseIcons(true)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        closeSearch?.setOnClickListener {
            sName= ""
            // Resetting sName here is only provisional, because checkFields reads the field again
            // on the next confirm.
            searchText?.text?.clear()
            showCloseIcons(false)
        }
    }

    private fun showCloseIcons(set:Boolean){
        closeSearch?.visibility = if (set) View.VISIBLE else View.GONE
    }

    fun getConfig(){
        if (repository != null) {
            showLoading(true)
            repository!!.getModuleConfiguration(object : ResultCallBack<KTServerResponse<MutableList<GameGolfModuleConfiguration>>> {
                override fun onResult(value: KTServerResponse<MutableList<GameGolfModuleConfiguration>>) {
                    showLoading(false)
                    if (value.success) {
                        if (value.response != null && value.response!!.isNotEmpty()) {
                            // Only the first configuration is used. On an empty or null list
                            // config keeps its old value, yet labels and ads are still set up.
                            config = value.response!![0]
                            mGolfManager?.setConfig(value.response!![0])
                        }
                        //localization
                        setupLabels()
                        setupAds()
                    } else {
                        // A failed response without a message hides the spinner and shows nothing.
                        if (value.message != null) {
                            showMessageOneButton(value.message!!, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {
                                }
                                override fun doButtonNegative() {
                                }
                            })
                        }
                    }
                }
            })
        }
    }
    fun getUsers(filterText:String, isByCode:Boolean){
        if (repository != null) {
            showLoading(true)
            repository!!.getHandicapPlayersByNameOrCode(filterText, isByCode, object : ResultCallBack<KTServerResponse<MutableList<GameGolfHandicapUser>>> {
                override fun onResult(value: KTServerResponse<MutableList<GameGolfHandicapUser>>) {
                    showLoading(false)
                    // A failed search is dropped silently after hiding the spinner, and the
                    // previous results stay in users.
                    if (value.success){
                        val userList = value.response
                        // Clearing and refilling keeps the same list instance that showUsersList
                        // and onActivityResult index into.
                        if (!users.isNullOrEmpty())
                            users?.clear()
                        if (userList!=null){
                            users?.addAll(userList)
                            //verificamos
                            if (isByCode){
                                showUser()
                            }else{
                                // For a name search, one hit opens the player directly and two or
                                // more open the picker. Zero hits reach showUsersList, which does
                                // nothing for an empty list.
                                if (users!!.size == 1) {
                                    showUser()
                                } else {
                                    showUsersList()
                                }
                            }

                        }

                    }
                }
            } )
        }
    }
    //setup localization
    fun setupLabels(){
        //set labels
        headerDoc?.text = Utils.getStringText(getString(R.string.gamegolf_document_header), config?.labelHandicapCode)
        docText?.hint = Utils.getStringText(getString(R.string.fragment_handicap_text), config?.labelHandicapCodeText)
        headerSearch?.text = Utils.getStringText(getString(R.string.fragment_handicap_name), config?.labelHandicapName)
        searchText?.hint = Utils.getStringText(getString(R.string.gamegolf_user_name_header), config?.labelHandicapNameText)
        // The help label has an empty default, so only the configured text appears.
        labelhelp?.text=  Utils.getStringText("", config?.labelHandicapHelp)
        // The confirm button is tinted with the club colour held by the base class.
        confirmBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        confirmBtn?.text = Utils.getStringText(getString(R.string.search_button), config?.otherHandicasSearchButton)
    }
    fun setupAds() {
        if (config != null && config!!.ads != null) {
            // When ads are switched off, the bottom ad container is hidden and no ads manager is
            // created.
            if (!Utils.checkShowServiceField(config!!.ads!!.hasAds)) {
                if (adImageParent != null) {
                    adImageParent!!.visibility= View.GONE
                }
                return
            }
            //setup propagandas
            val adsManager = KTAdsManager(this@GameGolfHandicapSearchActivity, adImage, progressAdImage, options, config!!.ads!!.adsList, config!!.ads!!.time!!, adImageParent!!, "bottom")
            adsManager.setupAds(0)
        }
    }
    fun checkFields():Boolean{
        searchText?.error = null
        // Both fields are reread on each confirm, which overwrites values left by the close button
        // or the picker.
        sName = searchText?.text.toString()
        docText?.error = null
        sCode = docText?.text.toString()
        // The error is set on both fields. The code field requests focus last, so it ends up
        // focused.
        if (TextUtils.isEmpty(sName) && TextUtils.isEmpty(sCode)){
            searchText?.error = getString(R.string.invalid_field)
            searchText?.requestFocus()
            docText?.error = getString(R.string.invalid_field)
            docText?.requestFocus()
            return false
        }
        return true
    }
    fun showUsersList(){
        if (users != null && users!!.size > 0) {
            // Labels read "name lastName" in the same order as users, so the position the picker
            // returns maps straight back to users.
            val aux = arrayOfNulls<String>(users!!.size)
            for (i in aux.indices ) {
                val p: GameGolfHandicapUser = users!![i]
                aux[i] = p.name + " " + p.lastName
            }
            showIntentList(this, aux.requireNoNulls(), null, REQUEST_CODE_USER)
        }
    }
    fun showUser() {
        showLoading(false)
        // Guards against an empty list or a null first entry before anything is handed on.
        if (users.isNullOrEmpty() || users!![0]==null){
            return
        }
        // The player is stored in the shared manager before the handicap screen starts.
        mGolfManager?.setHandicapSearchUser(users!![0])
        startActivity(Intent(this, GameGolfHandicapActivity::class.java))
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_USER && users !=null) {
                // The picker returns the chosen position as a string; for example "2" selects the
                // third entry of users.
                val result = intent!!.getStringExtra("PARAM_ID_FOR_RESULT")
                val resultInt = Integer.parseInt(result!!)
                selectedUser = users!![resultInt]
                if (selectedUser!=null){
                    // codePlayer is preferred and codePlayer2 is the fallback. For example, a
                    // player with codePlayer null and codePlayer2 "A55" is searched again as
                    // "A55". The search is repeated by code so the code branch of getUsers opens
                    // that player through showUser.
                    sCode= if (selectedUser!!.codePlayer!=null) selectedUser!!.codePlayer else selectedUser!!.codePlayer2
                    if (sCode!=null){
                        getUsers(sCode!!, true)
                    }
                }
            }
        }
    }
}
