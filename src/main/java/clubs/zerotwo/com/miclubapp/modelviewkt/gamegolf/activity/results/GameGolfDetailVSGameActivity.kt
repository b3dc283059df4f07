/*
 * Shows the result detail of one golf VS match. onCreate reads the game, match, format and view
 * identifiers from the launching intent, sets up the list adapter, builds the repository and then
 * requests the detail. The repository callback hides the loading indicator. It then either passes
 * the response to paintFormatGameTableNormal or shows the server message in a toast. That method
 * rebuilds the list the adapter was created over as a single row and notifies the adapter, so the
 * list must exist before any response arrives.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.results

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfGamerVsDetailCardResultHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatVSDetailGamerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerVsDetailCardResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

class GameGolfDetailVSGameActivity : KTClubesActivity() {

    var miClubGamegolfRepository: MiClubGamegolfRepository? = null

    var recyclerNormalTableList: RecyclerView? = null
    /**
     * Backing list given to mAdapterNormalTable. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same instance.
     */
    var tableCardsResultNormalGolf: MutableList<GameGolfGamerVsDetailCardResult>? = null
    var mAdapterNormalTable: RecyclerFilterAdapter<GameGolfGamerVsDetailCardResult, GameGolfGamerVsDetailCardResultHolder>? = null
    /**
     * Values come from the intent extras. A missing extra becomes an empty string and is still
     * passed to the repository.
     */
    var idGame = ""
    var idMatch = ""
    var idFormat = ""
    var view = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_detail_vs_individual)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        recyclerNormalTableList = findViewById(R.id.normalList)
        loading = findViewById(R.id.loading)
        parentViews = findViewById(R.id.parentViews)///layout donde se mostrara el contenido
        idGame = intent.getStringExtra("idGame") ?: ""
        idMatch = intent.getStringExtra("idMatch") ?: ""
        idFormat = intent.getStringExtra("idFormat") ?: ""
        view = intent.getStringExtra("view") ?: ""
        setupClubInfo(true, null)
        // Must run before getDetailGame so the list is non-null when the result is painted.
        // Otherwise paintFormatGameTableNormal returns without showing anything.
        setListAdapter()
        miClubGamegolfRepository = MiClubGamegolfRepository(MiClubService.create(this), applicationContext)
        getDetailGame()
    }


    private fun setListAdapter() {
        tableCardsResultNormalGolf = ArrayList()
        mAdapterNormalTable = object : RecyclerFilterAdapter<GameGolfGamerVsDetailCardResult, GameGolfGamerVsDetailCardResultHolder>(
                tableCardsResultNormalGolf!!,
                R.layout.item_gamegolf_result_individual_vs_cell,
                GameGolfGamerVsDetailCardResultHolder::class.java) {
            override fun populateViewHolder(viewHolder: GameGolfGamerVsDetailCardResultHolder?, model: GameGolfGamerVsDetailCardResult, position: Int) {
                viewHolder?.setData(layoutInflater, applicationContext, colorClub, model)
            }
        }
        recyclerNormalTableList?.adapter = mAdapterNormalTable
    }

    private fun getDetailGame() {
        if (miClubGamegolfRepository == null) {
            return
        }
        // Loading is switched off at the start of onResult, in both the success and the failure
        // branch.
        showLoading(true)
        miClubGamegolfRepository?.getResultDetailVSFormatById(idFormat, idMatch, idGame, view, object : ResultCallBack<KTServerResponse<GameGolfFormatVSDetailGamerResult>> {
            override fun onResult(value: KTServerResponse<GameGolfFormatVSDetailGamerResult>) {
                showLoading(false)
                // On success, a null response paints nothing. On failure, a null message shows no
                // toast.
                if (value.success) {
                    (value.response)?.let { paintFormatGameTableNormal(it) }
                } else {
                    (value.message)?.let { showMessageToastLong(this@GameGolfDetailVSGameActivity, it) }
                }
            }
        })
    }



    private fun paintFormatGameTableNormal(response: GameGolfFormatVSDetailGamerResult?) {
        if (tableCardsResultNormalGolf == null || response == null) {
            return
        }
        // Clearing first means a repeated response replaces the row instead of adding a second
        // one, so the list holds at most one card result.
        tableCardsResultNormalGolf?.clear()
        val tableResult = GameGolfGamerVsDetailCardResult( response.namePlayer1, response.colorPlayer1,
                response.namePlayer2, response.colorPlayer2, response.colorHeader)

        if (response.cardResult != null) {
            if (response.cardResult.cardGoing != null) {
                // Each half of the card is converted only when it is present and is labelled with
                // its own localized string. Null player names become empty strings, while colours
                // pass through unchanged.
                tableResult.cardGoing = response.cardResult.cardGoing.ToVisual(getString(R.string.gamegolf_going), response.namePlayer1 ?: "", response.namePlayer2 ?: "", response.colorPlayer1, response.colorPlayer2)
            }
            if (response.cardResult.cardReturn != null) {
                tableResult.cardReturn = response.cardResult.cardReturn.ToVisual(getString(R.string.gamegolf_return), response.namePlayer1 ?: "", response.namePlayer2 ?: "", response.colorPlayer1, response.colorPlayer2)
            }
        }

        tableCardsResultNormalGolf?.add(tableResult)
        // A full refresh is used because the whole list content was replaced.
        mAdapterNormalTable?.notifyDataSetChanged()
    }


}
