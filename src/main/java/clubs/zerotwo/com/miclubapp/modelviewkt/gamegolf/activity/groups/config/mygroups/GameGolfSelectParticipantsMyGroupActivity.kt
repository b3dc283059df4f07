/*
 * Lets the user choose which members of one of their saved groups join a golf game, then either
 * forms the game's groups directly or hands off to a random-grouping screen. The working selection
 * lives in the shared GameGolfManagerCreateGameContext instance as usersFromMyGroup. Every add or
 * remove, whether from a row toggle, the search screen, the self-player lookup or deletePlayer,
 * ends in notifyAdapterGroupList, which copies that selection into playerGroup and rebuilds
 * visualListShow. Repository calls show loading while pending and toast the server message on
 * failure. Both ways of finishing return RESULT_OK with an empty Intent.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.mygroups

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.random.GameGolfRandomGroupsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfConfigMyGroupsAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfPlayerGroupHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfPlayerHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayerParcelable
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GroupHeaderCreate
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfNewPlayerDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfRandomPlayersDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.checkToServiceField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

class GameGolfSelectParticipantsMyGroupActivity : KTClubesActivity() {

    var mServiceProgressView: View? = null

    var parentLayout: ViewGroup? = null

    var playersGroupListRecycler: RecyclerView? = null
    var playersSelecteList: RecyclerView? = null

    lateinit var createGroup: Button
    lateinit var randomGroup: Button
    lateinit var circleParentGame: ViewGroup
    lateinit var sizeGroup: TextView


    /**
     * Backing list for the selection adapter, holding mixed types: notifyAdapterPlayersList
     * rebuilds it with a GroupHeaderCreate at index 0, followed by every player in playersGame.
     */
    var visualListShow: MutableList<Any>? = null
    /**
     * Members of the chosen group, converted in paintPlayersGroup; adding a player from search or
     * the new-player flow changes the manager's selection but not this list, so such a player
     * appears only in playerGroup.
     */
    var playersGame: MutableList<GamePlayer>? = null
    var mGolfGame: GameGolfGame? = null

    var miClubGamegolfRepository: MiClubGamegolfRepository? = null

    /**
     * Request code matched in onActivityResult to read the "player" extra returned by
     * GameGolfSearchPlayerActivity.
     */
    var SEARCH_PLAYER = 9876
    /**
     * Request code for GameGolfRandomGroupsActivity; an OK result from it closes this screen with
     * OK as well.
     */
    var RANDOM_GROUPS = 7767

    lateinit var mAdapterPlayersSelected: GameGolfConfigMyGroupsAdapter

    /**
     * Shared game-creation state from getInstance(); its usersFromMyGroup list decides which
     * players count as selected, and both recyclers are redrawn from it.
     */
    var mGolfManager: GameGolfManagerCreateGameContext? = null

    /**
     * Copy of usersFromMyGroup that backs the selected-players recycler; it is cleared and
     * refilled rather than replaced, so the adapter keeps reading the same list instance.
     */
    var playerGroup: MutableList<GamePlayer>? = null

    var mAdapterPlayersGroup : RecyclerFilterAdapter<GamePlayer, GameGolfPlayerGroupHolder>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_config_from_my_group)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        playersGroupListRecycler = findViewById(R.id.playersList)
        playersSelecteList = findViewById(R.id.playersSelecteList)
        loading = findViewById(R.id.loading)
        parentViews = findViewById(R.id.parent_views)
        createGroup = findViewById(R.id.use_group)
        randomGroup = findViewById(R.id.use_random_groups)
        circleParentGame = findViewById(R.id.circleParentGame)

        sizeGroup = findViewById(R.id.size_group)

        setupClubInfo(true, null)

        miClubGamegolfRepository = MiClubGamegolfRepository(MiClubService.create(this), applicationContext)

        // GameManager
        mGolfManager = GameGolfManagerCreateGameContext.getInstance()
        mGolfGame = mGolfManager?.gameGolfGame

        // Fetches a player through the repository and adds it on success; that path ends in
        // notifyAdapterPlayersList, which reads the lateinit mAdapterPlayersSelected.
        if (mGolfManager?.createSelfPlayer!!) {
            searchAndAddSelfPlayer()
        }

        createGroup.setOnClickListener {
            createRandomGroupAndReturn()
        }
        randomGroup.setOnClickListener {
            showRandomGroupPlayersDialog()
        }

        // The adapters are built before paintPlayersGroup runs, because its redraw goes through
        // notifyAdapterPlayersList and mAdapterPlayersSelected.
        setListPlayerSelectedAdapter()

        setListPlayersRandomGroupAdapter()

        paintPlayersGroup()
    }

    /**
     * Nothing is shown when colorClub is null or there is no fragmentManager; the chosen size text
     * is passed on unparsed.
     */
    private fun showRandomGroupPlayersDialog() {
        colorClub?.let {
            val dlf = GameGolfRandomPlayersDialogFragment.newInstance(it,
                    object : GameGolfRandomPlayersDialogFragment.AlerttRandomPlayerDialogFragmentListener {
                        override fun createGroup(randomSize: String) {
                            showIntentCreateGroup(randomSize)
                        }
                    })
            fragmentManager?.let { manager ->
                dlf.show(manager, "dialog_random_player")
            }
            dlf.isCancelable = true
        }
    }

    /**
     * The selection is copied into the random list before the size is parsed, so that list is
     * rebuilt even when the text is not a number. In that case toInt throws, the empty catch
     * swallows it and no screen starts. Example: "4" starts GameGolfRandomGroupsActivity with the
     * int extra size = 4.
     */
    private fun showIntentCreateGroup(randomSize: String) {

        addPlayersSelectedToRandomForInterface()
        try {
            val intt = randomSize.toInt()
            val intent = Intent(this, GameGolfRandomGroupsActivity::class.java)
            intent.putExtra("size", intt)
            startActivityForResult(intent, RANDOM_GROUPS)
        } catch (e: Exception) {
        }
    }

    /**
     * Copies the selection, asks the manager to generate groups from it with the gamegolf_group
     * name and the argument 1, adds them to the game and closes with RESULT_OK; with no selection
     * list nothing happens and the screen stays open.
     */
    private fun createRandomGroupAndReturn() {

        if (mGolfManager?.usersFromMyGroup != null) {
            addPlayersSelectedToRandomForInterface()
            val nameGroup = getString(R.string.gamegolf_group)
            mGolfManager?.generateRandomGroups(nameGroup, 1)

            mGolfManager?.addRandomGroupsInGame()

            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    /**
     * Resets usersRandomGroups to a new empty list first, so repeated calls do not append the same
     * players twice, then copies every entry of usersFromMyGroup in order through
     * addPlayerRandomGroupList.
     */
    private fun addPlayersSelectedToRandomForInterface() {
        mGolfManager?.usersRandomGroups = mutableListOf()
        val usersToRandom = mGolfManager?.usersFromMyGroup!!

        for (i in usersToRandom.indices) {
            mGolfManager?.addPlayerRandomGroupList(usersToRandom[i])
        }
    }

    /**
     * On success, the returned player, converted with ToPlayer(true), goes through the normal add
     * path, so the same duplicate checks and toasts apply; on failure any server message is
     * toasted.
     */
    private fun searchAndAddSelfPlayer() {
        miClubGamegolfRepository?.let {
            showLoading(true)
            it.getPlayer(object: ResultCallBack<KTServerResponse<GameGolfPlayer>> {
                override fun onResult(value: KTServerResponse<GameGolfPlayer>) {
                    showLoading(false)
                    if (value.success) {
                        value.response?.let {
                            addOrRemovePlayer(it.ToPlayer(true))
                        }
                    } else {
                        value.message?.let {
                            showMessageToastLong(this@GameGolfSelectParticipantsMyGroupActivity, it)
                        }
                    }
                }
            })
        }
    }

    /**
     * Both lists are created fresh here, and the adapter receives visualListShow itself, so later
     * clear and add calls on it are what the adapter displays. The header name falls back to ""
     * when no group is selected, and the adapter is assigned only when colorClub is set.
     */
    private fun setListPlayerSelectedAdapter() {

        visualListShow = mutableListOf()
        playersGame = mutableListOf()

        colorClub?.let {
            mAdapterPlayersSelected = GameGolfConfigMyGroupsAdapter(
                    visualListShow!!,
                    it,
                    mGolfManager?.myGroupFromMyGroupsSelected?.name ?: "",
                    object : GameGolfPlayerHolder.OnItemListener {

                        // The flag is inverted: a row already selected requests removal, an
                        // unselected one requests adding.
                        override fun onCheckItemSelected(module: GamePlayer) {
                            addOrRemovePlayer(module, !module.selected)
                        }

                        // Players without an id are ignored. A player with no favorite value is
                        // favorited; otherwise the current value is read with
                        // checkShowServiceField and its opposite is requested.
                        override fun onFavoriteItemSelected(module: GamePlayer) {
                            module.id?.let { idPlay ->
                                if (module.favorite != null) {
                                    checkFavorite(!module.favorite!!.checkShowServiceField(), idPlay)
                                } else {
                                    checkFavorite(true, idPlay)
                                }
                            }
                        }
                    },
                    object : GameGolfConfigMyGroupsAdapter.OnClickItemListener{
                        override fun filterAndSearch() {
                            openIntentFilterSearchPlayer()
                        }

                        override fun showCreatePlayerDialog() {
                            showCreatePlayerDialogActivity()
                        }
                    })
        }
        playersSelecteList!!.adapter = mAdapterPlayersSelected
    }

    private fun openIntentFilterSearchPlayer() {
        val intent = Intent(this, GameGolfSearchPlayerActivity::class.java)
        startActivityForResult(intent, SEARCH_PLAYER)
    }

    /**
     * Each row is bound with a RandomGroupPlayerItemListener holding this activity; deletePlayer
     * below is internal and so reachable from other classes in the module.
     */
    private fun setListPlayersRandomGroupAdapter() {
        playerGroup = mutableListOf()

        mAdapterPlayersGroup = object: RecyclerFilterAdapter<GamePlayer, GameGolfPlayerGroupHolder>(
            playerGroup,
            R.layout.item_gamegolf_player_random_group, GameGolfPlayerGroupHolder::class.java)  {

            override fun populateViewHolder(viewHolder: GameGolfPlayerGroupHolder?, model: GamePlayer?, position: Int) {
                viewHolder?.setData(colorClub, model!!, RandomGroupPlayerItemListener(this@GameGolfSelectParticipantsMyGroupActivity))
            }
        }
        playersGroupListRecycler!!.adapter = mAdapterPlayersGroup
    }

    /**
     * Adding first checks the manager's selection, then asks it to add; a false return from
     * addPlayerMyGroupGroupList shows the gamegolf_can_not_add_exist_in_other_group message.
     * Removal needs no check. Either way both lists are redrawn.
     */
    private fun addOrRemovePlayer(module: GamePlayer, addRemove: Boolean = true) {
        if (addRemove) {
            if (!(mGolfManager?.isPlayerInMyGroupGroupList(module))!!) {
                if (!(mGolfManager?.addPlayerMyGroupGroupList(module))!!) {
                    showMessageToastLong(this, getString(R.string.gamegolf_can_not_add_exist_in_other_group))
                }
            } else {
                showMessageToastLong(this, getString(R.string.gamegolf_can_not_add_exist_in_selection))
            }
        } else {
            mGolfManager?.removePlayerMyGroupList(module)
        }
        notifyAdapterGroupList()
    }

    /**
     * Example: with usersFromMyGroup = [A, B, C], playerGroup becomes [A, B, C], the badge shows
     * "+3" and is visible; with an empty selection the badge is hidden. When the manager has no
     * list, playerGroup and the badge keep their previous state.
     */
    private fun notifyAdapterGroupList() {
        if (playerGroup != null) {
            if (mGolfManager?.usersFromMyGroup != null) {
                if (playerGroup != null) {
                    (playerGroup as MutableList<GamePlayer>).clear()
                }
                if (playerGroup != null) {
                    val players: MutableList<GamePlayer>? = mGolfManager?.usersFromMyGroup
                    (playerGroup as MutableList<GamePlayer>).addAll(players!!.toList())
                }
                if (playerGroup?.size == 0) {
                    circleParentGame.visibility = View.GONE
                } else {
                    circleParentGame.visibility = View.VISIBLE
                    sizeGroup.text = "+" + playerGroup?.size
                }
            }
        }

        // Marks each entry of playersGame whose id matches a player in any group already in the
        // game; the flag is only ever set to true here, never cleared.
        if (mGolfGame?.groups != null && (mGolfGame?.groups)?.size!! > 0) {
            for (player1 in playersGame!!) {
                for (gameGroup in mGolfGame?.groups!!) {
                    for (player2 in gameGroup?.players!!) {
                        if (player1.id.equals(player2?.id)) {
                            player1.isRegisterInGroup = true
                        }
                    }
                }
            }
        }

        mAdapterPlayersGroup?.notifyDataSetChanged()
        notifyAdapterPlayersList()
    }

    /**
     * Removes through the manager and redraws both lists, the same effect as the removal branch of
     * addOrRemovePlayer.
     */
    internal fun deletePlayer(player: GamePlayer) {
        mGolfManager?.removePlayerMyGroupList(player)
        notifyAdapterGroupList()
    }

    /**
     * Converts every member of the selected group with ToPlayer(); when there is no selected group
     * or it has no players, playersGame is left unchanged.
     */
    private fun paintPlayersGroup() {

        var myPlayers = mGolfManager?.myGroupFromMyGroupsSelected?.players
        if (myPlayers != null) {
            playersGame?.clear()
            val list = mutableListOf<GamePlayer>()
            for (player in myPlayers) {
                list.add(player.ToPlayer())
            }
            playersGame!!.addAll(list)
            notifyAdapterPlayersList()
        }
    }

    /**
     * On success, the matching local player gets the new value converted with checkToServiceField
     * and the list is redrawn; the server is the source of the change, and nothing changes locally
     * on failure.
     */
    private fun checkFavorite(favorireOrUnfavorite: Boolean, favoriteId: String) {
        miClubGamegolfRepository?.let {
            showLoading(true)
            it.setFavorite(favoriteId, favorireOrUnfavorite, object: ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    if (value.success) {
                        playersGame?.let {
                            // Only the first matching player is updated
                            for (player in it) {
                                if (player.id.equals(favoriteId)) {
                                    player.favorite = favorireOrUnfavorite.checkToServiceField()
                                    notifyAdapterPlayersList()
                                    return
                                }
                            }
                        }
                    } else {
                        value.message?.let {
                            showMessageToastLong(this@GameGolfSelectParticipantsMyGroupActivity, it)
                        }
                    }
                }
            })
        }
    }

    /**
     * Example: selection [B], group members [A, B, C] give [header, A unselected, B selected, C
     * unselected]. When usersFromMyGroup is null, each player keeps its previous selected flag.
     */
    private fun notifyAdapterPlayersList() {
        visualListShow?.clear()
        visualListShow?.add(GroupHeaderCreate())
        playersGame?.let {
            it.forEach {

                if (mGolfManager?.usersFromMyGroup != null) {
                    var isIn = false
                    val usersAdded = mGolfManager?.usersFromMyGroup
                    if (usersAdded != null) {
                        for (player in usersAdded!!) {
                            if (it.id.equals(player.id)) {
                                isIn = true
                            }
                        }
                        it.selected = isIn
                    }
                }
                visualListShow?.add(it)
            }
        }
        
        mAdapterPlayersSelected.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (SEARCH_PLAYER == requestCode) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                // Reads the GamePlayerParcelable stored under "player" and adds it through the
                // normal path, so the usual duplicate checks and toasts apply.
                val playerParcelable = data.getParcelableExtra<Parcelable>("player")!! as GamePlayerParcelable
                addOrRemovePlayer(playerParcelable.toPlayer())
            }
        }
        // An OK result from the random-groups screen is passed back to this screen's caller before
        // it closes; any other result leaves this screen open.
        if (RANDOM_GROUPS == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        }
    }

    /**
     * The dialog hands back the entered name, cc, email, handicap and cellphone as strings;
     * nothing is shown when colorClub is null or there is no fragmentManager.
     */
    private fun showCreatePlayerDialogActivity() {
        colorClub?.let {
            val dlf = GameGolfNewPlayerDialogFragment.newInstance(it,
                    object : GameGolfNewPlayerDialogFragment.AlerttNewPlayerDialogFragmentListener {
                        override fun createPlayer(name: String, cc: String, email: String, handicap: String, cellphone: String) {
                            createServerPlayer(name, cc, email, handicap, cellphone)
                        }
                    })
            fragmentManager?.let { manager ->
                dlf.show(manager, "dialog_create_player")
            }
            dlf.isCancelable = true
        }
    }

    /**
     * The handicap string is converted with toInt before the request is made. Success with a
     * response shows a confirmation image dialog whose listener receives the whole server
     * response; any other outcome toasts the server message if present.
     */
    private fun createServerPlayer(name: String, cc: String, email: String, handicap: String, cellphone: String) {
        miClubGamegolfRepository?.let {
            showLoading(true)
            it.createPlayer(name, cc, email, handicap.toInt(), cellphone, object: ResultCallBack<KTServerResponse<GameGolfPlayer>> {
                override fun onResult(value: KTServerResponse<GameGolfPlayer>) {

                    showLoading(false)
                    if (value.success && value.response != null) {

                        showMessageImage(
                                getString(R.string.gamegolf_player_created),
                                getString(R.string.dialog_nequi_confirm_ok),
                                R.drawable.ic_player_created,
                                ServerPlayerImageListener(value),
                                false
                        )
                    } else {
                        value.message?.let {
                            showMessageToastLong(this@GameGolfSelectParticipantsMyGroupActivity, it)
                        }
                    }
                }
            })
        }
    }

}
