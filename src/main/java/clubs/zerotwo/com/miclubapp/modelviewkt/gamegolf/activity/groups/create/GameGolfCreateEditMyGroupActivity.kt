/*
 * Lets the member name a group and pick its players from a search list whose first row is a header
 * for searching and creating players, then creates or edits the group on the server. The chosen
 * players live in the shared GameGolfManagerCreateGroupContext (usersGroup). playersGroup and the
 * found players' selected flags are copies that notifyLists rebuilds from that context after every
 * change. Each server call shows the loading view until its callback runs, and a failure shows the
 * server's message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.create

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfCreateGroupUsersAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfPlayerGroupHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfPlayerHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGroupContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GroupHeaderCreate
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfNewPlayerDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

/**
 * Creates one of my groups, or edits the one the group context holds: its name and its players,
 * found by search or created as new players. Returns RESULT_OK once the server keeps the group.
 */
class GameGolfCreateEditMyGroupActivity : KTClubesActivity() {

    var nameGroup: EditText? = null
    /**
     * Shows the search header and the players found.
     */
    var playersList: RecyclerView? = null
    /**
     * Shows the players chosen for the group.
     */
    var playersSelecteList: RecyclerView? = null

    var repository: MiClubGamegolfRepository? = null
    /**
     * The shared group context; its usersGroup is the only real list of chosen players.
     */
    var groupManager: GameGolfManagerCreateGroupContext? = null

