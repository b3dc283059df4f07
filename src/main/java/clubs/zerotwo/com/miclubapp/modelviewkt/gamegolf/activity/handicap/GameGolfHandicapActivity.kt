/*
 * Lets a user choose a club, then a field, then a brand for the handicap user held by the shared
 * game context, and then asks the repository for the handicap of that combination. Each step is a
 * pair of methods: a get...List method sends the user code and the earlier picks to the
 * repository, refills the matching list in the callback, and calls a show... method. That method
 * opens a single-choice dialog whose listener stores the pick, clears every later pick and the
 * handicap, and calls updateUI with the next step. updateUI reads the three picks and ihandicap to
 * show or hide the chosen rows, the next-step button, the calculate button and the handicap card.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.handicap

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapBrand
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapClub
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapField
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapUser
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfModuleConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.createColor
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.formatNamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener

import com.nostra13.universalimageloader.core.ImageLoader

class GameGolfHandicapActivity : KTClubesActivity() {
    /**
     * Set once in onCreate, and every request method returns at once while it is null.
     */
    var repository: MiClubGamegolfRepository? = null
    var mGolfManager: GameGolfManagerPlayGameContext? = null
    var parentLayout: ViewGroup? = null
    /**
     * The three picks form a chain: a new club clears field and brand, and a new field clears
     * brand, so a later pick always belongs to the current earlier ones.
     */
    var selectedClub: GameGolfHandicapClub? = null
    /**
     * Refilled by each club fetch and read by position in the dialog listener, so its order must
     * match the dialog options built from it.
     */
    var listClubes: MutableList<GameGolfHandicapClub>? = null
    var cardUser: CardView? = null
    var cardClub: CardView? = null
    var cardField: CardView? = null
    var cardBrand: CardView? = null
    var userCode: TextView? = null
    var userIndex: TextView? = null
    var userName: TextView? = null
    var userInitials: TextView? = null
    var detailHandicap: Button? = null
    var userColorParent: ViewGroup? = null
    /**
     * The user whose handicap is looked up; its getUserCode() result is sent with every repository
     * request, and each request method stops when it is null.
     */
    var userHandicapSearch: GameGolfHandicapUser? = null
    var handicap: TextView? = null
    var circleParent: RelativeLayout? = null
    var cardHandicap: CardView? = null
    var barCodeImage: ImageView? = null
    var parenClubBtn: LinearLayout? = null
    var parentFieldBtn: LinearLayout? = null
    var parentBrandBtn: LinearLayout? = null
    var textClubBtn: TextView? = null
    var textFieldBtn: TextView? = null
    var textBrandBtn: TextView? = null
    var logoClub: ImageView? = null
    /**
     * The last handicap received, or -1 when there is none; updateUI shows the handicap card only
     * for values of 0 or more, and every new pick resets it to -1.
     */
    var ihandicap = -1
    var listBrands: MutableList<GameGolfHandicapBrand>? = null
    var selectedBrand: GameGolfHandicapBrand? = null
    var listFields: MutableList<GameGolfHandicapField>? = null
    var selectedField: GameGolfHandicapField? = null
    var textSelectClubHeader: TextView? = null
    var textSelectFieldHeader: TextView? = null
    var textSelectBrandHeader: TextView? = null
    var selectionBtn: RelativeLayout? = null
    var textSelectionBtn: TextView? = null
    var calculateHandicapBtn: Button? = null
    /**
     * Supplies the custom labels and button texts; when it is null, setupVisuals skips all styling
     * and only calls updateUI(0).
     */
    var config: GameGolfModuleConfiguration? = null
    var progressBarCode: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_handicap)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        logoClub = findViewById(R.id.logoClub)
        cardUser = findViewById(R.id.userParent)
        cardClub = findViewById(R.id.cardSelectClub)
        cardField = findViewById(R.id.cardSelectField)
        cardBrand = findViewById(R.id.cardSelectBrand)
        userColorParent = findViewById(R.id.user_icon)
        userInitials = findViewById(R.id.user_text)
        userName = findViewById(R.id.nameUser)
        userCode = findViewById(R.id.codUser)
        userIndex = findViewById(R.id.indexUser)
        detailHandicap = findViewById(R.id.detailHandicap)
        handicap = findViewById(R.id.handicap)
        circleParent = findViewById(R.id.circleParentImageHandicap)
        cardHandicap = findViewById(R.id.handicapParent)
        barCodeImage = findViewById(R.id.barCodeImage)
        parenClubBtn = findViewById(R.id.parentClub)
        textClubBtn = findViewById(R.id.clubTitle)
        parentFieldBtn = findViewById(R.id.parentField)
        textFieldBtn = findViewById(R.id.fieldTitle)
        parentBrandBtn = findViewById(R.id.parentBrand)
        textBrandBtn = findViewById(R.id.brandTitle)
        selectionBtn = findViewById(R.id.selectionParent)
        textSelectionBtn = findViewById(R.id.selectionTitle)
        calculateHandicapBtn = findViewById(R.id.calculateHandicap)
        textSelectClubHeader = findViewById(R.id.cardSelectClubHeader)
        textSelectBrandHeader = findViewById(R.id.cardSelectBrandHeader)
        textSelectFieldHeader = findViewById(R.id.cardSelectFieldHeader)
        progressBarCode = findViewById(R.id.progressBarCode)
        // The progress view registered here is the one that the later showLoading(true/false)
        // calls toggle around each request.
        setLoading(findViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView))
        setParentClubLogo(logoClub)
        setParentViews(parentLayout)
        setupClubInfo(
            true,
            null
        )
        // Config and user are read from this shared context once, here; if it is null neither is
        // set, setupVisuals is not run, and every fetch stops at the missing-user check.
        mGolfManager = GameGolfManagerPlayGameContext.getInstance()
        val mService: MiClubService =
            MiClubService.create(this@GameGolfHandicapActivity)
        repository =
            MiClubGamegolfRepository(
                mService,
                applicationContext)
        if (mGolfManager != null) {
            config = mGolfManager?.getConfig()
            userHandicapSearch = mGolfManager?.getHandicapUserSearch()
            setupVisuals()
        }
        // The lists start empty and are only filled by the fetch callbacks, so a dialog is never
        // built from a list that was never fetched.
        listClubes = ArrayList()
        listBrands = ArrayList()
        listFields = ArrayList()
        cardClub?.setOnClickListener { getClubsList() }
        cardField?.setOnClickListener { getFieldList() }
        cardBrand?.setOnClickListener { getBrandsList() }
        calculateHandicapBtn?.setOnClickListener { getHandicap_2() }
        // Opens the first pick that is still missing; with all three set the tap does nothing, and
        // updateUI(3) has hidden this button by then.
        selectionBtn?.setOnClickListener {
            if (selectedClub == null) {
                getClubsList()
            } else if (selectedField == null) {
                getFieldList()
            } else if (selectedBrand == null) {
                getBrandsList()
            }
        }
        // Opens the games screen with no extras, so anything that screen shows must come from
        // shared state rather than from this intent.
        detailHandicap?.setOnClickListener {
            startActivity(
                Intent(
                    this@GameGolfHandicapActivity,
                    GameGolfHandicapGamesActivity::class.java
                )
            )
        }
    }

    private fun setupVisuals() {
        if (config != null) {
            if (userHandicapSearch != null) {
                // Built from the two name parts with one space between them, e.g. "Ana" and "Ruiz"
                // give "Ana Ruiz"; the same string is used for the initials.
                val fullName = "${userHandicapSearch?.name} ${userHandicapSearch?.lastName}"
                userName?.text = fullName
                userIndex?.text = "Index: " + userHandicapSearch?.index
                userCode?.text = "Código: " + userHandicapSearch?.clubcode
                userHandicapSearch?.createColor(userColorParent)
                userInitials?.text = formatNamePlayer(fullName)
                // A non-empty barcode URL is loaded asynchronously, and the progress bar is handed
                // to the listener; with no URL the bar is hidden here at once, since no load would
                // end it.
                if (!TextUtils.isEmpty(userHandicapSearch?.barCodeUrl)) {
                    ImageLoader.getInstance()
                        .displayImage(
                            userHandicapSearch?.barCodeUrl,
                            barCodeImage,
                            getOptions(),
                            ClubSimpleImageLoadingListener(progressBarCode)
                        )
                } else {
                    progressBarCode!!.visibility = View.GONE
                }
            }
            // Color.parseColor throws IllegalArgumentException when colorClub is not a valid color
            // string, so every tint in this method depends on that value.
            detailHandicap?.backgroundTintList = ColorStateList.valueOf(
                Color.parseColor(colorClub)
            )
            // Each text here is built by Utils.getStringText from a string resource and the
            // matching config label.
            detailHandicap?.text = Utils.getStringText(
                getString(R.string.handicap_see),
                config?.showScoresButton
            )
            selectionBtn?.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(colorClub))
            textSelectionBtn?.setTextColor(Color.parseColor(colorClub))
            textClubBtn?.setTextColor(Color.GRAY)
            textClubBtn?.text = Utils.getStringText(
                getString(R.string.activity_handicap_club_hint),
                config?.labelSelectClub
            )
            textSelectClubHeader?.text = Utils.getStringText(
                getString(R.string.gamegolf_selected_club),
                config?.labelHeaderSelectClub
            )
            textFieldBtn?.setTextColor(Color.GRAY)
            textFieldBtn?.text = Utils.getStringText(
                getString(R.string.activity_handicap_field_hint),
                config?.labelSelectField
            )
            textSelectFieldHeader?.text = Utils.getStringText(
                getString(R.string.gamegolf_selected_field),
                config?.labelHeaderSelectField
            )
            textBrandBtn?.setTextColor(Color.GRAY)
            textBrandBtn?.text = Utils.getStringText(
                getString(R.string.activity_handicap_brand_hint),
                config?.labelSelectBrand
            )
            textSelectBrandHeader?.text = Utils.getStringText(
                getString(R.string.gamegolf_selected_brand),
                config?.labelHeaderSelectBrand
            )
            calculateHandicapBtn?.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(colorClub))
            calculateHandicapBtn?.text = Utils.getStringText(
                getString(R.string.activity_calculate_handicap),
                config?.calculateHandicapButton
            )
            circleParent?.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(colorClub))
            // The handicap card starts hidden with empty text; it reappears only after a
            // successful calculation or an updateUI call with ihandicap at 0 or more.
            cardHandicap?.visibility = View.GONE
            handicap?.text = ""
        }
        // Runs even when config is null, so the pick rows, the selection button and the calculate
        // button always start in their step-zero state.
        updateUI(0)
    }

    // type: 0 = pick a club next, 1 = pick a field next, 2 = pick a brand next, 3 = all picked
    private fun updateUI(type: Int) {
        // Each pick row is visible only once that pick exists, and its text is rebuilt from the
        // picked name, so clearing a pick also hides its row.
        parenClubBtn?.visibility = if (selectedClub != null) View.VISIBLE else View.GONE
        textClubBtn?.text = Utils.getStringText(
            getString(R.string.activity_handicap_club_hint),
            selectedClub?.name
        )

        parentFieldBtn?.visibility = if (selectedField != null) View.VISIBLE else View.GONE
        textFieldBtn?.text = Utils.getStringText(
            getString(R.string.activity_handicap_field_hint),
            selectedField?.name
        )

        parentBrandBtn?.visibility = if (selectedBrand != null) View.VISIBLE else View.GONE
        textBrandBtn?.text = Utils.getStringText(
            getString(R.string.activity_handicap_brand_hint),
            selectedBrand?.name
        )

        // A type outside 0 to 3 leaves the selection button unchanged, while the rows, the
        // calculate button and the handicap card are still updated.
        when (type) {
            0 -> {
                selectionBtn?.visibility = View.VISIBLE
                textSelectionBtn?.text = Utils.getStringText(
                    getString(R.string.activity_handicap_club_hint),
                    config?.labelSelectClub
                )
            }
            1 -> {
                selectionBtn?.visibility = View.VISIBLE
                textSelectionBtn?.text = Utils.getStringText(
                    getString(R.string.activity_handicap_field_hint),
                    config?.labelSelectField
                )
            }
            2 -> {
                selectionBtn?.visibility = View.VISIBLE
                textSelectionBtn?.text = Utils.getStringText(
                    getString(R.string.activity_handicap_brand_hint),
                    config?.labelSelectBrand
                )
            }
            3 -> selectionBtn?.visibility = View.GONE
        }
        // Calculation is offered only when all three picks are set, which matches the checks in
        // getHandicap_2.
        if (selectedClub != null && selectedField != null && selectedBrand != null) {
            calculateHandicapBtn?.visibility = View.VISIBLE
        } else {
            calculateHandicapBtn?.visibility = View.GONE
        }
        // Because each dialog listener sets ihandicap to -1 before calling this method, any new
        // pick hides a handicap shown for the earlier combination.
        cardHandicap?.visibility = if (ihandicap >= 0) View.VISIBLE else View.GONE
    }

    private fun getClubsList() {
        if (repository == null) {
            return
        }
        // Loading is shown before the user check, so that early return has to hide it again; the
        // success path hides it in the callback.
        showLoading(true)
        if (userHandicapSearch == null) {
            showMessageToastLong(
                this@GameGolfHandicapActivity,
                "No User Found"
            )
            showLoading(false)
            return
        }
        // The request is asynchronous, and the list and the dialog are only touched inside the
        // callback.
        repository?.getHandicapClubs(userHandicapSearch?.getUserCode(),
            object : ResultCallBack<KTServerResponse<List<GameGolfHandicapClub>>> {
                override fun onResult(value: KTServerResponse<List<GameGolfHandicapClub>>) {
                    showLoading(false)
                    if (value.success) {
                        val list = value.response
                        // Clearing before addAll keeps only the newest response; a null response
                        // leaves the list empty, and the dialog then opens with no options.
                        if (!listClubes.isNullOrEmpty()) {
                            listClubes?.clear()
                        }
                        if (list != null) {
                            listClubes?.addAll(list)
                        }
                        showClubes()
                    } else {
                        // A failed response shows a dialog and leaves the old picks and the list
                        // as they were.
                        showDialogResponse(getString(R.string.server_not_found))
                    }
                }
            })
    }

    private fun showClubes() {
        if (listClubes == null) {
            return
        }
        // One option per club in list order, so option i names listClubes[i]; a club without a
        // name gives a null option.
        val platformOptions = arrayOfNulls<String>(listClubes?.size!!)
        for (i in platformOptions.indices) {
            val club = listClubes?.get(i)
            platformOptions[i] = club?.name
        }
        showListChoiceDialog(platformOptions,
            0,
            Utils.getStringText(
                getString(R.string.activity_handicap_club_hint),
                config?.labelSelectClub
            ),
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(
                    choiceSelected: String?,
                    posSelected: Int
                ) {
                    try {
                        // An empty choice falls back to the first club, and any other choice takes
                        // the club at the chosen position, e.g. posSelected 2 gives listClubes[2];
                        // an empty list makes get(0) throw, and the catch below ignores it.
                        selectedClub =
                            if (TextUtils.isEmpty(choiceSelected)) listClubes?.get(0) else listClubes?.get(posSelected)
                        // Field and brand were fetched for the previous club, so they are cleared
                        // together with the handicap.
                        selectedField = null
                        selectedBrand = null
                        ihandicap = -1
                        if (selectedClub != null) {
                            // Step 1 shows the chosen club row and turns the selection button into
                            // the field prompt.
                            updateUI(1)
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * Sends the three picked ids and the user code to the repository, then shows the returned
     * number on the handicap card without calling updateUI.
     */
    private fun getHandicap_2() {
        if (repository == null) {
            return
        }
        showLoading(true)
        // The checks follow the pick order: user, club, field, brand; each failure shows a toast
        // naming the first missing piece.
        if (userHandicapSearch == null) {
            showMessageToastLong(
                this@GameGolfHandicapActivity,
                "No User Found"
            )
            return
        }
        if (selectedClub == null) {
            showMessageToastLong(
                this@GameGolfHandicapActivity,
                "No club found"
            )
            return
        }
        if (selectedField == null) {
            showMessageToastLong(
                this@GameGolfHandicapActivity,
                "No Field found"
            )
            return
        }
        if (selectedBrand == null) {
            showMessageToastLong(
                this@GameGolfHandicapActivity,
                "No Brand found"
            )
            return
        }
        repository?.getHandicap(userHandicapSearch?.getUserCode(),
            selectedClub?.id!!,
            selectedField?.id,
            selectedBrand?.id,
            object : ResultCallBack<KTServerResponse<Int?>> {
                override fun onResult(value: KTServerResponse<Int?>) {
                    showLoading(false)
                    if (value.success) {
                        val response = value.response
                        // A null response keeps the old ihandicap, which is -1 after any new pick,
                        // so the card would show "-1"; e.g. a response of 12 sets ihandicap to 12
                        // and shows "12".
                        if (response != null) {
                            ihandicap = response
                        }
                        handicap?.text = ihandicap.toString()
                        cardHandicap?.visibility = View.VISIBLE
                    } else {
                        showDialogResponse(getString(R.string.server_not_found))
                    }
                }
            })
    }

    /**
     * Fields depend on the picked club, so this requires both a user and a club before it asks the
     * repository.
     */
    private fun getFieldList() {
        if (repository == null) {
            return
        }
        showLoading(true)
        if (userHandicapSearch == null) {
            showMessageToastLong(
                this@GameGolfHandicapActivity,
                "No User Found"
            )
            showLoading(false)
            return
        }
        if (selectedClub == null) {
            showMessageToastLong(
                this@GameGolfHandicapActivity,
                "No club found"
            )
            showLoading(false)
            return
        }
        // The club id is asserted non-null, so a picked club with no id throws here, before the
        // request starts.
        repository?.getHandicapFields(userHandicapSearch?.getUserCode(),
            selectedClub?.id!!,
            object : ResultCallBack<KTServerResponse<List<GameGolfHandicapField>>> {
                override fun onResult(value: KTServerResponse<List<GameGolfHandicapField>>) {
                    showLoading(false)
                    if (value.success) {
                        val list = value.response
                        // Same refill rule as the club list: clear, then add the response only
                        // when it is not null.
                        if (!listFields.isNullOrEmpty()) {
                            listFields?.clear()
                        }
                        if (list != null) {
                            listFields?.addAll(list)
                        }
                        showFields()
                    } else {
                        showDialogResponse(getString(R.string.server_not_found))
                    }
                }
            })
    }

    private fun showFields() {
        if (listFields == null) {
            return
        }
        // Options are built in list order, so the dialog position indexes listFields directly.
        val platformOptions = arrayOfNulls<String>(listFields?.size!!)
        for (i in platformOptions.indices) {
            val field = listFields?.get(i)
            platformOptions[i] = field?.name
        }
        showListChoiceDialog(platformOptions,
            0,
            Utils.getStringText(
                getString(R.string.activity_handicap_field_hint),
                config?.labelSelectField
            ),
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(
                    choiceSelected: String?,
                    posSelected: Int
                ) {
                    try {
                        // Same fallback as for clubs: an empty choice takes the first field, and
                        // an empty list throws inside the try.
                        selectedField =
                            if (TextUtils.isEmpty(choiceSelected)) listFields?.get(0) else listFields?.get(posSelected)
                        // Only the brand is cleared, because it depends on the field; the picked
                        // club stays.
                        selectedBrand = null
                        ihandicap = -1
                        if (selectedField != null) {
                            // Step 2 turns the selection button into the brand prompt; the
                            // calculate button stays hidden until a brand is picked.
                            updateUI(2)
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * Brands depend on both club and field, so both are checked here, and each early return hides
     * the loading it showed.
     */
    private fun getBrandsList() {
        if (repository == null) {
            return
        }
        showLoading(true)
        if (userHandicapSearch == null) {
            showMessageToastLong(
                this@GameGolfHandicapActivity,
                "No User Found"
            )
            showLoading(false)
            return
        }
        if (selectedClub == null) {
            showMessageToastLong(
                this@GameGolfHandicapActivity,
                "No club found"
            )
            showLoading(false)
            return
        }
        if (selectedField == null) {
            showMessageToastLong(
                this@GameGolfHandicapActivity,
                "No Field found"
            )
            showLoading(false)
            return
        }
        // Unlike the other requests, the club and field ids are passed here without a non-null
        // assertion.
        repository?.getHandicapBrands(userHandicapSearch?.getUserCode(),
            selectedClub?.id,
            selectedField?.id,
            object : ResultCallBack<KTServerResponse<List<GameGolfHandicapBrand>>> {
                override fun onResult(value: KTServerResponse<List<GameGolfHandicapBrand>>) {
                    showLoading(false)
                    if (value.success) {
                        val list = value.response
                        // Refill rule as for clubs and fields: clear the old brands, then add the
                        // response when it is not null.
                        if (!listBrands.isNullOrEmpty()) {
                            listBrands?.clear()
                        }
                        if (list != null) {
                            listBrands?.addAll(list)
                        }
                        showBrands()
                    } else {
                        showDialogResponse(getString(R.string.server_not_found))
                    }
                }
            })
    }

    private fun showBrands() {
        if (listBrands == null) {
            return
        }
        // One option per brand in list order, which the position lookup in the listener relies on.
        val platformOptions = arrayOfNulls<String>(listBrands?.size!!)
        for (i in platformOptions.indices) {
            val brand = listBrands?.get(i)
            platformOptions[i] = brand?.name
        }
        showListChoiceDialog(platformOptions,
            0,
            Utils.getStringText(
                getString(R.string.activity_handicap_brand_hint),
                config?.labelSelectBrand
            ),
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(
                    choiceSelected: String?,
                    posSelected: Int
                ) {
                    try {
                        // An empty choice takes the first brand; otherwise the brand at
                        // posSelected is used, and an empty list throws inside the try.
                        selectedBrand =
                            if (TextUtils.isEmpty(choiceSelected)) listBrands?.get(0) else listBrands?.get(posSelected)
                        // Brand is the last pick, so only the handicap is reset and nothing else
                        // is cleared.
                        ihandicap = -1
                        if (selectedBrand != null) {
                            // Step 3 hides the selection button, and since all three picks are now
                            // set, updateUI shows the calculate button.
                            updateUI(3)
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onCancel() {}
            })
    }

}
