/*
 * Base fragment that club screens extend for shared setup, loading toggles, styled dialogs,
 * analytics and a list picker. onCreate builds the shared image options and fetches the
 * ClubContext from the application, so it must run before any other helper here. setupClubInfo
 * then reads the club color and logo URL and styles whatever layout and logo view the subclass has
 * assigned. The dialog helpers pass colorClub along, so they only carry the club color once
 * setupClubInfo has run. showLoading swaps the spinner and the content, and showIntentList opens a
 * list screen whose result comes back to this fragment.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.Manifest
import android.app.Activity
import android.app.DialogFragment
import android.app.Fragment
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.ClubContext
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.colorizeViews
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

open class KTBaseFragment : Fragment() {

    /**
     * Stays null until setupClubInfo runs; while it is null the two image-dialog helpers show
     * nothing.
     */
    @JvmField protected var colorClub: String? = null
    var urlLogo: String? = null
    @JvmField var parentClubLayout: ViewGroup? = null
    var parentClubLogo: ImageView? = null
    @JvmField protected var options: DisplayImageOptions? = null

    protected var mApplication: ClubApplication? = null
    @JvmField protected var mContext: ClubContext? = null
    @JvmField var mProgressView: View? = null
    @JvmField var loading: ProgressBar? = null
    @JvmField var parentViews: ViewGroup? = null
    @JvmField var mIsStateAlreadySaved = false
    var mPendingShowDialog = false

    companion object {
        /**
         * Distinct values, so a permission result can be matched to the request that asked for it.
         */
        const val REQUEST_PERMISSIONS_CALL =  202
        const val REQUEST_PERMISSIONS_STORAGE = 203
        const val REQUEST_PERMISSIONS_FILE_PHOTO_NEW = 204
        const val REQUEST_PERMISSIONS_FILE = 205

        /**
         * These arrays are var and live in the companion object, so reassigning one changes it for
         * every fragment.
         */
        var PERMISSIONS_FILE_PHOTO = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        var PERMISSIONS_CALL = arrayOf(Manifest.permission.CALL_PHONE)
        var PERMISSIONS_STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * The screens set and read the shared views in Java's form.
     */
    fun setLoading(view: ProgressBar?) { loading = view }
    fun setParentViews(view: ViewGroup?) { parentViews = view }
    fun setParentClubLayout(view: ViewGroup?) { parentClubLayout = view }
    fun setMProgressView(view: View?) { mProgressView = view }
    fun getColorClub(): String? = colorClub
    fun getOptions(): DisplayImageOptions? = options
    fun getMContext(): ClubContext? = mContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loading and failure placeholders, caching in memory and on disk, and EXIF rotation.
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, so a 1000x1000 image takes
        // about 2 MB rather than 4 MB, with no alpha.
        options = DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbail_loading)
                .showImageForEmptyUri(R.drawable.thumbail_empty)
                .showImageOnFail(R.drawable.thumbail_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build()

        // The activity is attached by onCreate. The cast throws if the application object is not a
        // ClubApplication.
        mApplication = activity.application as ClubApplication
        mContext = mApplication!!.context
    }

    /**
     * mContext is set in onCreate, so calling this earlier throws at mContext!!. Assign
     * parentClubLayout and parentClubLogo first, or they are skipped.
     */
    protected fun setupClubInfo() {
        colorClub = mContext!!.getColorApp(mApplication)
        urlLogo = mContext!!.getLogoApp(mApplication)

        if (parentClubLayout != null)
            colorizeViews(parentClubLayout!!)

        // TextUtils.isEmpty is also true for null, so a missing logo URL leaves the logo view
        // untouched.
        if (parentClubLogo != null && !TextUtils.isEmpty(urlLogo))
            ImageLoader.getInstance().displayImage(urlLogo, parentClubLogo, options, null)
    }

    /**
     * Does nothing unless both views were set. Passing true shows the spinner and removes the
     * content from layout with GONE, and false reverses it.
     */
    fun showLoading(load: Boolean) {
        if (loading != null && parentViews != null) {
            if (load) {
                if (loading != null)
                    loading!!.visibility = View.VISIBLE
                if (parentViews != null)
                    parentViews!!.visibility = View.GONE
            } else {
                if (loading != null)
                    loading!!.visibility = View.GONE
                if (parentViews != null)
                    parentViews!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows a single OK button with no listener, so dismissal reaches no caller.
     */
    protected open fun showDialogResponse(messageString: String) {
        val newFragment = AlertMessageDialogFragment.newInstance(colorClub,
                messageString,
                R.string.dialog_ok,
                0, 0, null)
        // fragmentManager is null when the fragment is detached. Then no dialog appears, although
        // isCancelable is still set on the unused instance.
        if (fragmentManager != null)
            newFragment.show(fragmentManager, "dialog_one")
        newFragment.isCancelable = true
    }

    @JvmOverloads
    fun showMessageOneButton(messageString: String, messageButton1: Int, listener: AlertMessageDialogFragmentListener?, cancelable: Boolean = true) {
        val newFragment = AlertMessageDialogFragment.newInstance(colorClub,
                messageString,
                messageButton1,
                0, 0, listener)

        if (fragmentManager != null)
            newFragment.show(fragmentManager, "dialog_one")

        newFragment.isCancelable = cancelable
    }

    @JvmOverloads
    fun showMessageTwoButton(messageString: String, messageButton1: Int, messageButton2: Int, listener: AlertMessageDialogFragmentListener, cancelable: Boolean = true) {
        val newFragment = AlertMessageDialogFragment.newInstance(colorClub,
                messageString,
                messageButton1,
                messageButton2, 1, listener)
        if (fragmentManager != null)
            newFragment.show(fragmentManager, "dialog_two")

        newFragment.isCancelable = cancelable
    }

    fun showMessageThreeButton(messageString: String, messageButton1: String, messageButton2: String, messageButton3: String, listener: AlertMessageThreeDialogFragmentListener, cancelable: Boolean = true) {
        val newFragment = AlertMessageThreeDialogFragment.newInstance(colorClub,
                messageString,
                messageButton1,
                messageButton2,
                messageButton3,
                listener)

        if (fragmentManager != null && newFragment != null) {
            newFragment.show(fragmentManager, "dialog_three_string")
            newFragment.isCancelable = cancelable
        }
    }

    /**
     * Requires colorClub. Without it the call returns silently and no dialog is built.
     */
    fun showMessageImage(messageHtmlString: String, buttonText: String, srcImage: Int, listener: AlertImagenTextDialogFragment.AlertImageDialogFragmentListener, cancelable: Boolean = true) {
        var newFragment: DialogFragment? = null
        if(colorClub != null) {
            newFragment = AlertImagenTextDialogFragment.newInstance(colorClub!!, messageHtmlString, buttonText, srcImage, null, false, listener)
            if(fragmentManager != null)
                newFragment!!.show(fragmentManager, "dialog_one_image")
            if(newFragment != null)
                newFragment.isCancelable = cancelable
        }
    }

    /**
     * Differs from showMessageImage only in passing button2Text and true where that call passes
     * null and false. It reuses the same "dialog_one_image" tag.
     */
    fun showMessageImageTwoButtons(messageHtmlString: String, buttonText: String, button2Text: String, srcImage: Int, listener: AlertImagenTextDialogFragment.AlertImageDialogFragmentListener, cancelable: Boolean = true) {
        var newFragment: DialogFragment? = null
        if(colorClub != null) {
            newFragment = AlertImagenTextDialogFragment.newInstance(colorClub!!, messageHtmlString, buttonText, srcImage, button2Text, true, listener)
            if(fragmentManager != null)
                newFragment!!.show(fragmentManager, "dialog_one_image")
            if(newFragment != null)
                newFragment.isCancelable = cancelable
        }
    }

    /**
     * Returns quietly before onCreate. A non-empty name wins over id and fills both item_name and
     * item_id: id "7" with name "Pool" logs item_id "Pool", while id "7" with an empty name logs
     * item_id "7". A null firebaseEvent throws at the !! below.
     */
    fun setAnalyticsViewItem(id: String?, name: String?, category: String?, contentType: String?, firebaseEvent: String?) {
        if (mApplication == null) return

        val mFirebaseAnalytics = mApplication!!.getDefaultFirebaseTracker()
        val bundle = Bundle()
        if (!TextUtils.isEmpty(name)) {
            bundle.putString("item_name", name)
            bundle.putString("item_id", name)
        } else if (!TextUtils.isEmpty(id))
            bundle.putString("item_id", id)

        if (!TextUtils.isEmpty(category))
            bundle.putString("item_category", category)

        if (!TextUtils.isEmpty(contentType))
            bundle.putString("content_type", contentType)

        mFirebaseAnalytics.logEvent(firebaseEvent!!, bundle)
    }

    /**
     * Delegates with an empty title.
     */
    open fun showIntentList(activity: Activity?, values: Array<String>?, paramIdForReturn: String?, requestCode: Int) {
        showIntentList(activity, values, paramIdForReturn, requestCode, "")
    }

    /**
     * The activity argument only builds the intent. The fragment's own startActivityForResult
     * sends the result to this fragment's onActivityResult, tagged with requestCode and
     * PARAM_ID_FOR_RESULT.
     */
    open fun showIntentList(activity: Activity?, values: Array<String>?, paramIdForReturn: String?, requestCode: Int, title: String?) {
        val resultListIntent = Utils.getResultListActivity(activity)
        resultListIntent.putExtra("VALUES_PARAM", values)
        resultListIntent.putExtra("PARAM_ID_FOR_RESULT", paramIdForReturn)
        resultListIntent.putExtra("PARAM_SHOW_TITLE", true)
        resultListIntent.putExtra("PARAM_TITLE", title)
        startActivityForResult(resultListIntent, requestCode)
    }

}
