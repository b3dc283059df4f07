/*
 * Shows the signed-in member's records for the current dynamic-registers category, loaded through
 * DynamicRegistersRepository, and lets the member create, edit or delete them. onCreate binds the
 * views and tints the new-register button with the club color. When a member with a non-empty id
 * is present, it also reads the config and category from DynamicRegistersModuleContext and
 * requests the list. Editing fetches the record detail, stores it in the module context and opens
 * DynamicRegistersFormActivity; creating clears that detail first. Both paths use
 * REQUEST_NEW_REGISTER, so a RESULT_OK return reloads the list. Deleting asks for confirmation and
 * reloads after the success message is acknowledged; each repository callback hides loading and
 * shows a one-button dialog for failure messages.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.activities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.adapters.DynamicRegistersRecordAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModule
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecord
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecordDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.repositories.DynamicRegistersRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class DynamicRegistersActivity : KTClubesActivity() {

    var parentLayout: ViewGroup? = null

    var newRegisterBtn: RelativeLayout? = null
    var newRegisterTextBtn: TextView? = null

    var recyclerRecords: RecyclerView? = null
    var noDataText: TextView? = null
    var listTitle: TextView? = null

    /**
     * Built by setListAdapter around the same list object held in listRecords, so refreshing the
     * list means mutating listRecords in place and notifying this adapter.
     */
    var adapterRecord: DynamicRegistersRecordAdapter? = null
    var listRecords: MutableList<DynamicRegistersRecord>? = null
    var mMember: ClubMember? = null

    /**
     * One request code serves both the new-register and the edit path, so onActivityResult cannot
     * tell them apart and reloads the list for either.
     */
    val REQUEST_NEW_REGISTER = 222

    var repository: DynamicRegistersRepository? = null
    /**
     * Object returned by DynamicRegistersModuleContext.getInstance(); this activity reads config
     * and currentCategory from it and writes currentRegisterDetail into it before opening the
     * form.
     */
    var moduleContext: DynamicRegistersModuleContext? = null
    var currentCategory: DynamicRegistersModule? = null

    var config: DynamicRegistersConfiguration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_dynamic_registers)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)

        newRegisterBtn = findViewById(R.id.newRegisterBtn)
        newRegisterTextBtn = findViewById(R.id.newRegisterBtnText)

        recyclerRecords = findViewById(R.id.recordRecycler)
        noDataText = findViewById(R.id.noDataFoundText)
        listTitle = findViewById(R.id.listRecordTitle)

        loading = findViewById<ProgressBar>(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView)

        parentViews = parentLayout

        setupClubInfo(true, null)

        mMember = mContext?.getMemberInfo(null)
        repository = DynamicRegistersRepository(MiClubService.create(this), ClubApplication.getAndContext())
        moduleContext = DynamicRegistersModuleContext.getInstance()

        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so
        // colorClub must hold a color string such as "#RRGGBB" by this point.
        newRegisterBtn?.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorClub))

        newRegisterTextBtn?.setTextColor(Color.parseColor(colorClub))

        // Config, category and the first list request are set up only for a member with a
        // non-empty id; otherwise config and currentCategory stay null, the list stays empty and
        // getRecordList would return at its null-category guard.
        if (mMember != null && !TextUtils.isEmpty((mMember as ClubMember).idMember)) {

            config = moduleContext?.config
            currentCategory = moduleContext?.currentCategory

            setConfigInfo()
            getRecordList()

        }

        // The adapter is attached even when no list was requested, so the recycler always has an
        // adapter, possibly with an empty list.
        setListAdapter()

        newRegisterBtn?.setOnClickListener {
            // Clears any detail left by an earlier edit, so a detail stored by
            // getDetailDynamicRegister is not carried into a new register.
            moduleContext?.cleanDataRecordDetail()
            val intent = Intent(
                this@DynamicRegistersActivity,
                DynamicRegistersFormActivity::class.java
            )
            startActivityForResult(intent, REQUEST_NEW_REGISTER)
        }
    }

    /**
     * Keeps the recycler and the no-data text mutually exclusive: true shows the list and hides
     * the text, false does the reverse.
     */
    fun showDataList(set: Boolean) {
        recyclerRecords?.visibility = if (set) View.VISIBLE else View.GONE
        noDataText?.visibility = if (set) View.GONE else View.VISIBLE
    }

    fun setConfigInfo() {
        // Passes the string resource and config?.labelNewRegisterBtn to Utils.getStringText; when
        // config is null the label argument is null.
        newRegisterTextBtn?.text = Utils.getStringText(
            getString(R.string.new_register_btn_text),
            config?.labelNewRegisterBtn
        )

        listTitle?.text = String.format(getString(R.string.my_records), currentCategory?.name)
    }

    fun setListAdapter() {
        // A fresh empty list replaces any earlier one; getRecordList later clears and refills this
        // same object instead of reassigning it, so the adapter keeps seeing the current data.
        listRecords = mutableListOf()

        adapterRecord = DynamicRegistersRecordAdapter(
            listRecords!!,
            object : DynamicRegistersRecordAdapter.OnItemClickListener {
                override fun onClickEdit(record: DynamicRegistersRecord) {
                    getDetailDynamicRegister(record)
                }

                // Deletion happens only through the confirmation dialog's positive button; the
                // negative button does nothing and the list stays as it is.
                override fun onClickDelete(record: DynamicRegistersRecord) {
                    showMessageImageTwoButtons(
                        getString(R.string.dynamic_registers_sure_delete),
                        getString(R.string.confirm_button),
                        getString(R.string.dialog_cancel),
                        R.drawable.ic_dynamic_registers_delete_dialog,
                        object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                            override fun doButtonPositive() {
                                deleteRegister(record)
                            }

                            override fun doButtonNegative() {
                            }
                        },
                        false
                    )
                }

            })
        recyclerRecords?.adapter = adapterRecord
    }

    /**
     * Returns silently without showing loading if the repository or category is missing. On
     * success with a non-null response, for example three records, the recycler is shown and the
     * list becomes exactly those three. An empty response shows the no-data text and empties the
     * list.
     */
    internal fun getRecordList() {
        if (repository == null) return
        if (currentCategory == null) return

        showLoading(true)
        repository?.getRecordList(
            currentCategory?.id,
            object : ResultCallBack<KTServerResponse<List<DynamicRegistersRecord>>> {
                override fun onResult(value: KTServerResponse<List<DynamicRegistersRecord>>) {
                    showLoading(false)
                    if (value.success) {
                        value.response?.let {
                            showDataList(it.isNotEmpty())
                            // Guarded by isNullOrEmpty; clear() on an already empty list would
                            // leave it the same.
                            if (!listRecords.isNullOrEmpty()) {
                                listRecords?.clear()
                            }
                            listRecords?.addAll(it)
                            adapterRecord?.notifyDataSetChanged()
                        }
                    } else {
                        // On failure the no-data text and dialog appear only when a message is
                        // present; with a null message only the loading indicator is hidden.
                        value.message?.let {
                            showDataList(false)
                            showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {}
                                override fun doButtonNegative() {}
                            })
                        }
                    }
                }
            })
    }

    /**
     * On success the list is reloaded only from the dialog's positive button, and that dialog
     * appears only if the response has a message; a success with a null message hides loading and
     * leaves the list unchanged.
     */
    internal fun deleteRegister(record: DynamicRegistersRecord) {
        if (repository == null) return

        showLoading(true)

        repository?.deleteDynamicRegister(
            record.id,
            object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    if (value.success) {
                        value.message?.let {
                            showMessageOneButton(
                                it,
                                R.string.confirm_button,
                                object : AlertMessageDialogFragmentListener {
                                    override fun doButtonPositive() {
                                        getRecordList()
                                    }

                                    override fun doButtonNegative() {}
                                },
                                false
                            )
                        }
                    } else {
                        value.message?.let {
                            showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {}
                                override fun doButtonNegative() {}
                            })
                        }
                    }
                }
            })
    }

    /**
     * Fetches the full detail before opening the form, so the form is started only after a
     * successful response with a non-null body.
     */
    private fun getDetailDynamicRegister(record: DynamicRegistersRecord) {
        if (repository == null) return

        showLoading(true)

        repository?.getDynamicRegistersRecordDetail(
            record.id,
            object : ResultCallBack<KTServerResponse<DynamicRegistersRecordDetail>> {
                override fun onResult(value: KTServerResponse<DynamicRegistersRecordDetail>) {
                    showLoading(false)
                    if (value.success) {
                        value.response?.let {
                            // The detail is cleared and then set to the fetched one, so the form
                            // opened next sees this record's detail rather than an earlier one.
                            moduleContext?.cleanDataRecordDetail()
                            moduleContext?.currentRegisterDetail = it
                            val intent = Intent(
                                this@DynamicRegistersActivity,
                                DynamicRegistersFormActivity::class.java
                            )
                            startActivityForResult(intent, REQUEST_NEW_REGISTER)
                        }
                    } else {
                        value.message?.let {
                            showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {}
                                override fun doButtonNegative() {}
                            })
                        }
                    }
                }
            })
    }

    /**
     * Only RESULT_OK for REQUEST_NEW_REGISTER triggers a reload; a cancelled or other result
     * leaves the current list as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_NEW_REGISTER && resultCode == Activity.RESULT_OK) {
            getRecordList()
        }
    }
}
