/*
 * Base activity for the app's screens: it applies the club colour and logo, toggles a loading
 * spinner against the content, and shows a family of dialog fragments tinted with that colour. It
 * also runs the photo and file picking flow. Each entry point asks for runtime permissions on API
 * 23 and up, and onRequestPermissionsResult resumes the flow by request code. The pickers then
 * launch another activity, onActivityResult hands the returned data back to them, and their
 * callbacks pass the first result to the empty subclass hooks setCurrentPhotoTakePath and
 * setCurrentFile. The camera path survives recreation through the saved instance state, and every
 * instance registers with SessionManager from onCreate until onDestroy.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.activities

import android.Manifest
import android.app.ActionBar
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.ClubContext
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertHtmlTextDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputTextAreaDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputTextAreaDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.DatePickerFragment
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.TimePickerFragment
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage
import clubs.zerotwo.com.miclubapp.fontedViews.ClubRelativeLayout
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment.AlertImageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.net.SessionManager
import clubs.zerotwo.com.miclubapp.utils.colorizeViews
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.kbeanie.multipicker.api.CameraImagePicker
import com.kbeanie.multipicker.api.FilePicker
import com.kbeanie.multipicker.api.ImagePicker
import com.kbeanie.multipicker.api.Picker
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

import java.text.SimpleDateFormat

open class KTClubesActivity : Activity() {

    /**
     * Filled in onCreate from ClubApplication and null before that; it supplies the club colour
     * and the fallback logo URL.
     */
    @JvmField protected var mContext: ClubContext? = null

    /**
     * Built in onCreate with placeholder drawables for loading, empty URI and failure, and memory
     * and disk caching. It is used for the logo and exposed to subclasses through getOptions.
     */
    @JvmField protected var options: DisplayImageOptions? = null

    /**
     * Both views are set by subclasses through the setters below; setupClubInfo colours the layout
     * and loads the logo only when they are non-null.
     */
    @JvmField protected var parentClubLayout: ViewGroup? = null
    @JvmField protected var parentClubLogo: ImageView? = null

    /**
     * The logo URL last chosen by setupClubInfo; it stays null when neither the argument nor the
     * context gives one.
     */
    var urlLogo: String? = null

    /**
     * Read once in onCreate and passed to every dialog. The two image dialogs are not shown at all
     * while it is null.
     */
    @JvmField protected var colorClub: String? = null

    /**
     * showLoading swaps this spinner with parentViews, and does nothing unless both are set.
     */
    @JvmField var loading: ProgressBar? = null

    @JvmField var parentViews: ViewGroup? = null

    /**
     * The title view inside the custom action bar; it is null until setupActionBar runs with an
     * action bar present.
     */
    protected var mTitle: TextViewSFUIDisplayThin? = null

    /**
     * While true, the text-area, input and HTML dialog methods return without showing anything and
     * set mPendingShowDialog instead. onRequestPermissionsResult resets it to false.
     */
    @JvmField protected var mIsStateAlreadySaved: Boolean = false
    var mPendingShowDialog: Boolean = false

    /**
     * Pickers are rebuilt on each create call, but each callback is created once and then reused
     * by every later picker of the same kind.
     */
    var imagePicker: ImagePicker? = null
    var imagePickerCallBack: ImagePickerCallback? = null

    var cameraPicker: CameraImagePicker? = null
    var cameraPickerCallBack: ImagePickerCallback? = null

    var filePicker: FilePicker? = null
    var filePickerCallBack: FilePickerCallback? = null


    /**
     * Date-only, time-only and date-time patterns in the default locale. SimpleDateFormat is not
     * thread-safe, so these shared instances suit use from a single thread.
     */
    var sdf = SimpleDateFormat("yyyy-MM-dd")
    var sdfGMT = SimpleDateFormat("yyyy-MM-dd")

    var hdf = SimpleDateFormat("HH:mm:ss")

    var shdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    var shdfGMT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * The request codes differ from one another so that onRequestPermissionsResult can tell the
     * flows apart.
     */
    val REQUEST_PERMISSIONS_CALL = 202
    val REQUEST_PERMISSIONS_STORAGE = 203

    /**
     * FILE_PHOTO_NEW resumes into setDialogPhoto after a grant, and FILE resumes into
     * createFilePicker.
     */
    val REQUEST_PERMISSIONS_FILE_PHOTO_NEW = 204
    val REQUEST_PERMISSIONS_FILE = 205
    val INTENT_CALL = 707

    /**
     * Holds the path returned by the camera picker. It is saved in onSaveInstanceState so that
     * onActivityResult can reinitialize a rebuilt camera picker after the activity is recreated.
     */
    var mCurrentPhotoTakePath: String? = null
    /**
     * setDialogPhoto uses these codes to pick a source: 0 asks the user, 1 opens the camera and 2
     * opens the gallery. request_file_photo_dialog holds the current choice.
     */
    protected var CODE_CAMERA_PHOTO = 1
    protected var CODE_GALLERY_PHOTO = 2
    protected var CODE_FILE_PHOTO_DEFAULT = 0
    protected var request_file_photo_dialog = CODE_FILE_PHOTO_DEFAULT


    /**
     * The caller's value from takePictureNew; this class only stores it, for subclasses to read
     * when a result arrives.
     */
    @JvmField protected var paramPhotoRequested: Int = 0
    protected var paramFileRequested: Int = 0

    /**
     * onRequestPermissionsResult checks only index 0 of these arrays for a rationale, so the
     * storage read permission comes first.
     */
    var PERMISSIONS_FILE_PHOTO: Array<String> = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    var PERMISSIONS_STORAGE: Array<String> = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    var PERMISSIONS_CALL: Array<String> = arrayOf(Manifest.permission.CALL_PHONE)
    var phone = ""

    /**
     * The screens set and read the shared views in Java's form.
     */
    fun setLoading(view: ProgressBar?) { loading = view }
    fun setParentViews(view: ViewGroup?) { parentViews = view }
    fun setParentClubLayout(view: ViewGroup?) { parentClubLayout = view }
    fun setParentClubLogo(view: ImageView?) { parentClubLogo = view }
    fun getColorClub(): String? = colorClub
    fun getOptions(): DisplayImageOptions? = options

    /**
     * Builds the image options first, then reads the context and colour, then restores the camera
     * path and registers the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        options = DisplayImageOptions.Builder().showImageOnLoading(R.drawable.thumbail_loading)
                .showImageForEmptyUri(R.drawable.thumbail_empty)
                .showImageOnFail(R.drawable.thumbail_empty)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build()
        // The cast requires the application object to be a ClubApplication; any other class throws
        // ClassCastException.
        mContext = (application as ClubApplication).getContext()
        if (mContext != null)
            colorClub = mContext?.getColorApp(application)
        // With no bundle, or no saved key, the field keeps its current value.
        mCurrentPhotoTakePath = savedInstanceState?.getString("current_photo_take_path") ?: mCurrentPhotoTakePath
        SessionManager.getInstance().addActivity(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters in step with the addActivity call in onCreate.
        SessionManager.getInstance().removeActivity(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs on every save, so a camera path taken before a configuration change or process
        // death can be restored in onCreate.
        outState.putString("current_photo_take_path", mCurrentPhotoTakePath)
    }


    /**
     * Replaces the standard bar with a custom view. Setting displayOptions to DISPLAY_SHOW_CUSTOM
     * alone clears the other display flags, such as the built-in title and home.
     */
    protected open fun setupActionBar(showUpBakBbutton: Boolean) {
        val actionBar = actionBar

        if (actionBar != null) {
            //Hide app icon
            actionBar.setIcon(ColorDrawable(resources.getColor(R.color.transparent)))
            actionBar.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
            // Inflated with no parent; the cast on the next line requires the layout root to be a
            // ClubRelativeLayout.
            val customTitle = LayoutInflater.from(this).inflate(R.layout.action_bar_title, null)
            val containerTitle = customTitle as ClubRelativeLayout
            containerTitle.setClubColor(colorClub)

            mTitle = containerTitle.findViewById(R.id.title_text)
            if (mTitle != null)
                // Copies the activity's own title into the custom view.
                mTitle?.text = title
            if (mTitle != null)
                mTitle?.setClubColor(colorClub)

            val backImageView = containerTitle.findViewById<ClubImage>(R.id.backImage)
            val back = containerTitle.findViewById<LinearLayout>(R.id.back)
            backImageView.setClubColor(colorClub)
            // Only the arrow image is hidden; the click listener on the back container is set
            // either way.
            backImageView.visibility = if (showUpBakBbutton) View.VISIBLE else View.GONE
            back.setOnClickListener { onBackPressed() }

            actionBar.customView = containerTitle
        }
    }

    /**
     * Colours the shared layout, resolves the logo URL, loads the logo and then builds the action
     * bar, in that order.
     */
    protected open fun setupClubInfo(showUpBakBbutton: Boolean, url: String?) {

        if (parentClubLayout != null)
            colorizeViews(parentClubLayout as ViewGroup)

        var url = url

        // A null url falls back to the context's logo; a non-null url, even an empty one, is kept
        // as given.
        if (url == null && mContext != null)
            url = mContext?.getLogoApp(applicationContext)

        this.urlLogo = url

        // An empty URL is not loaded, so the logo view keeps whatever it already shows.
        if (parentClubLogo != null && url != null && url?.isNotEmpty()!!)
            ImageLoader.getInstance().displayImage(this.urlLogo, parentClubLogo, options, null)

        setupActionBar(showUpBakBbutton)
    }

    /**
     * Shows exactly one of the spinner and the content: true hides the content, false hides the
     * spinner.
     */
    fun showLoading(load: Boolean) {
        if (loading != null && parentViews != null) {
            if (load) {
                loading?.visibility = View.VISIBLE
                parentViews?.visibility = View.GONE
            } else {
                loading?.visibility = View.GONE
                parentViews?.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Zero is passed for the unused second button and the mode, and the listener does nothing, so
     * the dialog only informs the user.
     */
    fun showMessageOneButton(messageString: String, messageButton1: Int, cancelable: Boolean = true) {
        val dialog = AlertMessageDialogFragment.newInstance(colorClub, messageString, messageButton1, 0, 0, object : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {}

            override fun doButtonNegative() {}
        })
        if (fragmentManager != null) {
            dialog?.show(fragmentManager, "dialog_one")
        }
        dialog?.isCancelable = cancelable
    }

    fun showMessageOneButton(messageString: String, messageButton1: Int, listener: AlertMessageDialogFragmentListener, cancelable: Boolean = true) {
        val dialog = AlertMessageDialogFragment.newInstance(colorClub, messageString, messageButton1, 0, 0, listener)
        if (fragmentManager != null) {
            dialog?.show(fragmentManager, "dialog_one")
        }
        dialog?.isCancelable = cancelable
    }

    /**
     * The string-label variant uses its own tag, dialog_two_string, apart from the resource-id
     * variant's dialog_two.
     */
    open fun showMessageTwoButton(messageString: String?, messagePositiveButton: String?, messageNegativeButton: String?, listener: AlertMessageDialogFragmentListener?, cancelable: Boolean = true) {
        val dialog = AlertMessageDialogFragment.newInstance(colorClub, messageString, messagePositiveButton, messageNegativeButton, 1, listener)
        if (fragmentManager != null && dialog != null) {
            dialog.show(fragmentManager, "dialog_two_string")
        }
        dialog?.isCancelable = cancelable
    }

    fun showMessageTwoButton(messageString: String, messageButton1: Int, messageButton2: Int, listener: AlertMessageDialogFragmentListener, cancelable: Boolean = true) {
        val dialog = AlertMessageDialogFragment.newInstance(colorClub, messageString, messageButton1, messageButton2, 1, listener)
        if (fragmentManager != null) {
            dialog?.show(fragmentManager, "dialog_two")
        }
        dialog?.isCancelable = cancelable
    }

    /**
     * Nothing is shown when colorClub is null. A null second label and false select the one-button
     * layout.
     */
    fun showMessageImage(messageHtmlString: String, buttonText: String, srcImage: Int, listener: AlertImageDialogFragmentListener, cancelable: Boolean = true) {
        if (colorClub != null) {
            val dialog = AlertImagenTextDialogFragment.newInstance(colorClub as String, messageHtmlString, buttonText, srcImage, null,false, listener)
            if (fragmentManager != null) {
                dialog?.show(fragmentManager, "dialog_one_image")
            }
            dialog?.isCancelable = cancelable
        }
    }

    /**
     * Passing true along with the second label selects the two-button layout; the fragment tag
     * matches the one-button variant's.
     */
    fun showMessageImageTwoButtons(messageHtmlString: String, buttonText: String, button2Text:String, srcImage: Int, listener: AlertImageDialogFragmentListener, cancelable: Boolean = true) {
        if (colorClub != null) {
            val dialog = AlertImagenTextDialogFragment.newInstance(colorClub as String, messageHtmlString, buttonText, srcImage, button2Text, true, listener)
            if (fragmentManager != null) {
                dialog?.show(fragmentManager, "dialog_one_image")
            }
            dialog?.isCancelable = cancelable
        }
    }


    /**
     * Shows a single-choice list with defaultIndex preselected; the choice goes to the listener.
     */
    fun showListChoiceDialog(options: Array<out String?>, defaultIndex: Int, title: String, action: SingleChoiceDialogFragment.SingleChoiceFragmentListener, cancelable: Boolean = true) {
        val dialog = SingleChoiceDialogFragment.newInstance(title, options, defaultIndex, action)
        if (fragmentManager != null && dialog != null) {
            dialog.show(fragmentManager, "singlechoicepicker")
        }
        dialog?.isCancelable = cancelable
    }

    /**
     * LOLLIPOP_MR1 is API 22, so this is true from API 23 (M), the first level with runtime
     * permissions.
     */
    protected open fun shouldAskGeneralPermission(): Boolean {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
    }


    /**
     * Does nothing below M. The answer arrives in onRequestPermissionsResult under intentStart.
     */
    protected open fun requestGeneralPermissions(PERMISSIONS: Array<String>, intentStart: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(PERMISSIONS, intentStart)
        }
    }

    /**
     * On API 23 and up the hook showFileRequested runs only after the grant arrives; below that it
     * runs at once.
     */
    open fun getFilePermissons() {
        if (shouldAskGeneralPermission()) {
            requestGeneralPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSIONS_STORAGE)
        } else {
            showFileRequested()
        }
    }


    /**
     * Resetting to the default code means the flow ends in the camera-or-gallery dialog, both on
     * the direct path and after setDialogPhoto once the permission is granted.
     */
    open fun takePictureNew(paramPhoto: Int) {
        paramPhotoRequested = paramPhoto
        request_file_photo_dialog = CODE_FILE_PHOTO_DEFAULT
        if (shouldAskGeneralPermission()) {
            requestGeneralPermissions(PERMISSIONS_FILE_PHOTO, REQUEST_PERMISSIONS_FILE_PHOTO_NEW)
        } else {
            showDialogPictureNew()
        }
    }

    /**
     * requestType picks the source directly. For example, CODE_GALLERY_PHOTO (2) opens the gallery
     * picker once the permission is granted.
     */
    open fun takePictureNew(paramPhoto: Int, requestType: Int) {
        paramPhotoRequested = paramPhoto
        request_file_photo_dialog = requestType
        if (shouldAskGeneralPermission()) {
            requestGeneralPermissions(PERMISSIONS_FILE_PHOTO, REQUEST_PERMISSIONS_FILE_PHOTO_NEW)
        } else {
            setDialogPhoto()
        }
    }

    /**
     * Shows a DatePickerFragment under the tag timePicker; the listener receives the picked value.
     */
    open fun showTimePickerDialog(listener: DateDialogFragmentListener?) {
        val dialog = DatePickerFragment.newInstance(false, listener)
        if (fragmentManager != null && dialog != null) {
            dialog.show(fragmentManager, "timePicker")
        }
    }

    /**
     * Unlike the other helpers, this one shows the fragment without checking fragmentManager.
     */
    open fun showHourPickerDialog(listener: TimeDialogFragmentListener?) {
        val dialog = TimePickerFragment()
        dialog.setFieldListener(listener)
        dialog.show(fragmentManager, "hourPicker")
    }

    /**
     * When the state is already saved the dialog is dropped, not queued; only mPendingShowDialog
     * records the attempt.
     */
    open fun showTextAreaInputDialog(messageString: String?, defaultValueText: String?, messageButton1: String?, messageButton2: String?, listener: AlertInputTextAreaDialogFragmentListener?) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true
            return
        }
        val dialog = AlertInputTextAreaDialogFragment.newInstance(colorClub, messageString, messageButton1, messageButton2, listener, defaultValueText)
        if (fragmentManager != null && dialog != null) {
            dialog.show(fragmentManager, "dialog_textarea_input")
        }
    }

    open fun showInputDialog(messageString: String?, defaultValueText: String?, messageButton1: Int, listener: AlertInputDialogFragmentListener?, buttonIntern: String?) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true
            return
        }
        val dialog = AlertInputDialogFragment.newInstance(colorClub, messageString, messageButton1, listener, defaultValueText, buttonIntern)
        if (fragmentManager != null && dialog != null) {
            dialog.show(fragmentManager, "dialog_input")
        }
    }

    open fun showHtmlTextDialog(htmlText: String?, messageButton1: String?, messageButton2: String?, listener: AlertMessageDialogFragmentListener?) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true
            return
        }
        val dialog = AlertHtmlTextDialogFragment.newInstance(colorClub, htmlText, messageButton1, messageButton2, listener)
        if (fragmentManager != null && dialog != null) {
            dialog.show(fragmentManager, "dialog_html")
        }
    }

    /**
     * These are separate ifs, not a chain. A code outside 0, 1 and 2 opens nothing;
     * request_file_photo_dialog = 1, for example, reaches only createCameraPhoto.
     */
    open fun setDialogPhoto() {
        if (request_file_photo_dialog == CODE_FILE_PHOTO_DEFAULT) {
            showDialogPictureNew()
        }
        if (request_file_photo_dialog == CODE_CAMERA_PHOTO) {
            createCameraPhoto()
        }
        if (request_file_photo_dialog == CODE_GALLERY_PHOTO) {
            createImagePicker()
            // createImagePicker only builds the picker, so the pick is started here.
            imagePicker!!.pickImage()
        }
    }

    /**
     * Stores the caller's id for subclasses, then asks for storage permission or opens the file
     * picker at once.
     */
    open fun loadFile(paramFile: Int) {
        paramFileRequested = paramFile
        if (shouldAskGeneralPermission()) {
            requestGeneralPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSIONS_FILE)
        } else {
            createFilePicker()
        }
    }

    open fun loadFile() {
        if (shouldAskGeneralPermission()) {
            requestGeneralPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSIONS_FILE)
        } else {
            createFilePicker()
        }
    }

    /**
     * Empty hooks that subclasses override. The picker callbacks call the first two with the first
     * chosen file or image.
     */
    protected open fun setCurrentFile(file: ChosenFile?) {}
    protected open fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {}

    /**
     * Called after the REQUEST_PERMISSIONS_STORAGE grant, or directly from getFilePermissons below
     * API 23.
     */
    protected open fun showFileRequested() {}

    /**
     * The positive button opens the camera and the negative button opens the gallery, starting its
     * pick right away.
     */
    open fun showDialogPictureNew() {
        val message = getString(R.string.activity_file_msg_select)
        showMessageTwoButton(message, R.string.activity_file_photo, R.string.activity_file_device, object : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {
                createCameraPhoto()
            }

            override fun doButtonNegative() {
                createImagePicker()
                imagePicker!!.pickImage()
            }
        })
    }

    /**
     * Positions map to sources: 0 is the camera, 1 the gallery and 2 a file. Each goes through
     * takePictureNew or loadFile, so every choice requests its own permissions first; choosing 1,
     * for example, calls takePictureNew(id, 2).
     */
    open fun setDialogSelectFileOrImage(paramPhotoFileRequested: Int) {
        val choices = arrayOf(getString(R.string.activity_file_photo), getString(R.string.activity_file_device), getString(R.string.activity_file_select))
        val message = getString(R.string.activity_file_msg_select)
        showListChoiceDialog(choices, 0, message, object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onCancel() {}
            override fun onChoicesSelected(choiceSelected: String, posSelected: Int) {
                if (posSelected == 0) {
                    takePictureNew(paramPhotoFileRequested, CODE_CAMERA_PHOTO)
                }
                if (posSelected == 1) {
                    takePictureNew(paramPhotoFileRequested, CODE_GALLERY_PHOTO)
                }
                if (posSelected == 2) {
                    loadFile(paramPhotoFileRequested)
                }
            }
        })
    }

    /**
     * pickImage returns the path the photo will be written to. It is kept so that a recreated
     * activity can reinitialize the camera picker.
     */
    open fun createCameraPhoto() {
        createCameraPicker()
        mCurrentPhotoTakePath = cameraPicker!!.pickImage()
    }

    /**
     * Builds and configures the picker without launching it; callers call pickImage themselves.
     */
    open fun createImagePicker() {
        imagePicker = ImagePicker(this)
        imagePicker!!.setCacheLocation(400)
        if (imagePickerCallBack == null) createGalleryPickerCallBack()
        imagePicker!!.setImagePickerCallback(imagePickerCallBack)
    }

    /**
     * Unlike the image pickers, this one also starts the pick. onActivityResult rebuilds a lost
     * picker without calling it, so no second pick is launched.
     */
    open fun createFilePicker() {
        filePicker = FilePicker(this)
        filePicker!!.setCacheLocation(400)
        if (filePickerCallBack == null) createFilePickerCallBack()
        filePicker!!.setFilePickerCallback(filePickerCallBack)
        filePicker!!.pickFile()
    }

    /**
     * Builds and configures the camera picker only; createCameraPhoto starts the capture.
     */
    open fun createCameraPicker() {
        cameraPicker = CameraImagePicker(this)
        cameraPicker!!.setCacheLocation(400)
        if (cameraPickerCallBack == null) createCameraPickerCallBack()
        cameraPicker!!.setImagePickerCallback(cameraPickerCallBack)
    }

    /**
     * Only the first image is passed on, and an empty list is ignored. Errors are shown in a
     * dialog, and the subclass hook gets no call on failure.
     */
    open fun createCameraPickerCallBack() {
        cameraPickerCallBack = object : ImagePickerCallback {
            override fun onImagesChosen(images: List<ChosenImage>) {
                if(images.size > 0) {
                    val chosenImage = images[0]
                    setCurrentPhotoTakePath(chosenImage)
                }
            }

            override fun onError(message: String) { showDialogResponse(message) }
        }
    }

    /**
     * Same handling as the camera callback: the first image only, with errors shown in a dialog.
     */
    open fun createGalleryPickerCallBack() {
        imagePickerCallBack = object : ImagePickerCallback {
            override fun onImagesChosen(images: List<ChosenImage>) {
                if(images.size > 0) {
                    val chosenImage = images[0]
                    setCurrentPhotoTakePath(chosenImage)
                }
            }

            override fun onError(message: String) { showDialogResponse(message) }
        }
    }

    /**
     * Same handling as the image callbacks: only the first file reaches setCurrentFile, an empty
     * list is ignored, and errors are shown in a dialog.
     */
    open fun createFilePickerCallBack() {
        filePickerCallBack = object : FilePickerCallback {
            override fun onFilesChosen(list: List<ChosenFile>) {
                if(list.size > 0) {
                    val chosenFile = list[0]
                    setCurrentFile(chosenFile)
                }
            }

            override fun onError(s: String) { showDialogResponse(s) }
        }
    }

    /**
     * response must be non-null, because the !! throws NullPointerException on null. The dialog
     * has a single OK button that does nothing.
     */
    protected open fun showDialogResponse(response: String?) {
        showMessageOneButton(response!!, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {}

            override fun doButtonNegative() {}
        })
    }


    /**
     * Delegates with an empty title.
     */
    open fun showIntentList(activity: Activity?, values: Array<String>?, paramIdForReturn: String?, requestCode: Int) {
        showIntentList(activity, values, paramIdForReturn, requestCode, "")
    }

    open fun showIntentList(activity: Activity?, values: Array<String>?, paramIdForReturn: String?, requestCode: Int, title: String?) {
        // Starts the list screen for a result under requestCode. This class's onActivityResult
        // handles only the picker codes, so subclasses must read that result themselves.
        val intent = Utils.getResultListActivity(this)
        intent.putExtra("VALUES_PARAM", values)
        intent.putExtra("PARAM_ID_FOR_RESULT", paramIdForReturn)
        intent.putExtra("PARAM_SHOW_TITLE", true)
        intent.putExtra("PARAM_TITLE", title)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Only grantResults[0] decides each branch. For the photo set, read-storage, write-storage and
     * camera, the first result (read storage) alone decides. An empty array, as when the request
     * is interrupted, does nothing.
     */
    override fun onRequestPermissionsResult(permsRequestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        // A permission callback means the activity is active again, so the dialog guard is lifted
        // before any dialog below is shown.
        mIsStateAlreadySaved = false
        if (permsRequestCode == REQUEST_PERMISSIONS_STORAGE) {
            if (grantResults.size > 0) {
                if (grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
                    showFileRequested()
                } else if (grantResults[0] == PermissionChecker.PERMISSION_DENIED) {
                    // When the system allows a rationale, the user may retry by re-requesting the
                    // same set under the same code. Otherwise the denial message is shown
                    // directly.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, PERMISSIONS_STORAGE[0])) {
                        val message = getString(R.string.storage_permissons_dennied_rattionale)
                        showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {
                                requestGeneralPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSIONS_STORAGE)
                            }

                            override fun doButtonNegative() {
                                showDialogResponse(getString(R.string.storage_permissons_dennied))
                            }
                        })
                    } else {
                        showDialogResponse(getString(R.string.storage_permissons_dennied))
                    }
                }
            }
        } else if (permsRequestCode == REQUEST_PERMISSIONS_FILE_PHOTO_NEW) {
            if (grantResults.size > 0) {
                if (grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
                    setDialogPhoto()
                } else if (grantResults[0] == PermissionChecker.PERMISSION_DENIED) {
                    // Same retry pattern for the photo flow; a grant resumes through
                    // setDialogPhoto, using the stored request_file_photo_dialog.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, PERMISSIONS_FILE_PHOTO[0])) {
                        val message = getString(R.string.storage_permissons_dennied_rattionale)
                        showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {
                                requestGeneralPermissions(PERMISSIONS_FILE_PHOTO, REQUEST_PERMISSIONS_FILE_PHOTO_NEW)
                            }

                            override fun doButtonNegative() {
                                showDialogResponse(getString(R.string.storage_permissons_general_dennied))
                            }
                        })
                    } else {
                        showDialogResponse(getString(R.string.storage_permissons_general_dennied))
                    }
                }
            }
        } else if (permsRequestCode == REQUEST_PERMISSIONS_FILE) {
            if (grantResults.size > 0) {
                if (grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
                    createFilePicker()
                } else if (grantResults[0] == PermissionChecker.PERMISSION_DENIED) {
                    // Same retry pattern for the file flow; a grant opens the file picker
                    // directly.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, PERMISSIONS_STORAGE[0])) {
                        val message = getString(R.string.storage_permissons_dennied_rattionale)
                        showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {
                                requestGeneralPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSIONS_FILE)
                            }

                            override fun doButtonNegative() {
                                showDialogResponse(getString(R.string.storage_permissons_dennied))
                            }
                        })
                    } else {
                        showDialogResponse(getString(R.string.storage_permissons_dennied))
                    }
                }
            }
        }

    }


    /**
     * Only RESULT_OK results are handled. A picker lost when the activity was recreated is rebuilt
     * before submit, so the library can finish processing the returned data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                if (imagePicker == null) createImagePicker()
                imagePicker?.submit(data)
            }
            if (requestCode == Picker.PICK_IMAGE_CAMERA) {
                if (cameraPicker == null) {
                    // A rebuilt camera picker is reinitialized with the saved path so it can find
                    // the captured photo; an existing picker already knows the path.
                    createCameraPicker()
                    cameraPicker!!.reinitialize(mCurrentPhotoTakePath)
                }
                cameraPicker?.submit(data)
            }
            if (requestCode == Picker.PICK_FILE) {
                // The file picker is rebuilt here by hand, not through createFilePicker, so that a
                // second pick is not launched.
                if (filePicker == null) {
                    filePicker = FilePicker(this)
                    filePicker!!.setCacheLocation(400)
                    if (filePickerCallBack == null) createFilePickerCallBack()
                    filePicker!!.setFilePickerCallback(filePickerCallBack)
                }
                filePicker?.submit(data)
            }
        }
    }


    /**
     * Here cancelable is applied only when the dialog is actually shown.
     */
    fun showMessageThreeButton(messageString: String, messageButton1: String, messageButton2: String, messageButton3: String, listener: AlertMessageThreeDialogFragmentListener, cancelable: Boolean = true) {
        val dialog = AlertMessageThreeDialogFragment.newInstance(colorClub, messageString, messageButton1, messageButton2, messageButton3, listener)
        if (fragmentManager != null && dialog != null) {
            dialog.show(fragmentManager, "dialog_three_string")
            dialog.isCancelable = cancelable
        }
    }

}
