/*
 * Shows the handicap golf games of a user picked on an earlier screen and opens a detail screen
 * for a tapped game. onCreate reads the module config and the searched handicap user from the
 * shared GameGolfManagerPlayGameContext singleton, then builds the adapter, which starts the load.
 * The activity creates the games list once and hands it to the adapter; each load empties and
 * refills that same list, then notifies the adapter.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.handicap

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfHandicapGamesAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapUser
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfModuleConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

class GameGolfHandicapGamesActivity : KTClubesActivity() {

    var parentLayout: ViewGroup? = null
    var recyclerHistory: RecyclerView? = null

    var userHandicap: GameGolfHandicapUser? = null
    var games: MutableList<GameGolfHandicapGame>? = null
    var adapterGames: GameGolfHandicapGamesAdapter? = null
    var mGolfManager: GameGolfManagerPlayGameContext? = null
    var config: GameGolfModuleConfiguration? = null

    var repository: MiClubGamegolfRepository? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_games_handicap)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        recyclerHistory = findViewById(R.id.recyclerHistory)

        title = getString(R.string.gamegolf_scores)
        loading = findViewById<ProgressBar>(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView)
        parentViews = parentLayout

        setupClubInfo(true, null)
        mGolfManager = GameGolfManagerPlayGameContext.getInstance()
        repository = MiClubGamegolfRepository(MiClubService.create(this), applicationContext)
        // If the singleton returns null, config and userHandicap stay null, so loadGames exits
        // early and the screen shows an empty list.
        mGolfManager?.let {
            config = it.getConfig()
            userHandicap = it.getHandicapUserSearch()
        }

        setupAdapter()
    }

    private fun setupAdapter() {
        games = ArrayList()
        // The adapter keeps this exact list instance, so games must later be changed in place
        // rather than replaced, or the adapter would keep showing the old list.
        adapterGames = GameGolfHandicapGamesAdapter(colorClub, games!!, object : GameGolfHandicapGamesAdapter.OnClickItemListener {
            override fun onClickHole(game: GameGolfHandicapGame) {
                // The detail screen reads the score from the shared manager rather than from the
                // intent; a game with no score does not open the detail screen.
                val score = game.score ?: return
                mGolfManager?.setHandicapDetailScore(score)
                val intent = Intent(this@GameGolfHandicapGamesActivity, GameGolfHandicapDetailActivity::class.java)
                startActivity(intent)
            }
        })

        recyclerHistory?.adapter = adapterGames
        loadGames()
    }

    private fun loadGames() {
        // With no repository or user, no request is made and the loading indicator is never shown.
        if (repository == null || userHandicap == null) return

        showLoading(true)
        repository?.getHandicapGames(userHandicap?.getUserCode(), object : ResultCallBack<KTServerResponse<List<GameGolfHandicapGame>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfHandicapGame>>) {
                showLoading(false)
                if (value.success) {
                    // Clearing in place keeps the list the adapter holds; an already empty list
                    // just skips the clear.
                    if (!games.isNullOrEmpty()) {
                        games?.clear()
                    }
                    // A successful reply with a null response still leaves the list empty and
                    // notifies the adapter, so old rows disappear.
                    value.response?.let { games?.addAll(it) }
                    adapterGames?.notifyDataSetChanged()
                } else {
                    // On failure the list keeps its current rows and only the server message is
                    // shown.
                    showDialogResponse(value.message)
                }
            }
        })
    }
}
