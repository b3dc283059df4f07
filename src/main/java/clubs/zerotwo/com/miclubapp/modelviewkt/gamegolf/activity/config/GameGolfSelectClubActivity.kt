/*
 * Lists golf clubs from the repository, filtered by the submitted search text, and lets the user
 * mark at most one of them as the course for a new game. The chosen club is kept in the shared
 * GameGolfManagerCreateGameContext singleton rather than passed in intent extras, and the detail
 * screen reads its club from there as well. Next opens GameGolfConfigActivity for a result. When
 * that result is OK, the returned game id is copied into this activity's own result and the
 * activity finishes. Toggling a favorite triggers a full refetch, which marks the stored selection
 * again.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfClubHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfClub
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

class GameGolfSelectClubActivity : KTClubesActivity() {

    // Request code start config new game
    private val CONFIG_NEW_GAME = 17171

    //managers
    var mGolfManager: GameGolfManagerCreateGameContext? = null
    var miClubGamegolfRepository: MiClubGamegolfRepository? = null

    //ui
    var parentLayout: ViewGroup? = null
    var mServiceProgressView: View? = null

    // list club
    var mAdapter: RecyclerFilterAdapter<GameGolfClub, GameGolfClubHolder>? = null
    /**
     * Backing list for the adapter. findClubes clears and refills this same list object instead of
     * replacing it, then notifies the adapter.
     */
    var clubesGameGolf: MutableList<GameGolfClub>? = null

    //search parameters
    var search: EditText? = null
    /**
     * Query passed to findClubes. It starts empty and changes only when the IME done action fires
     * or the search button is tapped, not on each keystroke.
     */
    var searchText: String = ""
    var searchAction: ViewGroup? = null

    var submodulesList: RecyclerView? = null

    /**
     * Get all the UI elements in the Activity and init it
     *
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_select_club)
        super.onCreate(savedInstanceState)

        parentClubLayout = findViewById<View>(R.id.parentLayout) as ViewGroup
        submodulesList = findViewById<View>(R.id.submodulesList) as RecyclerView
        search = findViewById<View>(R.id.search) as EditText
        searchAction = findViewById(R.id.search_action)
        loading = findViewById<View>(R.id.loading) as ProgressBar
        parentViews = findViewById(R.id.parentViews)
        val next: Button = findViewById(R.id.next)

        setupClubInfo(true, null)

        // utils
        miClubGamegolfRepository = MiClubGamegolfRepository(
                MiClubService.create(this),
                applicationContext)
        mGolfManager =
                GameGolfManagerCreateGameContext.getInstance()

        // The adapter and its list must exist before the first fetch. The callback requires
        // clubesGameGolf to be non-null, and a successful response with a null list would fall
        // into the error branch.
        setListAdapter()
        findClubes()

        search?.apply {
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchText = search?.text.toString()
                    findClubes()
                }
                // Returning false marks the action as not consumed, so default handling for the
                // IME action still runs.
                false
            }
        }

        // button search action
        searchAction?.setOnClickListener {
            searchText = search?.text.toString()
            findClubes()
        }

        // button next
        next.setOnClickListener {
            openIntentConfig()
        }
    }

    private fun openIntentConfig() {
        // Does nothing until a club is selected. If a game already exists in the manager, its
        // course is set to the selected club and initGameGolf runs before the config screen
        // starts.
        if (mGolfManager != null && mGolfManager!!.gameGolfClubSelectedConfig != null) {
            val intentNewGame = Intent(this@GameGolfSelectClubActivity,
                    GameGolfConfigActivity::class.java)
            if (mGolfManager?.gameGolfGame != null) {
                mGolfManager?.gameGolfGame?.gameCourse = mGolfManager?.gameGolfClubSelectedConfig
                mGolfManager?.gameGolfGame?.initGameGolf()
            }
            startActivityForResult(intentNewGame, CONFIG_NEW_GAME)
        }
    }

    /**
     * Init the adapter for the RecyclerView list clubs
     */
    private fun setListAdapter() {
        clubesGameGolf = ArrayList()
        mAdapter = object : RecyclerFilterAdapter<GameGolfClub, GameGolfClubHolder>(clubesGameGolf!!, R.layout.item_gamegolf_club_field_cell, GameGolfClubHolder::class.java) {

            override fun populateViewHolder(viewHolder: GameGolfClubHolder?,
                                            model: GameGolfClub?, position: Int) {

                // model!! throws if the adapter supplies a null model. Each row binding creates a
                // new listener tied to this activity.
                viewHolder?.setData(colorClub, model!!,
                    GameGolfClubItemListener(this@GameGolfSelectClubActivity))
            }
        }
        submodulesList!!.adapter = mAdapter
    }

    /**
     * Method for check change value favorite in club module
     *
     * @param module
     */
    internal fun checkFavorite(module: GameGolfClub) {
        if (miClubGamegolfRepository != null) {
            // The value sent is the inverse of what checkShowServiceField reports for the current
            // favorite field. module.id!! throws if the club has no id. On success the list is
            // refetched rather than patched locally.
            val favorite = !checkShowServiceField(module.favorite)
            showLoading(true)
            miClubGamegolfRepository?.setFavoriteClub(module.id!!, favorite,
                    object : ResultCallBack<KTServerResponse<Any>> {
                        override fun onResult(value: KTServerResponse<Any>) {
                            showLoading(false)
                            if (value.success) {
                                findClubes()
                            } else {
                                if (value.message != null) {
                                    showMessageToastLong(this@GameGolfSelectClubActivity, value.message!!)
                                }
                            }
                        }
                    })
        }
    }

    /**
     * Method for open module detail activity
     *
     * @param module
     */
    internal fun openIntentDetail(module: GameGolfClub) {
        if (mGolfManager != null) {
            // The detail screen receives the club through the shared manager, not through intent
            // extras.
            mGolfManager?.gameGolfClubDetail = module
            val detailIntent = Intent(this@GameGolfSelectClubActivity, GameGolfClubDetailActivity::class.java)
            startActivity(detailIntent)
        }
    }

    /**
     * Call to method on select club with directly
     */
    internal fun checkSelectClub(module: GameGolfClub) {
        //check unselect all club option
        for (club in clubesGameGolf!!) {
            // Clears every other club's flag so at most one club is marked. Example: A is selected
            // and the user taps B, so A becomes false, B becomes true and the manager holds B.
            // Tapping B again sets B to false and the manager to null.
            if (club != module) {
                if (club.selected) {
                    club.selected = false
                }
            }
        }

        //set option selected or unselected
        module.selected = !module.selected

        // Unselecting clears the manager, so Next does nothing until a club is chosen again.
        if (module.selected) {
            mGolfManager?.gameGolfClubSelectedConfig = module
        } else {
            mGolfManager?.gameGolfClubSelectedConfig = null
        }
        // Redraws every row, because up to two rows change state.
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * find the clubes matching the search text
     */
    private fun findClubes() {

        if (this.miClubGamegolfRepository != null) {
            showLoading(true)
            miClubGamegolfRepository?.findClubes(searchText,
                    object : ResultCallBack<KTServerResponse<List<GameGolfClub>>> {
                        override fun onResult(value: KTServerResponse<List<GameGolfClub>>) {
                            showLoading(false)
                            if (value.success && clubesGameGolf != null) {
                                if (value.response != null) {

                                    // The list is cleared only after a successful, non-null
                                    // response, so a failed search leaves the previous results on
                                    // screen.
                                    clubesGameGolf?.clear()

                                    //check selected club config 
                                    if (mGolfManager?.gameGolfClubSelectedConfig != null
                                            && value.response != null) {

                                        // Clubs in the response are new objects, so the stored
                                        // selection is restored by matching id, not by reference.
                                        // Only the first club with that id is marked. If that club
                                        // is absent from the results, nothing is marked, but the
                                        // manager keeps it and Next still works.
                                        val selectedId = mGolfManager
                                                ?.gameGolfClubSelectedConfig
                                                ?.id

                                        val selected = value.response
                                                ?.firstOrNull { it.id == selectedId }

                                        selected?.selected = true

                                    }

                                    clubesGameGolf!!.addAll(value.response!!)
                                    mAdapter?.notifyDataSetChanged()
                                }
                            } else {
                                if (value.message != null) {
                                    showMessageToastLong(this@GameGolfSelectClubActivity, value.message!!)
                                }
                            }
                        }
                    })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results that are not OK, that carry no data or that use another request code leave this
        // activity open.
        if (requestCode == CONFIG_NEW_GAME && resultCode == Activity.RESULT_OK &&
                data != null) {
            // The intent that started this activity is reused as its result, with IDGame added.
            // IDGame is null if the config screen did not supply it. The caller therefore gets
            // back its original extras plus the game id.
            val intent = intent
            intent.putExtra("IDGame", data.getStringExtra("IDGame"))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
