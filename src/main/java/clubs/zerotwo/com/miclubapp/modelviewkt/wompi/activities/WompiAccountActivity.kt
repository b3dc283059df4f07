/*
 * Collects a payer's name, email, phone and country dialing code, registers them through the club
 * server, then opens the screen for the chosen Wompi payment method. On creation the activity asks
 * Wompi for the merchant, which supplies the terms link. It also loads the country list from the
 * club server. Once that list answers, it looks up saved user data to prefill the form, and it
 * fills in the country automatically when there is only one. The next button checks the fields,
 * saves the user, stores a WompiUserRes in the shared PayManager and starts the payment screen
 * with request code 7. An OK result from that screen is passed back to this activity's caller.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.pdfs_webviews.KTDocumentDetailPDFActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiCountryCodes
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiUserRes
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.Merchant
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net.WompiService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.MiClubWompiRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.WompiRepository
import clubs.zerotwo.com.miclubapp.utils.checkFields
import clubs.zerotwo.com.miclubapp.utils.isValidMail
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager
import com.nostra13.universalimageloader.core.ImageLoader

class WompiAccountActivity : KTClubesActivity() {

    /**
     * Shared singleton that supplies the Wompi public key and wompiPayType, and receives the
     * registered wompiUser.
     */
    var mPayManager: PayManager? = null

    var miClubWompiRepository: MiClubWompiRepository? = null
    var wompiRepository: WompiRepository? = null

    /**
     * Stays null until findCountrys answers with success. While it is null, the country dialog
     * does not open and saved data cannot match a country.
     */
    var countryCodes: List<WompiCountryCodes>? = null
    /**
     * Written from the dialog and by fillCountry (auto-fill or saved data). Registration is
     * refused while it is null.
     */
    var wompiCountryCodeSelected: WompiCountryCodes? = null

    var namesEdt: EditText? = null
    var emailEdt: EditText? = null
    var phoneEdt: EditText? = null
    var countryCode: EditText? = null
    var countryFlag: ImageView? = null
    var checkTerms: CheckBox? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        setContentView(R.layout.activity_wompi_register_account)
        super.onCreate(savedInstanceState)

        setParentClubLayout(findViewById(R.id.parentLayout))
        namesEdt = findViewById(R.id.names)
        emailEdt = findViewById(R.id.email)
        phoneEdt = findViewById(R.id.phone)
        countryCode = findViewById(R.id.country_code)
        countryFlag = findViewById(R.id.country_image)
        checkTerms = findViewById(R.id.checkTerms)
        setLoading(findViewById(R.id.loading))
        setParentViews(findViewById(R.id.parentViews))
        val showTermsConditions = findViewById<TextView>(R.id.showTermsConditions)
        val nextBtn = findViewById<Button>(R.id.next)

        setupClubInfo(true, null)

        mPayManager = PayManager.getInstance()
        val miClubService = MiClubService.create(this)
        miClubWompiRepository = MiClubWompiRepository(miClubService, applicationContext)

        // The public key is force-unwrapped, so a PayManager without a Wompi config throws a
        // NullPointerException during creation.
        val wompiService =
            WompiService.create(mPayManager?.wompiConfig?.merchantPublicKey!!)
        wompiRepository = WompiRepository(wompiService)

        // Merchant loaded from Wompi; provides the terms and conditions link
        var merchantRemote: Merchant? = null

        // The merchant arrives through the callback. Until it does, tapping the terms link does
        // nothing, and pressing next only hides the loading indicator again.
        wompiRepository?.findMerchants(mPayManager?.wompiConfig?.merchantPublicKey!!,
            object : ResultCallBack<Merchant?> {
                override fun onResult(value: Merchant?) {
                    merchantRemote = value
                }
            })

        // Opens the document viewer on the merchant's presigned acceptance permalink. The tap is
        // ignored when no merchant has loaded or it has no permalink.
        showTermsConditions.setOnClickListener {
            merchantRemote?.let {
                if (it.presigned_acceptance?.permalink != null) {
                    val intentPDF = Intent(this, KTDocumentDetailPDFActivity::class.java)
                    intentPDF.putExtra(
                        "PARAM_TITLE",
                        getString(R.string.title_activity_club_terms_and_conditions)
                    )
                    intentPDF.putExtra(
                        "PARAM_LINK_TO",
                        merchantRemote?.presigned_acceptance?.permalink!!
                    )
                    startActivity(intentPDF)
                }
            }
        }

        // Checks run in this order: the three fields are filled (checkFields), the email is valid,
        // a country is chosen and the terms are ticked. Only the last two failures show a toast
        // from this block.
        nextBtn.setOnClickListener {
            if (checkFields(this, listOf(namesEdt, emailEdt, phoneEdt))
            ) {
                if (emailEdt?.isValidMail()!!) {
                    if (wompiCountryCodeSelected != null) {
                        if (checkTerms?.isChecked!!) {
                            showLoading(true)

                            // Registration needs the merchant to have loaded; without it the
                            // loading indicator shown just above is hidden again and nothing is saved.
                            merchantRemote?.let {
                                if (miClubWompiRepository != null) {
                                    miClubWompiRepository?.saveWompiUserData(
                                        namesEdt?.text.toString(),
                                        emailEdt?.text.toString(),
                                        phoneEdt?.text.toString(),
                                        wompiCountryCodeSelected?.IDPais!!,
                                        wompiCountryCodeSelected?.indicativo!!,
                                        object : ResultCallBack<KTServerResponse<Any>> {
                                            override fun onResult(value: KTServerResponse<Any>) {
                                                // On failure the server message is shown and the
                                                // form stays filled, so the user can retry.
                                                if (!value.success) {
                                                    showLoading(false)
                                                    showDialogResponse(value.message)
                                                    return
                                                }
                                                // The phone saved here is the dialing code joined
                                                // directly to the typed number. For example,
                                                // indicativo "+57" and phone "3001234567" give
                                                // "+573001234567". The saveWompiUserData call above
                                                // receives the two values separately.
                                                mPayManager?.wompiUser = WompiUserRes(
                                                    namesEdt?.text.toString(),
                                                    "${wompiCountryCodeSelected?.indicativo}${phoneEdt?.text}",
                                                    emailEdt?.text.toString(),
                                                    wompiCountryCodeSelected?.IDPais,
                                                    wompiCountryCodeSelected?.indicativo!!
                                                )
                                                // Only runs when the server answers with a
                                                // successful response.
                                                setIntentPay()
                                            }
                                        }
                                    )
                                }
                            } ?: showLoading(false)
                        } else {
                            showMessageToastLong(
                                this,
                                getString(R.string.wompi_must_accept_terms_conditions)
                            )
                        }
                    } else {
                        showMessageToastLong(
                            this,
                            getString(R.string.wompi_must_select_country_code)
                        )
                    }
                }
            }
        }

        if (miClubWompiRepository != null) {
            showLoading(true)
            // Whatever the result, findUserData runs next. If the call fails, countryCodes stays
            // null, so a saved country cannot be matched and the country field cannot open its
            // dialog.
            miClubWompiRepository?.findCountrys(
                object : ResultCallBack<KTServerResponse<List<WompiCountryCodes>>> {
                    override fun onResult(value: KTServerResponse<List<WompiCountryCodes>>) {
                        if (value.success) {
                            countryCodes = value.response
                        }

                        findUserData()

                        // A country is preselected only when the list has exactly one non-null
                        // entry. With several entries the user must pick one from the dialog.
                        if (countryCodes != null && countryCodes?.size == 1 && countryCodes?.get(
                                0
                            ) != null
                        ) {
                            fillCountry(countryCodes!![0])
                        }
                    }
                })
        }

        countryCode?.setOnClickListener {
            showDialogCountrysSelect()
        }


    }

    /**
     * Builds one label per country from textoIndicativo, in list order, so the position chosen in
     * the dialog indexes countryCodes directly. Index 0 is passed to showListChoiceDialog.
     */
    fun showDialogCountrysSelect() {

        if (countryCodes != null) {

            val countrys = countryCodes?.size

            val newCountrys = arrayOfNulls<String>(countrys!!)
            for (i in 0 until countrys) {
                newCountrys[i] = countryCodes?.get(i)?.textoIndicativo
            }

            showListChoiceDialog(newCountrys, 0,
                getString(R.string.wompi_country_code),
                object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                    override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {

                        try {
                            // An empty choice falls back to the first country. An out-of-range
                            // position throws inside the try and is swallowed, which leaves the
                            // previous selection in place.
                            wompiCountryCodeSelected =
                                if (TextUtils.isEmpty(choiceSelected)) {
                                    countryCodes?.get(0)
                                } else {
                                    countryCodes?.get(posSelected)
                                }

                            if (wompiCountryCodeSelected != null) {
                                fillCountry(wompiCountryCodeSelected!!)
                            }
                        } catch (e: Exception) {
                        }

                    }

                    override fun onCancel() {

                    }
                }
            )

        }

    }

    /**
     * Hides the loading indicator, shows the flag image and dialing text, and records the country
     * as the current selection. Every automatic selection goes through here.
     */
    private fun fillCountry(wompiCountryCode: WompiCountryCodes) {
        showLoading(false)
        ImageLoader.getInstance().displayImage(
            wompiCountryCode.imagenPais, countryFlag, getOptions(),
            ClubSimpleImageLoadingListener(null)
        )

        countryCode?.setText(wompiCountryCode.textoIndicativo)
        wompiCountryCodeSelected = wompiCountryCode
    }

    /**
     * Can run alongside the single-country auto-fill. Whichever finishes last decides which
     * country is shown.
     */
    private fun findUserData() {
        // The indicator is hidden in setDataFields on success, or directly on a failed lookup.
        showLoading(true)

        miClubWompiRepository?.findWompiUserData(
            object : ResultCallBack<KTServerResponse<WompiUserRes>> {
                override fun onResult(value: KTServerResponse<WompiUserRes>) {
                    if (value.success) {
                        setDataFields(value.response)
                    } else {
                        showLoading(false)
                    }
                }
            })
    }

    /**
     * Hides the loading indicator, then picks the payment screen from wompiPayType. Any other
     * value, or null, starts nothing and leaves the user on this form.
     */
    fun setIntentPay() {

        showLoading(false)
        when (mPayManager?.wompiPayType) {
            "BANCOLOMBIA_TRANSFER" -> {
                setIntentBancolombia()
            }
            "PSE" -> {
                setIntentPSE()
            }
            "CARD" -> {
                setIntentCard()
            }
            "NEQUI" -> {
                setIntentNequi()
            }
        }

    }

    private fun setIntentNequi() {
        val intent = Intent(this, WompiNequiActivity::class.java)
        // All four payment screens use request code 7, which onActivityResult matches.
        startActivityForResult(intent, 7)
    }

    private fun setIntentCard() {
        val intent = Intent(this, WompiCardActivity::class.java)
        startActivityForResult(intent, 7)
    }

    private fun setIntentBancolombia() {
        val intent = Intent(this, WompiBancolombiaWebActivity::class.java)
        startActivityForResult(intent, 7)
    }

    private fun setIntentPSE() {
        val intent = Intent(this, WompiPSEWebActivity::class.java)
        startActivityForResult(intent, 7)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A payment screen that returns OK closes this screen too, handing this activity's own
        // launching intent back as the result data. Cancel or any other code keeps the form open.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Always hides the loading indicator. A null user changes nothing else. Otherwise nombres,
     * correo and celular are force-unwrapped into the fields, and the country is matched by IDPais
     * against the loaded list. No match leaves the current selection untouched.
     */
    private fun setDataFields(wompiuser: WompiUserRes?) {
        showLoading(false)
        wompiuser?.let { user ->
            namesEdt?.setText(user.nombres!!)
            emailEdt?.setText(user.correo!!)
            phoneEdt?.setText(user.celular!!)

            val wompiCountryCode = countryCodes?.firstOrNull { wompiCountryCodes ->
                wompiCountryCodes.IDPais == user.IDPais
            }
            if (wompiCountryCode != null) {
                fillCountry(wompiCountryCode)
            }
        }
    }


}
