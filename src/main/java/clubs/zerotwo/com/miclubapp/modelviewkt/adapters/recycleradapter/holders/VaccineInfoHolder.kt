/*
 * Binds one user's vaccination record and the club's vaccination configuration into a RecyclerView
 * row, switching between a registration panel and a member card. bind stores both objects in
 * fields, then setConfigInfo sets the button texts and setUserInfo picks the panel. Every button
 * forwards its click to the VaccineListener. The card path builds HTML labels, loads the QR image
 * and fills a nested dose list through setupAdapter, whose link fields reach the listener through
 * checkTypeAndOpen. digitalPdf is state shared between setInfoCardMember, which fills it, and the
 * certificate click listener, which reads it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders

import android.app.Activity
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubVaccineUserDoseHolder
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineDose
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserDataField
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserDose
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserInformation

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * Row holder inflated from item_fragment_vaccination; the Activity supplies string resources,
 * colorClub tints the row and the nested dose rows, and options configures the QR image load.
 */
class VaccineInfoHolder(inflater: LayoutInflater, parent: ViewGroup, private val context: Activity, private val colorClub: String, private val options: DisplayImageOptions, private val listenerHomeActions: VaccineListener) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_fragment_vaccination, parent, false)) {
    private val parentsRegisterData : ViewGroup = itemView.findViewById(R.id.parentsRegisterData)
    private val infoUserLabels : TextView = itemView.findViewById(R.id.infoUserLabels)
    private val image : ImageView = itemView.findViewById(R.id.image)
    private val progress : ProgressBar = itemView.findViewById(R.id.progress)
    private val parentCardMember : ViewGroup = itemView.findViewById(R.id.parentCardMember)
    private val bAreVaccine : Button = itemView.findViewById(R.id.bAreVaccine)
    private val bRegisterVaccine : Button = itemView.findViewById(R.id.bRegisterVaccine)
    private val bRegisterDateVaccination : Button = itemView.findViewById(R.id.bRegisterDateVaccination)
    private val bAddEditDateVaccineDose : Button = itemView.findViewById(R.id.bAddEditDateVaccineDose)
    private val bRegisterGovCard : Button = itemView.findViewById(R.id.bRegisterGovCard)
    private val bDeleteAllDoses : Button = itemView.findViewById(R.id.bDeleteAllDosys)
    private val bAddVaccineDose : Button = itemView.findViewById(R.id.bAddVaccineDose)
    private val showDigitalPdf : TextView = itemView.findViewById(R.id.showDigitalPdf)
    private val memberName : TextView = itemView.findViewById(R.id.memberName)
    private val listdata : RecyclerView = itemView.findViewById(R.id.listdata)
    private val parentDigitalCertified : LinearLayout = itemView.findViewById(R.id.parentDigitalCertified)
    private val parentLayout : ViewGroup = itemView.findViewById(R.id.parentLayout)

    /**
     * Emptied at the start of each setInfoCardMember run that passes its configuration check, then
     * holds the certificate PDF path, if any, for the certificate click listener.
     */
    private var digitalPdf: String = ""
    /**
     * Set by bind; setUserInfo, setInfoCardMember, setLogicParentRegisters and getNextConfigDose
     * all read it instead of taking a parameter.
     */
    var mInformation: ClubVaccineUserInformation? = null
    var configuration: ClubVaccineConfiguration? = null
    /**
     * Holds the nested dose adapter built by setupAdapter, or null after the card path finds no
     * received doses.
     */
    var mAdapter: RecyclerFilterAdapter<ClubVaccineUserDose, ClubVaccineUserDoseHolder>? = null

