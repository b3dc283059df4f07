/*
 * Lets the user search golf game players by a text filter and mark or unmark them as favorites.
 * onCreate binds the views, builds the repository, attaches the adapter over an empty player list
 * and runs a first search with an empty filter. Each later search starts from the keyboard done
 * action or the search button. It stores the typed text in filter, clears the box and asks the
 * repository for matching players, whose result replaces the list contents before the adapter is
 * notified. checkFavorite sends a favorite change and, on success, repeats the search with the
 * stored filter.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.mygroups

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfPlayerSelectHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

class GameGolfSearchPlayerActivity : KTClubesActivity() {

    internal var mAdapter: RecyclerFilterAdapter<GamePlayer, GameGolfPlayerSelectHolder>? = null
    //Data
    var miClubGamegolfRepository: MiClubGamegolfRepository? = null

    /**
     * List handed to mAdapter at setup; findPlayers clears and refills this same object rather
     * than assigning a new one.
     */
    var playersGame: MutableList<GamePlayer>? = null
    /**
     * Last submitted search text, empty until the first submission. It is kept after the box is
     * cleared, so a favorite change reruns the same query.
     */
    var filter: String = ""

    //Interface
    var parentLayout: ViewGroup? = null
    var submodulesList: RecyclerView? = null
    var search: EditText?= null
    var searchAction: ViewGroup?= null
    var mServiceProgressView: View? = null

    //Actions
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_search_players)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        submodulesList = findViewById(R.id.submodulesList)
        search = findViewById(R.id.search)
        searchAction = findViewById(R.id.search_action)
        loading = findViewById(R.id.loading)
        parentViews = findViewById(R.id.parentViews)
        setupClubInfo(true, null)

        // The repository must exist before findPlayers runs below, since findPlayers does nothing
        // while it is null.
        val service = MiClubService.create(this)
        miClubGamegolfRepository = MiClubGamegolfRepository(service, applicationContext)


        setListAdapter()
        findPlayers()

        search?.setOnEditorActionListener { _, p1, _ ->
            if (p1 == EditorInfo.IME_ACTION_DONE) {
                filterAndSearch()
            }
            // Returning false leaves the event unconsumed, so the keyboard's default done handling
            // still runs.
            return@setOnEditorActionListener false
        }

        searchAction?.setOnClickListener {
            filterAndSearch()
        }
    }

    //Actions
    private fun filterAndSearch(){
        filter = search?.text.toString()
        findPlayers()
        // The box is emptied only after its text has been copied into filter and the request
        // started, so the query is kept.
        search?.setText("")
    }

    private fun setListAdapter() {
        playersGame = mutableListOf()
        mAdapter = object : RecyclerFilterAdapter<GamePlayer, GameGolfPlayerSelectHolder>(playersGame!!, R.layout.item_gamegolf_player_search_group_cell, GameGolfPlayerSelectHolder::class.java) {
            override fun populateViewHolder(viewHolder: GameGolfPlayerSelectHolder?, model: GamePlayer?, position: Int) {
                // Each bound row gets a new item listener holding this activity.
                viewHolder?.setData(colorClub, model!!, GameGolfSearchPlayerItemListener(this@GameGolfSearchPlayerActivity))
            }
        }
        submodulesList!!.adapter = mAdapter
    }

    //Services
    private fun findPlayers(){
        if(miClubGamegolfRepository != null){
            showLoading(true)
            miClubGamegolfRepository?.findPlayers(filter, object : ResultCallBack<KTServerResponse<List<GameGolfPlayer>>> {
                override fun onResult(value: KTServerResponse<List<GameGolfPlayer>>) {
                    showLoading(false)
                    // A success with a null response leaves the list untouched and shows nothing.
                    // A failure shows a toast only when the server sent a message.
                    if(value.success && playersGame != null) {
                        value.response?.let {
                            playersGame?.clear()

                            // Each server player is converted with ToPlayer into the GamePlayer
                            // type the adapter displays.
                            val listCast:MutableList<GamePlayer> = mutableListOf()
                            it.forEach { player ->
                                listCast.add(player.ToPlayer())
                            }

                            // Example: a filter matching three players clears the old rows, adds
                            // these three, and notifyAdapter redraws the whole list.
                            playersGame!!.addAll(listCast)
                            notifyAdapter()
                        }
                    }
                    else{
                        value.message?.let {
                            showMessageToastLong(this@GameGolfSearchPlayerActivity, it)
                        }
                    }
                }
            })
        }
    }

    private fun notifyAdapter(){
        mAdapter?.notifyDataSetChanged()
    }

    internal fun checkFavorite(favorite: Boolean, idPlayer: String){
        if(miClubGamegolfRepository != null){
            showLoading(true)
            miClubGamegolfRepository?.setFavorite(idPlayer, favorite, object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    if(value.success) {
                        if (playersGame != null) {
                            // On success the list is fetched again with the stored filter instead
                            // of editing the row locally, so the favorite mark shown comes from
                            // the server.
                            findPlayers()
                        }
                    }
                    else{
                        value.message?.let {
                            showMessageToastLong(this@GameGolfSearchPlayerActivity, it)
                        }
                    }
                }
            })
        }
    }
}