    /** The search header followed by the players found. */
    var visualList: MutableList<Any> = mutableListOf()
    /**
     * The list object the chosen-players adapter was given; it is refilled in place, never
     * replaced, so the adapter keeps seeing it.
     */
    var playersGroup: MutableList<GamePlayer> = mutableListOf()
    /**
     * The last search text, reused by every later search, so a refresh after a favourite change
     * repeats the same search.
     */
    var filter = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_create_edit_my_group)
        super.onCreate(savedInstanceState)

        setParentClubLayout(findViewById(R.id.parentLayout))
        setLoading(findViewById(R.id.loading))
        setParentViews(findViewById<ViewGroup>(R.id.parentViews))
        nameGroup = findViewById(R.id.name_group)
        playersList = findViewById(R.id.playersList)
        playersSelecteList = findViewById(R.id.playersSelecteList)
        val confirm: Button = findViewById(R.id.confirm)

        setupClubInfo(true, null)

        repository = MiClubGamegolfRepository(MiClubService.create(this), applicationContext)
        groupManager = GameGolfManagerCreateGroupContext.getInstance()

        // Editing starts from the group's name and players
        val group = groupManager?.currentGroupSelected
        if (groupManager?.isInEditMode == true && group != null) {
            nameGroup?.setText(group.name)
            // Players are converted and added to the context one by one; unlike addPlayer, this
            // does not check for an id already in usersGroup.
            group.players?.forEach { groupManager?.addPlayerGroupList(it.ToPlayer()) }
        }

        playersSelecteList?.adapter = object : RecyclerFilterAdapter<GamePlayer, GameGolfPlayerGroupHolder>(playersGroup,
            R.layout.item_gamegolf_player_random_group, GameGolfPlayerGroupHolder::class.java) {
            override fun populateViewHolder(viewHolder: GameGolfPlayerGroupHolder?, model: GamePlayer?, position: Int) {
                viewHolder?.setData(colorClub, model!!, object : GameGolfPlayerGroupHolder.OnItemListener {
                    override fun onDeleteItemSelected(module: GamePlayer) {
                        // The delete button of a chosen player takes it out of the group.
                        removePlayer(module)
                    }
                })
            }
        }
        playersList?.adapter = GameGolfCreateGroupUsersAdapter(visualList, colorClub ?: "", object : GameGolfPlayerHolder.OnItemListener {
            override fun onFavoriteItemSelected(module: GamePlayer) {
                // Sends the opposite of the current mark, so a favourite player is sent false; a
                // player without an id is ignored.
                module.id?.let { checkFavorite(!module.favorite.checkShowServiceField(), it) }
            }

            override fun onCheckItemSelected(module: GamePlayer) {
                // selected comes from notifyLists, so the check box toggles group membership.
                if (module.selected) removePlayer(module) else addPlayer(module)
            }
        }, object : GameGolfCreateGroupUsersAdapter.OnClickItemListener {
            override fun filterAndSearch(text: String) {
                // The header's search box stores its text first, so findPlayers sends it.
                filter = text
                findPlayers()
            }

            override fun showCreatePlayerDialog() {
                showNewPlayerDialog()
            }
        })

        confirm.setOnClickListener { saveGroup() }

        // Before the first search returns, this shows the header alone plus any players the edit
        // mode loaded.
        notifyLists(listOf())
        findPlayers()
    }

    internal fun addPlayer(player: GamePlayer) {
        // The match is by id, because found and created players are new objects each time; a
        // player already in the group is not added twice.
        if (groupManager?.usersGroup?.any { it.id == player.id } == true) return
        groupManager?.addPlayerGroupList(player)
        // Null keeps the current results and only refreshes their check marks.
        notifyLists(null)
    }

    internal fun removePlayer(player: GamePlayer) {
        // Removes the context's own object with the same id, which may be a different instance
        // from the tapped one.
        groupManager?.usersGroup?.firstOrNull { it.id == player.id }?.let { groupManager?.removePlayerGroupList(it) }
        notifyLists(null)
    }

    /** Repaints the group's players and the search (with players when found ones are given). */
    private fun notifyLists(found: List<GamePlayer>?) {
        playersGroup.clear()
        groupManager?.usersGroup?.let { playersGroup.addAll(it) }
        playersSelecteList?.adapter?.notifyDataSetChanged()

        // This must run before the clear below. With found null, filterIsInstance copies the
        // current players and drops the header; for example, [header, A, B] gives [A, B].
        val players = found ?: visualList.filterIsInstance<GamePlayer>()
        visualList.clear()
        visualList.add(GroupHeaderCreate())
        // Marks each player by id against the group; with group {A} and found [A, B], only A is
        // selected.
        players.forEach { player -> player.selected = playersGroup.any { it.id == player.id } }
        visualList.addAll(players)
        playersList?.adapter?.notifyDataSetChanged()
    }

    private fun findPlayers() {
        showLoading(true)
        repository?.findPlayers(filter, object : ResultCallBack<KTServerResponse<List<GameGolfPlayer>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfPlayer>>) {
                showLoading(false)
                if (value.success) {
                    // A success without data shows the header and no players.
                    notifyLists(value.response?.map { it.ToPlayer() } ?: listOf())
                } else {
                    // On failure the earlier results stay on screen.
                    value.message?.let { showMessageToastLong(this@GameGolfCreateEditMyGroupActivity, it) }
                }
            }
        })
    }

    private fun checkFavorite(favorite: Boolean, idPlayer: String) {
        showLoading(true)
        repository?.setFavorite(idPlayer, favorite, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                // A successful change searches again, so the star marks come back from the server.
                if (value.success) findPlayers()
                else value.message?.let { showMessageToastLong(this@GameGolfCreateEditMyGroupActivity, it) }
            }
        })
    }

    private fun showNewPlayerDialog() {
        // Without a club colour, the new-player dialog does not open.
        val color = colorClub ?: return
        val dialog = GameGolfNewPlayerDialogFragment.newInstance(color, object : GameGolfNewPlayerDialogFragment.AlerttNewPlayerDialogFragmentListener {
            override fun createPlayer(name: String, cc: String, email: String, handicap: String, cellphone: String) {
                showLoading(true)
                repository?.createPlayer(name, cc, email, handicap.toInt(), cellphone, object : ResultCallBack<KTServerResponse<GameGolfPlayer>> {
                    override fun onResult(value: KTServerResponse<GameGolfPlayer>) {
                        showLoading(false)
                        val player = value.response
                        // A created player joins the group straight away; it appears in the
                        // results only after a search finds it.
                        if (value.success && player != null) addPlayer(player.ToPlayer())
                        else value.message?.let { showMessageToastLong(this@GameGolfCreateEditMyGroupActivity, it) }
                    }
                })
            }
        })
        dialog.show(fragmentManager, "dialog_create_player")
    }

    /** Sends the group (a name and at least one player are needed). */
    private fun saveGroup() {
        val name = nameGroup?.text.toString()
        if (name.isEmpty()) {
            // An empty name marks the field and sends nothing.
            nameGroup?.error = getString(R.string.invalid_field)
            return
        }
        // playersGroup mirrors the context, so an empty list means the group has no players.
        if (playersGroup.isEmpty()) {
            showMessageToastLong(this, getString(R.string.gamegolf_group_without_players))
            return
        }
        // The players go as JSON built by the context; if none comes back, nothing is sent, and
        // the loading view has not been shown yet.
        val json = groupManager?.getGroupJson() ?: return
        val callback = object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success) {
                    // The starting intent comes back with RESULT_OK.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    // On failure the screen stays open with the server's message.
                    value.message?.let { showDialogResponse(it) }
                }
            }
        }
        showLoading(true)
        val group = groupManager?.currentGroupSelected
        // Editing needs both edit mode and a group id; otherwise a new group is created.
        if (groupManager?.isInEditMode == true && group?.id != null) {
            repository?.editMyGroup(group.id, name, json, callback)
        } else {
            repository?.createMyGroup(name, json, callback)
        }
    }
}
