/*
 * Shows the user's golf groups, as returned by getGroupsUser, in a list and opens a separate
 * screen to create or edit a group. onCreate wires the views, builds the repository, sets up the
 * adapter over the groups list and then loads the groups. The repository callback passes its
 * result to setDataAndNotify, which refills that list and switches between the list and the
 * empty-state view. Creating or editing first prepares the shared create-group context and then
 * starts the editor for a result. A RESULT_OK return from the editor triggers a fresh load.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.mygames.GameGolfMyGamesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfMyGroupHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGroupContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

class GameGolfGroupsActivity: KTClubesActivity() {

    var miClubGamegolfRepository: MiClubGamegolfRepository? = null
    lateinit var mAdapterPlayersGroup: RecyclerFilterAdapter<GameGolfMyGroup, GameGolfMyGroupHolder>
    lateinit var groups: MutableList<GameGolfMyGroup>
    lateinit var recyclerGroups: RecyclerView
    lateinit var createGroup: Button
    lateinit var parentNoGroups: ViewGroup

    /**
     * Request code for the create/edit screen; onActivityResult reloads only when this code comes
     * back with RESULT_OK.
     */
    val CREATE_EDIT_GROUP = 7771

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so the base class's onCreate runs with the
        // views already inflated.
        setContentView(R.layout.activity_gamegolf_my_groups)
        super.onCreate(savedInstanceState)
        setParentClubLayout(findViewById<ViewGroup>(R.id.parentLayout))
        setParentViews(findViewById<ViewGroup>(R.id.parent_views))
        setLoading(findViewById<ProgressBar>(R.id.loading))

        createGroup = findViewById(R.id.next)
        recyclerGroups = findViewById(R.id.groupList)
        parentNoGroups = findViewById(R.id.parent_not_groups)

        setupClubInfo(true, null)

        val service = MiClubService.create(this)
        miClubGamegolfRepository = MiClubGamegolfRepository(service, applicationContext)

        createGroup.setOnClickListener {
            editCreateGroup() }

        // The adapter must be built before loadGroups, because setDataAndNotify writes into groups
        // and notifies mAdapterPlayersGroup, and both lateinit fields are set only here.
        setupAdapterGroups()
        loadGroups()
    }

    /**
     * With a group passed in, the shared context is initialized with initContext(true, module).
     * With none, which is the button's default, it gets the no-argument initContext. If
     * getInstance returns null, the editor is still started without that setup.
     */
    fun editCreateGroup(module:GameGolfMyGroup? = null) {
        val intent = Intent(this, GameGolfCreateEditMyGroupActivity::class.java)
        val instance = GameGolfManagerCreateGroupContext.getInstance()
        if (module != null) {
            instance?.initContext(true, module)
        } else {
            instance?.initContext()
        }
        startActivityForResult(intent,CREATE_EDIT_GROUP)
    }

    private fun setupAdapterGroups() {
        // setDataAndNotify changes this list in place with clear and addAll and never replaces it.
        groups = ArrayList()

        mAdapterPlayersGroup = object : RecyclerFilterAdapter<GameGolfMyGroup, GameGolfMyGroupHolder>(groups, R.layout.item_gamegolf_my_group_cell, GameGolfMyGroupHolder::class.java) {
            override fun populateViewHolder(viewHolder: GameGolfMyGroupHolder?, model: GameGolfMyGroup?, position: Int) {
                if (viewHolder != null) {
                    // model!! throws if the adapter supplies a null item; each row gets a listener
                    // bound to this activity and the participants label text.
                    viewHolder.setData(colorClub,model!!,
                            GameGolfGroupsActivityPopulateListener(this@GameGolfGroupsActivity),
                            getString(R.string.gamegolf_groups_participants))
                }
            }
        }

        recyclerGroups.adapter = mAdapterPlayersGroup
    }

    fun openMyGamesActivity() {
        val intent = Intent(this, GameGolfMyGamesActivity::class.java)
        intent.putExtra("tab", 2)
        startActivity(intent)
    }

    private fun loadGroups() {
        if (miClubGamegolfRepository != null) {

            showLoading(true)
            miClubGamegolfRepository?.let {
                // Only a successful response touches the list; on failure the loading indicator is
                // hidden and the current rows and visibility stay as they were.
                it.getGroupsUser(object : ResultCallBack<KTServerResponse<List<GameGolfMyGroup>>> {
                    override fun onResult(value: KTServerResponse<List<GameGolfMyGroup>>) {
                        showLoading(false)
                        if (value.success) {
                            setDataAndNotify(value.response)
                        }
                    }
                })
            }
        }
    }

    /**
     * A null or empty response shows the empty-state view. groups is cleared whenever the response
     * is non-null, but notifyDataSetChanged runs only in the non-empty branch. So an empty
     * response clears the list while the now-hidden recycler is not notified.
     */
    private fun setDataAndNotify(response: List<GameGolfMyGroup>?) {
        if (response != null) {
            groups.clear()
            if (response.isEmpty()) {
                parentNoGroups.visibility = View.VISIBLE
                recyclerGroups.visibility = View.GONE
            } else {
                parentNoGroups.visibility = View.GONE
                recyclerGroups.visibility = View.VISIBLE
                groups.addAll(response)
                mAdapterPlayersGroup.notifyDataSetChanged()
            }
        } else {
            parentNoGroups.visibility = View.VISIBLE
            recyclerGroups.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes, or a cancelled editor, leave the list unchanged.
        if (requestCode == CREATE_EDIT_GROUP && resultCode == Activity.RESULT_OK) {
            loadGroups()
        }
    }
}
