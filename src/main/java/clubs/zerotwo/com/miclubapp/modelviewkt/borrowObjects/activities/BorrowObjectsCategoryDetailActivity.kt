/*
 * Shows the stock and delivered counts for one borrowable-object category and opens the screens
 * for creating a borrow or registering a return. onCreate binds the views and builds a repository.
 * It then reads the admin configuration and selected category from BorrowObjectsModuleContext, and
 * if both are present it styles the buttons and calls getCategory. getCategory fetches the
 * category detail, stores it back on the module context and fills in the titles and counts. Every
 * return from a child screen calls getCategory again, so the counts are re-read after a borrow is
 * created or returned.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdminConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsCategoryDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsModule
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.repositories.MiClubBorrowObjectsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

class BorrowObjectsCategoryDetailActivity : KTClubesActivity() {
    var stockTitle: TextView? = null
    var deliveredTitle: TextView? = null
    var deliveredNumber: TextView? = null
    var stockNumber: TextView? = null
    var parentLayout: ViewGroup? = null
    var createBorrowBtn: RelativeLayout? = null
    var createBorrowTitle: TextView? = null
    var registerReturnBtn: RelativeLayout? = null
    var registerReturnTitle: TextView? = null
    var borrowRepository: MiClubBorrowObjectsRepository? = null
    var moduleContext: BorrowObjectsModuleContext? = null
    var config: BorrowObjectsAdminConfiguration? = null
    /**
     * Both request codes are only passed to startActivityForResult, and onActivityResult refreshes
     * the same way whichever one comes back.
     */
    val REQUEST_RETURN_BORROW_ADMIN = 3
    val REQUEST_CREATE_BORROW_ADMIN = 4
    var selectedCategory: BorrowObjectsModule? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_borrow_objects_detail_category)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)

        stockTitle = findViewById(R.id.stockTitle)
        stockNumber = findViewById(R.id.stockNumber)

        deliveredTitle = findViewById(R.id.deliveredTitle)
        deliveredNumber = findViewById(R.id.deliveredNumber)

        createBorrowBtn = findViewById(R.id.parentCreateBorrow)
        createBorrowTitle = findViewById(R.id.createBorrowTitle)

        registerReturnBtn = findViewById(R.id.parentRegisterReturn)
        registerReturnTitle = findViewById(R.id.registerReturnTitle)

        loading = findViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView)
        this.setParentViews(this.parentLayout)
        this.setupClubInfo(true, null)
        borrowRepository = MiClubBorrowObjectsRepository(MiClubService.create(this),
                applicationContext)
        moduleContext = BorrowObjectsModuleContext.getInstance()
        // When the module context or its adminConfig is null, the titles, button colours and
        // detail fetch are all skipped, but the click listeners below are still attached.
        if (moduleContext != null) {
            config = moduleContext?.adminConfig
            selectedCategory = moduleContext?.categorySelected
            if (config != null) {
                // These first titles use the name from the selected category, and getCategory
                // replaces them with the name from the fetched detail.
                stockTitle?.text = java.lang.String.format(getString(R.string.stock_availability),
                        selectedCategory?.name)
                deliveredTitle?.text = java.lang.String.format(getString(R.string.borrow_objects_delivered),
                        selectedCategory?.name)
                createBorrowTitle?.text = Utils.getStringText(
                        getString(R.string.borrow_objects_create_borrow),
                        config?.labelCreateBorrowBtn)
                registerReturnTitle?.text = Utils.getStringText(
                        getString(R.string.borrow_objects_register_return),
                        if (config != null) config!!.labelRegisterReturnBtn else null)
                // Color.parseColor throws IllegalArgumentException if colorClub is not a colour
                // string it can parse.
                registerReturnBtn?.backgroundTintList = ColorStateList.valueOf(
                        Color.parseColor(colorClub))
                registerReturnTitle?.setTextColor(Color.parseColor(colorClub))
                createBorrowBtn?.backgroundTintList = ColorStateList.valueOf(
                        Color.parseColor(colorClub))
                createBorrowTitle?.setTextColor(Color.parseColor(colorClub))
                // Without a category id there is nothing to fetch, so the counts keep their layout
                // text.
                if (selectedCategory != null && selectedCategory?.id != null) {
                    getCategory(selectedCategory?.id!!)
                }
            }
        }
        createBorrowBtn?.setOnClickListener(View.OnClickListener {
            // When moduleContext is null the stock check is skipped and the create screen opens
            // directly.
            if (moduleContext != null) {
                // Si no hay stock no podemos crear ningun prestamo.
                val availableStock = moduleContext!!.categoryDetailSelected?.availableInStock
                // For example, availableInStock null or "" shows the no-stock dialog here, "0"
                // shows it at the next check, and "3" reaches startActivityForResult.
                if (availableStock == null || availableStock.isEmpty()) {
                    showMessageOneButton(getString(R.string.borrow_objects_no_stock_available),
                            R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {

                        }

                        override fun doButtonNegative() {

                        }
                    })
                    // Returning from the lambda is what keeps the create screen from opening when
                    // there is no stock.
                    return@OnClickListener
                }
                val stockNumber = Integer.parseInt(availableStock)
                // A stock that parses as zero or below is treated the same as a missing one.
                if (stockNumber <= 0) {
                    showMessageOneButton(getString(R.string.borrow_objects_no_stock_available),
                            R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {

                        }

                        override fun doButtonNegative() {

                        }
                    })
                    return@OnClickListener
                }
            }
            startActivityForResult(Intent(applicationContext,
                    BorrowObjectsCreateBorrowActivity::class.java),
                    REQUEST_CREATE_BORROW_ADMIN)
        })
        // Opens the admin borrows list, where returns are registered, with no stock check.
        registerReturnBtn?.setOnClickListener(View.OnClickListener {
            startActivityForResult(Intent(applicationContext, BorrowObjectsAdminBorrows::class.java),
                    REQUEST_RETURN_BORROW_ADMIN)
        })
    }

    /**
     * Does nothing when borrowRepository is null. Otherwise it shows the loading view until the
     * callback arrives and hides it on both success and failure.
     */
    fun getCategory(idCategory: String) {
        if (borrowRepository != null) {
            showLoading(true)
            borrowRepository?.getCategoryDetail(idCategory,
                    object : ResultCallBack<KTServerResponse<BorrowObjectsCategoryDetail>> {
                        override fun onResult(value: KTServerResponse<BorrowObjectsCategoryDetail>) {
                            showLoading(false)
                            if (value.success) {
                                val categoryDetail = value.response
                                if (categoryDetail != null) {
                                    // The fetched detail is saved on the module context before the
                                    // views are updated.
                                    moduleContext?.setCategoryDetail(categoryDetail)
                                    stockTitle?.text = java.lang.String.format(getString(R.string.stock_availability),
                                            categoryDetail.name)
                                    deliveredTitle?.text = java.lang.String.format(getString(R.string.borrow_objects_delivered),
                                            categoryDetail.name)
                                    // "0" is passed as the first argument for both counts,
                                    // alongside the stock and delivered values from the detail.
                                    stockNumber?.text = Utils.getStringText("0",
                                            categoryDetail.availableInStock)
                                    deliveredNumber?.text = Utils.getStringText("0", categoryDetail.delivered)
                                }
                            } else {
                                // If the server gave no message, a failed request just hides the
                                // loading view and leaves the screen as it was.
                                val message: String? = value.message
                                if (message != null) {
                                    showMessageOneButton(message, R.string.dialog_ok,
                                            object : AlertMessageDialogFragmentListener {
                                                override fun doButtonPositive() {

                                                }

                                                override fun doButtonNegative() {

                                                }
                                            })
                                }
                            }
                        }
                    })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The refresh runs whatever the request or result code, including a cancelled child
        // screen, as long as a category id is known.
        if (selectedCategory != null && selectedCategory?.id != null) {
            getCategory(selectedCategory?.id!!)
        }
    }
}
