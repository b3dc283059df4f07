/*
 * Lets the user set the options of a golf game format held by the shared create-game context,
 * changing that format object directly. onCreate binds the views and reads the current format from
 * GameGolfManagerCreateGameContext. It builds the choice lists, shows or hides each option row
 * based on the base format's show fields, and wires click listeners. Each toggle or dialog
 * callback writes into formatGameSelected and then refreshes the matching icon or label.
 * Confirming returns RESULT_OK with the launching intent unchanged, so callers read the chosen
 * values from the shared context, not from result extras.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats

import android.app.DialogFragment
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfSelectNumberDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

class GameGolfSelectPlayersFormatGameActivity : KTClubesActivity() {
    //views
    var title1: TextView? = null
    var body: TextView? = null
    lateinit var handicapPercent: ViewGroup
    lateinit var useHandicap: ViewGroup
    lateinit var useHandicapField: ViewGroup
    var checkUseHandicap: ImageView? = null
    var checkUseHandicapField: ImageView? = null
    lateinit var selectAdvantage: ViewGroup
    lateinit var textAdvantageSelected: TextView
    lateinit var selectNumResults: ViewGroup
    lateinit var textNumResultsSelected: TextView
    var addFormatGame: Button? = null
    var percentText: TextView? = null
    //Views
    var parentLayout: ViewGroup? = null
    var mServiceProgressView: View? = null
    //Globales
    var miClubGamegolfRepository: MiClubGamegolfRepository? = null
    var mGolfManager: GameGolfManagerCreateGameContext? = null
    var formatGameSelected: GameFormatGame? = null

    /**
     * Labels indexed by advantageSelected: index 0 is advantage against the field, index 1 is
     * against the lowest player handicap. Both are filled in onCreate before the first call to
     * setAdvantageText.
     */
    var optionsAdvantage = arrayOfNulls<String>(2)
    /**
     * Holds the strings "1" to the manager's maximum, so list position p stands for p+1 results.
     */
    var optionsNumResults: MutableList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_select_players_format_games)
        super.onCreate(savedInstanceState)
        setParentClubLayout(findViewById(R.id.parentLayout))
        title1 = findViewById(R.id.title1)
        body = findViewById(R.id.description)
        handicapPercent = findViewById(R.id.apply_percent)
        useHandicap = findViewById(R.id.use_handicap)
        useHandicapField = findViewById(R.id.use_handicap_field)
        checkUseHandicap = findViewById(R.id.check_use_handicap)
        checkUseHandicapField = findViewById(R.id.check_use_handicap_field)
        selectAdvantage = findViewById(R.id.select_advantage)
        textAdvantageSelected = findViewById(R.id.text_advantage_selected)
        selectNumResults = findViewById(R.id.select_num_results)
        textNumResultsSelected = findViewById(R.id.text_anum_results)
        addFormatGame = findViewById(R.id.confirm)
        percentText = findViewById(R.id.percent_text)

        // loading and parentViews are not declared in this class, so the base activity owns them.
        loading = findViewById(R.id.loading)
        parentViews = findViewById(R.id.parentViews)

        val restAdapter = MiClubService.create(this)
        miClubGamegolfRepository = MiClubGamegolfRepository(restAdapter, this.applicationContext)
        mGolfManager = GameGolfManagerCreateGameContext.getInstance()
        // Every later edit goes through this reference, which comes from the context singleton, so
        // nothing needs copying back on confirm.
        formatGameSelected = mGolfManager?.curretFormatGameSelected
        // fillNumResults uses !! on the manager and its maximum, so a missing manager or maximum
        // throws here during onCreate.
        fillNumResults()
        optionsAdvantage[0] = getString(R.string.gamegolf_advantage_vs_field)
        optionsAdvantage[1] = getString(R.string.gamegolf_advantage_vs_minor_player_handicap)
        // setAdvantageText indexes with advantageSelected!!, so a null value, or any value outside
        // 0..1, throws here.
        setAdvantageText()
        // numResults is nullable, and calling setNumResultText on null would show the text "null",
        // so the label is set only when a value exists.
        if (formatGameSelected?.numResults != null) {
            setNumResultText()
        }
        setupFormatGameInfo()
        checkUseHandicapLogic()
        checkUseHandicapFieldLogic()
        setupClubInfo(true, null)

        handicapPercent.setOnClickListener {
            showPercentHandicapDialog()
        }

        useHandicap.setOnClickListener {
            // The flag is negated with !!, so a null useHandicap throws on the first tap. The icon
            // is redrawn afterwards so it matches the new value.
            formatGameSelected?.useHandicap = !formatGameSelected?.useHandicap!!
            checkUseHandicapLogic()
        }

        useHandicapField.setOnClickListener {
            formatGameSelected?.useHandicapField = !formatGameSelected?.useHandicapField!!
            checkUseHandicapFieldLogic()
        }

        selectAdvantage.setOnClickListener {
            showDialogAdvantages()
        }

        selectNumResults.setOnClickListener {
            showDialogNumResults()

        }
        addFormatGame?.setOnClickListener {
            confirmAndAddFormatGame()
        }


    }

    /**
     * Appends to the list without clearing it, so a second call would add duplicates. For example,
     * a maximum of 4 gives "1","2","3","4", and a maximum below 1 leaves the list empty.
     */
    private fun fillNumResults() {
        for (i in 1..mGolfManager?.getMaxNumResultsInGroupsInGame()!!) {
            optionsNumResults.add(i.toString())
        }

    }


    /**
     * Shows the check icon when useHandicap is true and the unchecked icon otherwise. It does
     * nothing if the format or the image view is missing.
     */
    private fun checkUseHandicapLogic() {
        if (formatGameSelected != null && checkUseHandicap != null) {
            checkUseHandicap!!.setImageResource(if (formatGameSelected!!.useHandicap!!) R.drawable.ic_check else R.drawable.ic_unchecked)
        }
    }

    private fun checkUseHandicapFieldLogic() {
        if (formatGameSelected != null && checkUseHandicapField != null) {
            checkUseHandicapField!!.setImageResource(if (formatGameSelected!!.useHandicapField!!) R.drawable.ic_check else R.drawable.ic_unchecked)
        }
    }

    /**
     * validateFormatGameInfo always returns true, so confirming always finishes with RESULT_OK.
     */
    private fun confirmAndAddFormatGame() {
        if (validateFormatGameInfo()) {
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * A row is VISIBLE only when its show field is non-null and checkShowServiceField accepts it;
     * otherwise it is GONE. If there is no base format, no title, description or visibility is
     * touched, and the layout defaults remain.
     */
    private fun setupFormatGameInfo() {
        val baseFormatGameSelected = formatGameSelected?.baseFormatGameSelected
        if (baseFormatGameSelected != null) {
            title = baseFormatGameSelected.name
            title1?.text = baseFormatGameSelected.name

            val description = baseFormatGameSelected.description
            // An empty or null description leaves whatever text the layout already holds.
            if (!description.isNullOrEmpty()) {
                body?.text = description
            }
            if (baseFormatGameSelected.showUseHandicap != null && checkShowServiceField(baseFormatGameSelected.showUseHandicap)) {
                useHandicap.visibility = View.VISIBLE
            } else {
                useHandicap.visibility = View.GONE
            }
            if (baseFormatGameSelected.showUseFieldHandicap != null && checkShowServiceField(baseFormatGameSelected.showUseFieldHandicap)) {
                useHandicapField.visibility = View.VISIBLE
            } else {
                useHandicapField.visibility = View.GONE
            }
            if (baseFormatGameSelected.showHandicapPercent != null && checkShowServiceField(baseFormatGameSelected.showHandicapPercent)) {
                handicapPercent.visibility = View.VISIBLE
            } else {
                handicapPercent.visibility = View.GONE
            }
            if (baseFormatGameSelected.showSelectAdvantage != null && checkShowServiceField(baseFormatGameSelected.showSelectAdvantage)) {
                selectAdvantage.visibility = View.VISIBLE
            } else {
                selectAdvantage.visibility = View.GONE
            }
            if (baseFormatGameSelected.showNumResults != null && checkShowServiceField(baseFormatGameSelected.showNumResults)) {
                selectNumResults.visibility = View.VISIBLE
            } else {
                selectNumResults.visibility = View.GONE
            }


        }
    }


    /**
     * The dialog opens only once colorClub is set. The returned string goes through toInt, which
     * throws NumberFormatException for non-numeric text, with no catch here. For example, "25"
     * stores percentHdc 25 and shows "25%".
     */
    private fun showPercentHandicapDialog() {
        if (colorClub != null) {
            val message = getString(R.string.gamegolf_handicap_percent)
            val selectPercentDialogFragment = GameGolfSelectNumberDialogFragment.newInstance(colorClub!!, message, object : GameGolfSelectNumberDialogFragment.SelectPercentDialogFragmentListener {
                override fun addPercent(handicap: String) {
                    if (formatGameSelected != null) {
                        formatGameSelected?.percentHdc = handicap.toInt()
                        percentText?.text = "${formatGameSelected?.percentHdc}" + "%"
                    }
                }
            }) as DialogFragment
            // fragmentManager is the platform Activity manager, which matches the
            // android.app.DialogFragment cast above.
            if (fragmentManager != null) {
                selectPercentDialogFragment.show(fragmentManager, "dialog_percent_handicap")
            }
        }
    }

    /**
     * An empty choice resets advantageSelected to 0; otherwise the list position is stored
     * directly. For example, picking the second option stores 1 and shows the lowest-handicap
     * label. Any exception in the callback is swallowed, so a failed update leaves the old value
     * and label.
     */
    fun showDialogAdvantages() {
        val message = getString(R.string.gamegolf_select)
        showListChoiceDialog(optionsAdvantage, 0, message, object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                try {
                    if (formatGameSelected != null) {
                        if (TextUtils.isEmpty(choiceSelected)) {
                            formatGameSelected?.advantageSelected = 0
                        } else {
                            formatGameSelected?.advantageSelected = posSelected
                        }
                        setAdvantageText()
                    }
                } catch (e: Exception) {
                }
            }

            override fun onCancel() {}
        })
    }

    /**
     * Position p maps to optionsNumResults[p]. For example, p=2 gives "3", so numResults becomes
     * 3. An empty choice falls back to the first option, 1, which throws if the list is empty; the
     * catch swallows that and keeps the previous value.
     */
    fun showDialogNumResults() {
        val numResults = optionsNumResults.toTypedArray()
        val message = getString(R.string.gamegolf_select)
        showListChoiceDialog(numResults, 0, message, object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                try {
                    if (formatGameSelected != null) {
                        if (TextUtils.isEmpty(choiceSelected)) {
                            formatGameSelected?.numResults = optionsNumResults[0].toInt()
                        } else {
                            formatGameSelected?.numResults = optionsNumResults[posSelected].toInt()
                        }
                        this@GameGolfSelectPlayersFormatGameActivity.setNumResultText()
                    }
                } catch (e: Exception) {
                }
            }

            override fun onCancel() {}
        })
    }

    private fun setAdvantageText() {
        if (formatGameSelected != null) {
            textAdvantageSelected.text = optionsAdvantage[formatGameSelected?.advantageSelected!!]
        }
    }

    /**
     * Kotlin turns a null numResults into the text "null", which is why onCreate checks for null
     * before its first call.
     */
    private fun setNumResultText() {
        if (formatGameSelected != null) {
            textNumResultsSelected.text = formatGameSelected?.numResults.toString()
        }
    }

    private fun validateFormatGameInfo(): Boolean {
        return true
    }

}
