/*
 * Drives a screen for lending objects from the currently selected category: the user picks a
 * member, a quantity and a delivery place, then confirms a summary before the loan is sent to the
 * server. Shared state comes from the BorrowObjectsModuleContext singleton, which supplies the
 * admin labels and the category detail and also receives the member chosen in
 * BorrowObjectsSearchMemberActivity. The user's choices live in selectedMember, quantityTotal and
 * deliveryPlace, and updateUI copies them into the views after every change. Server calls go
 * through MiClubBorrowObjectsRepository; each callback hides the loading indicator and then either
 * stores the result or shows the server's message. The create button runs verifyData, which opens
 * the summary dialog, and only that dialog's positive button calls setBorrow.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities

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

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdminConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsCategoryDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsDeliveryPlace
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsMembers
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dialogs.BorrowObjectsSummaryDialog
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.repositories.MiClubBorrowObjectsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

class BorrowObjectsCreateBorrowActivity : KTClubesActivity() {

    var checkMemberIcon: ImageView? = null
    var searchParent: LinearLayout? = null
    var searchText: TextView? = null

    var selectedMemberParent: RelativeLayout? = null
    var selectedMemberName: TextView? = null
    var selectedMemberDocument: TextView? = null

    var quantityPlusBtn: ImageView? = null
    var quantityMinusBtn: ImageView? = null
    var quantityText: TextView? = null
    /**
     * Units to lend. setQuantity keeps it between 0 and the category's availableInStock, and it is
     * reset to 0 on creation and in clearAllData.
     */
    var quantityTotal: Int = 0

    var arrowDeliveryPlaceHeader: ImageView? = null
    var arrowDeliveryPlace: ImageView? = null
    var deliveryPlaceText: TextView? = null
    var deliveryPlaceBtn: LinearLayout? = null
    /**
     * Filled by getDeliveryPlaces. It stays null until the first fetch, so showListPlacesDialog
     * does nothing before then.
     */
    var deliveryPlacesList: MutableList<BorrowObjectsDeliveryPlace>? = null

    var createBorrowBtn: Button? = null
    var parentLayout: ViewGroup? = null

    var searchTextHeader: TextView? = null
    var quantityTextHeader: TextView? = null
    var deliveryPlaceTextHeader: TextView? = null

    var borrowRepository: MiClubBorrowObjectsRepository? = null
    var moduleContext: BorrowObjectsModuleContext? = null
    var config: BorrowObjectsAdminConfiguration? = null

    /**
     * Request code for the member search screen; onActivityResult matches on it to read back the
     * chosen member.
     */
    private var REQUEST_SEARCH_MEMBER = 1
    private var REQUEST_BORROW_ADMIN = 2

    /**
     * A null value means "not chosen yet". verifyData refuses to continue while selectedMember or
     * deliveryPlace is null.
     */
    var selectedMember: BorrowObjectsMembers? = null
    var selectedCategory: BorrowObjectsCategoryDetail? = null
    var deliveryPlace: BorrowObjectsDeliveryPlace? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_borrow_objects_create_borrow)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        searchParent = findViewById(R.id.parentSearch)
        searchText = findViewById(R.id.searchText)

        selectedMemberParent = findViewById(R.id.memberSelectedParent)
        selectedMemberName = findViewById(R.id.name)
        selectedMemberDocument = findViewById(R.id.documentId)

        quantityPlusBtn = findViewById(R.id.addQuantity)
        quantityMinusBtn = findViewById(R.id.minusQuantity)
        quantityText = findViewById(R.id.quantity)

        arrowDeliveryPlaceHeader = findViewById(R.id.arrowDeliveryHeader)
        arrowDeliveryPlace = findViewById(R.id.arrowDelivery)
        deliveryPlaceText = findViewById(R.id.deliveryPlaceTitle)
        deliveryPlaceBtn = findViewById(R.id.deliveryPlaceParent)

        createBorrowBtn = findViewById(R.id.createBorrowBtn)

        checkMemberIcon = findViewById(R.id.checkMember)

        searchTextHeader = findViewById(R.id.searchHeaderText)
        quantityTextHeader = findViewById(R.id.quantityHeaderText)
        deliveryPlaceTextHeader = findViewById(R.id.deliveryPlaceHeader)

        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        val service: MiClubService = MiClubService.create(this)
        this.borrowRepository =
            MiClubBorrowObjectsRepository(service, this@BorrowObjectsCreateBorrowActivity.applicationContext)

        // All labels and the initial category depend on the module context. If the context or its
        // admin config is null, the headers keep their layout text and updateUI is not run from
        // here, but the click listeners below are still attached.
        this.moduleContext = BorrowObjectsModuleContext.getInstance()
        if (moduleContext != null) {
            this.config = moduleContext!!.getAdminConfig()
            selectedCategory = moduleContext!!.getCategoryDetailSelected()

            if (config != null) {
                if (searchTextHeader != null) {
                    // Each header combines a default string resource with the admin-configured
                    // label through Utils.getStringText.
                    searchTextHeader!!.setText(
                        Utils.getStringText(
                            getString(R.string.borrow_objects_member_header),
                            config!!.getLabelSearchHeader()
                        )
                    )
                }

                if (quantityTextHeader != null) {
                    quantityTextHeader!!.setText(
                        Utils.getStringText(
                            getString(R.string.borrow_quantity_delivered),
                            config!!.getLabelQuantityHeader()
                        )
                    )
                }

                if (deliveryPlaceTextHeader != null) {
                    deliveryPlaceTextHeader!!.setText(
                        Utils.getStringText(
                            getString(R.string.delivery_place),
                            config!!.getLabelPlaceDeliveryHeader()
                        )
                    )
                }

                if (searchText != null) {
                    searchText!!.setText(
                        Utils.getStringText(
                            getString(R.string.search_button),
                            config!!.getLabelSearchHint()
                        )
                    )
                }

                if (createBorrowBtn != null) {
                    createBorrowBtn!!.setText(
                        Utils.getStringText(
                            getString(R.string.borrow_objects_create_borrow),
                            if (config != null) config!!.getLabelCreateBorrowBtn() else null
                        )
                    )
                }

                if (createBorrowBtn != null) {
                    // Color.parseColor throws IllegalArgumentException for strings it does not
                    // recognise, so getColorClub must return a form such as #RRGGBB.
                    createBorrowBtn!!.backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor(getColorClub()))
                }

                if (deliveryPlaceText != null) {
                    deliveryPlaceText!!.text = getString(R.string.activity_file_msg_select)
                }

                quantityTotal = 0

                updateUI()
            }
        }

        if (searchParent != null) {
            // The search screen does not return the member in the result Intent. It stores the
            // member in the module context, and onActivityResult reads it from there.
            searchParent!!.setOnClickListener {
                startActivityForResult(
                    Intent(
                        this@BorrowObjectsCreateBorrowActivity.applicationContext,
                        BorrowObjectsSearchMemberActivity::class.java
                    ), REQUEST_SEARCH_MEMBER
                )
            }
        }

        if (selectedMemberParent != null) {
            // Tapping the selected-member card opens the same search screen, so the user can
            // replace the current member.
            selectedMemberParent!!.setOnClickListener {
                startActivityForResult(
                    Intent(
                        this@BorrowObjectsCreateBorrowActivity.applicationContext,
                        BorrowObjectsSearchMemberActivity::class.java
                    ), REQUEST_SEARCH_MEMBER
                )
            }
        }

        if (checkMemberIcon != null) {
            // Clears the member both here and in the module context, so the two stay in step for
            // the next onActivityResult read.
            checkMemberIcon!!.setOnClickListener {
                if (moduleContext != null) {
                    moduleContext!!.setMemberSelected(null)
                }
                selectedMember = null
                updateUI()
            }
        }

        if (deliveryPlaceBtn != null) {
            // Fetches the places from the server on every tap. The header arrow below only reopens
            // the dialog with the list already cached.
            deliveryPlaceBtn!!.setOnClickListener { getDeliveryPlaces() }
        }

        if (arrowDeliveryPlaceHeader != null) {
            arrowDeliveryPlaceHeader!!.setOnClickListener { showListPlacesDialog() }
        }

        if (quantityPlusBtn != null) {
            // Both buttons go through setQuantity, which does nothing until a category has been
            // loaded.
            quantityPlusBtn!!.setOnClickListener { setQuantity(true) }
        }

        if (quantityMinusBtn != null) {
            quantityMinusBtn!!.setOnClickListener { setQuantity(false) }
        }

        if (createBorrowBtn != null) {
            createBorrowBtn!!.setOnClickListener { verifyData() }
        }
    }

    /**
     * Resets the form after a loan and reloads the category so its stock is current. Because
     * getCategory is asynchronous, the next line picks up whatever detail the context holds right
     * now; the callback replaces selectedCategory again when the response arrives.
     */
    fun clearAllData() {
        if (selectedCategory != null) {
            getCategory(selectedCategory!!.id!!)
            selectedCategory = moduleContext?.getCategoryDetailSelected()
        }
        selectedMember = null
        deliveryPlace = null
        quantityTotal = 0
        updateUI()
    }

    /**
     * Loads one category's detail. On success the context and selectedCategory are updated. On
     * failure the server message is shown with CategoryErrorListener; if there is no message, only
     * the loading indicator is hidden.
     */
    fun getCategory(idCategory: String) {
        if (borrowRepository != null) {
            showLoading(true)
            borrowRepository!!.getCategoryDetail(
                idCategory,
                object : ResultCallBack<KTServerResponse<BorrowObjectsCategoryDetail>> {
                    override fun onResult(value: KTServerResponse<BorrowObjectsCategoryDetail>) {
                        showLoading(false)
                        // On success the detail is stored in the module context and becomes the
                        // selectedCategory.
                        if (value.success) {
                            value.response?.let {
                                if (moduleContext != null) {
                                    moduleContext!!.setCategoryDetail(it)
                                }
                                selectedCategory = it
                            }
                        } else {
                            value.message?.let {
                                showMessageOneButton(it, R.string.dialog_ok, CategoryErrorListener())
                            }
                        }
                    }
                })
        }
    }

    /**
     * Turns the current choices into view state. The search row and the selected-member card are
     * mutually exclusive. When the member is cleared, the card is hidden, so its old name and
     * document text are never seen.
     */
    private fun updateUI() {
        if (searchParent != null) {
            searchParent!!.visibility = if (selectedMember == null) View.VISIBLE else View.GONE
        }

        if (selectedMemberParent != null) {
            selectedMemberParent!!.visibility = if (selectedMember == null) View.GONE else View.VISIBLE
        }

        if (selectedMember != null) {
            if (selectedMemberName != null) {
                selectedMemberName!!.text = selectedMember!!.name
            }
            if (selectedMemberDocument != null) {
                selectedMemberDocument!!.text = selectedMember!!.document
            }
        }

        if (arrowDeliveryPlaceHeader != null) {
            // The header arrow, which reopens the place list, appears only after a place is
            // chosen. The inline arrow appears only before that.
            arrowDeliveryPlaceHeader!!.visibility = if (deliveryPlace == null) View.GONE else View.VISIBLE
        }

        if (arrowDeliveryPlace != null) {
            arrowDeliveryPlace!!.visibility = if (deliveryPlace == null) View.VISIBLE else View.GONE
        }

        if (deliveryPlace != null) {
            if (deliveryPlaceText != null) {
                deliveryPlaceText!!.text = deliveryPlace!!.name
            }
        } else {
            if (deliveryPlaceText != null) {
                deliveryPlaceText!!.text = getString(R.string.activity_file_msg_select)
            }
        }

        if (quantityText != null) {
            quantityText!!.text = quantityTotal.toString()
        }
    }

    /**
     * Moves quantityTotal up or down by one within 0 to the stock limit. Example: with
     * availableInStock "3" and quantityTotal 3, plus does nothing; with quantityTotal 0, minus
     * leaves it at 0. A null stock makes the limit 0, so plus never increments.
     */
    private fun setQuantity(addItem: Boolean) {
        selectedCategory?.let {
            val total: Int =
                if (it.availableInStock != null) Integer.parseInt(selectedCategory!!.availableInStock!!) else 0
            if (addItem) {
                if (quantityTotal < total) {
                    quantityTotal++
                }
            } else {
                if (quantityTotal > 0) {
                    quantityTotal--
                }
            }
            if (quantityText != null) {
                quantityText!!.text = quantityTotal.toString()
            }
        }
    }

    private fun getDeliveryPlaces() {
        // The list is replaced before the request. A failed or absent response therefore leaves an
        // empty list for the header-arrow dialog, not the previous places.
        deliveryPlacesList = ArrayList()
        if (borrowRepository != null && selectedCategory != null) {
            showLoading(true)
            borrowRepository!!.getDeliveryPlaces(selectedCategory?.id!!,
                object : ResultCallBack<KTServerResponse<List<BorrowObjectsDeliveryPlace>>> {
                    override fun onResult(value: KTServerResponse<List<BorrowObjectsDeliveryPlace>>) {
                        showLoading(false)
                        if (value.success) {
                            value.response?.let {
                                deliveryPlacesList?.clear()
                                deliveryPlacesList?.addAll(it)

                                // For an empty list the notice is shown, and then
                                // showListPlacesDialog still runs with no items.
                                if (it.isEmpty()) {
                                    showMessageOneButton(getString(R.string.borrow_objects_no_places_available),
                                        R.string.dialog_ok, EmptyPlacesListener(this@BorrowObjectsCreateBorrowActivity), false)
                                }

                                showListPlacesDialog()
                            }
                        } else {
                            value.message?.let {
                                showMessageOneButton(it, R.string.dialog_ok, DeliveryPlacesErrorListener())
                            }
                        }
                    }

                })
        }
    }

    /**
     * Builds a names array in the same order as deliveryPlacesList, so the position picked in the
     * dialog indexes straight back into the list. Position 0 is passed as the initial choice.
     */
    private fun showListPlacesDialog() {
        deliveryPlacesList?.let {
            val items: Array<String?> = arrayOfNulls(it.size)
            for (i in 0 until it.size) {
                items[i] = it[i].name
            }

            showListChoiceDialog(items, 0, getString(R.string.delivery_place), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                    try {
                        // An empty choice falls back to the first place. An index outside the
                        // list, for example get(0) on an empty list, throws inside the try; the
                        // exception is caught and deliveryPlace keeps its previous value.
                        deliveryPlace = if (TextUtils.isEmpty(choiceSelected)) {
                            deliveryPlacesList?.get(0)
                        } else {
                            deliveryPlacesList?.get(posSelected)
                        }

                        if (deliveryPlace != null) {
                            updateUI()
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onCancel() {
                }
            })
        }
    }

    /**
     * Checks member, then quantity, then place, and shows a dialog only for the first missing
     * item. A quantity above 0 can only come from setQuantity, which runs only while a category is
     * loaded.
     */
    private fun verifyData() {
        if (selectedMember == null) {
            showMissingDataDialog(getString(R.string.borrow_objects_must_select_member))
            return
        }

        if (quantityTotal == 0) {
            showMissingDataDialog(getString(R.string.borrow_objects_must_select_quantity))
            return
        }

        if (deliveryPlace == null) {
            showMissingDataDialog(getString(R.string.borrow_objects_must_select_place))
            return
        }

        showSummaryDialog(
            selectedMember!!.name!!,
            selectedCategory!!.name!!, quantityTotal.toString(), deliveryPlace!!.name!!)
    }

    private fun showSummaryDialog(memberName: String, productName: String,
                                  quantity: String, deliveryPlace: String) {

        // The summary only displays the values. The loan is sent only when its positive button
        // calls setBorrow.
        val dialogFragment: BorrowObjectsSummaryDialog =
            BorrowObjectsSummaryDialog.newInstance(getColorClub(), memberName, productName, quantity, deliveryPlace, object : BorrowObjectsSummaryDialog.BorrowObjectsSummaryDialogListener {
                override fun onClickPositiveButton() {
                    setBorrow()
                }
            })

        if (fragmentManager != null) {
            dialogFragment.show(fragmentManager, "dialog_summary_borrow_object")
        }

        // Cancelable is set after show, so the user can dismiss the summary without sending the
        // loan.
        dialogFragment.isCancelable = true
    }

    private fun showMissingDataDialog(message: String) {
        showMessageOneButton(message, R.string.dialog_ok, MissingDataListener())
    }

    /**
     * Sends the member id, category id, quantity as a string and place id. The result dialog
     * appears only when the server returns a message, and BorrowResultListener receives the whole
     * response so it can react to success or failure.
     */
    private fun setBorrow() {
        if (borrowRepository != null) {
            showLoading(true)
            borrowRepository!!.setBorrow(selectedMember?.id!!, selectedCategory?.id!!,
                quantityTotal.toString(), deliveryPlace?.id!!, object : ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(value: KTServerResponse<Any>) {
                        showLoading(false)

                        value.message?.let {
                            showMessageOneButton(it, R.string.dialog_ok,
                                BorrowResultListener(value, this@BorrowObjectsCreateBorrowActivity))
                        }
                    }
                })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK from the member search is handled. Cancelling the search keeps the
        // previously chosen member.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_SEARCH_MEMBER -> {
                    selectedMember = moduleContext?.getMemberSelected()
                    updateUI()
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Reports RESULT_CANCELED with the launching intent to the caller, then closes the screen.
        setResult(RESULT_CANCELED, intent)
        finish()
    }

}
