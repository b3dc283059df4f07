/*
 * Lets the user build or edit one golf game group by hand: a searchable player list from the
 * repository feeds a shared GameGolfManagerCreateGameContext singleton, and a strip above it shows
 * the group's current members. Every add, remove or fetch ends in notifyAdapterAndpaintGroup,
 * which rebuilds the strip from the manager's currentPlayersGroupToEdit and re-flags list rows as
 * selected or already placed in a group of mGolfGame. The list cells call back through
 * GameGolfManualGroupListener into addOrRemovePlayer and checkFavorite. Pressing create hands the
 * group back to the caller as an activity result.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfPlayerGroupHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfPlayerHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfNewPlayerDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

class GameGolfManualGroupActivity : KTClubesActivity() {

    /**
     * Text sent to findPlayers as the search term; it starts empty, so the first load is
     * unfiltered.
     */
    var filter = ""
    /**
     * Shared singleton holding the group under edit; this activity reads it and changes it in
     * place.
     */
    var mGolfManager : GameGolfManagerCreateGameContext?=null
    var mGolfGame : GameGolfGame?=null
    var search : EditText?=null
    var searchAction : ViewGroup?=null
    var mServiceProgressView: View? = null
    var createGroup : ViewGroup?=null
    var submodulesList : RecyclerView?=null

    /**
     * Assigned in onCreate before the adapters are set up, which read playersSelectedRecycler.
     */
    lateinit var  playersSelectedRecycler          :RecyclerView
    lateinit var  circleParentGame                 :ViewGroup
    lateinit var sizeGroup: TextView
    var parentLayout: ViewGroup? = null

    /**
     * Backing list of mAdapter; findPlayers clears and refills this same instance, so the
     * adapter's reference stays valid.
     */
    var playersGame: MutableList<GamePlayer>? = null
    var mAdapter: RecyclerFilterAdapter<GamePlayer, GameGolfPlayerHolder>? = null
    var mAdapterPlayersSelectedsGroup: RecyclerFilterAdapter<GamePlayer, GameGolfPlayerGroupHolder>? = null
    var miClubGamegolfRepository: MiClubGamegolfRepository? = null
    /**
     * Snapshot of selected rows taken by checkFavorite, so findPlayers can restore their selected
     * flag and colorbg after a re-fetch.
     */
    var selecteds: MutableList<GamePlayer>? = null
    /**
     * Display copy of the manager's currentPlayersGroupToEdit, used as the strip adapter's backing
     * list.
     */
    var playerSelectedsGroup: MutableList<GamePlayer>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_manual_group)
        super.onCreate(savedInstanceState)

        setParentClubLayout(this.findViewById(R.id.parentLayout))
        submodulesList  = this.findViewById(R.id.submodulesList)
        search = this.findViewById(R.id.search)
        searchAction = this.findViewById(R.id.search_action)
        setLoading(this.findViewById<ProgressBar>(R.id.loading))
        setParentViews(this.findViewById(R.id.parentViews))
        createGroup = this.findViewById(R.id.create_group)
        playersSelectedRecycler = this.findViewById(R.id.playersList)
        circleParentGame = this.findViewById(R.id.circleParentGame)
        sizeGroup = this.findViewById(R.id.size_group)

        val createPlayerView : RelativeLayout = this.findViewById(R.id.create_player)

        // The repository is built before the adapters and the first search, because findPlayers
        // and the other server calls return early while it is null.
        setupClubInfo(true, null)

        val miclubService = MiClubService.create(this)
        miClubGamegolfRepository = MiClubGamegolfRepository(miclubService,applicationContext)

        mGolfManager = GameGolfManagerCreateGameContext.getInstance()
        mGolfGame = mGolfManager?.gameGolfGame

        // Both adapters must exist before findPlayers, whose callback repaints through
        // notifyAdapterAndpaintGroup.
        setListPlayersSelectGroupAdapter()
        setListAdapter()
        findPlayers()

        // The current user is fetched and added only when createSelfPlayer is true and the manager
        // is not editing an existing group.
        if (mGolfManager?.createSelfPlayer!!) {
            if (!mGolfManager?.isInEditModeGroup!!) {
                searchAndAddSelfPlayer()
            }
        }
        search?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                filterAndSearch()
            }
            // Returning false leaves the editor action unconsumed, so the keyboard still does its
            // default handling.
            false
        }

        searchAction?.setOnClickListener {
            filterAndSearch()
        }

        createPlayerView.setOnClickListener {
            showCreatePlayerDialog()
        }

        createGroup?.setOnClickListener {
            createGroupValidationFormatGames()
        }
    }





    /*** HANDLE PlayerSelectedsGroup ******/
    private fun setListPlayersSelectGroupAdapter(){
        playerSelectedsGroup = ArrayList()

        // Each strip cell's delete action goes to deletePlayer, which removes the player from the
        // manager and repaints without searching again.
        mAdapterPlayersSelectedsGroup = object: RecyclerFilterAdapter<GamePlayer, GameGolfPlayerGroupHolder>(playerSelectedsGroup!!, R.layout.item_gamegolf_player_random_group, GameGolfPlayerGroupHolder::class.java) {
            override fun populateViewHolder(viewHolder: GameGolfPlayerGroupHolder?, model: GamePlayer?, position: Int) {
                if(viewHolder!==null){
                    viewHolder.setData(colorClub,model!!, object : GameGolfPlayerGroupHolder.OnItemListener {
                        override fun onDeleteItemSelected(player: GamePlayer) {
                            deletePlayer(player)
                        }
                    })
                }
            }
        }
        playersSelectedRecycler.adapter =  mAdapterPlayersSelectedsGroup
    }

    /**
     * If the manager reports that the edited group conflicts with the game formats, the caller
     * gets RESULT_CANCELED with a flag asking it to show a message. Otherwise the edited players
     * are copied into the group and RESULT_OK is returned. Both results reuse the launching intent
     * as the result data.
     */
    private fun createGroupValidationFormatGames(){
        if(mGolfManager?.validateGroupEditionIsInFormatsGame()!!){
            intent.putExtra("validation_format_show_message",true)
            this.setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }else{
            mGolfManager?.copyDataCurrentUsersGroupToEditInGroup()
            this.setResult(Activity.RESULT_OK, intent)
            finish()
        }

    }


    /**
     * Fetches the current user's player record, converts it with ToPlayer(true) and adds it; on
     * failure it shows the server message, if there is one.
     */
    private fun searchAndAddSelfPlayer(){

        if(miClubGamegolfRepository==null)
            return
        showLoading(true)
        miClubGamegolfRepository?.getPlayer(object : ResultCallBack<KTServerResponse<GameGolfPlayer>> {
            override fun onResult(value: KTServerResponse<GameGolfPlayer>) {
                showLoading(false)
                if (value.success) {
                    if (value.response != null) {
                        addOrRemovePlayer(value.response!!.ToPlayer(true))
                    }
                } else {
                    if (value.message != null) {
                        showMessageToastLong(this@GameGolfManualGroupActivity, value.message!!)
                    }
                }
            }
        })
    }

    /**
     * With add true, the player goes to the manager, and a false return shows a toast that the
     * player already belongs to another group. Either way the strip is repainted and the search is
     * rerun. Because filterAndSearch reads the box, an empty box resets the filter to "" and
     * reloads the whole list.
     */
    internal fun addOrRemovePlayer(it: GamePlayer, add :Boolean = true) {

        if(add) {
            if(!mGolfManager?.addPlayer(it)!!)
            showMessageToastLong(this@GameGolfManualGroupActivity,getString(R.string.gamegolf_can_not_add_exist_in_other_group))
        }else{
            mGolfManager?.removePlayer(it)
        }

        notifyAdapterAndpaintGroup()
        filterAndSearch()

    }

    internal fun deletePlayer(gamePlayer: GamePlayer){
        mGolfManager?.removePlayer(gamePlayer)
        notifyAdapterAndpaintGroup()
    }

    /**
     * The filter is taken from the box and the box is then cleared. Example: type "ana" and press
     * Done, and the list shows matches for "ana" with an empty box; the next add calls this again
     * with that empty box, so the filter becomes "" and every player returns.
     */
    private fun filterAndSearch(){
        filter = search?.text.toString()
        findPlayers()
        search?.setText("")
    }

    private fun setListAdapter() {

        playersGame = ArrayList()
        // Each row gets a GameGolfManualGroupListener bound to this activity, which is how row
        // taps reach addOrRemovePlayer and checkFavorite.
        mAdapter = object : RecyclerFilterAdapter<GamePlayer, GameGolfPlayerHolder>(playersGame!!, R.layout.item_gamegolf_player_cell, GameGolfPlayerHolder::class.java) {
            override fun populateViewHolder(viewHolder: GameGolfPlayerHolder?, model: GamePlayer?, position: Int) {
                if (viewHolder !== null)
                    viewHolder.setData(colorClub, model!!, GameGolfManualGroupListener(this@GameGolfManualGroupActivity))
            }
        }
        submodulesList!!.adapter = mAdapter

    }


    /**
     * On success with a response, playersGame is replaced by the converted results. Any row whose
     * id matches an entry in selecteds is marked selected and takes that entry's colorbg. If the
     * call fails, or playersGame is null, the server message is shown; success with a null
     * response changes nothing.
     */
    private fun findPlayers(){
        if(miClubGamegolfRepository==null)
             return
        showLoading(true)
        miClubGamegolfRepository!!.findPlayers(filter,object : ResultCallBack<KTServerResponse<List<GameGolfPlayer>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfPlayer>>) {
                showLoading(false)
                if(value.success && playersGame != null) {
                    if (value.response!=null) {
                        playersGame?.clear()
                        val list = ArrayList<GamePlayer>()
                        for (serverItem in value.response!!) {
                            val item = serverItem.ToPlayer()
                            if (selecteds != null) {
                                for (selected in selecteds!!) {
                                    if (selected.id.equals(serverItem.id)) {
                                        item.selected = true
                                        item.colorbg = selected.colorbg
                                    }
                                }
                            }
                            list.add(item)
                        }
                        playersGame!!.addAll(list)
                        notifyAdapterAndpaintGroup()
                    }
                }else{
                    if(value.message!=null)
                        showMessageToastLong(this@GameGolfManualGroupActivity,value.message!!)
                }
            }
        })
    }

    /**
     * After the favorite flag is saved, the rows currently marked selected are copied into
     * selecteds (created on first use, cleared otherwise) before findPlayers reloads. This lets
     * the selection survive the re-fetch.
     */
    internal fun checkFavorite(favorite: Boolean, idPlayer: String) {

        if(miClubGamegolfRepository==null)
            return
        showLoading(true)
        miClubGamegolfRepository!!.setFavorite(idPlayer,favorite,object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if(value.success) {
                    if (playersGame != null) {
                        if (selecteds != null) {
                            selecteds?.clear()
                        } else {
                            selecteds = ArrayList()
                        }
                        for (player in playersGame!!) {
                            if (player.selected) {
                                if(selecteds!=null)
                                    selecteds!!.add(player)
                            }
                        }
                        findPlayers()
                    }
                }else{
                    if(value.message!=null)
                        showMessageToastLong(this@GameGolfManualGroupActivity,value.message!!)
                }
            }
        })
    }

    /**
     * The create button is hidden first and shown again only if the edited group still has
     * members, so an empty group cannot be submitted. When the manager has a group, the strip is
     * rebuilt from it, the counter reads "+" plus the count (three members gives "+3"), and the
     * strip scrolls to the newest member.
     */
    private fun notifyAdapterAndpaintGroup(){
        showLoading(true)
        createGroup?.visibility = View.GONE


        playerSelectedsGroup?.clear()
        if(mGolfManager?.currentPlayersGroupToEdit!=null){
            playerSelectedsGroup?.addAll(mGolfManager?.currentPlayersGroupToEdit!!)
            if (playerSelectedsGroup != null && playerSelectedsGroup!!.size == 0) {
                circleParentGame.visibility =  View.GONE
            } else {
                circleParentGame.visibility =  View.VISIBLE
                sizeGroup.text = "+"+ playerSelectedsGroup?.size
            }

            if (playerSelectedsGroup != null)
                if (playerSelectedsGroup!!.size > 0)
                    playersSelectedRecycler.scrollToPosition(playerSelectedsGroup?.size!!-1)

            mAdapterPlayersSelectedsGroup?.notifyDataSetChanged()

            //Pintar para que vean que sta selccionada
            playersGame?.forEach { player->
                var select = false
                mGolfManager?.currentPlayersGroupToEdit!!.forEach {s->
                    if (player.id.equals(s.id))
                        select = true
                }
                player.selected = select
            }
            if(mGolfManager?.currentPlayersGroupToEdit?.size!!>0)//Si ya no hay nadie no debe salir la opcion de crear
                createGroup?.visibility = View.VISIBLE
        }

            // Rows whose id appears in any existing group of the game get isRegisterInGroup set;
            // this method only ever sets the flag to true and never clears it. The nested loops
            // cost rows × groups × players per group.
            if(mGolfGame?.groups!=null){
                if(mGolfGame?.groups?.size!!>0){
                    playersGame!!.forEach { player->
                        mGolfGame?.groups!!.forEach {g->
                            g.players.forEach { s->
                                if (player.id.equals(s?.id))
                                    player.isRegisterInGroup = true
                            }

                        }
                    }
                }
            }

        mAdapter?.notifyDataSetChanged()

        showLoading(false)

    }

    /**
     * The dialog opens only when colorClub is known; its create callback passes the entered fields
     * to createServerPlayer.
     */
    private fun showCreatePlayerDialog(){
        if(colorClub!==null){
            val dialog = GameGolfNewPlayerDialogFragment.newInstance(colorClub!!, object: GameGolfNewPlayerDialogFragment.AlerttNewPlayerDialogFragmentListener {
                override fun createPlayer(name: String, cc: String, email: String, handicap: String, cellphone: String) {
                    this@GameGolfManualGroupActivity.createServerPlayer(name,cc,email,handicap,cellphone)
                }
            })
            if(fragmentManager!==null)
                dialog.show(fragmentManager, "dialog_create_player")
            dialog.isCancelable = true
        }
    }

    /**
     * The handicap text goes through toInt, so text that is not a number throws
     * NumberFormatException before any request is sent.
     */
    private fun createServerPlayer(name: String, cc: String, email: String, handicap: String, cellphone: String) {
        if(miClubGamegolfRepository==null)
            return
        showLoading(true)
        miClubGamegolfRepository!!.createPlayer(name,cc,email,handicap.toInt(),cellphone,object : ResultCallBack<KTServerResponse<GameGolfPlayer>> {
            override fun onResult(value: KTServerResponse<GameGolfPlayer>) {
                showLoading(false)
                if(value.success && value.response!==null) {
                    // On success, a confirmation image dialog is shown. Only its positive button
                    // adds the new player, converted with ToPlayer(false), to the group; the
                    // negative button does nothing.
                    showMessageImage(getString(R.string.gamegolf_player_created),
                        getString(R.string.dialog_nequi_confirm_ok),
                        R.drawable.ic_player_created,
                        object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                            var playerServer = value.response
                            override fun doButtonNegative() {}

                            override fun doButtonPositive() {
                                if (playerServer!==null) {
                                    addOrRemovePlayer(playerServer!!.ToPlayer(false))
                                }
                            }

                        }, false)
                }else{
                    if(value.message!=null)
                        showMessageToastLong(this@GameGolfManualGroupActivity,value.message!!)
                }
            }
        })
    }


}
