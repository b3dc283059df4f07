/*
 * Loads a golf game, shows its hits as a grid of players by holes, and lets the user register and
 * send each player's hits for one hole. The state is held in the shared
 * GameGolfManagerPlayGameContext instance. loadGame puts the game into that manager, and loadHits
 * then adds the hits. paintTable builds the rows and cells from the manager's score cards.
 * openRegister asks the manager for the cards to edit, registerScore writes the typed hits into
 * them, and saveScores sends the manager's JSON. When the server accepts it, the edited cards
 * become the game's cards and the table is painted again.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.play

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfHolesAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfHolesPlayersAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfScoreHoleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolf
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfScoreCard
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameHole
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameServerHits
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The holes table of the game being played (GameGolfManagerPlayGameContext's idGame): a row per
 * player and a column per hole with the hits registered. Tapping a cell opens that hole's register:
 * each player's hits are typed in turn and sent to the server (setgolpesjuegogolf); once it accepts
 * them they stand in the table.
 */
class GameGolfHolesTableActivity : KTClubesActivity() {

    var playersList: RecyclerView? = null
    var holesList: RecyclerView? = null
    var parentRegister: ViewGroup? = null
    var holeTitle: TextView? = null
    var scoresList: RecyclerView? = null
    var scoreInput: EditText? = null

    var repository: MiClubGamegolfRepository? = null
    /**
     * A single instance that is shared, so the game and the cards being edited live outside this
     * screen.
     */
    var playManager: GameGolfManagerPlayGameContext? = null

