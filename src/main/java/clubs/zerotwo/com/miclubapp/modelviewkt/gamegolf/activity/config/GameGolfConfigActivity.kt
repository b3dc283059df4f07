/*
 * Drives the screen where a golf game is set up: tee box, holes to play, initial hole and player
 * groups, before the user moves on to choosing game formats. All selections are kept in the shared
 * GameGolfManagerCreateGameContext instance. Each dialog writes its choice into that instance and
 * then repaints the matching text views or group cards. Groups are built in three child activities
 * launched for a result. onActivityResult asks the repository to recalculate handicaps, repaints
 * the groups and calls editGameInServer, which only sends anything in edit mode. In edit mode,
 * onCreate also loads the saved configuration from the server and rebuilds groups and formats from
 * it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment.SingleChoiceFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.GameGolfManualGroupActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.mygroups.GameGolfMyGroupsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.random.GameGolfRandomGroupSelectParticipantsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfConfigSaved
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayerHandicap
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfTeeBox
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayerTeeBox
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfTeeBoxPlayerDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.colorizeBg
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.colorizeStroke
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.formatNamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.setColorClubHeaderBgImage
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.createColor
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.colorizeViews
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

/**
 * Everything this screen changes lives in mGolfManager, so the child activities it launches and
 * the format screen work on the same game state.
 */
class GameGolfConfigActivity : KTClubesActivity() {
    /**
     * Request codes for startActivityForResult. onActivityResult routes on them, and
     * CREATE_RANDOM_GROUP and CREATE_MYGROUPS_GROUP share one branch because both read the same
     * player JSON.
     */
    private val CREATE_OR_EDITGROUP = 771
    private val CREATE_RANDOM_GROUP = 773
    private val CREATE_OR_EDITFORMAT = 774
    private val CREATE_MYGROUPS_GROUP = 775

    /**
     * Set in onCreate from GameGolfManagerCreateGameContext.getInstance(). Most methods here read
     * or write the game through it.
     */
    var mGolfManager: GameGolfManagerCreateGameContext? = null
    var holesText: TextView? = null
    var holesSelector: ViewGroup? = null

    var initialHoleText: TextView? = null
    var initialHoleSelector: ViewGroup? = null

    var teeBoxSelector: ViewGroup? = null
    var teeBoxText: TextView? = null

    var cardPlayerSelector: ViewGroup? = null
    var playerSelector: ViewGroup? = null

    var parentGroups: ViewGroup? = null
    var firstGroup: ViewGroup? = null
    var addNewGroup: ViewGroup? = null

    var parentLayout: ViewGroup? = null

    var mServiceProgressView: View? = null

    var miClubGamegolfRepository: MiClubGamegolfRepository? = null
    var step1ImgView: ImageView? = null
    var continueConfig: Button? = null
    var continueGame: Button? = null

    /**
     * Keeps the open per-player tee box dialog so that later asynchronous callbacks can toggle its
     * loading state, give it a tee box or recalculated handicap, and dismiss it.
     */
    internal var currentPlayerTeeBoxDialog: GameGolfTeeBoxPlayerDialogFragment? = null
    /**
     * Filled asynchronously by searchAndAddSelfPlayer. setupConfigGameSaved passes it when
     * converting server groups, and it is still null there if that response has not arrived yet.
     */
    var selfPlayer: GameGolfPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so the view hierarchy already exists when
        // KTClubesActivity.onCreate runs.
        setContentView(R.layout.activity_gamegolf_game_configuration)
        super.onCreate(savedInstanceState)

        setParentClubLayout(findViewById(R.id.parentLayout))

        holesText = findViewById(R.id.holes_text)
        holesSelector = findViewById(R.id.holes_selector)

        initialHoleText = findViewById(R.id.initial_hole_text)
        initialHoleSelector = findViewById(R.id.initial_hole_selector)

        teeBoxSelector = findViewById(R.id.tee_box_selector)
        teeBoxText = findViewById(R.id.tee_box_text)

        cardPlayerSelector = findViewById(R.id.card_groups_parent)
        playerSelector = findViewById(R.id.players_and_groups_selector)

        parentGroups = findViewById(R.id.parent_groups)
        firstGroup = findViewById(R.id.first_group)
        addNewGroup = findViewById(R.id.add_new_group)

        step1ImgView = findViewById(R.id.step_1)
        continueConfig = findViewById(R.id.continue_formats)
        continueGame = findViewById(R.id.continue_game)

        setLoading(findViewById(R.id.loading))

        setParentViews(findViewById(R.id.parentViews))
        setupClubInfo(true, null)
        // A repository is built for each activity instance. Every server call below goes through
        // it and is skipped while it is null.
        miClubGamegolfRepository = MiClubGamegolfRepository(MiClubService.create(this), applicationContext)
        mGolfManager = GameGolfManagerCreateGameContext.getInstance()
        teeBoxSelector?.setOnClickListener {
            showTeeBoxSelectToPlay()
        }
        holesSelector?.setOnClickListener {
            showDialogSelectHolesToPlay()
        }
        initialHoleSelector?.setOnClickListener {
            showDialogSelectInitialHole()
        }

