/*
 * Shows the user's saved golf groups and lets exactly one be chosen before it is opened on the
 * participants screen. onCreate builds the views and adapter and hands loadGroups to the
 * self-player lookup. The groups list backs the adapter, and the shared manager records the chosen
 * group. A returned OK result is passed on to the caller, and any other result reloads the list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.mygroups

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfMyGroupSelectHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

class GameGolfMyGroupsActivity: KTClubesActivity(){

    lateinit var recyclerGroups: RecyclerView
    lateinit var mAdapterPlayersGroup: RecyclerFilterAdapter<GameGolfMyGroup,GameGolfMyGroupSelectHolder>
    lateinit var groups: MutableList<GameGolfMyGroup>
    lateinit var createGroup: Button
    /**
     * Holds the chosen group across checkSelectGroup, openIntentPlayersGroup and setDataAndNotify.
     */
    var mGolfManager: GameGolfManagerCreateGameContext? = null
    lateinit var parentNoGroups: ViewGroup
    lateinit var parentGroups: ViewGroup
    var miClubGamegolfRepository: MiClubGamegolfRepository? =null
    var selfPlayer: GameGolfPlayer?=null
    /**
     * Request code for the participants screen, matched again in onActivityResult.
     */
    var CREATE_MYGROUPS_GROUP = 7654

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_config_my_groups)
        super.onCreate(savedInstanceState)
        setParentClubLayout(findViewById(R.id.parentLayout))
        setParentViews(findViewById(R.id.parent_views))
        recyclerGroups = findViewById(R.id.groupList)
        parentNoGroups = findViewById(R.id.parent_not_groups)
        parentGroups = findViewById(R.id.my_groups_parent)
        createGroup = findViewById(R.id.next)
        setLoading(findViewById(R.id.loading))
        setupClubInfo(true,null)
        miClubGamegolfRepository = MiClubGamegolfRepository(MiClubService.create(this), applicationContext)
        mGolfManager = GameGolfManagerCreateGameContext.getInstance()

        createGroup.setOnClickListener{openIntentPlayersGroup()}

        setupAdapterGroups()
        // loadGroups is not called here; it is passed to the self-player lookup as its postCall.
        searchAndAddSelfPlayer {loadGroups()}
    }

    private fun setupAdapterGroups() {

        groups = mutableListOf()
        // The adapter keeps this exact list, so later changes must mutate groups in place and then
        // notify, not reassign it.
        mAdapterPlayersGroup = object : RecyclerFilterAdapter<GameGolfMyGroup, GameGolfMyGroupSelectHolder>(this.groups,
                R.layout.item_gamegolf_my_group_select_cell,
                GameGolfMyGroupSelectHolder::class.java){
            override fun populateViewHolder(viewHolder: GameGolfMyGroupSelectHolder?, model: GameGolfMyGroup?, position: Int) {
                // Each row gets its own listener bound to this activity, so row taps reach
                // checkSelectGroup.
                viewHolder?.setData(this@GameGolfMyGroupsActivity.getColorClub(),
                        model!!,
                        GameGolfMyGroupsItemListener(this@GameGolfMyGroupsActivity),
                        getString(R.string.gamegolf_groups_participants) )
            }
        }

        recyclerGroups.adapter = mAdapterPlayersGroup
    }

    // Only one group stays selected; toggles the tapped one
     fun checkSelectGroup(module: GameGolfMyGroup) {

        // Example: with A selected, tapping B clears A and selects B, and tapping B again leaves
        // nothing selected.
        groups.filter{ it!=module && it.selected }.forEach { it.selected = false }
        module.selected = !module.selected
        // Deselecting leaves the group stored in the manager; openIntentPlayersGroup opens it only
        // while it is still selected.
        if (module.selected) mGolfManager?.myGroupFromMyGroupsSelected = module
        mAdapterPlayersGroup.notifyDataSetChanged()

    }

     fun openIntentPlayersGroup() {
        // Nothing happens unless a group stored in the manager is still selected.
        if (mGolfManager?.myGroupFromMyGroupsSelected?.selected == true){
            startActivityForResult(Intent(this, GameGolfSelectParticipantsMyGroupActivity::class.java), CREATE_MYGROUPS_GROUP)
        }
    }

    private fun loadGroups() {
        miClubGamegolfRepository?.let { repository ->

            showLoading(true)
            // When success is false, the spinner is hidden but the list and the manager's
            // selection stay as they were.
            repository.getGroupsUser(object : ResultCallBack<KTServerResponse<List<GameGolfMyGroup>>> {
                override fun onResult(value: KTServerResponse<List<GameGolfMyGroup>>) {

                    showLoading(false)
                    if (value.success) {
                        setDataAndNotify(value.response)
                    }
                }
            })
        }
    }

    private fun setDataAndNotify(groups: List<GameGolfMyGroup>?) {
        if (groups!=null) {
            // The reloaded groups show unselected, so none stays chosen in the manager.
            mGolfManager?.myGroupFromMyGroupsSelected = null
            // Cleared and refilled instead of replaced, because the adapter holds a reference to
            // this list.
            this.groups.clear()
            if (groups.isEmpty()){
                parentNoGroups.visibility= View.VISIBLE
                parentGroups.visibility = View.GONE
            }else{
                parentNoGroups.visibility= View.GONE
                parentGroups.visibility = View.VISIBLE
                this.groups.addAll(groups)
                mAdapterPlayersGroup.notifyDataSetChanged()
            }
        }else{
            parentNoGroups.visibility= View.VISIBLE
            parentGroups.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results for other request codes are left to the base class call above.
        if (requestCode == CREATE_MYGROUPS_GROUP){
            if (resultCode == Activity.RESULT_OK){
                // OK from the participants screen is passed to whoever opened this screen, with an
                // empty intent, and this screen closes.
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }else{
                // Any other result reloads from the server, and that reload clears the stored
                // selection.
                loadGroups()
            }
        }
    }
    /**
     * When the repository is null, nothing is requested, so postCall and the group load do not
     * happen.
     */
    private fun searchAndAddSelfPlayer(postCall:()->Unit) {

        miClubGamegolfRepository?.getPlayer(SearchSelfPlayerCallBack(postCall,this))
    }

}