    /**
     * Both fields are assigned before setConfigInfo and setUserInfo run, because those methods
     * read the fields and skip most of their work while configuration is null.
     */
    fun bind(info: ClubVaccineUserInformation, conf: ClubVaccineConfiguration) {
        mInformation = info
        configuration = conf
        Utils.setColor(parentLayout, colorClub)
        setConfigInfo()
        setUserInfo()
        // Each bind replaces the previous listeners, so a recycled row's lambdas capture the info
        // passed to this call.
        bDeleteAllDoses.setOnClickListener {
            listenerHomeActions.onDeleteAllDoses(info)
        }

        // The listener is only forwarded the path when the last card fill found a non-empty PDF;
        // otherwise the tap does nothing.
        parentDigitalCertified.setOnClickListener {
            if(!TextUtils.isEmpty(digitalPdf)) {
                listenerHomeActions.onShowURL(digitalPdf)
            }
        }
        bAreVaccine.setOnClickListener {
            listenerHomeActions.onRegisterIsVaccine(info)
        }
        bRegisterVaccine.setOnClickListener {
            listenerHomeActions.onRegisterVaccine(info)
        }
        bRegisterDateVaccination.setOnClickListener {
            listenerHomeActions.onRegiterDate(info)
        }
        bRegisterGovCard.setOnClickListener {
            listenerHomeActions.onRegisterDigitalCert(info)
        }
        // The card's add-dose button reuses the registration panel's callback, so both start the
        // same flow.
        bAddVaccineDose.setOnClickListener {
            listenerHomeActions.onRegisterVaccine(info)
        }
        // Likewise shares the callback of the registration panel's date button.
        bAddEditDateVaccineDose.setOnClickListener {
            listenerHomeActions.onRegiterDate(info)
        }
    }

    /**
     * Picks the panel: the registration panel when the user has neither a dose nor a digital
     * certificate, or when no information is set, and the member card otherwise.
     */
    fun setUserInfo() {
        if(mInformation != null) {
            bDeleteAllDoses.visibility = if(Utils.checkShowServiceField(mInformation!!.allowDeleteAll)) View.VISIBLE else View.GONE
            // The !! calls need the two query results to be non-null; a user with one dose but no
            // certificate takes the card branch.
            if(!mInformation?.userHasLeastOneDose()!! && !mInformation?.userHasCertifiedDigital()!!) {
                setLogicParentRegisters()
                parentCardMember.visibility = View.GONE
            } else {
                setInfoCardMember()
            }

            // memberName is cleared when data is null.
            if(mInformation?.data != null) {
                memberName.text = mInformation?.data?.name
            } else {
                memberName.text = ""
            }
        } else {
            setLogicParentRegisters()
            // setLogicParentRegisters returns early when configuration is null, yet the card is
            // still hidden here.
            parentCardMember.visibility = View.GONE
        }


    }