        playerSelector?.setOnClickListener {
            showDialogPlayerSelector()
        }
        addNewGroup?.setOnClickListener {
            showDialogPlayerSelector()
        }
        continueConfig?.setOnClickListener {
            setIntentSelectFormatGames()
        }
        continueGame?.setOnClickListener {
            // This button is only visible in edit mode. Leaving requires a selected tee box, the
            // same rule setIntentSelectFormatGames enforces.
            if (mGolfManager?.gameGolfGame?.teeBoxSelected == null) {
                showMessageToastLong(this, getString(R.string.gamegolf_must_select_teebox))
            } else {
                finish()
            }

        }
        // Creation mode only paints the local state. Edit mode locks the holes, initial hole and
        // player selectors, then fetches the saved game, whose response repaints everything.
        if (!mGolfManager?.isInEditModeGame!!) {
            setUICreationMode()
        } else {
            setUIEditMode()
            getGameConfigLoad()
        }
        // The self player is fetched in both modes.
        searchAndAddSelfPlayer()
        // Gives the add-group header the club colour.
        addNewGroup?.let { setColorClubHeaderBgImage(it, colorClub) }
    }


    /**
     * On success, stores the player and a converted copy built with a null tee box into the
     * manager. A failed response leaves both untouched.
     */
    private fun searchAndAddSelfPlayer() {
        miClubGamegolfRepository?.let {
            miClubGamegolfRepository?.getPlayer(object : ResultCallBack<KTServerResponse<GameGolfPlayer>> {
                override fun onResult(value: KTServerResponse<GameGolfPlayer>) {
                    if (value.success) {
                        selfPlayer = value.response
                        mGolfManager?.selfPlayer = selfPlayer?.ToPlayerFromGameServerTeeBox(null)
                    }
                }
            })
        }

    }

    /**
     * The format screen can only be opened once a tee box is chosen. Its result is handled in the
     * CREATE_OR_EDITFORMAT branch of onActivityResult.
     */
    fun setIntentSelectFormatGames() {
        val intent = Intent(this, GameGolfConfigFormatsActivity::class.java)
        if (mGolfManager?.gameGolfGame?.teeBoxSelected == null) {
            showMessageToastLong(this, getString(R.string.gamegolf_must_select_teebox))
        } else {
            startActivityForResult(intent, CREATE_OR_EDITFORMAT)
        }
    }

    /**
     * Toggles the continue button together with the step indicator image. paintGroupCard calls it
     * with true when the first group card is painted.
     */
    private fun showNextStep(next: Boolean) {
        if (next) {
            continueConfig?.visibility = Button.VISIBLE
            step1ImgView?.setImageResource(R.drawable.ic_gamegolf_step)
        } else {
            continueConfig?.visibility = Button.GONE
            step1ImgView?.setImageResource(R.drawable.ic_gamegolf_step_empty)
        }
    }

    /**
     * Passing false paints the current selections without sending an edit to the server.
     */
    private fun setUICreationMode() {
        setUISelectionTeeBox(false)
        continueConfig?.text = getString(R.string.gamegolf_continue)
        continueGame?.visibility = Button.GONE
    }

    /**
     * Tee box is painted first because the holes options are read from the selected tee box's
     * holesConfig. The holes and initial hole texts follow it.
     */
    private fun setUISelectionTeeBox(sendEditServer: Boolean) {
        setTeeBoxSelected(sendEditServer)
        setHolesSelected()
        setInitialHoleSelected()
    }

    /**
     * In edit mode only the tee box and groups remain editable. The button relabels to showing
     * formats, and continueGame becomes the way to leave.
     */
    private fun setUIEditMode() {
        holesSelector?.isEnabled = false
        initialHoleSelector?.isEnabled = false
        playerSelector?.isEnabled = false
        cardPlayerSelector?.visibility = View.GONE
        playerSelector?.visibility = View.GONE
        continueConfig?.text = getString(R.string.gamegolf_show_format_games)
        continueGame?.visibility = Button.VISIBLE
    }

    /**
     * Builds the choice list from the course tee boxes, keeping list order so posSelected is a
     * valid teeBox index. Example: tee boxes named Blue and Red give the choices ["Blue","Red"],
     * and picking Red yields posSelected 1.
     */
    fun showTeeBoxSelectToPlay() {
        val tees = mGolfManager?.gameGolfGame?.gameCourse?.teeBox
        if (tees != null) {
            val tempHoles = arrayOfNulls<String>(mGolfManager?.gameGolfGame?.gameCourse?.teeBox?.size ?: 0)
            var j = 0
            val length = mGolfManager?.gameGolfGame?.gameCourse?.teeBox?.size ?: 0
            // Guarding with length > 0 keeps the do-while from writing index 0 on an empty tee box
            // list.
            if (length > 0) {
                do {
                    val i = j++
                    tempHoles[i] = mGolfManager?.gameGolfGame?.gameCourse?.teeBox?.get(i)?.name
                } while (j < length)
            }
            val holes = arrayOfNulls<String>(tempHoles.size)

            // Copies all names into a second array of the same size. That copy is what the dialog
            // shows.
            System.arraycopy(tempHoles, 0, holes, 0, tempHoles.size)
            showListChoiceDialog(holes, 0, getString(R.string.gamegolf_tee_box_to_play), object : SingleChoiceFragmentListener {
                override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                    try {
                        // An empty choice string falls back to the first tee box.
                        if (TextUtils.isEmpty(choiceSelected)) {
                            mGolfManager?.gameGolfGame?.setTeeBoxSelection(0)
                        } else {
                            mGolfManager?.gameGolfGame?.setTeeBoxSelection(posSelected)
                        }
                        // True lets a tee box change be pushed to the server. editGameInServer
                        // still ignores it outside edit mode.
                        setUISelectionTeeBox(true)
                    } catch (ex: Exception) {
                    }
                }

                override fun onCancel() {

                }
            })
        }
    }

    /**
     * Runs only when a tee box is selected and it has at least one holes configuration. Each code
     * is mapped to a localized label at the same position j, so posSelected indexes holesConfig
     * directly. Example: ["1-9","10-18"] gives the 9-hole and 10-18 labels, and picking the second
     * calls setTeeBoxHolesSelection(1).
     */
    fun showDialogSelectHolesToPlay() {
        if (mGolfManager != null && mGolfManager?.gameGolfGame?.gameCourse != null && mGolfManager?.gameGolfGame?.teeBoxSelected != null
            && mGolfManager?.gameGolfGame?.teeBoxSelected?.holesConfig?.isNotEmpty()!!) {
            val holes: Array<String?> = arrayOfNulls(mGolfManager?.gameGolfGame?.teeBoxSelected?.holesConfig?.size!!)
            val holesResults: Array<String?> = arrayOfNulls(mGolfManager?.gameGolfGame?.teeBoxSelected?.holesConfig?.size!!)
            var j = 0
            mGolfManager?.gameGolfGame?.teeBoxSelected?.holesConfig?.forEach {
                when (it) {
                    "1-18" -> {
                        holes[j] = getString(R.string.gamegolf_holes_18_text)
                        holesResults[j] = "1-18"
                    }
                    "1-9" -> {
                        holes[j] = getString(R.string.gamegolf_holes_9_text)
                        holesResults[j] = "1-9"
                    }
                    "10-18" -> {
                        holes[j] = getString(R.string.gamegolf_holes_10_18_text)
                        holesResults[j] = "10-18"
                    }

                }
                // j advances for every entry, including codes not matched above (their label stays
                // null), so positions stay aligned with holesConfig.
                j++
            }
            showListChoiceDialog(holes, 0, getString(R.string.gamegolf_holes_to_play), object : SingleChoiceFragmentListener {
                override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                    try {
                        if (TextUtils.isEmpty(choiceSelected)) {
                            mGolfManager?.gameGolfGame?.setTeeBoxHolesSelection(0)
                        } else {
                            mGolfManager?.gameGolfGame?.setTeeBoxHolesSelection(posSelected)
                        }
                        // Repaints the holes text and the initial hole text, because the initial
                        // hole is shown right after it.
                        setHolesSelected()
                    } catch (ex: Exception) {
                    }
                }

                override fun onCancel() {

                }
            })
        }
    }

    /**
     * The options come from createOptionsHole as strings, and the chosen one is parsed back to
     * Int. For example, "10" becomes initial hole 10. An empty choice uses the first option.
     */
    fun showDialogSelectInitialHole() {
        val holes = mGolfManager?.gameGolfGame?.createOptionsHole()
        if (holes != null) {
            showListChoiceDialog(holes, 0, getString(R.string.gamegolf_initial_hole), object : SingleChoiceFragmentListener {
                override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                    try {
                        if (TextUtils.isEmpty(choiceSelected)) {
                            mGolfManager?.gameGolfGame?.changeInitialHoleSelected(holes[0]?.toInt()!!)
                        } else {
                            mGolfManager?.gameGolfGame?.changeInitialHoleSelected(holes[posSelected]?.toInt()!!)
                        }
                        setInitialHoleSelected()
                    } catch (ex: Exception) {
                    }
                }

                override fun onCancel() {

                }
            })
        }
    }

    private fun setHolesSelected() {
        // A null value is rendered as the text "null", because toString is called on a nullable.
        holesText?.text = mGolfManager?.gameGolfGame?.holesSelecteText.toString()
        setInitialHoleSelected()
    }

    private fun setInitialHoleSelected() {
        initialHoleText?.text = mGolfManager?.gameGolfGame?.initialHoleSelected.toString()
    }

    /**
     * The tee name is painted only when a tee box exists, but the group handling below runs either
     * way.
     */
    private fun setTeeBoxSelected(sendEditServer: Boolean) {

        val teeBoxSelected = mGolfManager?.gameGolfGame?.teeBoxSelected
        if (teeBoxSelected != null) {
            teeBoxText?.text = mGolfManager?.gameGolfGame?.teeBoxSelected?.name
        }
        changeTeeBoxInPlayersAndGroups(sendEditServer)
    }

    /**
     * Initial holes in groups are updated first. If groups exist, the user confirms whether every
     * player should switch to the new tee box. OK changes all players, recalculates handicaps from
     * the configured game JSON, applies them to all groups and repaints. Cancel keeps the players'
     * tee boxes and only repaints. Either way, sendEditServer decides whether the game is then
     * pushed.
     */
    private fun changeTeeBoxInPlayersAndGroups(sendEditServer: Boolean) {
        mGolfManager?.changeInitialHoleInGroups()
        val existPlayersWithDifferentTeeBoxSelected = mGolfManager?.hasGroupsInGame()
        if (existPlayersWithDifferentTeeBoxSelected!!) {
            showMessageTwoButton(getString(R.string.gamegolf_warning_change_teebox), R.string.dialog_ok, R.string.dialog_cancel,
                object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                        mGolfManager?.changeTeeBoxSelectedInAllPlayers()
                        // The server push waits inside the callback, so it carries the
                        // recalculated handicaps.
                        recalculateHandicapPlayers(mGolfManager?.jsonFromGameConfigured!!) {
                            setHandicapsInAllGroupsAndPaintGroups(it)
                            if (sendEditServer)
                                editGameInServer()
                        }
                    }

                    override fun doButtonNegative() {
                        paintGroups()
                        if (sendEditServer)
                            editGameInServer()
                    }

                }, false)
        } else {
            paintGroups()
            if (sendEditServer)
                editGameInServer()
        }
    }

    /**
     * Offers manual, saved-groups or random group creation, each asked to include the user's own
     * player. An empty choice defaults to manual.
     */
    fun showDialogPlayerSelector() {
        val items = arrayOf(
            getString(R.string.gamegolf_manual_inscription),
            getString(R.string.gamegolf_groups_inscription),
            getString(R.string.gamegolf_random_inscription)
        )
        showListChoiceDialog(items, 0, getString(R.string.gamegolf_select), object : SingleChoiceFragmentListener {
            override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                try {
                    if (TextUtils.isEmpty(choiceSelected)) {
                        openIntentManualMode(selfPlayerGroup = true)
                    } else {
                        when (posSelected) {
                            0 -> openIntentManualMode(selfPlayerGroup = true)
                            1 -> openIntentMyGroupsMode(true)
                            2 -> openIntentRandomMode(true)
                        }
                    }
                } catch (ex: Exception) {
                }
            }

            override fun onCancel() {

            }
        })
    }

    /**
     * Saved-group state in the manager is cleared before launching. The result is handled together
     * with the random mode.
     */
    private fun openIntentMyGroupsMode(selfPlayerGroup: Boolean = false) {
        val intent = Intent(this, GameGolfMyGroupsActivity::class.java)
        mGolfManager?.createSelfPlayer = selfPlayerGroup
        mGolfManager?.cleanFromMyGroups()
        startActivityForResult(intent, CREATE_MYGROUPS_GROUP)
    }

    /**
     * A null group means a new group, so isInEditModeGroup is false. Edit links in group cards
     * pass their group. onActivityResult reads isInEditModeGroup back to decide whether to add a
     * group to the game.
     */
    private fun openIntentManualMode(group: GameGolfGroup? = null, selfPlayerGroup: Boolean = false) {
        val intent = Intent(this, GameGolfManualGroupActivity::class.java)
        mGolfManager?.currentGroupToEdit = group
        mGolfManager?.generateListCurrentGroupToEdit()
        mGolfManager?.isInEditModeGroup = group != null
        mGolfManager?.createSelfPlayer = selfPlayerGroup
        startActivityForResult(intent, CREATE_OR_EDITGROUP)
    }

    /**
     * Random-group state is cleared before launching, and the result is read from
     * jsonPlayersFromRandomCreation.
     */
    private fun openIntentRandomMode(selfPlayerGroup: Boolean = false) {
        val intent = Intent(this, GameGolfRandomGroupSelectParticipantsActivity::class.java)
        mGolfManager?.createSelfPlayer = selfPlayerGroup
        mGolfManager?.cleanRandomGroups()
        startActivityForResult(intent, CREATE_RANDOM_GROUP)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == CREATE_OR_EDITGROUP) {
            if (resultCode == Activity.RESULT_OK) {
                // A new group is first added to the game under the localized default group name.
                // Both new and edited groups then recalculate handicaps from the manual JSON,
                // repaint and push the game.
                if (!mGolfManager?.isInEditModeGroup!!) {
                    mGolfManager?.addGroupToGame(getString(R.string.gamegolf_group))
                    val jsonPlayers = mGolfManager?.jsonPlayersFromCreationEditionManual
                    recalculateHandicapPlayers(jsonPlayers!!) {
                        setHandicapsAndPaintGroups(it)
                        editGameInServer()
                    }
                } else {
                    val jsonPlayers = mGolfManager?.jsonPlayersFromCreationEditionManual
                    recalculateHandicapPlayers(jsonPlayers!!) {
                        setHandicapsAndPaintGroups(it)
                        editGameInServer()
                    }
                }
            }
            // A cancelled group screen can return a flag asking to explain that the group is used
            // by formats, which offers a jump to the format screen.
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    if (data.getBooleanExtra("validation_format_show_message", false)) {
                        showMessageErrorGroupAndGoFormatGames()
                    }
                }
            }
        } else if (requestCode == CREATE_RANDOM_GROUP || requestCode == CREATE_MYGROUPS_GROUP) {
            if (resultCode == Activity.RESULT_OK) {
                val jsonPlayers = mGolfManager?.jsonPlayersFromRandomCreation
                recalculateHandicapPlayers(jsonPlayers!!) {
                    setHandicapsAndPaintGroups(it)
                    editGameInServer()
                }
            }
        } else if (requestCode == CREATE_OR_EDITFORMAT) {
            if (resultCode == Activity.RESULT_OK) {
                // The result reuses this activity's own launching intent, adding the created game
                // id from the format screen before finishing with RESULT_OK.
                val returnIntent = intent
                if (data != null) {
                    returnIntent.putExtra("IDGame", data.getStringExtra("IDGame"))
                }
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        }
    }

    /**
     * Applies handicaps across all groups, the path used after a tee box change. A null list skips
     * the update but still repaints.
     */
    internal fun setHandicapsInAllGroupsAndPaintGroups(gameshc: List<GameGolfPlayerHandicap>?) {
        if (gameshc != null) {
            mGolfManager?.setNewHandicapsPlayersInAllGroups(gameshc)
        }
        paintGroups()
    }

    /**
     * Uses setNewHandicapsPlayers rather than the all-groups variant. A null list skips the update
     * but still repaints.
     */
    private fun setHandicapsAndPaintGroups(gameshc: List<GameGolfPlayerHandicap>?) {
        if (gameshc != null) {
            mGolfManager?.setNewHandicapsPlayers(gameshc)
        }
        paintGroups()
    }

    /**
     * Asynchronous. Without a repository or game, nothing is sent and doPaint never runs.
     * Otherwise the loading view stays up until the reply, and doPaint receives value.response
     * whether or not the call succeeded.
     */
    private fun recalculateHandicapPlayers(jsonPlayers: String, doPaint: (gameshc: List<GameGolfPlayerHandicap>?) -> Unit) {
        if (miClubGamegolfRepository != null && mGolfManager?.gameGolfGame != null) {
            showLoading(true)
            miClubGamegolfRepository?.recalculateHandicapPlayers(mGolfManager?.gameGolfGame!!, jsonPlayers, object : ResultCallBack<KTServerResponse<List<GameGolfPlayerHandicap>>> {
                override fun onResult(value: KTServerResponse<List<GameGolfPlayerHandicap>>) {
                    showLoading(false)
                    doPaint(value.response)
                }
            })
        }
    }

    /**
     * Rebuilds every card from scratch. Group 0 goes into firstGroup with the first-group flag,
     * and the rest go into parentGroups. With zero groups, the containers are left as they are.
     */
    private fun paintGroups() {
        if (mGolfManager?.gameGolfGame?.groups != null && (mGolfManager?.gameGolfGame?.groups?.size ?: 0) > 0) {
            parentGroups?.removeAllViews()
            firstGroup?.removeAllViews()
            var index = 0
            val size = mGolfManager?.gameGolfGame?.groups?.size ?: 0
            if (size > 0) {
                do {
                    if (index == 0) {
                        firstGroup?.addView(paintGroupCard(mGolfManager?.gameGolfGame?.groups?.get(index), true))
                    } else {
                        parentGroups?.addView(paintGroupCard(mGolfManager?.gameGolfGame?.groups?.get(index)))
                    }
                    index++
                } while (index < size)
            }
        }
    }

    internal fun deleteGroup(group: GameGolfGroup?) {
        // A group referenced by a format game is not deleted. The user is offered the format
        // screen instead.
        if (mGolfManager?.validateGroupIsInFormatsGame(group)!!) {
            showMessageErrorGroupAndGoFormatGames()
        } else {
            // After a deletion, the screen is repainted before the game is pushed.
            mGolfManager?.deleteGroupFromGame(group)
            paintGroups()
            editGameInServer()
        }
    }

    private fun showMessageErrorGroupAndGoFormatGames() {
        showMessageTwoButton(getString(R.string.gamegolf_edit_delete_group_error), R.string.gamegolf_go_formats_games, R.string.dialog_cancel,
                object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                        setIntentSelectFormatGames()
                    }

                    override fun doButtonNegative() {
                    }
                })
    }

    /**
     * Inflated without a parent, so the caller adds the card. For the first group, the delete link
     * is hidden, the initial player selector cards are swapped for the add-group control and the
     * next step is shown, so the first group can only be edited.
     */
    private fun paintGroupCard(group: GameGolfGroup?, firstGroup: Boolean = false): ViewGroup {
        val layoutInflater = layoutInflater
        val parent = layoutInflater.inflate(R.layout.item_gamegolf_group, null) as LinearLayout
        val editGroup = parent.findViewById<TextView>(R.id.edit_group)
        editGroup.setOnClickListener { openIntentManualMode(group) }
        val cardHeader = parent.findViewById<CardView>(R.id.group_bg_cardview)
        val bgHeader = parent.findViewById<ViewGroup>(R.id.group_bg)
        if (group?.colorGroup != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            cardHeader.setCardBackgroundColor(Color.parseColor(group?.colorGroup?.background))
            colorizeBg(bgHeader, group?.colorGroup?.icon)
        }
        val configGroup = parent.findViewById<TextView>(R.id.config_group)
        configGroup.text = getString(R.string.gamegolf_config_group) + " " + group?.nameGroup
        val initialHoleSelector = parent.findViewById<ViewGroup>(R.id.initial_hole_selector)
        val initialHoleText = parent.findViewById<TextView>(R.id.initial_hole_text)
        initialHoleText.text = group?.initHole.toString()
        initialHoleSelector.setOnClickListener {
            pickInitialHoleInGroup(group, initialHoleText)
        }
        val deleteGroup = parent.findViewById<TextView>(R.id.delete_group)
        if (firstGroup) {
            deleteGroup.visibility = TextView.GONE
            this.playerSelector?.visibility = ViewGroup.GONE
            this.cardPlayerSelector?.visibility = ViewGroup.GONE
            this.addNewGroup?.visibility = ViewGroup.VISIBLE
            showNextStep(true)
        } else {
            deleteGroup.visibility = TextView.VISIBLE
        }
        deleteGroup.setOnClickListener {
            showMessageTwoButton(getString(R.string.gamegolf_confirm_delete_group), R.string.dialog_ok, R.string.dialog_cancel,
                object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                        deleteGroup(group)
                    }

                    override fun doButtonNegative() {
                    }
                })
        }
        // Players are added before colorizeViews, so the colouring reaches their rows too.
        paintPlayers(parent as ViewGroup, group)
        colorizeViews(this, parent)
        return parent
    }

    /**
     * Changes only this group's initial hole and updates its card text in place instead of
     * repainting all groups, then pushes the game.
     */
    private fun pickInitialHoleInGroup(group: GameGolfGroup?, initialHoleText: TextView) {
        if (group != null) {
            val holes = mGolfManager?.gameGolfGame?.createOptionsHole()
            if (holes != null) {
                showListChoiceDialog(holes, 0, getString(R.string.gamegolf_initial_hole),
                    object : SingleChoiceFragmentListener {
                        override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                            try {
                                if (TextUtils.isEmpty(choiceSelected)) {
                                    group.initHole = holes[0]?.toInt()!!
                                } else {
                                    group.initHole = holes[posSelected]?.toInt()!!
                                }
                                initialHoleText.text = group.initHole.toString()
                                editGameInServer()
                            } catch (ex: Exception) {
                            }
                        }

                        override fun onCancel() {

                        }
                    })
            }
        }
    }


    /**
     * Requires a non-null group with players. Each player row opens the per-player tee box and
     * handicap dialog when clicked.
     */
    private fun paintPlayers(rView: ViewGroup, group: GameGolfGroup?) {
        val layoutInflater = layoutInflater
        val parentV = rView.findViewById<ViewGroup>(R.id.parent_views)
        val parentViews: ViewGroup? = parentV
        val players = group?.players!!
        players.forEach { player ->
            val view = paintTeeBoxPlayers(parentViews!!, layoutInflater, player, group)
            view?.setOnClickListener {
                showSelectedTeeBoxPlayer(player)
            }
        }
    }

    /**
     * Returns null and adds nothing if inflater or player is null. Otherwise the row is appended
     * to the given container and also returned so the caller can attach a click listener.
     */
    fun paintTeeBoxPlayers(thisPaintTeeBoxPlayers: ViewGroup, inflater: LayoutInflater?, player: GamePlayer?, group: GameGolfGroup?): View? {
        if (inflater == null || player == null) return null
        val layout = inflater.inflate(R.layout.item_gamegolf_player_group_edited_cell, null)
        val parentLayout = layout.findViewById<ViewGroup>(R.id.parentLayout)
        if (group?.colorGroup != null) {
            colorizeStroke(parentLayout, group?.colorGroup?.background)
        }
        val icon = layout.findViewById<LinearLayout>(R.id.user_icon)
        val iconText = layout.findViewById<TextView>(R.id.user_icon_text)
        val userName = layout.findViewById<TextView>(R.id.user_name)
        val clubName = layout.findViewById<TextView>(R.id.user_club_name)
        val handicapText = layout.findViewById<TextView>(R.id.handicap)
        // The localized "you" suffix is added only for the app user's own player.
        userName.text = player.name + " " + if (player.isUserApp) thisPaintTeeBoxPlayers.context.getString(R.string.gamegolf_you) else ""
        iconText.text = player.name.formatNamePlayer()
        player.createColor(icon)
        if (player.teeBox != null) {
            clubName.text = "Marca: " + player.teeBox?.name
        }
        handicapText.text = thisPaintTeeBoxPlayers.context.getString(R.string.gamegolf_handicap) + " " + player.handicap
        thisPaintTeeBoxPlayers.addView(layout)
        return layout
    }

    /**
     * Only does work in edit mode with a known game id, so in creation mode all changes stay local
     * until formats are configured. Success is silent, and a failure shows the server message.
     */
    internal fun editGameInServer() {
        if (mGolfManager?.isInEditModeGame!! && miClubGamegolfRepository != null && mGolfManager?.idGameSelectedEditionMode != null) {
            showLoading(true)
            miClubGamegolfRepository?.editGame(mGolfManager?.idGameSelectedEditionMode!!, mGolfManager?.gameGolfGame!!, object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    if (!value.success) {
                        showMessageOneButton(value.message!!,
                            R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {
                                }

                                override fun doButtonNegative() {
                                }
                            }, false)
                    }
                }

            })
        }
    }


    /**
     * Fetches the saved configuration for the edited game. A failed response leaves the screen in
     * its locked edit state with nothing painted from the server.
     */
    private fun getGameConfigLoad() {
        if (miClubGamegolfRepository != null && mGolfManager?.idGameSelectedEditionMode != null) {
            // let { it } returns the same value, so idGame is just the manager's id.
            val idGame = mGolfManager?.idGameSelectedEditionMode.let { it }
            if (idGame != null) {
                showLoading(true)
                miClubGamegolfRepository?.getConfigGameSaved(idGame, object : ResultCallBack<KTServerResponse<GameGolfConfigSaved>> {
                    override fun onResult(value: KTServerResponse<GameGolfConfigSaved>) {
                        showLoading(false)
                        if (value.success)
                            setupConfigGameSaved(value.response)
                    }
                })
            }
        }
    }

    /**
     * Order matters here: the course is set and initialized, then the tee box, holes and initial
     * hole are restored and painted without a server push. Groups are rebuilt next, and formats
     * last because they are built from the game's groups. Any exception is logged and stops the
     * remaining steps.
     */
    private fun setupConfigGameSaved(response: GameGolfConfigSaved?) {
        if (response != null) {
            try {
                if (mGolfManager?.gameGolfGame != null) {
                    mGolfManager?.gameGolfGame?.gameCourse = response.gameGolf

                    mGolfManager?.gameGolfGame?.initGameGolf()
                    if (response.idTeeGolf != null) {
                        if (mGolfManager?.gameGolfGame?.gameCourse?.teeBox != null) {
                            var j = 0
                            // size is the last index, so the loop runs over j from 0 to size
                            // inclusive and stops at the first id match. Example: ids [a, b, c]
                            // with idTeeGolf "b" select index 1.
                            val size = mGolfManager?.gameGolfGame?.gameCourse?.teeBox?.size?.minus(1) ?: 0
                            if (size >= 0) {
                                do {
                                    val i = j++
                                    if (mGolfManager?.gameGolfGame?.gameCourse?.teeBox!![i].id.equals(response.idTeeGolf, false)) {
                                        mGolfManager?.gameGolfGame?.setTeeBoxSelection(i)
                                        break
                                    }
                                } while (j <= size)
                            }

                        }
                    }
                    mGolfManager?.gameGolfGame?.setServerHolesselection(response.holesSelected)
                    // initHole is parsed from a string. A null or non-numeric value throws, and
                    // the catch below then skips groups and formats.
                    mGolfManager?.gameGolfGame?.changeInitialHoleSelected(response.initHole?.toInt()!!)

                    // False keeps the state just loaded from being sent straight back to the
                    // server.
                    setUISelectionTeeBox(false)
                    if (response.groups != null) {
                        response.groups.forEach {
                            mGolfManager?.addGroupFromGameServer(it.ToGroupLogic(mGolfManager?.gameGolfGame!!, selfPlayer))
                        }
                    }
                    paintGroups()

                    if (response.formats != null) {
                        response.formats.forEach {
                            mGolfManager?.addFormatGame(it.ToFormatGame(mGolfManager?.gameGolfGame?.groups))
                        }
                    }
                }
            } catch (ex: Exception) {
                Log.d("GAME club", ex.toString())
            }

        }
    }

    /**
     * Needs the club colour to build the dialog. Saving goes through server validation, and
     * picking a tee box opens the tee list and recalculates the handicap for this player only.
     */
    private fun showSelectedTeeBoxPlayer(gamePlayer: GamePlayer?) {
        if (colorClub != null && gamePlayer != null) {
            currentPlayerTeeBoxDialog = GameGolfTeeBoxPlayerDialogFragment.newInstance(colorClub!!, object : GameGolfTeeBoxPlayerDialogFragment.AlertTeeBoxPlayerDialogFragmentListener {
                override fun savePlayer(gamPlay: GamePlayer?, handicap: String, teeBoxSelected: GameGolfTeeBox?) {
                    try {
                        validateUserEditionServer(gamPlay, handicap, teeBoxSelected)
                    } catch (ex: Exception) {
                    }
                }

                override fun showTeeBoxSelected(gamePlayer: GamePlayer?) {
                    showTeeBoxSelectToGamePlayer(gamePlayer)
                }

            }, gamePlayer)
            if (fragmentManager != null) {
                currentPlayerTeeBoxDialog?.show(fragmentManager, "dialog_tee_box_player")
            }
            currentPlayerTeeBoxDialog?.isCancelable = true
        }
    }

    /**
     * A tee box chosen in the dialog replaces the player's current one. Only after the server
     * accepts are the handicap (parsed to Int, so "12" becomes 12) and tee box written into the
     * player, the groups repainted, the dialog dismissed and the game pushed. A rejection shows
     * the message and leaves the dialog open.
     */
    private fun validateUserEditionServer(gamPlay: GamePlayer?, handicap: String, teeBoxSelected: GameGolfTeeBox?) {
        var gamePlayerTeeBox = gamPlay?.teeBox
        if (teeBoxSelected != null) {
            gamePlayerTeeBox = GamePlayerTeeBox(teeBoxSelected.id, teeBoxSelected.name)
        }
        if (gamPlay != null && gamePlayerTeeBox != null && mGolfManager?.gameGolfGame != null && miClubGamegolfRepository != null && mGolfManager != null) {
            showLoading(true)
            currentPlayerTeeBoxDialog?.setLoading(true)
            miClubGamegolfRepository?.validatePlayerEdition(
                gamPlay.id!!, gamePlayerTeeBox.id!!, handicap, mGolfManager?.gameGolfGame!!, object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    currentPlayerTeeBoxDialog?.setLoading(false)
                    if (value.success) {
                        try {
                            gamPlay.handicap = handicap.toInt()
                            gamPlay.teeBox = gamePlayerTeeBox
                            paintGroups()
                            currentPlayerTeeBoxDialog?.dismiss()
                            editGameInServer()
                        } catch (ex: Exception) {
                        }
                    } else {
                        value.message?.let { showDialogResponse(it) }
                    }
                }

            })
        }
    }

    /**
     * Uses the same tee box list as the game-level selector but leaves the game's tee box alone.
     * The pick is given to the open dialog, and the player's handicap is recalculated for that tee
     * box and handed back to the dialog.
     */
    fun showTeeBoxSelectToGamePlayer(gamePlayer: GamePlayer?) {
        val tees = mGolfManager?.gameGolfGame?.gameCourse?.teeBox
        if (tees != null) {
            val tempHoles = arrayOfNulls<String>(mGolfManager?.gameGolfGame?.gameCourse?.teeBox?.size ?: 0)
            var j = 0
            val length = mGolfManager?.gameGolfGame?.gameCourse?.teeBox?.size ?: 0
            if (length > 0) {
                do {
                    val i = j++
                    tempHoles[i] = mGolfManager?.gameGolfGame?.gameCourse?.teeBox?.get(i)?.name
                } while (j < length)
            }
            val holes = arrayOfNulls<String>(tempHoles.size)

            System.arraycopy(tempHoles, 0, holes, 0, tempHoles.size)
            showListChoiceDialog(holes, 0, getString(R.string.gamegolf_tee_box_to_play), object : SingleChoiceFragmentListener {
                override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                    try {
                        var teeBoxSelected: GameGolfTeeBox? = null
                        if (TextUtils.isEmpty(choiceSelected)) {
                            // An empty choice falls back to the first tee box, as in the
                            // game-level selector.
                            teeBoxSelected = mGolfManager?.gameGolfGame?.gameCourse?.teeBox?.get(0)
                        } else {
                            teeBoxSelected = mGolfManager?.gameGolfGame?.gameCourse?.teeBox?.get(posSelected)
                        }
                        if (currentPlayerTeeBoxDialog != null && teeBoxSelected != null && gamePlayer != null) {
                            currentPlayerTeeBoxDialog?.setTeeBox(teeBoxSelected)
                            val formatHandicap = gamePlayer.formatJsonForRecalculateHandicapWithTeeBox(teeBoxSelected)
                            if (formatHandicap != null) {
                                recalculateHandicapPlayers(formatHandicap) {
                                    currentPlayerTeeBoxDialog?.sethandicaprecalculate(it)
                                }
                            }
                        }

                    } catch (ex: Exception) {
                    }
                }

                override fun onCancel() {

                }
            })

        }
    }
}
