/*
 * Shows the results of one golf game, identified by the idGame of the shared play-game context,
 * and lets the user open, create, edit or delete the game's versus formats. On start it asks for
 * the user's own player and then for the game result, whose formats fill the top list; the
 * selected format loads either a normal score table or a list of versus cards into one of two
 * lower lists, and only one of them is visible at a time. Every table load restarts a ten-second
 * countdown, and when it ends a refresh view appears; that view and pull-to-refresh both reload
 * the whole result. Creating or editing a versus format first rebuilds the edit/create format
 * singleton from the saved game configuration, then opens the versus format screen for a result.
 * On RESULT_OK it sends the format JSON to the server and reloads the results.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.results

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfVsPlayersFormatGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfFormatVisualResultHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfGamerCardResultHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfGamerCardVSResultHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfConfigSaved
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatGameCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatGamerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatVisualResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerCardResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerCardVSResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerEditCreateFormatGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfVSFormat
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

/**
 * Every server call goes through miClubGamegolfRepository with a ResultCallBack, and each callback
 * calls hideRefreshAndShow before it looks at the response.
 */
class GameGolfResultsActivity: KTClubesActivity() {

    /**
     * Order matters here: setListsAdapter binds the adapters to their backing lists before any
     * request can fill them. The repository and mGolfManager are assigned before
     * searchAndAddSelfPlayer because every request method does nothing while the repository is
     * null, and most also need idGame.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        setContentView(R.layout.activity_gamegolf_results)
        super.onCreate(savedInstanceState)

        parentViews = findViewById(R.id.parentLayout)
        loading = findViewById(R.id.loading)

        recyclerList = findViewById(R.id.parentList)
        recyclerNormalTableList = findViewById(R.id.normalList)
        recyclerVSTableList = findViewById(R.id.vsList)

        parentHeaderNormalTable = findViewById(R.id.parent_normal_table)
        parentSwipe = findViewById(R.id.parentSwipe)

        parentRefresh = findViewById(R.id.parent_refresh)
        parentRefreshView = findViewById(R.id.parent_refresh_view)

        // The extra is copied only when present, so otherwise view keeps "". It is sent with each
        // result request and forwarded as "view" to the detail screen.
        if (intent.getStringExtra("View") != null) {
            view = intent.getStringExtra("View") ?: ""
        }

        // Defaults to true when the extra is absent. It is passed to every versus card holder when
        // it binds.
        fromConfig = intent.getBooleanExtra("fromConfig", true)

        setupClubInfo(true, null)

        setListsAdapter()

        miClubGamegolfRepository = MiClubGamegolfRepository(MiClubService.create(this), this.applicationContext)
        mGolfManager = GameGolfManagerPlayGameContext.getInstance()

        // Starts the load chain. searchAndAddSelfPlayer ends by calling findResultGame whether or
        // not the player request succeeded.
        searchAndAddSelfPlayer()

        // Pull-to-refresh and the refresh view both reload the whole game result.
        // hideRefreshAndShow clears the swipe spinner when the reply arrives.
        parentSwipe.setOnRefreshListener {
            findResultGame()
        }

        parentRefresh.setOnClickListener {
            findResultGame()
        }

        initTimer()
    }

    /**
     * Builds a ten-second countdown that ticks every second. The ticks do nothing and only
     * onFinish acts, by revealing the refresh view. The timer is created here but is started only
     * by reStartTimer.
     */
    private fun initTimer() {

        timerRefresh = object : CountDownTimer(10000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {

                parentRefreshView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Cancelling before starting resets the countdown to the full ten seconds on each table load,
     * so no earlier countdown is left running. The refresh view stays hidden until the new
     * countdown finishes.
     */
    private fun reStartTimer() {

        timerRefresh.cancel()
        parentRefreshView.visibility = View.GONE
        timerRefresh.start()
    }

    private fun stopTimer() {

        timerRefresh.cancel()
    }

    /**
     * Cancelling the countdown stops onFinish from being delivered after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()

        stopTimer()
    }

    /**
     * parentRefreshView is shown by the timer and hidden by reStartTimer. A click on parentRefresh
     * reloads the results.
     */
    lateinit var parentRefreshView: ViewGroup
    lateinit var parentRefresh: ViewGroup
    lateinit var parentSwipe: SwipeRefreshLayout
    lateinit var parentHeaderNormalTable: ViewGroup
    /**
     * These hold the top format list, the versus card list and the normal score table.
     * recyclerList is force-unwrapped in setListsAdapter, so the layout must contain parentList.
     */
    var recyclerList: RecyclerView? = null
    var recyclerVSTableList: RecyclerView? = null
    var recyclerNormalTableList: RecyclerView? = null

    /**
     * lateinit, so initTimer, which onCreate calls, must run before reStartTimer or stopTimer.
     */
    lateinit var timerRefresh: CountDownTimer

    //Adapters in main recycler
    var mAdapter: RecyclerFilterAdapter<GameGolfFormatVisualResult, GameGolfFormatVisualResultHolder>? = null

    //Adapters in normal table recycler
    var mAdapterNormalTable: RecyclerFilterAdapter<GameGolfGamerCardResult, GameGolfGamerCardResultHolder>? = null

    //Adapters in vs table recycler
    var mAdapterVSTable: RecyclerFilterAdapter<GameGolfGamerCardVSResult, GameGolfGamerCardVSResultHolder>? = null

    /**
     * Singleton play-game context. Its idGame must be non-null for every request except getPlayer
     * and findFormatGames to be sent.
     */
    var mGolfManager: GameGolfManagerPlayGameContext? = null

    //Repository
    var miClubGamegolfRepository: MiClubGamegolfRepository? = null

    /**
     * Empty unless the launching intent carries a "View" extra.
     */
    var view = ""

    /**
     * formatsGameGolf backs the top adapter and is only cleared and refilled in place after
     * setListsAdapter. formatTopSelectedForShow is the format whose table is shown, and it
     * survives reloads through replaceFormatSelectedInTop.
     */
    var formatsGameGolf: MutableList<GameGolfFormatVisualResult>? = null
    var formatTopSelectedForShow: GameGolfFormatVisualResult? = null
    /**
     * Stays null when the player request fails. The result is then requested with an empty player
     * id, and no self-player swap happens when editing.
     */
    var selfPlayer: GameGolfPlayer? = null
    /**
     * Backing lists of the normal and versus table adapters. The paint methods clear and refill
     * them, then notify the adapter.
     */
    var tableCardsResultNormalGolf: MutableList<GameGolfGamerCardResult>? = null
    var tableCardsResultVSGolf: MutableList<GameGolfGamerCardVSResult>? = null

    /**
     * Defaults to true.
     */
    var fromConfig = true

    /**
     * Creates each backing list and wraps it in a RecyclerFilterAdapter. After this, other methods
     * only clear and add to these lists and call notify on the matching adapter; they never assign
     * new lists.
     */
    private fun setListsAdapter() {

        //*********************************************************************
        //*********************************************************************
        //**************************** Headers ********************************
        //*********************************************************************
        //*********************************************************************

        formatsGameGolf = ArrayList()
        mAdapter = object : RecyclerFilterAdapter<GameGolfFormatVisualResult, GameGolfFormatVisualResultHolder>(
            formatsGameGolf!!,
            R.layout.item_gamegolf_result_format_game_cell,
            GameGolfFormatVisualResultHolder::class.java) {

            // A tap on a format makes it the selected one and reloads the lower table through
            // setFormatTouchEvent.
            override fun populateViewHolder(viewHolder: GameGolfFormatVisualResultHolder?, model: GameGolfFormatVisualResult, position: Int) {

                viewHolder?.setData(colorClub, model, object : GameGolfFormatVisualResultHolder.OnItemListener {

                    override fun onHomeItemSelected(module: GameGolfFormatVisualResult) {

                        //Show the results of the touched format
                        formatTopSelectedForShow = module
                        setFormatTouchEvent()
                    }
                })
            }
        }
        recyclerList!!.adapter = mAdapter

        //*********************************************************************
        //*********************************************************************
        //************************* Cards Normal ******************************
        //*********************************************************************
        //*********************************************************************

        tableCardsResultNormalGolf = ArrayList()
        mAdapterNormalTable = object : RecyclerFilterAdapter<GameGolfGamerCardResult, GameGolfGamerCardResultHolder>(
            tableCardsResultNormalGolf!!,
            R.layout.item_gamegolf_result_gamer_cell,
            GameGolfGamerCardResultHolder::class.java) {

            // A tap on a normal card toggles its expanded state at the position it was bound to.
            override fun populateViewHolder(viewHolder: GameGolfGamerCardResultHolder?, model: GameGolfGamerCardResult, position: Int) {

                viewHolder?.setData(layoutInflater, applicationContext, colorClub, model, object : GameGolfGamerCardResultHolder.OnItemListener {

                    override fun onHomeItemSelected(module: GameGolfGamerCardResult) {

                        setCardTouchEvent(module, position)
                    }
                })
            }
        }

        recyclerNormalTableList?.adapter = mAdapterNormalTable

        //*********************************************************************
        //*********************************************************************
        //***************************** Cards VS ******************************
        //*********************************************************************
        //*********************************************************************

        tableCardsResultVSGolf = ArrayList()
        mAdapterVSTable = object : RecyclerFilterAdapter<GameGolfGamerCardVSResult, GameGolfGamerCardVSResultHolder>(
            tableCardsResultVSGolf!!,
            R.layout.item_gamegolf_result_vs_cell,
            GameGolfGamerCardVSResultHolder::class.java) {

            // Detail, delete, edit and create on a versus card are routed to this activity's
            // methods; back closes the screen.
            override fun populateViewHolder(viewHolder: GameGolfGamerCardVSResultHolder?, model: GameGolfGamerCardVSResult, position: Int) {

                viewHolder?.setData(applicationContext, layoutInflater, colorClub, model, fromConfig, object : GameGolfGamerCardVSResultHolder.OnItemListener {

                    override fun onDetailSelected(module: GameGolfGamerCardVSResult) {

                        module?.let { detailFormatGameVS(it) }
                    }

                    override fun onDeleteSelected(module: GameGolfGamerCardVSResult) {

                        module?.let { deleteFormatGame(it) }
                    }

                    override fun onEditSelected(module: GameGolfGamerCardVSResult) {

                        module?.let { editFormatGame(it) }
                    }

                    override fun onCreateSelected() {

                        createFormatGame()
                    }

                    override fun onBackSelected() {

                        finish()
                    }
                })
            }
        }

        recyclerVSTableList?.adapter = mAdapterVSTable
    }

    /**
     * Opens the versus detail screen only when idGame is set. The card's id is passed as idFormat,
     * together with its idMatch and the current view.
     */
    fun detailFormatGameVS(module: GameGolfGamerCardVSResult) {

        if (mGolfManager?.idGame != null) {

            val intent = Intent(this, GameGolfDetailVSGameActivity::class.java)
            intent.putExtra("idGame", mGolfManager?.idGame)
            intent.putExtra("idMatch", module.idMatch)
            intent.putExtra("idFormat", module.id)
            intent.putExtra("view", view)
            startActivity(intent)
        }
    }

    /**
     * Marks formatTopSelectedForShow as selected and loads its table by type. individual, grupal
     * and sub_grupal load the normal table for the format's id and idMatch, with idMatch sent as
     * "" when null; individual_versus loads the versus list from the id list built in
     * paintScreenGameResult. Any other type loads nothing. The method does nothing when no format
     * is chosen.
     */
    fun setFormatTouchEvent() {

        formatTopSelectedForShow?.let {

            if (formatsGameGolf != null) {

                //unselect all the formats and clean the adapters
                formatsGameGolf?.indices?.forEach {

                    formatsGameGolf?.get(it)?.isSelected = false
                }

                formatTopSelectedForShow?.isSelected = true

                formatTopSelectedForShow?.id?.let { id ->

                    val type = formatTopSelectedForShow?.type

                    if (type.equals("individual", ignoreCase = true)
                        || type.equals("grupal", ignoreCase = true)
                        || type.equals("sub_grupal", ignoreCase = true)) {

                        val formatId = formatTopSelectedForShow?.idMatch ?: ""
                        getFormatGameResultNormal(id, formatId)

                    } else if (type.equals("individual_versus", ignoreCase = true)) {

                        // Only the first versus format in the top list carries jsonidsformatsgame.
                        // If it is null, no versus table is requested.
                        formatTopSelectedForShow?.jsonidsformatsgame?.let {

                            getFormatGameResultVS(it)
                        }
                    }
                }

                // Redraws the selection highlight at once, before the asynchronous table reply
                // arrives.
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * A null card is ignored. Only the one item is redrawn, not the whole table.
     */
    fun setCardTouchEvent(module: GameGolfGamerCardResult?, position: Int) {

        module?.let {

            it.isExpanded = !it.isExpanded
            mAdapterNormalTable?.notifyItemChanged(position)
        }
    }

    /**
     * Requests the full game result for idGame and the self player's id, or "" when there is none.
     * It repaints the top list only on success; on failure it just hides the loading state.
     * Nothing is sent, and no loading is shown, while idGame is null.
     */
    private fun findResultGame() {

        if (miClubGamegolfRepository != null) {

            mGolfManager?.idGame?.let { idGame ->

                val playerId = if (selfPlayer != null) selfPlayer?.id!! else ""
                showLoading(true)
                miClubGamegolfRepository?.getResultGameById(idGame, playerId, view, object : ResultCallBack<KTServerResponse<GameGolfResult>> {

                    override fun onResult(value: KTServerResponse<GameGolfResult>) {

                        hideRefreshAndShow()
                        if (value.success) {

                            paintScreenGameResult(value.response)
                        }
                    }
                })
            }
        }
    }

    /**
     * Called first in every callback, success or not, so the loading indicator and the swipe
     * spinner always end.
     */
    private fun hideRefreshAndShow() {

        showLoading(false)
        parentSwipe.isRefreshing = false
    }

    /**
     * Rebuilds the top format list from the reply. Example: formats [A individual, B
     * individual_versus, C grupal, D individual_versus] give the top list [A, B, C] and the versus
     * list [B, D]. B then gets jsonidsformatsgame built from both B and D, the old selection is
     * re-pointed, and setFormatTouchEvent loads the selected table. A null response leaves
     * everything as it was.
     */
    private fun paintScreenGameResult(response: GameGolfResult?) {

        response?.let {

            formatsGameGolf?.let { formats ->

                formats.clear()

                // Holds the single top entry that stands for all versus formats of the game.
                var firstFormatVS: GameGolfFormatVisualResult? = null

                response.formatsGame?.let { formatsGame ->

                    val formatsVS: MutableList<GameGolfFormatVisualResult> = ArrayList()

                    formatsGame.indices.forEach { index ->

                        val formatResult: GameGolfFormatResult = formatsGame[index]
                        // Formats of any other type are converted but added to neither list, so
                        // they never appear.
                        val formatVisual: GameGolfFormatVisualResult = formatResult.ToVisual()

                        if (formatResult.type.equals("individual", ignoreCase = true)
                            || formatResult.type.equals("grupal", ignoreCase = true)
                            || formatResult.type.equals("sub_grupal", ignoreCase = true)) {

                            formats.add(formatVisual)

                        } else if (formatResult.type.equals("individual_versus", ignoreCase = true)) {

                            formatsVS.add(formatVisual)

                            //Only the first VS format is listed on top
                            if (firstFormatVS == null) {

                                formats.add(formatVisual)
                                firstFormatVS = formatVisual
                            }
                        }
                    }

                    //get the ids of the forms for the query
                    if (formatsVS.size > 0 && firstFormatVS != null) {

                        // Joins the non-empty ids with commas inside brackets. Example:
                        // getFormatForVSConsult values "x1", "", "x2" give "[x1,x2]"; if every id
                        // is empty the result is "[]".
                        var ids = ""

                        formatsVS.forEach { formatVS ->

                            val formatId = formatVS.getFormatForVSConsult()
                            // Skipping empty ids keeps stray or doubled commas out of the list.
                            if (formatId.isNotEmpty()) {

                                if (ids.isNotEmpty()) {

                                    ids += ","
                                }

                                ids += formatId
                            }
                        }
                        firstFormatVS?.jsonidsformatsgame = "[$ids]"
                    }

                    // Runs after the rebuild so that a kept selection points at an object from
                    // this reply, which setFormatTouchEvent can then mark within the list.
                    replaceFormatSelectedInTop(firstFormatVS)
                }

                // When the reply has no listable formats, nothing is selected or loaded, and the
                // lower tables keep their previous contents.
                if (formats.size > 0) {

                    // The first load selects the first format; later reloads keep the user's
                    // choice.
                    if (formatTopSelectedForShow == null) {

                        formatTopSelectedForShow = formats[0]
                    }

                    setFormatTouchEvent()
                }
            }
        }
    }

    /**
     * If the old selection was a versus format, it becomes the new first versus entry, which is
     * null when the reply has none; formats[0] is then chosen by the caller. Otherwise it is
     * matched by id, case-sensitively, against the new list. When no id matches, the old object is
     * kept even though it is not in the list.
     */
    private fun replaceFormatSelectedInTop(findedFirstFormatVS: GameGolfFormatVisualResult?) {

        if (formatTopSelectedForShow != null
            && formatTopSelectedForShow?.type.equals("individual_versus", ignoreCase = true)) {

            formatTopSelectedForShow = findedFirstFormatVS

        } else if (formatTopSelectedForShow != null) {

            for (format in formatsGameGolf!!) {

                if (format.id.equals(formatTopSelectedForShow?.id, ignoreCase = false)) {

                    formatTopSelectedForShow = format
                    break
                }
            }
        }
    }

    /**
     * First request of the screen, with no idGame check. Whatever the outcome, it continues with
     * findResultGame, so the result always follows the player lookup.
     */
    private fun searchAndAddSelfPlayer() {

        if (miClubGamegolfRepository != null) {

            showLoading(true)
            miClubGamegolfRepository?.getPlayer(object : ResultCallBack<KTServerResponse<GameGolfPlayer>> {

                override fun onResult(value: KTServerResponse<GameGolfPlayer>) {

                    hideRefreshAndShow()
                    if (value.success) {

                        selfPlayer = value.response
                    }

                    //Continue loading the game results
                    findResultGame()
                }
            })
        }
    }

    /**
     * Requests the score table for one format: format id, match id, game id and view, in that
     * order. It paints only on success.
     */
    private fun getFormatGameResultNormal(idFormatGame: String, idMatch: String) {

        if (miClubGamegolfRepository != null) {

            mGolfManager?.idGame?.let { idGame ->

                showLoading(true)
                miClubGamegolfRepository?.getResultCardFormatById(idFormatGame, idMatch, idGame, view, object : ResultCallBack<KTServerResponse<GameGolfFormatGamerResult>> {

                    override fun onResult(value: KTServerResponse<GameGolfFormatGamerResult>) {

                        hideRefreshAndShow()
                        if (value.success) {

                            paintFormatGameTableNormal(value.response)
                        }
                    }
                })
            }
        }
    }

    /**
     * The id list is the bracketed string built in paintScreenGameResult, so all versus formats of
     * the game come back in one reply.
     */
    private fun getFormatGameResultVS(jsonids: String) {

        if (miClubGamegolfRepository != null) {

            mGolfManager?.idGame?.let { idGame ->

                showLoading(true)
                miClubGamegolfRepository?.getResultVSFormatByIds(jsonids, idGame, view, object : ResultCallBack<KTServerResponse<List<GameGolfVSFormat>>> {

                    override fun onResult(value: KTServerResponse<List<GameGolfVSFormat>>) {

                        hideRefreshAndShow()
                        if (value.success) {

                            paintFormatGameTableVS(value.response)
                        }
                    }
                })
            }
        }
    }

    /**
     * Switches the lower area to the versus list and rebuilds its cards from the reply. A null
     * reply leaves the list empty but still shown.
     */
    private fun paintFormatGameTableVS(response: List<GameGolfVSFormat>?) {

        //Restart the timer that shows the refresh option after 10 seconds
        reStartTimer()

        parentHeaderNormalTable.visibility = View.GONE
        recyclerNormalTableList?.visibility = View.GONE
        recyclerVSTableList?.visibility = View.VISIBLE
        tableCardsResultVSGolf?.clear()

        response?.indices?.forEach { index ->

            val item = response[index]

            val cardResult = GameGolfGamerCardVSResult(item.idFormat, item.title, item.subtitle, item.idMatch)

            //Medal hits card and holes match card of the VS format
            cardResult.cardVSHitMedal = item.getVisualHitMedalCard()
            cardResult.cardVSHoleMatch = item.getVisualHolesMatchCard()

            //Only the last card shows the back and create buttons
            if (index == response.size -1) {

                cardResult.showBack = true
                cardResult.showCreate = true
            }

            tableCardsResultVSGolf?.add(cardResult)
        }

        mAdapterVSTable?.notifyDataSetChanged()
    }

    /**
     * Switches the lower area to the normal table and header. The cards are rebuilt only when the
     * reply is non-null; a null reply keeps the old cards but still changes visibility. A null
     * tableScore leaves the table empty.
     */
    private fun paintFormatGameTableNormal(response: GameGolfFormatGamerResult?) {

        //Restart the timer that shows the refresh option after 10 seconds
        reStartTimer()

        parentHeaderNormalTable.visibility = View.VISIBLE
        recyclerNormalTableList?.visibility = View.VISIBLE
        recyclerVSTableList?.visibility = View.GONE

        tableCardsResultNormalGolf?.let { cards ->

            response?.let {

                cards.clear()

                response.tableScore?.let {

                    it.forEach { cardResultServer ->

                        val cardGameResult = GameGolfGamerCardResult(cardResultServer.position, cardResultServer.title, cardResultServer.subtitle, cardResultServer.score, cardResultServer.scoreToPAR, cardResultServer.colorScore, cardResultServer.colorScoreToPAR, cardResultServer.actualHole)
                        cardResultServer.cardResult?.let { cardResultExtend ->

                            cardResultExtend.generalResult?.let { gameResultExtend ->

                                cardGameResult.PAR = gameResultExtend.PAR
                                cardGameResult.result = gameResultExtend.result
                                cardGameResult.position = gameResultExtend.position
                            }

                            // The outgoing and return halves are converted separately, each
                            // labelled with its own localized string.
                            cardResultExtend.cardGoing?.let { going ->

                                val field = getString(R.string.gamegolf_going)
                                cardGameResult.cardGoing = going.ToVisual(field)
                            }

                            cardResultExtend.cardReturn?.let { back ->

                                val field = getString(R.string.gamegolf_return)
                                cardGameResult.cardReturn = back.ToVisual(field)
                            }
                        }

                        tableCardsResultNormalGolf?.add(cardGameResult)
                    }
                }

                mAdapterNormalTable?.notifyDataSetChanged()
            }
        }

    }

    /**
     * Asks for confirmation first; cancelling does nothing. A null id or idMatch is sent to the
     * server as "".
     */
    fun deleteFormatGame(module: GameGolfGamerCardVSResult) {

        val field = getString(R.string.delete_format_game_confirm)
        showMessageTwoButton(field, R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener {

            override fun doButtonPositive() {

                deleteFormatInServer(module.id ?: "", module.idMatch ?: "")
            }

            override fun doButtonNegative() {
            }
        })
    }

    /**
     * Loads the saved configuration; setupConfigGameSaved then finds this card's format by id and
     * idMatch.
     */
    fun editFormatGame(module: GameGolfGamerCardVSResult) {

        getGameConfigLoad(gameFormatToEdit = module, creation = false)
    }

    /**
     * Fetches the format catalog and uses its first individual_versus format. If there is none,
     * nothing opens and only the loading indicator is hidden.
     */
    fun createFormatGame() {

        findFormatGames { categories ->

            findFormatInListCategory(categories)?.let {

                getGameConfigLoad(gameFormatSelected = it , creation = true)
            }
        }
    }

    /**
     * Walks the categories and their formats in order and returns the first individual_versus
     * match, or null when the catalog is null or has no such format.
     */
    private fun findFormatInListCategory(categories: List<GameGolfFormatGameCategory>?): GameGolfFormatGame? {

        categories?.let {

            for (formatsCategory in it) {

                formatsCategory.formatGames?.let {

                    for (game in it) {

                        if (game.type.equals("individual_versus", ignoreCase = true)) {

                            return game
                        }
                    }
                }
            }
        }

        return null
    }

    /**
     * doResult runs only on success with a non-null list. A failure shows the server message as a
     * toast when one is present.
     */
    private fun findFormatGames(doResult: (categories: List<GameGolfFormatGameCategory>) -> Unit) {

        if (miClubGamegolfRepository != null) {

            showLoading(true)
            miClubGamegolfRepository?.findFormatGames(object : ResultCallBack<KTServerResponse<List<GameGolfFormatGameCategory>>> {

                override fun onResult(value: KTServerResponse<List<GameGolfFormatGameCategory>>) {

                    hideRefreshAndShow()
                    if (value.success) {

                        value.response?.let {

                            doResult(it)
                        }

                    } else {

                        value.message?.let {

                            showMessageToastLong(this@GameGolfResultsActivity, it)
                        }
                    }
                }
            })
        }
    }

    /**
     * Creation uses gameFormatSelected and editing uses gameFormatToEdit. The other argument stays
     * null.
     */
    private fun getGameConfigLoad(gameFormatSelected: GameGolfFormatGame? = null , gameFormatToEdit: GameGolfGamerCardVSResult? = null, creation: Boolean) {

        if (miClubGamegolfRepository != null) {

            mGolfManager?.idGame?.let { idGame ->

                showLoading(true)
                miClubGamegolfRepository?.getConfigGameSaved(idGame, object : ResultCallBack<KTServerResponse<GameGolfConfigSaved>>{

                    override fun onResult(value: KTServerResponse<GameGolfConfigSaved>) {

                        hideRefreshAndShow()
                        if (value.success) {
                            setupConfigGameSaved(value.response, gameFormatSelected, gameFormatToEdit, creation)

                        } else {

                            value.message?.let {

                                showMessageToastLong(this@GameGolfResultsActivity, it)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Rebuilds the edit/create format singleton from the saved configuration: initGame with the
     * edit flag, course, self player, initGameGolf, tee box and groups in server order. It then
     * opens the format screen, either with a wrapped catalog format or with the saved format
     * matching the card. Nothing happens when the response is null.
     */
    private fun setupConfigGameSaved(response: GameGolfConfigSaved?, gameFormatSelected: GameGolfFormatGame?, gameFormatToEdit: GameGolfGamerCardVSResult?, creation: Boolean) {

        response?.let {

            try {

                val formatManager = GameGolfManagerEditCreateFormatGameContext.getInstance()!!
                // initGame must run before gameGolfGame is read. The block below runs only when it
                // yields a game.
                formatManager.initGame(!creation)

                formatManager.gameGolfGame?.let {

                    //Set the course of the saved game
                    it.gameCourse = response.gameGolf

                    //Set the self player
                    formatManager.selfPlayer = selfPlayer?.ToPlayerFromGameServerTeeBox(null)

                    //Init the game golf object to add the players
                    formatManager.gameGolfGame?.initGameGolf()

                    //Look for the index of the tee box selected
                    if (response.idTeeGolf != null) {

                        // The lookup reads the course set above, so it must stay after that
                        // assignment. Ids are compared case-sensitively, and the first match's
                        // index is used; with no match, no tee box selection is set.
                        formatManager.gameGolfGame?.gameCourse?.teeBox?.let {
                            for (x in it.indices) {

                                if (it[x].id.equals(response.idTeeGolf, ignoreCase = false)) {

                                    //Add the tee box index selected
                                    formatManager.gameGolfGame?.setTeeBoxSelection(x)
                                    break
                                }
                            }
                        }
                    }

                    //Add the saved groups in order
                    response.groups?.let { groups ->

                        groups.forEach { group ->

                            formatManager.addGroupFromGameServer(group.ToGroupLogic(formatManager.gameGolfGame!!, selfPlayer))
                        }
                    }

                    // On creation the chosen catalog format is wrapped as the current format after
                    // the groups are added, and the screen opens with the add label.
                    if (creation) {

                        gameFormatSelected?.let { formatGame ->

                            formatManager.curretFormatGameSelected = GameFormatGame(formatGame)

                            //Invoke create format
                            val confirmButton = getString(R.string.gamegolf_add_game)
                            startScreenFormat(true, confirmButton)
                        }

                    } else {

                        // On editing, each saved format whose id and idMatch equal the card's,
                        // compared case-sensitively, is converted against the groups just added
                        // and opens the screen with the edit label. With no match, nothing opens.
                        gameFormatToEdit?.let {

                            response.formats?.let {

                                it.forEach { format ->

                                    if (gameFormatToEdit.id.equals(format.id, ignoreCase = false) && gameFormatToEdit.idMatch.equals(format.idMatch, ignoreCase = false)) {

                                        //Create the format game to edit
                                        format.ToFormatGame(formatManager.gameGolfGame?.groups)?.let {

                                            //The self player is always shown as the second player
                                            if (it.singleplayerSelected != null && it.secondplayerSelected != null && selfPlayer != null) {

                                                // The swap happens only when both players and
                                                // selfPlayer exist. Example: single "p1" equals the
                                                // self player and second is "p2", so the result is
                                                // single "p2" and second "p1". If the self player is
                                                // already second, or neither player, the order is
                                                // unchanged.
                                                val playerOne = it.singleplayerSelected
                                                val playerTwo = it.secondplayerSelected

                                                if (selfPlayer?.id.equals(playerOne?.id, ignoreCase = false)) {

                                                    it.singleplayerSelected = playerTwo
                                                    it.secondplayerSelected = playerOne
                                                }
                                            }

                                            formatManager.curretFormatGameSelected = it

                                            //Invoke edit format
                                            val confirmButton = getString(R.string.gamegolf_edit_game)
                                            startScreenFormat(false, confirmButton)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (e: Exception) {

                // Any exception during the rebuild, such as a null from a forced unwrap, is only
                // logged, so the user sees no change.
                Log.d("GAME club error", e.toString())
            }
        }
    }

    /**
     * Only the useCreationFromResults flag and the button label go into the intent. The format
     * stays in the singleton's curretFormatGameSelected, which onActivityResult reads back. The
     * request code decides whether a create or an edit follows.
     */
    private fun startScreenFormat(creation: Boolean, confirmButton: String) {

        val intent = Intent(this, GameGolfVsPlayersFormatGameActivity::class.java)
        intent.putExtra("useCreationFromResults", true)
        intent.putExtra("confirmButton", confirmButton)

        if (creation) {

            startActivityForResult(intent, CREATE_FORMAT_GAME)

        } else {

            startActivityForResult(intent, EDIT_FORMAT_GAME)
        }
    }

    /**
     * On RESULT_OK it serializes the singleton's current format with formatJson and sends it as a
     * create or an edit. Any other result, or a null current format, sends nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //Creating a new format game
        if (requestCode == CREATE_FORMAT_GAME && resultCode == RESULT_OK) {

            val formatManager = GameGolfManagerEditCreateFormatGameContext.getInstance()!!
            formatManager.curretFormatGameSelected?.let { formatGame ->

                //Save the format in server
                val jsonFormat = formatGame.formatJson()
                createGameInServer(jsonFormat)
            }

        }

        //Editing a format game
        if (requestCode == EDIT_FORMAT_GAME && resultCode == RESULT_OK) {

            val formatManager = GameGolfManagerEditCreateFormatGameContext.getInstance()!!
            formatManager.curretFormatGameSelected?.let { formatGame ->

                //Save the format in server
                val jsonFormat = formatGame.formatJson()
                editGameInServer(jsonFormat)
            }
        }
    }

    /**
     * On success it reloads the whole result, and replaceFormatSelectedInTop keeps the selection.
     * On failure it shows the server message in a one-button dialog whose buttons do nothing.
     */
    fun deleteFormatInServer(idFormatGame: String, idMatch: String) {

        if (miClubGamegolfRepository != null) {

            mGolfManager?.idGame?.let { idGame ->

                showLoading(true)
                miClubGamegolfRepository?.deleteFormatFromGame(idGame, idFormatGame, idMatch, object : ResultCallBack<KTServerResponse<Any?>>{

                    override fun onResult(value: KTServerResponse<Any?>) {

                        hideRefreshAndShow()
                        if (value.success) {
                            findResultGame()

                        } else {

                            value.message?.let {

                                showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {

                                    override fun doButtonPositive() {
                                    }

                                    override fun doButtonNegative() {
                                    }
                                })
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Same flow as the delete: on success the results are reloaded, and on failure the server
     * message is shown in a dialog.
     */
    private fun createGameInServer(formatGame: String) {

        if (miClubGamegolfRepository != null) {

            mGolfManager?.idGame?.let { idGame ->

                showLoading(true)
                miClubGamegolfRepository?.createFormatFromGame(idGame, formatGame, object : ResultCallBack<KTServerResponse<Any?>>{

                    override fun onResult(value: KTServerResponse<Any?>) {

                        hideRefreshAndShow()
                        if (value.success) {
                            findResultGame()

                        } else {

                            value.message?.let {

                                showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {

                                    override fun doButtonPositive() {
                                    }

                                    override fun doButtonNegative() {
                                    }
                                })
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Same flow as the create, but sent through editFormatFromGame.
     */
    private fun editGameInServer(formatGame: String) {

        if (miClubGamegolfRepository != null) {

            mGolfManager?.idGame?.let { idGame ->

                showLoading(true)
                miClubGamegolfRepository?.editFormatFromGame(idGame, formatGame, object : ResultCallBack<KTServerResponse<Any?>>{

                    override fun onResult(value: KTServerResponse<Any?>) {

                        hideRefreshAndShow()
                        if (value.success) {
                            findResultGame()

                        } else {

                            value.message?.let {

                                showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {

                                    override fun doButtonPositive() {
                                    }

                                    override fun doButtonNegative() {
                                    }
                                })
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Distinct request codes so onActivityResult can tell a finished create from a finished edit.
     */
    val CREATE_FORMAT_GAME = 771
    val EDIT_FORMAT_GAME = 772
}