    /** The rows of the table: the header card and each player's card. */
    var tableCards: MutableList<GameGolfScoreCard> = mutableListOf()
    /** The cells, hole by hole: the hole's title, then the player's hole of each card. */
    var tableHoles: MutableList<GameHole> = mutableListOf()
    var holesOrder: List<GameHole> = listOf()
    var selectedCard: GameGolfScoreCard? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_holes_table)
        super.onCreate(savedInstanceState)

        setParentClubLayout(findViewById(R.id.parentLayout))
        setLoading(findViewById(R.id.loading))
        setParentViews(findViewById(R.id.parentViews))
        playersList = findViewById(R.id.playersList)
        holesList = findViewById(R.id.holesList)
        parentRegister = findViewById(R.id.parent_register)
        holeTitle = findViewById(R.id.hole_title)
        scoresList = findViewById(R.id.scoresList)
        scoreInput = findViewById(R.id.score_input)
        val register: Button = findViewById(R.id.register)
        val save: Button = findViewById(R.id.confirm)
        val cancel: Button = findViewById(R.id.cancel)

        setupClubInfo(true, null)

        repository = MiClubGamegolfRepository(MiClubService.create(this), applicationContext)
        playManager = GameGolfManagerPlayGameContext.getInstance()

        playersList?.layoutManager = LinearLayoutManager(this)
        scoresList?.layoutManager = LinearLayoutManager(this)

        register.setOnClickListener { registerScore() }
        save.setOnClickListener { saveScores() }
        // Cancel only hides the panel and sends nothing to the server.
        cancel.setOnClickListener { parentRegister?.visibility = View.GONE }

        loadGame()
    }

    /** The game's holes and groups, then the hits registered so far. */
    private fun loadGame() {
        // With no game id nothing is loaded, and the table stays empty.
        val idGame = playManager?.idGame ?: return
        showLoading(true)
        repository?.getGame(idGame, object : ResultCallBack<KTServerResponse<GameGolf>> {
            override fun onResult(value: KTServerResponse<GameGolf>) {
                if (value.success && value.response != null) {
                    playManager?.setupGameFor(value.response)
                    // paintTable reads holesSelected from the manager's game to turn the course's
                    // hole number into a position, so it is copied here.
                    playManager?.gameGolfGame?.holesSelected = value.response.holesSelected
                    // Hits are asked for only after the game is set up, and the loading view stays
                    // up until they arrive.
                    loadHits(idGame)
                } else {
                    showLoading(false)
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    private fun loadHits(idGame: String) {
        repository?.getHits(idGame, object : ResultCallBack<KTServerResponse<GameServerHits>> {
            override fun onResult(value: KTServerResponse<GameServerHits>) {
                showLoading(false)
                if (value.success) playManager?.setHolesGame(value.response)
                else value.message?.let { showDialogResponse(it) }
                // The table is painted even when loading the hits fails, using the cards as they
                // stand.
                paintTable()
            }
        })
    }

    private fun paintTable() {
        // With no score cards in the manager, the grid keeps whatever it last showed.
        val cards = playManager?.gameGolfGame?.scoreCardList ?: return
        tableCards.clear()
        // The header card comes first, so every column of the grid starts with the hole title, and
        // tableCards.size is the number of rows.
        tableCards.add(GameGolfScoreCard().apply { isHeader = true })
        tableCards.addAll(cards)

        // The holes go from the first group's initial hole round to the one before it. The game's
        // holes are numbered by position, the initial hole by the course ("10-18" starting at 12 is
        // the third)
        val firstHole = playManager?.gameGolfGame?.holesSelected?.substringBefore("-")?.toIntOrNull() ?: 1
        // For "10-18" with a first group starting at hole 12, firstHole is 10, and this gives 12 -
        // 10 + 1 = 3. If there are no groups, initHole is null and the cards' own hole order is
        // used. If the range does not parse, firstHole is 1 and the hole number is used as it is.
        val initHole = playManager?.gameGolfGame?.groups?.firstOrNull()?.initHole?.let { it - firstHole + 1 }?.toString()
        holesOrder = if (cards.isEmpty()) listOf()
        else if (initHole != null) cards[0].holesArrangeStarting(initHole) else cards[0].holesScore
        tableHoles.clear()
        for (hole in holesOrder) {
            tableHoles.add(hole.createCopy().apply { isTitleTable = true })
            for (card in cards) {
                // A card lacking this hole gets an empty GameHole, so each column keeps exactly
                // one cell per row.
                tableHoles.add(card.getScoreByHole(hole) ?: GameHole())
            }
        }

        playersList?.adapter = GameGolfHolesPlayersAdapter(tableCards, object : GameGolfHolesPlayersAdapter.OnClickItemListener {
            override fun onClickHole(module: GamePlayer) {
                // A tap on a player's name opens the register on the first hole in table order.
                holesOrder.firstOrNull()?.let { openRegister(it, module) }
            }
        })
        // A horizontal grid whose span is the number of rows fills one column before the next, so
        // a cell's index is column * rows + row.
        holesList?.layoutManager = GridLayoutManager(this, tableCards.size, GridLayoutManager.HORIZONTAL, false)
        holesList?.adapter = GameGolfHolesAdapter(tableHoles, object : GameGolfHolesAdapter.OnClickItemListener {
            override fun onClickHole(module: GameHole, position: Int) {
                // With a header and 3 players there are 4 rows, so position 9 gives column 2 and
                // row 1, which is the first player on the third hole. A row whose card has no
                // player ignores the tap.
                val column = position / tableCards.size
                val row = position % tableCards.size
                val player = tableCards[row].player ?: return
                openRegister(holesOrder[column], player)
            }
        })
    }

    /** The register of one hole, starting on the player tapped. */
    private fun openRegister(hole: GameHole, player: GamePlayer) {
        playManager?.setInfoForRegisterScore(hole, player)
        val cards = playManager?.scoreCardListToEdit ?: return
        holeTitle?.text = String.format(getString(R.string.gamegolf_hole_register), hole.idHole, hole.PAR.toString())
        parentRegister?.visibility = View.VISIBLE
        // The tapped player's card is found by id among the cards being edited. If none matches,
        // nothing is selected and register does nothing.
        selectCard(cards.firstOrNull { it.player?.id == player.id })
    }

    private fun selectCard(card: GameGolfScoreCard?) {
        val cards = playManager?.scoreCardListToEdit ?: return
        val hole = playManager?.selectedHole ?: return
        // At most the given card is marked for editing, and a null card clears every mark.
        cards.forEach { it.selectedForEdit = it == card }
        selectedCard = card
        // The player's hits already on this hole are filled in so they can be corrected.
        scoreInput?.setText(card?.getScoreByHole(hole)?.playerScore ?: "")
        scoresList?.adapter = GameGolfScoreHoleAdapter(cards, hole, object : GameGolfScoreHoleAdapter.OnItemListener {
            override fun onPlayerSelected(module: GameGolfScoreCard, position: Int) {
                selectCard(module)
            }
        })
    }

    /** Puts the typed hits on the selected player's hole and goes on to the next player. */
    private fun registerScore() {
        val cards = playManager?.scoreCardListToEdit ?: return
        val hole = playManager?.selectedHole ?: return
        val card = selectedCard ?: return
        val hits = scoreInput?.text.toString()
        // Only empty input is rejected; the text is otherwise stored as typed.
        if (hits.isEmpty()) {
            scoreInput?.error = getString(R.string.invalid_field)
            return
        }
        card.getScoreByHole(hole)?.setScore(hits)
        val next = cards.indexOf(card) + 1
        // After registering, selection moves to the next card. On the last card it stays there, so
        // with 3 cards index 2 keeps showing the value just set.
        selectCard(if (next < cards.size) cards[next] else card)
    }

    /** Sends the hits; once the server keeps them, the edited cards stand in the game. */
    private fun saveScores() {
        val idGame = playManager?.idGame ?: return
        // The manager builds the JSON from the cards being edited, so every player's hits go in
        // one request.
        val json = playManager?.getFormatJsonScoreCardList() ?: return
        showLoading(true)
        repository?.setHits(idGame, json, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success) {
                    val edited = playManager?.scoreCardListToEdit ?: return
                    // Edit marks are cleared so they do not carry over into the game's cards when
                    // the register is opened again.
                    edited.forEach { it.selectedForEdit = false }
                    playManager?.gameGolfGame?.scoreCardList = edited.toMutableList()
                    parentRegister?.visibility = View.GONE
                    paintTable()
                } else {
                    // On failure the panel stays open with the typed hits, so the save can be
                    // tried again.
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }
}
