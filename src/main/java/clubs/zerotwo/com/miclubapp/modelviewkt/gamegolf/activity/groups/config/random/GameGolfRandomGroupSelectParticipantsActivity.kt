/*
 * Lets the user pick players for random golf groups: it searches players through the repository,
 * shows the results in one list, and mirrors the shared manager's random-group players in a second
 * list with a count badge. The GameGolfManagerCreateGameContext instance holds the state both
 * lists depend on, usersRandomGroups and the game's groups, and the local lists are refilled from
 * it after every change. onCreate builds both adapters before any request is sent, then fetches
 * players and may add the current user. The next button needs at least two chosen players; it
 * opens a size dialog, then starts GameGolfRandomGroupsActivity, and an OK result from it closes
 * this screen with OK.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.random

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfPlayerGroupHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfPlayerHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfRandomPlayersDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

class GameGolfRandomGroupSelectParticipantsActivity : KTClubesActivity() {

    /**
     * Backing list of the random-group adapter; it is cleared and refilled from
     * mGolfManager.usersRandomGroups in notifyAdapterRandomList.
     */
    var playerRandomGroup: MutableList<GamePlayer>? = null
    var mGolfGame: GameGolfGame? = null
    var playersSelecteList: RecyclerView? = null
    var playersRandomList: RecyclerView? = null
    var mServiceProgressView: View? = null
    var mGolfManager: GameGolfManagerCreateGameContext? = null
    var miClubGamegolfRepository: MiClubGamegolfRepository? = null
    var mAdapterPlayersRandomGroup: RecyclerFilterAdapter<GamePlayer, GameGolfPlayerGroupHolder>? = null
    var mAdapterPlayersSelected: RecyclerFilterAdapter<GamePlayer, GameGolfPlayerHolder>? = null
    /**
     * Backing list of the search-results adapter; each successful findPlayers response clears and
     * refills it.
     */
    var playersGame: MutableList<GamePlayer>? = null
    /**
     * Snapshot of the players marked selected, taken in checkFavorite just before the refetch so
     * findPlayers can restore selected and colorbg by id; it stays null until the first successful
     * favorite change.
     */
    var selecteds: MutableList<GamePlayer>? = null
    var parentLayout: ViewGroup? = null
    var search: EditText? = null
    var createGroups: Button? = null
    /**
     * Search text most recently sent to findPlayers; it keeps its value after the text field is
     * cleared.
     */
    var filter: String = ""
    var searchAction: ViewGroup? = null
    lateinit var circleParentGame: ViewGroup
    lateinit var sizeGroup: TextView
    /**
     * Request code that onActivityResult matches against the groups screen's result.
     */
    var RANDOM_GROUPS = 17771

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so the views already exist when the base class
        // and the findViewById calls below run.
        super.setContentView(R.layout.activity_gamegolf_users_random_group)
        super.onCreate(savedInstanceState)
        setParentClubLayout(findViewById(R.id.parentLayout))
        playersRandomList = findViewById(R.id.playersList)
        playersSelecteList = findViewById(R.id.playersSelecteList)
        search = findViewById(R.id.search)
        searchAction = findViewById(R.id.search_action)
        loading = findViewById(R.id.loading)
        parentViews = findViewById(R.id.parentViews)
        createGroups = findViewById(R.id.next)
        circleParentGame = findViewById(R.id.circleParentGame)
        sizeGroup = findViewById(R.id.size_group)
        setupClubInfo(true, null)
        val service = MiClubService.create(this)
        miClubGamegolfRepository = MiClubGamegolfRepository(service, applicationContext)
        mGolfManager = GameGolfManagerCreateGameContext.getInstance()
        mGolfGame = mGolfManager?.gameGolfGame
        // The adapters must be built before findPlayers and searchAndAddSelfPlayer, because the
        // callbacks fill playersGame and playerRandomGroup; while those lists are null, search
        // results fall into the else branch and the random list is not refreshed.
        setListPlayerSelectedAdapter()
        setListPlayersRandomGroupAdapter()
        findPlayers()
        // The !! throws if the manager or its createSelfPlayer flag is null.
        if (mGolfManager?.createSelfPlayer!!) {
            searchAndAddSelfPlayer()
        }
        search?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                filterAndSearch()
            }
            // Returning false leaves the default handling of the keyboard action in place.
            false
        }
        searchAction?.setOnClickListener { filterAndSearch() }
        createGroups?.setOnClickListener { showIntentGenerate() }
    }

    /**
     * Fetches the current user's player, converts it with ToPlayer(true) and adds it to the random
     * groups through addOrRemovePlayer.
     */
    private fun searchAndAddSelfPlayer() {
        if (miClubGamegolfRepository == null) return
        showLoading(true)
        miClubGamegolfRepository?.getPlayer(object : ResultCallBack<KTServerResponse<GameGolfPlayer>> {
            override fun onResult(value: KTServerResponse<GameGolfPlayer>) {
                showLoading(false)
                if (value.success) {
                    value.response?.let { addOrRemovePlayer(it.ToPlayer(true)) }

                } else {
                    value.message?.let { showMessageToastLong(this@GameGolfRandomGroupSelectParticipantsActivity, it) }
                }
            }
        })
    }

    /**
     * When adding, the manager returns false if it refuses the player, and a toast explains that
     * the player is in another group. In both cases the random list is refreshed and the search
     * runs again. The !! on the result throws if mGolfManager is null.
     */
    internal fun addOrRemovePlayer(player: GamePlayer, add: Boolean = true) {
        if (add) {
            val callResult: Boolean? = mGolfManager?.addPlayerRandomGroupList(player)
            if (!callResult!!) showMessageToastLong(this, getString(R.string.gamegolf_can_not_add_exist_in_other_group))
        } else {
            mGolfManager?.removePlayerRandomGroupList(player)
        }
        notifyAdapterRandomList()
        filterAndSearch()
    }

    /**
     * Unlike addOrRemovePlayer, this does not search again; notifyAdapterRandomList still updates
     * the selected marks in the current results.
     */
    internal fun deletePlayer(player: GamePlayer) {
        mGolfManager?.removePlayerRandomGroupList(player)
        notifyAdapterRandomList()
    }

    /**
     * The text is copied into filter before the field is cleared. Example: typing "ana" and
     * pressing Done searches "ana" and empties the field; a later addOrRemovePlayer reads the now
     * empty field, sets filter to "" and reloads the unfiltered list.
     */
    private fun filterAndSearch() {
        filter = search?.text.toString()
        findPlayers()
        search?.setText("")
    }

    /**
     * Search-result rows each get a GameGolfRandomParticipantItemListener bound to this activity.
     */
    private fun setListPlayerSelectedAdapter() {
        playersGame = ArrayList()
        mAdapterPlayersSelected = object : RecyclerFilterAdapter<GamePlayer, GameGolfPlayerHolder>(playersGame,
                R.layout.item_gamegolf_player_cell, GameGolfPlayerHolder::class.java) {
            override fun populateViewHolder(viewHolder: GameGolfPlayerHolder?, model: GamePlayer?, position: Int) {
                viewHolder?.setData(colorClub, model!!, GameGolfRandomParticipantItemListener(this@GameGolfRandomGroupSelectParticipantsActivity))
            }
        }
        playersSelecteList!!.adapter = mAdapterPlayersSelected
    }

    /**
     * Random-group rows report deletions, which go to deletePlayer.
     */
    private fun setListPlayersRandomGroupAdapter() {
        playerRandomGroup = ArrayList()
        mAdapterPlayersRandomGroup = object : RecyclerFilterAdapter<GamePlayer, GameGolfPlayerGroupHolder>(playerRandomGroup,
                R.layout.item_gamegolf_player_random_group, GameGolfPlayerGroupHolder::class.java) {
            override fun populateViewHolder(viewHolder: GameGolfPlayerGroupHolder?, model: GamePlayer?, position: Int) {
                viewHolder?.setData(colorClub, model!!, object : GameGolfPlayerGroupHolder.OnItemListener {
                    override fun onDeleteItemSelected(player: GamePlayer) {
                        deletePlayer(player)
                    }
                })
            }
        }
        playersRandomList!!.adapter = mAdapterPlayersRandomGroup

    }

    /**
     * Each result is converted with ToPlayer(), and selected and colorbg are copied from the
     * matching id in selecteds. notifyAdapterPlayersList then overwrites selected from
     * usersRandomGroups whenever that list exists.
     */
    private fun findPlayers() {
        if (miClubGamegolfRepository == null) return
        showLoading(true)
        miClubGamegolfRepository?.findPlayers(filter, object : ResultCallBack<KTServerResponse<List<GameGolfPlayer>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfPlayer>>) {
                showLoading(false)
                // When playersGame is null, a successful response also takes the else branch and
                // only shows its message, if there is one.
                if (value.success && playersGame != null) {
                    value.response?.let {
                        playersGame?.clear()
                        val list = ArrayList<GamePlayer>()
                        for (player in it) {
                            val p = player.ToPlayer()
                            selecteds?.let {
                                for (pl in selecteds!!) {
                                    if (pl.id.equals(player.id)) {
                                        p.selected = true
                                        p.colorbg = pl.colorbg
                                    }
                                }
                            }
                            list.add(p)
                        }
                        playersGame!!.addAll(list)
                        notifyAdapterPlayersList()
                    }

                } else {
                    value.message?.let { showMessageToastLong(this@GameGolfRandomGroupSelectParticipantsActivity, it) }
                }
            }
        })

    }

    /**
     * Saves the favorite flag on the server. On success it snapshots the players currently marked
     * selected into selecteds, which it reuses or creates, and then refetches with the same
     * filter.
     */
    internal fun checkFavorite(favorite: Boolean, idPlayer: String) {
        if (miClubGamegolfRepository == null) return
        showLoading(true)
        miClubGamegolfRepository!!.setFavorite(idPlayer, favorite, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success) {
                    if (playersGame == null) return
                    if (selecteds != null) {
                        selecteds?.clear()
                    } else {
                        selecteds = ArrayList()
                    }
                    for (p in playersGame!!) {
                        if (p.selected) selecteds?.add(p)

                    }
                    findPlayers()

                } else {
                    value.message?.let { showMessageToastLong(this@GameGolfRandomGroupSelectParticipantsActivity, it) }
                }
            }
        })
    }

    // Marks players already chosen for the random groups and those already placed in a group
    private fun notifyAdapterPlayersList() {
        showLoading(true)
        // selected is recomputed as "id is in usersRandomGroups"; while that list is null, earlier
        // flags are left as they are.
        playersGame?.forEach { p: GamePlayer ->
            if (mGolfManager?.usersRandomGroups != null) {
                var session = false
                for (randomPlayerLists in mGolfManager?.usersRandomGroups!!) {
                    if (p.id.equals(randomPlayerLists.id)) session = true
                }
                p.selected = session
            }
        }
        // isRegisterInGroup is only ever set to true here and never reset, so a player keeps the
        // mark until a new search rebuilds the objects.
        if (mGolfGame?.groups != null && mGolfGame?.groups?.size!! > 0) {
            playersGame!!.forEach { p: GamePlayer ->
                for (g in mGolfGame?.groups!!) {
                    for (pl in g.players) {
                        if (p.id.equals(pl?.id)) p.isRegisterInGroup = true
                    }
                }
            }
        }
        mAdapterPlayersSelected?.notifyDataSetChanged()
        showLoading(false)
    }

    /**
     * Copies the manager's list into the adapter's list and shows the badge as "+N": for example,
     * 3 players show "+3", and 0 players hide the badge. It scrolls to the last entry and ends by
     * re-marking the search results. The !! on usersRandomGroups throws if that list is null.
     */
    private fun notifyAdapterRandomList() {
        showLoading(true)
        if (playerRandomGroup != null) {
            playerRandomGroup?.clear()
            playerRandomGroup?.addAll(mGolfManager?.usersRandomGroups!!)
            if (playerRandomGroup != null && playerRandomGroup?.size == 0) {
                circleParentGame.visibility = View.GONE
            } else {
                circleParentGame.visibility = View.VISIBLE
                sizeGroup.text = "+" + playerRandomGroup?.size
            }
        }
        if (mAdapterPlayersRandomGroup != null) {
            playerRandomGroup?.let {
                if (it.size > 0) {
                    playersRandomList?.scrollToPosition(playerRandomGroup?.size!! - 1)
                }
            }
            mAdapterPlayersRandomGroup?.notifyDataSetChanged()
        }
        showLoading(false)
        notifyAdapterPlayersList()
    }

    /**
     * At least two chosen players are required: with one player only the toast appears and no
     * dialog opens.
     */
    private fun showIntentGenerate() {
        if (mGolfManager?.usersRandomGroups != null && mGolfManager?.usersRandomGroups?.size!! >= 2) showRandomGroupPlayersDialog() else showMessageToastLong(this, getString(R.string.gamegolf_add_two_players_for_random))
    }

    /**
     * The dialog's text is parsed as the group size and sent as the "size" extra. A non-numeric
     * value such as "abc" throws, the exception is swallowed, and nothing opens.
     */
    private fun showIntentCreateGroup(randomSize: String) {
        try {
            val toInt = randomSize.toInt()
            val intent = Intent(this, GameGolfRandomGroupsActivity::class.java)
            intent.putExtra("size", toInt)
            startActivityForResult(intent, RANDOM_GROUPS)
        } catch (e: Exception) {
        }
    }

    /**
     * Only an OK result for RANDOM_GROUPS passes OK upward, with an empty intent, and closes this
     * screen; any other result leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RANDOM_GROUPS && resultCode == Activity.RESULT_OK) {
            val data1 = Intent()
            setResult(Activity.RESULT_OK, data1)
            finish()
        }
    }

    /**
     * The dialog is shown only when colorClub and fragmentManager are non-null. isCancelable is
     * set after show is called.
     */
    private fun showRandomGroupPlayersDialog() {
        colorClub?.let {
            val newInstance = GameGolfRandomPlayersDialogFragment.newInstance(it,
                    object : GameGolfRandomPlayersDialogFragment.AlerttRandomPlayerDialogFragmentListener {
                        override fun createGroup(randomSize: String) {
                            showIntentCreateGroup(randomSize)
                        }
                    })
            if (fragmentManager != null) {
                newInstance.show(fragmentManager, "dialog_create_player")
            }
            newInstance.isCancelable = true
        }
    }
}
