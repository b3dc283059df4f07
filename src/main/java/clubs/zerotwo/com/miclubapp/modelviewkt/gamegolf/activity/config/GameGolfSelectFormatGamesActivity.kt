/*
 * Fetches the golf game formats, shows them grouped by category in an expandable section list, and
 * opens the next setup screen for whichever format the user taps. Each category becomes a header
 * row followed by one cell row holding all of its formats. These rows live in one mutable list
 * that is shared with the adapter. A tapped format is saved in the shared game-creation context
 * before the next screen starts. When that screen finishes with RESULT_OK, this one passes the
 * result back to its caller and closes.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfSelectPlayersFormatGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfSubGroupsFormatGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfVsPlayersFormatGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfFormatGameCellHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfFormatGameHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatGameCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatGameCell
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatGameHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

class GameGolfSelectFormatGamesActivity : KTClubesActivity() {
    var mServiceProgressView: View? = null
    var submodulesList: RecyclerView? = null
    var parentLayout: ViewGroup? = null
    var miClubGamegolfRepository: MiClubGamegolfRepository? = null

    var adapterFormatGames: RecyclerSectionExpandibleAdapter<GameGolfFormatGameCellHolder, GameGolfFormatGameHeaderHolder, Sectionable>? = null
    /**
     * This same instance is handed to the adapter, and setupListUI edits it in place. Assigning a
     * new list here would leave the adapter showing the old rows.
     */
    var list: MutableList<Sectionable>? = null

    var mGolfManager: GameGolfManagerCreateGameContext? = null

    /**
     * All three format screens are started with this request code, and onActivityResult reacts
     * only to this code.
     */
    private val SELECTFORMATGAME = 772

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_select_format_games)
        super.onCreate(savedInstanceState)

        setParentClubLayout(findViewById<ViewGroup>(R.id.parentLayout))

        submodulesList = findViewById<RecyclerView>(R.id.submodulesList)

        setLoading(findViewById<ProgressBar>(R.id.loading))
        setParentViews(findViewById<ViewGroup>(R.id.parentViews))
        setupClubInfo(true, null)

        miClubGamegolfRepository = MiClubGamegolfRepository(
            MiClubService.create(this),
            applicationContext
        )

        mGolfManager = GameGolfManagerCreateGameContext.getInstance()

        // The list must exist before setListAdapter runs, because the adapter is built with list!!
        // and would throw on null.
        list = ArrayList()

        // The adapter must be attached before findFormatGames, because setupListUI notifies it
        // when the data arrives.
        setListAdapter()
        findFormatGames()
    }

    private fun setListAdapter() {
        adapterFormatGames =
            object : RecyclerSectionExpandibleAdapter<GameGolfFormatGameCellHolder, GameGolfFormatGameHeaderHolder, Sectionable>(
                list!!,
                R.layout.item_gamegolf_format_games_header,
                R.layout.item_gamegolf_format_games_cell,
                GameGolfFormatGameCellHolder::class.java,
                GameGolfFormatGameHeaderHolder::class.java
            ) {
                override fun populateViewHolder(
                    holder: RecyclerView.ViewHolder,
                    model: Sectionable?,
                    position: Int
                ) {
                    // Each holder type is matched with the model type it expects and cast to it. A
                    // header model given to a cell holder would throw ClassCastException.
                    if (holder is GameGolfFormatGameCellHolder) {
                        holder.setData(
                            layoutInflater,
                            model as GameGolfFormatGameCell,
                            object : GameGolfFormatGameCellHolder.OnItemListener {
                                // Selecting a format inside a cell row is the only thing that
                                // leads to the next screen. Taps on header rows do nothing.
                                override fun onItemSelected(item: GameGolfFormatGame) {
                                    openIntentDetail(item)
                                }
                            }
                        )
                    }

                    if (holder is GameGolfFormatGameHeaderHolder) {
                        holder.setData(
                            model as GameGolfFormatGameHeader,
                            object : RecyclerSectionExpandibleAdapter.OnItemListener<GameGolfFormatGameHeader> {
                                override fun onItemSelected(model: GameGolfFormatGameHeader) {
                                    // Headers need no action
                                }
                            }
                        )

                    }
                }
            }
        // If submodulesList is null, the adapter is still built but never shown.
        adapterFormatGames!!.also { this@GameGolfSelectFormatGamesActivity.submodulesList?.adapter = it }
    }

    /**
     * Nothing happens if the context singleton is null. The selection is wrapped in a
     * GameFormatGame and stored before the launch, so it is set even when no screen matches. Types
     * are compared ignoring case, so "Individual" and "individual" choose the same screen. Both
     * "individual" and "grupal" open the player-selection screen. Any other type stores the
     * selection but starts nothing.
     */
    fun openIntentDetail(formatGame: GameGolfFormatGame) {
        if (mGolfManager != null) {
            mGolfManager?.curretFormatGameSelected = GameFormatGame(formatGame)

            if (formatGame.type.equals("individual", true)
                || formatGame.type.equals("grupal", true)
            ) {
                startActivityForResult(
                    Intent(
                        this,
                        GameGolfSelectPlayersFormatGameActivity::class.java
                    ), SELECTFORMATGAME
                )

            } else if (formatGame.type.equals("individual_versus", true)) {

                startActivityForResult(
                    Intent(
                        this,
                        GameGolfVsPlayersFormatGameActivity::class.java
                    ), SELECTFORMATGAME
                )
            } else if (formatGame.type.equals("sub_grupal", true)) {

                startActivityForResult(
                    Intent(
                        this,
                        GameGolfSubGroupsFormatGameActivity::class.java
                    ), SELECTFORMATGAME
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or other result keeps this screen open so the user can pick another format.
        // RESULT_OK is passed up with this activity's own launching intent as the data, and then
        // the screen finishes.
        if (requestCode == SELECTFORMATGAME && resultCode == RESULT_OK) {
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun findFormatGames() {
        // Without a repository there is no request, so the list stays empty and no loading
        // indicator appears.
        if (miClubGamegolfRepository == null) {
            return
        }

        showLoading(true)
        miClubGamegolfRepository?.findFormatGames(object :
            ResultCallBack<KTServerResponse<List<GameGolfFormatGameCategory>>> {
            override fun onResult(result: KTServerResponse<List<GameGolfFormatGameCategory>>) {
                // The loading indicator is hidden before the result is checked, so it goes away on
                // success and on failure alike.
                showLoading(false)

                if (result.success) {
                    // A successful response with a null body leaves the current rows as they are.
                    // A failure shows a toast only if the server sent a message.
                    result.response?.let {
                        setupListUI(it)
                    }
                } else {
                    result.message?.let { this@GameGolfSelectFormatGamesActivity.showMessageToastLong(it) }
                }
            }
        }
        )
    }

    /**
     * Rebuilds the rows from scratch on each call. Each category adds its header, then one cell
     * only if its formatGames is non-null. For example, two categories where only the first has
     * formats give three rows: header, cell, header.
     */
    private fun setupListUI(formatsList: List<GameGolfFormatGameCategory>) {
        if (list != null) {
            list?.clear()

            for (model in formatsList) {
                val headerCell = model.toHeaderCell()

                //HEADER
                list?.add(headerCell)

                //CELLS
                if (model.formatGames != null) {
                    val cell = GameGolfFormatGameCell(model.formatGames)
                    list?.add(cell)
                }
            }

            // This refreshes the whole list at once after it has been fully rebuilt, since rows
            // were both cleared and added.
            adapterFormatGames?.notifyDataSetChanged()
        }
    }
}
