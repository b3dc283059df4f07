/*
 * Lets the user set up a golf game format that splits players into subgroups: players per group,
 * handicap percent, a choice between best ball and group sum, and which players sit in each group.
 * On create it reads the game, the creating player and the chosen format from the shared
 * GameGolfManagerCreateGameContext. It then fixes defaults and builds two starting groups. Each
 * change (player count, adding or deleting a group, picking a player) edits the subgroups list and
 * then rebuilds every group view through paintKeysGroups. Confirm checks that each group is full,
 * attaches the list to the format object and finishes with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameSubGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.createColor
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfSelectNumberDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfSelectPlayersDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.formatNamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

class GameGolfSubGroupsFormatGameActivity : KTClubesActivity() {

    var title1: TextView? = null
    var body: TextView? = null
    lateinit var countPlayersParent: ViewGroup
    /**
     * Players per group. Every new group gets this many slots, validation compares each group's
     * size to it, and the count dialog refuses values below 2.
     */
    var playersCount = 2
    lateinit var playersCounText: TextView
    lateinit var handicapPercent: ViewGroup
    var parentPairsPlayers: ViewGroup? = null
    lateinit var bestBallParent: ViewGroup
    lateinit var sumGroupParent: ViewGroup
    lateinit var checkUseBestBall: ImageView
    lateinit var checkUseSumGroup: ImageView
    var pairAddKey: Button? = null
    var addFormatGame: Button? = null
    var parentLayout: ViewGroup? = null
    var mServiceProgressView: View? = null
    var miClubGamegolfRepository: MiClubGamegolfRepository? = null
    var mGolfManager: GameGolfManagerCreateGameContext? = null
    var gameGolf: GameGolfGame? = null
    var selfPlayer: GamePlayer? = null
    var formatGameSelected: GameFormatGame? = null
    var percentText: TextView? = null

    /**
     * Order matters: indices 0 and 1 are the two starting groups, whose delete button is hidden,
     * and each group's label is its index plus one.
     */
    var subgroups: MutableList<GameSubGroup> = ArrayList()


    // ************************************************************
    // Implementation onCreate ************************************
    // ************************************************************

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, and every findViewById call below depends on
        // it.
        setContentView(R.layout.activity_gamegolf_subgroups_format_games)

        super.onCreate(savedInstanceState)

        setParentClubLayout(findViewById(R.id.parentLayout))

        title1 = findViewById(R.id.title1)
        body = findViewById(R.id.description)
        countPlayersParent = findViewById(R.id.players_count)
        handicapPercent = findViewById(R.id.apply_percent)
        pairAddKey = findViewById(R.id.add_key)
        parentPairsPlayers = findViewById(R.id.pair_player_parent)
        bestBallParent = findViewById(R.id.use_best_ball)
        sumGroupParent = findViewById(R.id.use_sum_group)
        checkUseBestBall = findViewById(R.id.check_use_best_ball)
        checkUseSumGroup = findViewById(R.id.check_use_sum_group)
        addFormatGame = findViewById(R.id.confirm)
        percentText = findViewById(R.id.percent_text)
        playersCounText = findViewById(R.id.users_count_text)

        val serviceProgressView = findViewById<ProgressBar>(R.id.loading)
        setLoading(serviceProgressView)
        setParentViews(findViewById(R.id.parentViews))

        val apiService = MiClubService.create(this)
        miClubGamegolfRepository = MiClubGamegolfRepository(apiService, applicationContext)
        // formatGameSelected is taken by reference from the manager, so toggles, percentHdc and
        // subgroups set here change the object the manager holds.
        mGolfManager = GameGolfManagerCreateGameContext.getInstance()
        gameGolf = mGolfManager?.gameGolfGame
        selfPlayer = mGolfManager?.selfPlayer
        formatGameSelected = mGolfManager?.curretFormatGameSelected

        // Needs formatGameSelected and selfPlayer, both loaded just above. If the format has no
        // base format, setup does nothing and subgroups stays empty, so confirm would pass
        // validation with no groups.
        setupFormatGameInfo()

        setupClubInfo(true, null)


        // Click events
        countPlayersParent.setOnClickListener { this.showSelectPlayers() }
        handicapPercent.setOnClickListener { this.showPercentHandicapDialog() }
        pairAddKey?.setOnClickListener { this.addPairKey() }
        addFormatGame?.setOnClickListener { this.confirmAndAddFormatGame() }
        // Best ball and group sum exclude each other. Toggling useBestBall from true to false sets
        // useSumGroup to true, and then both icons are refreshed.
        bestBallParent.setOnClickListener {
            if (formatGameSelected != null) {
                val useBestBall = !formatGameSelected!!.useBestBall!!
                formatGameSelected!!.useBestBall = useBestBall
                formatGameSelected!!.useSumGroup = !useBestBall //Exclude
                checkUseBestBallAndSumGroup()
            }
        }

        sumGroupParent.setOnClickListener {
            if (formatGameSelected != null) {
                val useSumGroup = !formatGameSelected!!.useSumGroup!!
                formatGameSelected!!.useSumGroup = useSumGroup
                formatGameSelected!!.useBestBall = !useSumGroup //Exclude
                checkUseBestBallAndSumGroup()
            }
        }
    }

    /**
     * Shows both flags as check icons. It depends on both flags being non-null, which
     * setupFormatGameInfo ensures before it first runs.
     */
    private fun checkUseBestBallAndSumGroup() {
        if (formatGameSelected != null) {
            checkUseBestBall.setImageResource(if (formatGameSelected!!.useBestBall!!) R.drawable.ic_check else R.drawable.ic_unchecked)
            checkUseSumGroup.setImageResource(if (formatGameSelected!!.useSumGroup!!) R.drawable.ic_check else R.drawable.ic_unchecked)
        }
    }

    /**
     * On success the subgroups list goes into the format object and the activity returns RESULT_OK
     * with the same intent that launched it. Otherwise a one-button error dialog keeps the user on
     * this screen.
     */
    private fun confirmAndAddFormatGame() {
        if (validateFormatGameInfo()) {
            formatGameSelected?.subgroups = subgroups
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            val message = getString(R.string.gamegolf_format_subgroups_error)
            showMessageOneButton(message, R.string.dialog_ok, false)
        }
    }

    /**
     * A group passes only when its size equals playersCount and no slot is null. With playersCount
     * 3, a group [self, A, null] fails on the null, and a group [self, A] fails on its size.
     */
    private fun validateFormatGameInfo(): Boolean {
        for (subGroup in subgroups) {
            if (subGroup.players.size != playersCount) {
                return false
            } else {
                for (player in subGroup.players) {
                    if (player == null) {
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Settings and info UI
     */
    private fun setupFormatGameInfo() {
        // All setup below runs only when the format has a base format, which supplies the title,
        // description and handicap setting.
        if (formatGameSelected?.baseFormatGameSelected != null) {
            title = formatGameSelected!!.baseFormatGameSelected!!.name
            title1?.setText(formatGameSelected!!.baseFormatGameSelected!!.name)
            formatGameSelected!!.baseFormatGameSelected!!.let {
                if (!it.description.isNullOrEmpty())
                    it.description?.let { body?.setText(it) }
            }

            // The handicap row is shown only when showHandicapPercent is present and
            // checkShowServiceField accepts it. A null value hides the row as well.
            formatGameSelected!!.baseFormatGameSelected!!.showHandicapPercent?.let {
                if (checkShowServiceField(it)) {
                    handicapPercent.visibility = View.VISIBLE
                } else {
                    handicapPercent.visibility = View.GONE
                }
            } ?: run {
                handicapPercent.visibility = View.GONE
            }

            /* Config defect attributes */
            formatGameSelected?.useBestBall = true
            formatGameSelected?.useSumGroup = false
            checkUseBestBallAndSumGroup()

            // With playersCount 2 this produces two groups: [self, null] and [null, null].
            createGroupWithPlayers(selfPlayer)
            createGroupWithPlayers()
            paintKeysGroups()
        }
    }

    /**
     * Builds a group with playersCount slots. The given player goes to slot 0, and the other slots
     * are null placeholders that show as empty cells and fail validation until filled.
     */
    private fun createGroupWithPlayers(selfPlayer: GamePlayer? = null) {
        val subGroup = GameSubGroup()
        for (i in 1..playersCount) {
            if (i == 1 && selfPlayer != null) {
                subGroup.players.add(0, selfPlayer) //Colocar el jugador que crea el grupo en la primera posicion
            } else {
                subGroup.players.add(null)
            }
        }
        subgroups.add(subGroup)
    }

    /**
     * Appends an empty group at the end and repaints all groups so the new one gets the next
     * number.
     */
    private fun addPairKey() {
        createGroupWithPlayers()
        paintKeysGroups()
    }

    /**
     * Passes the new count to each existing group so that GameSubGroup can resize its player
     * slots.
     */
    private fun checkPlayersGroups() {
        for (group in subgroups) {
            group.checkRemovePlayerCounts(playersCount)
        }
    }

    /**
     * Rebuilds everything: it clears the container and inflates one cell per group. Labels and
     * captured indices therefore stay correct after adds and deletes.
     */
    private fun paintKeysGroups() {
        parentPairsPlayers?.removeAllViews()
        for (index in subgroups.indices) {
            paintGroup(subgroups[index], index)
        }
    }

    private fun paintGroup(subGroup: GameSubGroup, index: Int) {
        val pairView = layoutInflater.inflate(R.layout.item_gamegolf_pair_cell, null) as LinearLayout
        val keyName = pairView.findViewById<TextView>(R.id.key_name_subgroup)
        val parentPlayers = pairView.findViewById<LinearLayout>(R.id.parent_players)
        val delete = pairView.findViewById<TextView>(R.id.delete_group)
        // Delete is hidden for the first two groups. The click handler also refuses when two or
        // fewer groups remain. Example: with three groups, deleting the third leaves two, and the
        // repaint hides the remaining delete buttons.
        if (index != 0 && index != 1) {
            delete.visibility = View.VISIBLE
        } else {
            delete.visibility = View.GONE
        }
        delete.setOnClickListener {
            if (subgroups.size <= 2) {
                showMessageToastLong(
                    this,
                    getString(R.string.gamegolf_dont_remove_key_subgroup)
                )
            } else {
                // The repaint after removal renumbers the groups that follow. For example, the old
                // group 4 becomes group 3.
                subgroups.remove(subGroup)
                paintKeysGroups()
            }
        }
        // The label uses a one-based number, so index 0 shows as group 1.
        keyName.text = getString(R.string.gamegolf_group) + " " + (index + 1)
        parentPlayers.removeAllViews()
        for (indexPlayer in subGroup.players.indices) {
            val player = subGroup.players[indexPlayer]
            paintplayerKey(parentPlayers, player, subGroup, indexPlayer)
        }
        parentPairsPlayers?.addView(pairView)
    }

    private fun paintplayerKey(
        pairView: ViewGroup,
        player: GamePlayer?,
        subGroup: GameSubGroup,
        indexPlayer: Int
    ) {
        // A filled slot shows the name, the text from formatNamePlayer and a color from
        // createColor. A null slot inflates the empty-cell layout instead.
        val keyView = if (player != null) {
            val playerView = layoutInflater.inflate(R.layout.item_gamegolf_pair_player_cell, null)
            val userName = playerView.findViewById<TextView>(R.id.user_name)
            val userImg = playerView.findViewById<TextView>(R.id.user_icon_text)
            val userImgIcon = playerView.findViewById<LinearLayout>(R.id.user_icon)
            userName.text = player.name
            userImg.text = formatNamePlayer(player.name)
            createColor(player, userImgIcon)
            playerView
        } else {
            layoutInflater.inflate(R.layout.item_gamegolf_pair_not_player_cell, null)
        }
        // Tapping any slot, filled or empty, opens the player picker. The chosen player is written
        // into this group's slot at indexPlayer.
        keyView.setOnClickListener {
            showSelectPlayerDialog(subGroup,
                { selected -> addOrReplacePlayerKey(selected, subGroup, indexPlayer) }, true
            )
        }
        pairView.addView(keyView)
    }

    /**
     * replacePlayer decides whether the player may go into that slot. A true result repaints all
     * groups; a false result leaves the views unchanged and shows a toast.
     */
    fun addOrReplacePlayerKey(player: GamePlayer?, subGroup: GameSubGroup, indexPlayer: Int) {
        if (subGroup.replacePlayer(player!!, indexPlayer)) {
            paintKeysGroups()
        } else {
            showMessageToastLong(this, getString(R.string.gamegolf_player_already_in_key))
        }
    }

    /**
     * Show dialog and buttons listeners
     */
    private fun showPercentHandicapDialog() {
        // The number dialog is built with colorClub, so when colorClub is null nothing opens.
        if (colorClub != null) {
            val title = getString(R.string.gamegolf_handicap_percent)
            val dialog = GameGolfSelectNumberDialogFragment.newInstance(
                colorClub!!,
                title,
                object : GameGolfSelectNumberDialogFragment.SelectPercentDialogFragmentListener {
                    override fun addPercent(handicap: String) {
                        if (formatGameSelected != null) {
                            // The dialog's string is parsed to an Int and shown with a percent
                            // sign. For example, "80" is stored as 80 and displayed as "80%".
                            formatGameSelected!!.percentHdc = handicap.toInt()
                            percentText?.text = formatGameSelected!!.percentHdc.toString() + "%"
                        }
                    }
                })
            fragmentManager?.let { dialog.show(it, "dialog_percent_handicap") }
        }
    }

    private fun showSelectPlayers() {
        if (colorClub != null) {
            val title = getString(R.string.gamegolf_count_players_format_sub_group)
            val dialog = GameGolfSelectNumberDialogFragment.newInstance(
                colorClub!!,
                title,
                object : GameGolfSelectNumberDialogFragment.SelectPercentDialogFragmentListener {
                    override fun addPercent(handicap: String) {
                        // Reuses the number dialog for the player count. A value below 2 shows a
                        // toast and keeps the old count and groups.
                        val newNumberPlayers = handicap.toInt()
                        if (newNumberPlayers < 2) {
                            showMessageToastLong(
                                this@GameGolfSubGroupsFormatGameActivity,
                                getString(R.string.gamegolf_must_contain_two_players)
                            )
                        } else {
                            // Order matters: the count is updated first, then the groups are
                            // resized to it, and only then repainted, so the cells show the new
                            // slot count.
                            playersCount = newNumberPlayers
                            playersCounText.text = playersCount.toString()
                            checkPlayersGroups()
                            paintKeysGroups()
                        }
                    }
                })

            fragmentManager?.let { dialog.show(it, "dialog_percent_count_players") }
        }
    }

    private fun showSelectPlayerDialog(
        subGroup: GameSubGroup,
        ft: (GamePlayer?) -> Any?,
        includeMe: Boolean
    ) {
        if (gameGolf != null) {
            // Candidates come from the whole game, with includeMe passed through. Nulls are
            // filtered out before the list, the format and this group's filled players reach the
            // dialog.
            val players = gameGolf!!.getPlayersForSelectInAllGroups(includeMe)
            if (colorClub != null) {
                val dialog =
                    GameGolfSelectPlayersDialogFragment.newInstance(
                        colorClub!!, object : GameGolfSelectPlayersDialogFragment.SelectPlayerDialogFragmentListener {
                            override fun selectPlayer(player: GamePlayer) {
                                // The chosen player is handed to the callback, which places it in
                                // the tapped slot.
                                ft(player)
                            }
                        }, players.filterNotNull(), formatGameSelected,
                        subGroup.players.filterNotNull()
                    )
                fragmentManager?.let { dialog.show(it, "dialog_select_players") }
            }
        }
    }
}
