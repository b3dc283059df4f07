/*
 * Hosts the golf game module screen: a list of four submodules plus a header that appears while
 * the member has an active game. onCreateView binds the views, builds the repository and calls
 * init, which fills the list and fetches the active game; onResume fetches it again. Every fetch
 * result goes through showHeaderLogic, which stores the first active game in activeGameUser for
 * the header click and dialog buttons. The play submodule either offers to resume that game or
 * starts new game setup, whose result opens the play screen through the shared play context
 * singleton.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfSelectClubActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.create.GameGolfGroupsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.handicap.GameGolfHandicapSearchActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.mygames.GameGolfMyGamesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.play.GameGolfHolesTableActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfModuleHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfActiveUser
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfModule
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.setColorClubHeaderBgImage
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getvisualFormatDate
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import kotlin.jvm.JvmStatic

class GameGolfFragment : KTBaseFragment() {

    var submodulesList: RecyclerView? = null
    var mAdapter: RecyclerFilterAdapter<GameGolfModule, GameGolfModuleHolder>? = null
    var parentLayout: ViewGroup? = null
    var mServiceProgressView: View? = null

    var submodules: MutableList<GameGolfModule> = ArrayList()
    var mMember: ClubMember? = null

    var headerActiveUser: ViewGroup? = null
    var textHeader1: TextView? = null
    var enterInGame: ViewGroup? = null

    /**
     * Created in onCreateView before init runs; findGameActiveUser does nothing while this is
     * null.
     */
    var miClubGamegolfRepository: MiClubGamegolfRepository? = null
    /**
     * First entry of the latest non-empty active game list; set only by setHeaderActiveGame and
     * read by enterGameResults.
     */
    var activeGameUser: GameGolfActiveUser? = null

    /**
     * Only CONFIG_NEW_GAME is checked in onActivityResult; results for the other three codes go
     * only to super.
     */
    private val REQUEST_HANDICAP: Int = 27272
    private val REQUEST_MY_GROUPS: Int = 67676
    private val REQUEST_MY_GAMES: Int = 37373
    private val CONFIG_NEW_GAME: Int = 17171

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_gamegolf, container, false)

        parentLayout = view.findViewById(R.id.parentLayout)
        submodulesList = view.findViewById(R.id.submodulesList)

        headerActiveUser = view.findViewById(R.id.header_active_game)
        textHeader1 = view.findViewById(R.id.title1_header)
        enterInGame = view.findViewById(R.id.enter_game)

        // The repository must exist before init, because init's active game lookup returns early
        // without it.
        val service = MiClubService.create(activity!!)
        miClubGamegolfRepository = MiClubGamegolfRepository(service, activity!!.applicationContext)

        enterInGame?.setOnClickListener {
            enterGameResults()
        }

        init()

        return view
    }

    /**
     * Does nothing until a fetch has stored an active game, so an early header tap is ignored.
     */
    private fun enterGameResults() {
        activeGameUser?.let {
            showStartGameRegisterData(it.idGame)
        }
    }

    fun init() {

        setParentClubLayout(parentLayout)
        setMProgressView(mServiceProgressView)

        setupClubInfo()

        // The submodule list and the first active game lookup only happen for a member with a
        // non-empty idMember; otherwise the list stays empty.
        mMember = if (mContext != null) mContext!!.getMemberInfo(null) else null
        if (mMember != null && !TextUtils.isEmpty(mMember!!.idMember)) {
            setConfigInfo()
            findGameActiveUser {
                showHeaderLogic(it)
            }
        }

        headerActiveUser?.let {
            setColorClubHeaderBgImage(it, colorClub)
        }
    }

    /**
     * Copies the header background through newDrawable().mutate() so the stroke change stays on
     * this view's copy; a background that is not a GradientDrawable, or a colour Color.parseColor
     * rejects, throws and is swallowed, leaving the header unchanged.
     */
    private fun setColorClubHeaderBgImage() {
        try {
            if (colorClub != null) {
                headerActiveUser?.let {
                    val unwrappedDrawable = it.background
                    val gradientDrawable = (unwrappedDrawable as GradientDrawable).constantState?.newDrawable()?.mutate() as GradientDrawable
                    gradientDrawable.setStroke(4, Color.parseColor(colorClub!!))
                    headerActiveUser?.background = gradientDrawable
                }
            }
        } catch (e: Exception) { }
    }

    /**
     * The ids "1" to "4" given here are the values openIntent compares against, so they must
     * change together. Clearing first keeps repeated calls from duplicating entries.
     */
    fun setConfigInfo() {
        submodules.clear()
        submodules.add(GameGolfModule("1", getString(R.string.gamefolf_name_module_play), R.drawable.ic_gamegolf_play ))
        submodules.add(GameGolfModule("2", getString(R.string.gamefolf_name_module_other_handicaps), R.drawable.ic_gamegolf_other_handicaps))
        submodules.add(GameGolfModule("3", getString(R.string.gamefolf_name_module_my_groups), R.drawable.ic_gamegolf_mygroups))
        submodules.add(GameGolfModule("4", getString(R.string.gamefolf_name_module_my_games), R.drawable.ic_gamegolf_mygames))

        paintSubModules()
    }

    /**
     * Builds a new adapter over the shared submodules list on every call, and needs submodulesList
     * bound by onCreateView.
     */
    fun paintSubModules() {

        if (mContext != null) {
            mAdapter = object: RecyclerFilterAdapter<GameGolfModule, GameGolfModuleHolder>(submodules, R.layout.item_gamegolf_module_cell, GameGolfModuleHolder::class.java) {
                override fun populateViewHolder(viewHolder: GameGolfModuleHolder?, model: GameGolfModule?, position: Int) {
                    viewHolder?.setData(colorClub, model!!, object : GameGolfModuleHolder.OnItemListener {
                        override fun onHomeItemSelected(module: GameGolfModule) {
                            openIntent(module)
                        }
                    })
                }
            }

            submodulesList!!.adapter = mAdapter

            if (mAdapter != null) {
                mAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Each id starts a different screen. Play runs a fresh active game lookup and decides between
     * resuming and creating a game from that result.
     */
    internal fun openIntent(module: GameGolfModule) {

        if (module.id == "1") {
            findGameActiveUser {
                // The dialog buttons are pressed after showHeaderLogic on the next line has stored
                // the first active game, so enterGameResults then finds it.
                showDialogGameActive(it)
                showHeaderLogic(it)
            }
        }
        if (module.id == "2") {
            startActivityForResult(Intent(activity, GameGolfHandicapSearchActivity::class.java), REQUEST_HANDICAP)
        }
        if (module.id == "3") {
            startActivityForResult(Intent(activity, GameGolfGroupsActivity::class.java), REQUEST_MY_GROUPS)
        }
        if (module.id == "4") {
            startActivityForResult(Intent(activity, GameGolfMyGamesActivity::class.java), REQUEST_MY_GAMES)
        }

    }

    /**
     * Shows the loading view for the request and hides it before handing the response to doResult.
     */
    private fun findGameActiveUser(doResult: (KTServerResponse<List<GameGolfActiveUser>>) -> Unit) {
        if (miClubGamegolfRepository == null) return

        showLoading(true)

        miClubGamegolfRepository?.getActiveGameUser(object : ResultCallBack<KTServerResponse<List<GameGolfActiveUser>>> {

            override fun onResult(value: KTServerResponse<List<GameGolfActiveUser>>) {
                showLoading(false)
                doResult(value)
            }
        })
    }

    /**
     * Shows the header only when showHeader is true and the list has at least one entry. A null or
     * empty list, or showHeader false, hides it.
     */
    private fun setHeaderActiveGame(showHeader: Boolean, response: List<GameGolfActiveUser>?) {

        if (showHeader) {

            response?.let {
                if (response.isNotEmpty()) {
                    activeGameUser = response[0]
                    headerActiveUser?.let {
                        it.visibility = View.VISIBLE
                    }
                    // For example, the status label, the formatted date and the course name joined
                    // by single spaces. A null date is formatted as an empty string.
                    var text = getString(R.string.gamegolf_header_status) +
                            " " + getvisualFormatDate(response[0].date ?: "", Utils.FORMAT_DATE) +
                            " " + response[0].nameGolfCourse

                    // A non-empty state replaces the whole composed text rather than being
                    // appended to it.
                    response[0].state?.let {
                        if (it.isNotEmpty()) {
                            text = response[0].state!!
                        }
                    }

                    textHeader1?.let {
                        it.text = text
                    }
                    return
                }
            }

            headerActiveUser?.let {
                it.visibility = View.GONE
            }

        } else {
            headerActiveUser?.let {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * The play context is initialised with the game id before the holes table screen starts, so
     * that screen finds the game in the shared singleton. A null id starts nothing.
     */
    private fun showStartGameRegisterData(idGame: String?) {
        idGame?.let {
            val manger = GameGolfManagerPlayGameContext.getInstance()
            manger?.initPlayContext(it)
            startActivity(Intent(activity, GameGolfHolesTableActivity::class.java))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The new game setup returns the created game's id under "IDGame". That id goes straight
        // into the play screen.
        if (requestCode == CONFIG_NEW_GAME && resultCode == Activity.RESULT_OK && data != null) {
            showStartGameRegisterData(data.getStringExtra("IDGame"))
        }
    }

    /**
     * This also runs after onCreateView, so the first display fetches the active game twice. The
     * member check from init is not repeated here.
     */
    override fun onResume() {
        super.onResume()
        findGameActiveUser {
            showHeaderLogic(it)
        }
    }

    /**
     * A successful response with a non-null list updates the header. A failure or a null list
     * hides it.
     */
    private fun showHeaderLogic(value: KTServerResponse<List<GameGolfActiveUser>>) {
        if (value.success && value.response != null) {
            setHeaderActiveGame(true, value.response)
            return
        }
        setHeaderActiveGame(false, null)
    }

    /**
     * A success with a non-empty list means a game is already running. A success with an empty
     * list starts new game setup, and a failure shows the server message.
     */
    private fun showDialogGameActive(it: KTServerResponse<List<GameGolfActiveUser>>) {
        if (it.success) {
            if (it.response != null && it.response!!.isNotEmpty()) {

                val message = it.message
                // Without a server message, no dialog opens and nothing else happens.
                if (message == null) return
                showMessageThreeButton(message, getString(R.string.gamegolf_continue_game), getString(R.string.gamegolf_finish_game), getString(R.string.cancel), object : AlertMessageThreeDialogFragmentListener {
                    override fun doButtonPositive() {
                        enterGameResults()
                    }

                    // The negative button also enters the active game, the same as the positive
                    // one. The neutral button only closes the dialog.
                    override fun doButtonNegative() {
                        enterGameResults()
                    }

                    override fun doButtonNeutral() {

                    }
                }, false)
                return
            }

            // The create context is reset and edit mode turned off before the club selection
            // screen opens, so setup starts as a new game.
            GameGolfManagerCreateGameContext.getInstance()?.initCreateGameContext()
            GameGolfManagerCreateGameContext.getInstance()?.isInEditModeGame = false
            startActivityForResult(Intent(activity, GameGolfSelectClubActivity::class.java), CONFIG_NEW_GAME)
        } else {
            // A failed response without a message is ignored silently.
            if (it.message != null) {
                showMessageOneButton(it.message!!, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                    }
                })
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any>): GameGolfFragment {
            val args = Bundle()
            val fragment = GameGolfFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