    /**
     * Does nothing while configuration is null; otherwise shows the card, hides the registration
     * panel and resets the certificate link before filling the card.
     */
    private fun setInfoCardMember() {
        if(configuration == null) return
        parentCardMember.visibility = View.VISIBLE
        parentsRegisterData.visibility = View.GONE
        var content = ""
        digitalPdf = ""
        showDigitalPdf.visibility = View.GONE
        if(mInformation!!.data != null) {
            if(!TextUtils.isEmpty(mInformation!!.data!!.pdfDigitalCertified)) {
                // The configured label is passed with the built-in string through
                // Utils.getStringText, and the result is wrapped in u tags so it renders
                // underlined.
                showDigitalPdf.text = Html.fromHtml("<u>" + Utils.getStringText(context.getString(R.string.show_pdf_certified_vaccine), configuration?.labelShowDigitalCertified) + "</u>")
                showDigitalPdf.visibility = View.VISIBLE
                digitalPdf = mInformation!!.data!!.pdfDigitalCertified
            }

            // Labels are built only when fields is non-null; otherwise infoUserLabels is
            // cleared. Name, birth date and document each appear only when non-empty,
            // followed by every custom field. For example, a name plus one field gives a name
            // heading, then the value, then the field key and its value.
            if(mInformation!!.data!!.fields != null) {
                if(!TextUtils.isEmpty(mInformation!!.data!!.name))
                    content += "<br><b>" + context.getString(R.string.name) + "</b><br>" + mInformation!!.data!!.name + "</br>"
                if(!TextUtils.isEmpty(mInformation!!.data!!.dateBirth))
                    content += "<br><b>" + context.getString(R.string.date_birth) + "</b><br>" + mInformation!!.data!!.dateBirth + "</br>"

                if(!TextUtils.isEmpty(mInformation!!.data!!.document))
                    content += "<br><b>" + context.getString(R.string.document_id_entity) + "</b><br>" + mInformation!!.data!!.document + "</br>"

                for(field in mInformation!!.data!!.fields) {
                    content += "<br><b>" + field.key + "</b><br>" + field.value + "</br>"
                }
                infoUserLabels.text = Html.fromHtml(content)
            } else {
                infoUserLabels.text = ""
            }
            if(!TextUtils.isEmpty(mInformation!!.data!!.qrpathCode)) {
                // The loading listener is given the progress bar; without a QR path the
                // placeholder is shown and the bar hidden, so a recycled row doesn't keep a
                // spinner.
                ImageLoader.getInstance().displayImage(mInformation!!.data!!.qrpathCode, image, options, ClubSimpleImageLoadingListener(progress))
            } else {
                image.setImageResource(R.drawable.thumbail_empty)
                progress.visibility = View.GONE
            }

            // When doses is null neither branch below runs, and listdata keeps whatever adapter it
            // already had.
            if(mInformation!!.doses != null) {
                // Only doses the user has actually received are listed
                val values = ArrayList<ClubVaccineUserDose>()
                for(dose in mInformation!!.doses!!) {
                    // For example, three doses of which two pass the haveVaccineDosis check give a
                    // list of two, and those two are passed to setupAdapter.
                    if(Utils.checkShowServiceField(dose.haveVaccineDosis)) {
                        values.add(dose)
                    }
                }
                // The adapter is replaced only when at least one received dose exists; with none,
                // the adapter is removed from listdata.
                if(values.size > 0) {
                    setupAdapter(values)
                } else {
                    mAdapter = null
                    listdata.adapter = null
                }
            }

            // Both add buttons start hidden. They return only when a next dose is found in the
            // configuration and the matching show flag passes. An empty idNextDose makes
            // getNextConfigDose return null, so both stay hidden.
            bAddVaccineDose.visibility = View.GONE
            bAddEditDateVaccineDose.visibility = View.GONE
            if(getNextConfigDose() != null && mInformation != null) {
                if(Utils.checkShowServiceField(mInformation!!.showRegisterDateVaccine)) {
                    bAddEditDateVaccineDose.visibility = View.VISIBLE
                }

                if(Utils.checkShowServiceField(mInformation?.showRegisterVaccine)) {
                    bAddVaccineDose.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Does nothing while configuration is null; otherwise shows the registration panel with
     * bAreVaccine hidden, then sets the buttons from the user's flags.
     */
    private fun setLogicParentRegisters() {
        if(configuration == null) return
        parentsRegisterData.visibility = View.VISIBLE
        bAreVaccine.visibility = View.GONE
        if(mInformation != null) {
            bAreVaccine.visibility = if(Utils.checkShowServiceField(mInformation?.showIsVaccine)) View.VISIBLE else View.GONE

            if(!TextUtils.isEmpty(configuration!!.labelIsVaccine)) {
                // The answer defaults to the no label, so an empty isuserVaccine or a value
                // outside the three cases reads as no. For example, noquiero gives labelIsVaccine,
                // a line break, then the no-want text.
                var valueUser = Utils.getStringText(context.getString(R.string.no), configuration!!.noLabel)
                if(!TextUtils.isEmpty(mInformation!!.isuserVaccine)) {
                    when(mInformation!!.isuserVaccine) {
                        "si" -> { valueUser = Utils.getStringText(context.getString(R.string.yes), configuration!!.yesLabel) }
                        "no" -> { valueUser = Utils.getStringText(context.getString(R.string.no), configuration!!.noLabel) }
                        "noquiero" -> { valueUser = Utils.getStringText(context.getString(R.string.no_want), configuration!!.noWantLabel) }
                    }
                }
                bAreVaccine.text = configuration!!.labelIsVaccine + "\n" + valueUser
            }
            // These visibilities change only when information is set; with none, the two buttons
            // keep their previous state.
            bRegisterDateVaccination.visibility = if(Utils.checkShowServiceField(mInformation!!.showRegisterDateVaccine)) View.VISIBLE else View.GONE
            bRegisterVaccine.visibility = if(Utils.checkShowServiceField(mInformation!!.showRegisterVaccine)) View.VISIBLE else View.GONE
        }

    }

    /**
     * Both date buttons take labelRegisterDateVaccine and both vaccine buttons take
     * labelRegisterVaccine, each paired with its own built-in string. Returns at once while
     * configuration is null.
     */
    fun setConfigInfo() {
        if(configuration == null) return
        bRegisterDateVaccination.text = Utils.getStringText(context.getString(R.string.register_date_vaccination), configuration!!.labelRegisterDateVaccine)
        bAddEditDateVaccineDose.text = Utils.getStringText(context.getString(R.string.register_edit_date_vaccination), configuration!!.labelRegisterDateVaccine)
        bRegisterVaccine.text = Utils.getStringText(context.getString(R.string.register_vaccine), configuration!!.labelRegisterVaccine)
        bAddVaccineDose.text = Utils.getStringText(context.getString(R.string.add_vaccine_dose), configuration!!.labelRegisterVaccine)
        bDeleteAllDoses.text = Utils.getStringText(context.getString(R.string.delete_all_doses), configuration!!.labelDeleteAllButton)
        // Visibility of the certificate button comes only from the configuration, not from the
        // user's data.
        bRegisterGovCard.visibility = if(Utils.checkShowServiceField(configuration!!.showRegisterGovCard)) View.VISIBLE else View.GONE
        bRegisterGovCard.text = Utils.getStringText(context.getString(R.string.register_vaccine_card), configuration!!.labelRegisterGovCard)
    }


    /**
     * Returns null when no information is set or idNextDose is empty. Otherwise it returns the
     * configuration's findDoseNextUser result, which expects configuration to be set.
     */
    fun getNextConfigDose(): ClubVaccineDose? {
        if(mInformation != null) {
            if(!TextUtils.isEmpty(mInformation!!.idNextDose))
                return configuration!!.findDoseNextUser(mInformation!!.idNextDose)
        }
        return null
    }

    /**
     * Builds a new anonymous adapter on every call. The local mAdapter shadows the property, so
     * the property is assigned through this below.
     */
    fun setupAdapter(doses: List<ClubVaccineUserDose>) {
        val mAdapter = object : RecyclerFilterAdapter<ClubVaccineUserDose, ClubVaccineUserDoseHolder>(doses, R.layout.item_vaccine_dose, ClubVaccineUserDoseHolder::class.java) {
            override fun populateViewHolder(holder: ClubVaccineUserDoseHolder, model: ClubVaccineUserDose, position: Int) {
                var mName: ClubVaccineUserDataField? = null
                var mEntity: ClubVaccineUserDataField? = null
                if(!TextUtils.isEmpty(model.nameVaccine))
                    // Brand and entity rows are built with type text only when their values are
                    // non-empty; otherwise null is passed to the dose holder.
                    mName = ClubVaccineUserDataField(Utils.getStringText(context.getString(R.string.activity_vaccine_register_brand), configuration!!.brandLabel), model.nameVaccine, "text")

                if(!TextUtils.isEmpty(model.entity))
                    mEntity = ClubVaccineUserDataField(Utils.getStringText(context.getString(R.string.activity_vaccine_register_entity), configuration!!.entityLabel), model.entity, "text")
                holder.setData(context, colorClub, configuration, mInformation, mName, mEntity, model, object : ClubVaccineUserDoseHolder.OnItemListener {
                    override fun onItemRecyclerClick(view: View, item: Any?) {
                        // Only ClubVaccineUserDataField items are forwarded; any other clicked
                        // item is ignored.
                        if(item is ClubVaccineUserDataField)
                            checkTypeAndOpen(item)
                    }
                })
            }
        }
        this.mAdapter = mAdapter
        listdata.adapter = mAdapter
    }

    /**
     * A file type opens as a URL and an image type as an image; text and any other types do
     * nothing. values must be non-null for both handled types.
     */
    private fun checkTypeAndOpen(item: ClubVaccineUserDataField) {
        when(item.type) {
            "file" -> { listenerHomeActions.onShowURL(item.values!!) }
            "image" -> { listenerHomeActions.onShowImage(item.values!!) }
        }
    }

}
