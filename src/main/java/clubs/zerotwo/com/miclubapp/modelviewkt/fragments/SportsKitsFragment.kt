/*
 * Lets a user look up a sports kit, either by typing a document within a chosen race or by
 * scanning a QR code, and then sends them to a detail screen or a delivery screen based on the
 * kit's status. onCreateView binds the views and wires the listeners, then calls init. init builds
 * the repository, takes the SportsKitsModuleContext singleton and, when a member is present, loads
 * the configuration. Each search stores the found kit in the module context and then shows a
 * result dialog. Confirming that dialog clears the inputs and starts the next activity.
 * onActivityResult reads the chosen race back from the module context, starts a QR search with the
 * scanned text, or resets the inputs after the registers list closes.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.qr.ClubQRActivity
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities.SportKitsDetailKitActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities.SportsKitsDeliverRegisterKitActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities.SportsKitsRacesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKit
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsRace
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dialogs.SportsKitsSearchResultDialog
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories.SportsKitsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.HashMap

class SportsKitsFragment : KTBaseFragment() {

    /**
     * Request codes tell onActivityResult which activity returned, so each value must stay
     * distinct. Only 222, 444 and 555 have branches there; results for 111 and 333 reach only the
     * super call.
     */
    val REQUEST_DELIVER_KIT = 111

    val REQUEST_REGISTERS_KITS = 222
    val REQUEST_DETAIL_KIT = 333
    val REQUEST_SCAN_KIT = 444
    val REQUEST_REGISTERS_KITS_RACES = 555

    /**
     * Passed to setParentViews in init.
     */
    var parentLayout: ViewGroup? = null

    var mMember: ClubMember? = null
    var mServiceProgressView: ProgressBar? = null

    var scanQRButton: RelativeLayout? = null
    var seeRegistersButton: RelativeLayout? = null

    var searchParent: RelativeLayout? = null
    var filterText: EditText? = null
    var cleanSearch: ImageView? = null

    var registerKitsButton: RelativeLayout? = null
    var registersKitsBtnText: TextView? = null
    var seeRegistersBtnText: TextView? = null
    var raceBtn: RelativeLayout? = null
    var raceTextBtn: TextView? = null

    /**
     * Stays null until init runs. While it is null, loadConfig and both searches do nothing.
     */
    var sportsRepository: SportsKitsRepository? = null

    /**
     * Shared singleton. This fragment writes isForReturn, the config and the current kit search
     * into it, and reads the current race from it after a race is selected.
     */
    var moduleContext: SportsKitsModuleContext? = null
    /**
     * A typed-document search requires this. It is set only from the race-selection result and is
     * reset to null by cleanData.
     */
    var currentRace: SportsKitsRace? = null

    var config: SportsKitsConfiguration? = null

    /**
     * Copy of the typed document, taken when the register button is tapped. It is cleared by the
     * clean button and by cleanData.
     */
    var sFilterText: String? = null

    /**
     * Views are looked up before the listeners and init run, because both work through these
     * fields.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sports_kits, container, false)
        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView)
        scanQRButton = view.findViewById(R.id.scanBtn)
        seeRegistersBtnText = view.findViewById(R.id.seeRegistersBtnText)
        seeRegistersButton = view.findViewById(R.id.seeRegisterKitsBtn)
        searchParent = view.findViewById(R.id.searchParent)
        filterText = view.findViewById(R.id.filterText)
        cleanSearch = view.findViewById(R.id.cleanBtn)
        registerKitsButton = view.findViewById(R.id.registerKitsBtn)
        registersKitsBtnText = view.findViewById(R.id.registerBtnText)
        raceBtn = view.findViewById(R.id.selectRaceParent)
        raceTextBtn = view.findViewById(R.id.raceText)

        scanQRButton?.setOnClickListener {
            openQRActivity()
        }

        // This button and the see-registers button open the same races activity. They differ only
        // in the isForReturn flag they set and the request code they pass. That code decides
        // whether onActivityResult takes the chosen race (555) or clears the data (222).
        raceBtn?.setOnClickListener {
            moduleContext?.setIsForReturn(true)
            val intent: Intent = Intent(activity, SportsKitsRacesActivity::class.java)
            startActivityForResult(intent, REQUEST_REGISTERS_KITS_RACES)
        }

        seeRegistersButton?.setOnClickListener {
            moduleContext?.setIsForReturn(false)
            val intent: Intent = Intent(activity, SportsKitsRacesActivity::class.java)
            startActivityForResult(intent, REQUEST_REGISTERS_KITS)
        }

        // The document is checked first and the race second. For example, typing "123" with no
        // race selected shows must_select_a_race. The search is sent only when both are present.
        registerKitsButton?.setOnClickListener {
            sFilterText = filterText?.text.toString()
            if (sFilterText == null
                || sFilterText?.length == 0
            ) {
                showMessageDialog(getString(R.string.must_type_ID))
            } else if(currentRace == null){
                showMessageDialog(getString(R.string.must_select_a_race))
            } else {
                getSportKitByDoc(sFilterText)
            }
        }

        // setSearchVisuals clears the EditText, which also hides this button again.
        cleanSearch?.setOnClickListener {
            sFilterText = null
            setSearchVisuals()
        }

        // This watcher only shows the clear button while there is text and hides it when the field
        // is empty.
        filterText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                cleanSearch?.visibility = if (!p0.isNullOrEmpty()) View.VISIBLE else View.GONE
            }

        })



        init()

        return view
    }

    private fun openQRActivity() {
        val intent = Intent(activity, ClubQRActivity::class.java)
        startActivityForResult(intent, REQUEST_SCAN_KIT)
    }

    /**
     * Color.parseColor throws IllegalArgumentException if colorClub is not a color string it can
     * parse, so the tinting lines depend on a valid club color.
     */
    fun init() {
        setParentViews(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo()
        mMember = mContext?.getMemberInfo(null)

        sportsRepository = SportsKitsRepository(MiClubService.create(activity), ClubApplication.getAndContext())
        moduleContext = SportsKitsModuleContext.getInstance()

        scanQRButton?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        seeRegistersButton?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        registerKitsButton?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))

        seeRegistersBtnText?.setTextColor(Color.parseColor(colorClub))

        // The search visuals are reset and the config is loaded only for a member with a non-empty
        // idMember. Otherwise the race label keeps its layout text and no config is fetched.
        if (mMember != null && !TextUtils.isEmpty(mMember!!.idMember)) {
            setSearchVisuals()
            loadConfig()
        }
    }

    /**
     * The spinner is turned off first on every callback. A successful reply with a null response
     * changes nothing. A failed reply with a null message shows no dialog.
     */
    fun loadConfig() {
        if (sportsRepository != null) {
            showLoading(true)
            sportsRepository?.getConfiguration(object : ResultCallBack<KTServerResponse<SportsKitsConfiguration>> {
                override fun onResult(value: KTServerResponse<SportsKitsConfiguration>) {
                    showLoading(false)
                    if (value.success) {
                        value.response?.let { response ->
                            config = response
                            moduleContext?.setConfig(response)
                        }
                    } else {
                        value.message?.let {
                            showMessageOneButton(it, R.string.dialog_ok, ConfigErrorDialogListener())
                        }
                    }
                }

            })
        }
    }

    /**
     * Every handler in these four listener classes is empty, so pressing a dialog button starts no
     * further action in this fragment.
     */
    private class ConfigErrorDialogListener :
        AlertMessageDialogFragmentListener {
        override fun doButtonPositive() {
        }

        override fun doButtonNegative() {
        }
    }

    private class SearchErrorDialogListener :
        AlertMessageDialogFragmentListener {
        override fun doButtonPositive() {
        }

        override fun doButtonNegative() {
        }
    }

    private class SearchQRErrorDialogListener :
        AlertMessageDialogFragmentListener {
        override fun doButtonPositive() {
        }

        override fun doButtonNegative() {
        }
    }

    private class MessageDialogListener :
        AlertMessageDialogFragmentListener {
        override fun doButtonPositive() {
        }

        override fun doButtonNegative() {
        }
    }

    /**
     * Returns without a request when the repository or the document is null. The click handler has
     * already ensured currentRace is set, so the race id goes with the search. The kit is stored
     * in the module context before its status is checked. "entregado" opens a see-detail dialog
     * with delivered=true, and "porentregar" opens a deliver dialog. Any other status stores the
     * kit but shows no dialog.
     */
    private fun getSportKitByDoc(documentStr: String?) {
        sportsRepository?.let {
            documentStr ?: return@let
            showLoading(true)
            sportsRepository?.searchKit(documentStr, currentRace?.id, object : ResultCallBack<KTServerResponse<SportsKitsKit>> {
                override fun onResult(value: KTServerResponse<SportsKitsKit>) {
                    showLoading(false)
                    if (value.success) {
                        value.response?.let { sportKitsKit ->
                            moduleContext?.setCurrentKitSearch(sportKitsKit)

                            // "entregado" = already delivered, "porentregar" = pending delivery
                            if (sportKitsKit.status.equals("entregado", ignoreCase = true)) {
                                val message = Utils.getStringText(getString(R.string.sports_kits_delivered_kit_message), value.message)
                                val messagePossitive = getString(R.string.sports_kits_see_detail)
                                showCustomDialog(message, messagePossitive, true)
                            } else if (sportKitsKit.status.equals("porentregar", ignoreCase = true)) {
                                val message = Utils.getStringText(getString(R.string.sports_kits_pending_kit_message), value.message)
                                val messagePossitive = getString(R.string.deliver)
                                showCustomDialog(message, messagePossitive, false)
                            }
                        }
                    } else {
                        value.message?.let {
                            showMessageOneButton(it, R.string.cancel_button, SearchErrorDialogListener(), false)
                        }
                    }
                }

            })
        }
    }

    /**
     * Follows the same status routing as the document search. It sends only the scanned text, with
     * no race id, and failures use SearchQRErrorDialogListener.
     */
    private fun getSportKitByQRText(text: String?) {
        sportsRepository?.let {
            text ?: return@let
            showLoading(true)
            sportsRepository?.getSearchKitQR(text , object : ResultCallBack<KTServerResponse<SportsKitsKit>> {
                override fun onResult(value: KTServerResponse<SportsKitsKit>) {
                    showLoading(false)
                    if (value.success) {
                        value.response?.let { sportKitsKit ->
                            moduleContext?.setCurrentKitSearch(sportKitsKit)

                            if (sportKitsKit.status.equals("entregado", ignoreCase = true)) {
                                val message = Utils.getStringText(getString(R.string.sports_kits_delivered_kit_message), value.message)
                                val messagePossitive = getString(R.string.sports_kits_see_detail)
                                showCustomDialog(message, messagePossitive, true)
                            } else if (sportKitsKit.status.equals("porentregar", ignoreCase = true)) {
                                val message = Utils.getStringText(getString(R.string.sports_kits_pending_kit_message), value.message)
                                val messagePossitive = getString(R.string.deliver)
                                showCustomDialog(message, messagePossitive, false)
                            }
                        }
                    } else {
                        value.message?.let {
                            showMessageOneButton(it, R.string.cancel_button, SearchQRErrorDialogListener(), false)
                        }
                    }
                }

            })
        }
    }

    /**
     * Confirming first clears the race and the typed text, so the user must pick a race again
     * after coming back. It then opens the detail activity when delivered is true and the deliver
     * activity when it is false. Cancel does nothing, and the kit stays stored in the module
     * context.
     */
    private fun showCustomDialog(message: String, messagePossitiveButton: String, delivered: Boolean) {
        val customDialog = SportsKitsSearchResultDialog.newInstance(colorClub, message, messagePossitiveButton, object : SportsKitsSearchResultDialog.OnClickButton {
            override fun onClickConfirmButton() {

                cleanData()
                if (delivered) {
                    val intent = Intent(activity, SportKitsDetailKitActivity::class.java)
                    startActivityForResult(intent, REQUEST_DETAIL_KIT)
                } else {
                    val intent = Intent(activity, SportsKitsDeliverRegisterKitActivity::class.java)
                    startActivityForResult(intent, REQUEST_DELIVER_KIT)
                }

            }

            override fun onClickCancelButton() {

            }
        })
        // The dialog is shown only when a fragmentManager is available.
        fragmentManager?.let { customDialog.show(it, "dialog_custom_kit_object") }
        customDialog.isCancelable = false
    }

    private fun showMessageDialog(message: String?) {
        showMessageOneButton(message!!, R.string.dialog_ok, MessageDialogListener())
    }

    /**
     * The field is cleared whenever it holds text, so afterwards it is always empty and the
     * visibility check below always hides the clear button. The race label shows the race's
     * nameRace, or the select_race placeholder when no race is set.
     */
    private fun setSearchVisuals() {
        if (!filterText?.text.isNullOrEmpty()) {
            filterText?.text?.clear()
        }

        cleanSearch?.visibility =
            if (!filterText?.text.isNullOrEmpty()) View.VISIBLE else View.GONE

        raceTextBtn?.text = if (currentRace != null) currentRace?.nameRace else getString(R.string.select_race)

    }

    /**
     * Resets the race and the document together. The label therefore goes back to select_race, and
     * a new typed search needs both inputs again.
     */
    private fun cleanData() {
        currentRace = null
        sFilterText = null
        filterText?.text?.clear()
        setSearchVisuals()
    }

    /**
     * Returning from the registers list (222) clears the data whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_REGISTERS_KITS) {
            cleanData()
        }

        // The chosen race is read from the module context, not from the result intent, and only on
        // RESULT_OK.
        if (requestCode == REQUEST_REGISTERS_KITS_RACES && resultCode == Activity.RESULT_OK) {
            currentRace = moduleContext?.getCurrentRace()
            raceTextBtn?.text = if (currentRace != null) currentRace?.nameRace else getString(R.string.select_race)
        }

        // The scanned text comes from the "VALUES_PARAM" extra. A null or empty value starts no
        // search.
        if (requestCode == REQUEST_SCAN_KIT && resultCode == Activity.RESULT_OK && data != null) {
            data.getIntExtra("VALUES_FORMAT", 0)
            val text = data.getStringExtra("VALUES_PARAM")
            if (!text.isNullOrEmpty()) {
                getSportKitByQRText(text)
            }
        }
    }

    /**
     * newInstance returns a fragment whose arguments are an empty Bundle.
     */
    companion object {

        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any>?): SportsKitsFragment {
            val fragment = SportsKitsFragment()

            val args = Bundle()
            fragment.setArguments(args)

            return fragment
        }
    }
}
