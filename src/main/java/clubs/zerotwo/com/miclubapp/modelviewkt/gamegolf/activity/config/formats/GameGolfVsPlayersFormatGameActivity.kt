/*
 * Lets the user set up one head-to-head golf format against a single opponent. On creation it
 * reads the format being configured, the game and the current player from one of two context
 * singletons, picked by an intent flag. It shows the format's flags as check icons. Each tap flips
 * a flag directly on the GameFormatGame object and then calls the matching check...Logic method to
 * repaint it, so that object, not the views, holds the state. Confirming requires a chosen
 * opponent and then finishes with RESULT_OK, returning the starting intent unchanged.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerEditCreateFormatGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfSelectNumberDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfSelectPlayersDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.animateAlphaLoad
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.paintPlayers

class GameGolfVsPlayersFormatGameActivity : KTClubesActivity() {

    /**
     * Every toggle and dialog in this screen writes into this object. No format data is placed in
     * the result intent, so what the caller sees depends on this instance as obtained from the
     * manager.
     */
    var formatGameSelected: GameFormatGame? = null
    var gameGolf: GameGolfGame? = null
    var selfPlayer: GamePlayer? = null
    /**
     * Set from the "useCreationFromResults" extra. When true, the data comes from
     * GameGolfManagerEditCreateFormatGameContext; when false, from
     * GameGolfManagerCreateGameContext.
     */
    var useManagerFromResults: Boolean = false
    /**
     * Only the results path sets this. When true, the opponent picker ignores taps and
     * setupFormatGameInfo keeps the stored flags instead of forcing defaults.
     */
    var isInEditMode: Boolean = false

    // VIEW
    var parentLayout: ViewGroup? = null
    var title1: TextView? = null
    var body: TextView? = null
    lateinit var handicapPercent: ViewGroup
    var percentText: TextView? = null
    lateinit var useHandicap: ViewGroup
    var checkUseHandicap: ImageView? = null
    var checkUseHandicapField: ImageView? = null
    var selectPlayer: ViewGroup? = null
    var parentSinglePlayer: ViewGroup? = null
    var parentSelectUnSelect: ViewGroup? = null
    var parentPlayerSelected: ViewGroup? = null
    lateinit var useMedal: ViewGroup
    lateinit var checkUseMedal: ImageView
    lateinit var useMatch: ViewGroup
    lateinit var checkUseMatch: ImageView
    lateinit var useHandicap0: ViewGroup
    lateinit var checkUseHandicap0: ImageView
    var addFormatGame: Button? = null
    var mServiceProgressView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_select_format_vs)
        super.onCreate(savedInstanceState)
        setParentClubLayout(findViewById(R.id.parentLayout))

        title1 = findViewById(R.id.title1)
        body = findViewById(R.id.description)
        handicapPercent = findViewById(R.id.apply_percent)
        useHandicap = findViewById(R.id.use_handicap)
        checkUseHandicap = findViewById(R.id.check_use_handicap)
        checkUseHandicapField = findViewById(R.id.check_use_handicap_field)
        selectPlayer = findViewById(R.id.select_player)
        parentSinglePlayer = findViewById(R.id.single_player_parent)
        parentSelectUnSelect = findViewById(R.id.unselected_player)
        parentPlayerSelected = findViewById(R.id.selected_player)
        useMedal = findViewById(R.id.use_medal)
        checkUseMedal = findViewById(R.id.check_use_medal)
        useMatch = findViewById(R.id.use_holes)
        checkUseMatch = findViewById(R.id.check_use_holes)
        useHandicap0 = findViewById(R.id.use_minor_handicap_zero)
        checkUseHandicap0 = findViewById(R.id.check_use_use_minor_handicap_zero)
        addFormatGame = findViewById(R.id.confirm)
        percentText = findViewById(R.id.percent_text)
        // These two are assigned to properties not declared in this class, so they come from
        // KTClubesActivity.
        loading = findViewById(R.id.loading)
        parentViews = findViewById(R.id.parentViews)

        useManagerFromResults = intent.getBooleanExtra("useCreationFromResults", false)

        // A missing or empty "confirmButton" extra falls back to the default add-game label.
        var confirmButton = intent.getStringExtra("confirmButton")
        if (confirmButton.isNullOrEmpty()) {
            confirmButton = getString(R.string.gamegolf_add_game)
        }
        addFormatGame?.text = confirmButton

        if (useManagerFromResults) {
            val manager = GameGolfManagerEditCreateFormatGameContext.getInstance()
            formatGameSelected = manager?.curretFormatGameSelected
            gameGolf = manager?.gameGolfGame
            selfPlayer = manager?.selfPlayer
            isInEditMode = manager?.isInEditModeFormat!!
        } else {
            val manager = GameGolfManagerCreateGameContext.getInstance()
            formatGameSelected = manager?.curretFormatGameSelected
            gameGolf = manager?.gameGolfGame
            selfPlayer = manager?.selfPlayer
        }

        // The order matters. setupFormatGameInfo may overwrite useHandicapField, useMatch and
        // useMedal before setValuesFromFormat paints them; swapping the two calls would show the
        // old values.
        setupFormatGameInfo()
        setValuesFromFormat()
        setupClubInfo(true, null)

        handicapPercent.setOnClickListener { showPercentHandicapDialog() }

        // The four toggles share one pattern: invert the Boolean on the format, then repaint only
        // the icon (and dependents) for that flag.
        useHandicap.setOnClickListener {
            formatGameSelected?.let { formatGame ->
                formatGame.useHandicap = !formatGame.useHandicap!!
                checkUseHandicapLogic()
            }
        }

        useHandicap0.setOnClickListener {
            formatGameSelected?.let { formatGame ->
                formatGame.useHandicapMinorToZero = !formatGame.useHandicapMinorToZero!!
                checkUseHandicapToZeroLogic()
            }
        }

        useMedal.setOnClickListener {
            formatGameSelected?.let { formatGame ->
                formatGame.useMedal = !formatGame.useMedal!!
                checkUseMedalLogic()
            }
        }

        useMatch.setOnClickListener {
            formatGameSelected?.let { formatGame ->
                formatGame.useMatch = !formatGame.useMatch!!
                checkUseMatchLogic()
            }
        }

        addFormatGame?.setOnClickListener { confirmAndAddFormatGame() }

        // Choosing a player stores the pick as singleplayerSelected and the current player as
        // secondplayerSelected, then refreshes the player area. The list query is called with
        // includeMe = false.
        selectPlayer?.setOnClickListener { if (isInEditMode) {
            return@setOnClickListener
        } else showSelectPlayerDialog({ player ->
            formatGameSelected?.singleplayerSelected = player
            formatGameSelected?.secondplayerSelected = selfPlayer
            selectPlayerUI()
        }, false) }
    }

    /**
     * checkUseHandicapLogic runs first because it can reset useHandicapField,
     * useHandicapMinorToZero and percentHdc. The later calls then paint those reset values.
     */
    private fun setValuesFromFormat() {
        checkUseHandicapLogic()
        checkUseHandicapFieldLogic()
        checkUseHandicapToZeroLogic()
        checkUseMatchLogic()
        checkUseMedalLogic()
        checkPercentHcp()
        selectPlayerUI()
    }

    private fun checkUseHandicapLogic() {
        formatGameSelected?.let { formatGame ->
            checkUseHandicap?.setImageResource(if (formatGame.useHandicap!!) R.drawable.ic_check else R.drawable.ic_unchecked)

            // Turning handicap off hides the zero option and the percent row and resets their
            // values. For example, a format with percentHdc = 80 becomes 100 and shows "100%". The
            // handicap-field icon is cleared but its row stays visible.
            if (formatGameSelected?.useHandicap!!) {
                useHandicap0.visibility = View.VISIBLE
                handicapPercent.visibility = View.VISIBLE
            } else {
                formatGameSelected?.useHandicapField = false
                formatGameSelected?.percentHdc = 100
                formatGameSelected?.useHandicapMinorToZero = false

                checkUseHandicapField?.setImageResource(R.drawable.ic_unchecked)
                checkUseHandicap0.setImageResource(R.drawable.ic_unchecked)
                // This text uses the same format that checkPercentHcp writes, for example
                // "100%".
                percentText?.text = "100%"

                useHandicap0.visibility = View.GONE
                handicapPercent.visibility = View.GONE
            }
        }
    }

    private fun checkUseHandicapFieldLogic() {
        formatGameSelected?.let { formatGame ->
            checkUseHandicapField?.setImageResource(if (formatGame.useHandicapField!!) R.drawable.ic_check else R.drawable.ic_unchecked)
        }
    }

    private fun checkUseHandicapToZeroLogic() {
        formatGameSelected?.let { formatGame ->
            checkUseHandicap0.setImageResource(if (formatGame.useHandicapMinorToZero!!) R.drawable.ic_check else R.drawable.ic_unchecked)
        }
    }

    private fun checkUseMedalLogic() {
        formatGameSelected?.let { formatGame ->
            checkUseMedal.setImageResource(if (formatGame.useMedal!!) R.drawable.ic_check else R.drawable.ic_unchecked)
        }
    }

    private fun checkUseMatchLogic() {
        formatGameSelected?.let { formatGame ->
            checkUseMatch.setImageResource(if (formatGame.useMatch!!) R.drawable.ic_check else R.drawable.ic_unchecked)
        }
    }

    /**
     * Writes the percentage with a trailing sign, e.g. percentHdc = 90 shows "90%".
     */
    private fun checkPercentHcp() {
        formatGameSelected?.let { formatGame ->
            percentText?.text = "${formatGame.percentHdc}%"
        }
    }

    /**
     * Validation shows its own error message on failure, so this method only has to finish when it
     * succeeds.
     */
    private fun confirmAndAddFormatGame() {
        if (validateFormatGameInfo()) {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * ft is called once with the tapped player. Null entries in the game's list are dropped before
     * the dialog gets it. The dialog does not open at all when gameGolf or colorClub is null.
     */
    private fun showSelectPlayerDialog(ft: ((GamePlayer) -> Any?), includeMe: Boolean) {
        gameGolf?.let { game ->
            var players = game.getPlayersForSelectInAllGroups(includeMe)
            colorClub?.let { colorClub ->
                val fragment = GameGolfSelectPlayersDialogFragment.newInstance(
                    colorClub,
                    object : GameGolfSelectPlayersDialogFragment.SelectPlayerDialogFragmentListener {
                        override fun selectPlayer(player: GamePlayer) {
                            ft(player)
                        }
                    },
                    players.filterNotNull(),
                    formatGameSelected
                )
                // This local ft shadows the callback parameter. The listener object above was
                // created earlier, so it still calls the callback, while this ft is the fragment
                // manager used only to show the dialog.
                val ft = fragmentManager
                ft?.let{fragment.show(it, "dialog_select_players")}
            }
        }
    }

    /**
     * Clears the selected-player container before painting, so repeated selections never stack
     * views. The fade-in from animateAlphaLoad runs on every refresh that has a player, including
     * the first paint in onCreate.
     */
    internal fun selectPlayerUI() {
        if (formatGameSelected?.singleplayerSelected != null) {
            parentSelectUnSelect?.visibility = View.GONE
            parentPlayerSelected?.visibility = View.VISIBLE
            parentPlayerSelected?.removeAllViews()
            parentPlayerSelected?.let { parent ->
                val playerSelected = formatGameSelected?.singleplayerSelected
                parent.paintPlayers(layoutInflater, playerSelected)
            }
            parentPlayerSelected?.let { it.animateAlphaLoad() }
        } else {
            parentSelectUnSelect?.visibility = View.VISIBLE
            parentPlayerSelected?.visibility = View.GONE
            parentPlayerSelected?.removeAllViews()

        }
    }

    /**
     * The only rule is that an opponent must be chosen. If formatGameSelected is null, no check
     * applies and this returns true.
     */
    private fun validateFormatGameInfo() : Boolean {
        formatGameSelected?.let { formatGame ->
            if (formatGame.singleplayerSelected == null) {
                showMessageOneButton(getString(R.string.gamegolf_error_select_player), R.string.dialog_ok)
                return false
            }
        }
        return true
    }

    /**
     * Does nothing unless the format has a base format. The base format's name fills both the
     * window title and title1. Its description replaces the body text only when it is non-empty;
     * otherwise the layout's text remains.
     */
    private fun setupFormatGameInfo() {
        formatGameSelected?.let { formatGame ->
            if (formatGame.baseFormatGameSelected != null) {
                setTitle(formatGameSelected?.baseFormatGameSelected?.name)

                title1?.text = formatGameSelected?.baseFormatGameSelected!!.name

                if (!formatGameSelected?.baseFormatGameSelected!!.description.isNullOrEmpty()) {
                    formatGameSelected?.baseFormatGameSelected!!.description?.let {
                        body?.text = it
                    }
                }

                // Outside edit mode these defaults are forced on every onCreate, so settings the
                // user changed before an activity re-creation are overwritten here.
                if (!isInEditMode) {
                    formatGameSelected?.useHandicapField = false
                    formatGameSelected?.useMatch = true
                    formatGameSelected?.useMedal = true
                }

            }
        }
    }

    /**
     * The dialog returns the percent as a string, which is parsed with toInt. For example, "85"
     * stores 85 and checkPercentHcp then shows "85%". Nothing happens when colorClub is null.
     */
    private fun showPercentHandicapDialog() {
        colorClub?.let { colorClub ->
            val fragment = GameGolfSelectNumberDialogFragment.newInstance(
                colorClub,
                getString(R.string.gamegolf_handicap_percent),
                object : GameGolfSelectNumberDialogFragment.SelectPercentDialogFragmentListener {
                    override fun addPercent(handicap: String) {
                        formatGameSelected?.let { formatGame ->
                            formatGame.percentHdc = handicap.toInt()
                            checkPercentHcp()
                        }
                    }
                }
            )
            fragmentManager?.let{fragment.show(it, "dialog_percent_handicap")}
        }
    }
}
