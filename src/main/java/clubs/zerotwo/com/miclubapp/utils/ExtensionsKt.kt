/*
 * Extension helpers shared by the app's screens. They convert between the server's "S"/"N" flags
 * and plain values, validate form fields, tint view trees with the club color, and build common
 * request parameters and multipart file parts. They also format dates and hours for display.
 * Several helpers cast the application context to ClubApplication and read its club context, so
 * they assume the app runs as that application class.
 */
package clubs.zerotwo.com.miclubapp.utils

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.fontedViews.ClubViewComponent
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.ServerException
import clubs.zerotwo.com.miclubapp.modelviewkt.net.KTTokenHelper
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient

import com.kbeanie.multipicker.api.entity.ChosenFile

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

fun Activity.showLogin(showBackButton: Boolean) {
    Utils.showLogin(this, showBackButton)
}

/**
 * Treats null and "" alike: either case returns the string resource, and any other text is
 * returned unchanged.
 */
fun String?.convertToDefaultString(context: Context, resourcestring: Int): String {
    return if (this.isNullOrEmpty()) context.getString(resourcestring) else this
}

fun String?.toStringEmpty(): String {
    return if (this.isNullOrEmpty()) "" else this
}

/**
 * The match ignores case, so "s" and "S" both give true. Null, empty and any other text give
 * false.
 */
fun String?.checkShowServiceField(): Boolean {
    return if (this.isNullOrEmpty()) {
        false
    } else {
        this.equals("S", true)
    }
}

/**
 * Null or empty gives 0, and so does any text toInt rejects. For example, "12" gives 12 while
 * "12a" throws NumberFormatException, which is caught here and turned into 0.
 */
fun String?.convertServiceFieldToInt(): Int {
    try {
        return this?.let {
            return if (it.isEmpty())
                0
            else
                it.toInt()
        } ?: 0
    } catch (ex: Exception) {
        return 0
    }
}

/**
 * This is the inverse of checkShowServiceField: true is sent as "S" and false as "N".
 */
fun Boolean.checkToServiceField(): String {
    return if (this) {
        "S"
    } else {
        "N"
    }
}

/**
 * A null parent does nothing. The club color is read from the ClubApplication context and passed
 * to setColor, which walks the whole tree.
 */
fun Activity.colorizeViews(parent: ViewGroup?) {
    parent?.let {
        val app = application as ClubApplication
        val colorClub: String = app.context.getColorApp(app)
        it.setColor(colorClub)
    }
}

/**
 * Any exception is swallowed, including a ClassCastException when the application is not a
 * ClubApplication, so coloring simply does not happen.
 */
fun ViewGroup.colorizeViews() {
    try {
        if (context != null) {
            val app = context.applicationContext as ClubApplication
            val colorClub: String = app.context.getColorApp(app)
            setColor(colorClub)
        }
    } catch (e: Exception) {
    }

}

/**
 * Nothing is colored when the fragment is detached, because activity is then null.
 */
fun Fragment.colorizeViews(parent: ViewGroup?) {
    parent?.let {
        activity?.let { act ->
            val app = act.application as ClubApplication
            val colorClub: String = app.context.getColorApp(app)
            it.setColor(colorClub)
        }
    }
}

fun printStrings(vararg vs: String){
    for(s in vs){
        println(s)
    }
}

/**
 * Every field is checked, with no stop at the first failure, so each empty field shows its own
 * error. Focus ends on the last empty field in list order, since each failing check requests
 * focus.
 */
fun Activity.checkFields(list: List<EditText>): Boolean {
    var checkFlag = true
    list.forEach {
        if (!it.checkField()) checkFlag = false
    }
    return checkFlag
}

/**
 * The only test is the presence of "@". Any earlier error is cleared first, so a valid field no
 * longer shows a stale message.
 */
fun EditText.isValidMail(): Boolean {
    error = null
    if (!this.text.toString().contains("@")) {
        error = Utils.getResourceStringContext(R.string.invalid_email, "Invalid email")
        this.requestFocus()
        return false
    }
    return true
}

/**
 * Fails when the text is shorter than length. For length 8, text "1234567" fails and the error
 * shows the message followed by " 8".
 */
fun EditText.lenghtValidation(length: Int): Boolean {
    error = null
    if (this.length() < length) {
        error =
            Utils.getResourceStringContext(R.string.wompi_invalid_length, "Must contain:") + " " + length
        this.requestFocus()
        return false
    }
    return true
}

/**
 * Passes only on an exact length match, so both shorter and longer text fail with the same
 * message.
 */
fun EditText.lenghtEqualValidation(length: Int): Boolean {
    error = null
    if (this.length() == length) {
        return true
    }
    error =
        Utils.getResourceStringContext(R.string.wompi_invalid_length_equal, "Must contain:") + " " + length
    this.requestFocus()
    return false
}

fun EditText.checkField(): Boolean {
    error = null
    // Whitespace counts as content, because TextUtils.isEmpty only rejects null or zero-length
    // text.
    if (TextUtils.isEmpty(this.text.toString())) {
        error = Utils.getResourceStringContext(R.string.invalid_field, "Mandatory Field")
        this.requestFocus()
        return false
    }
    return true
}


/**
 * Applies the club color to this view group and, recursively, to every ClubViewComponent inside it.
 */
fun ViewGroup.setColor(colorClub: String) {
    if (this is ClubViewComponent) this.setClubColor(colorClub)

    for (i in 0 until this.childCount) {
        val child = this.getChildAt(i)
        if (child is ClubViewComponent) child.setClubColor(colorClub)
        if (child is ViewGroup) child.setColor(colorClub)
    }
}

@Throws(ServerException::class, ClubServiceClient.TimeOutException::class, IOException::class)
fun Context.getGeneralAllRequestParams(): MutableMap<String, Any> {
    // The cast throws ClassCastException when called on anything other than the ClubApplication
    // instance.
    val clubContext = (this as ClubApplication).context
    val params: MutableMap<String, Any> = HashMap()
    params["IDClub"] = clubContext.currentIdClub
    params["AppVersion"] = "49"
    params["Dispositivo"] = "Android"
    params["TipoApp"] = clubContext.userType
    params["LANG"] = clubContext.currentLocaleLanguage
    params["TokenSesion"] = clubContext.sessionToken
    // TokenID is only added when the helper returns a token, so callers must not expect the key to
    // be present.
    val token = KTTokenHelper.getToken(this)
    token?.let {
        params["TokenID"] = it
    }
    return params
}

@Throws(ServerException::class, ClubServiceClient.TimeOutException::class, IOException::class)
fun Context.getGeneralUserRequestParams(): MutableMap<String, Any> {
    // Builds on getGeneralAllRequestParams, so every shared field is already present.
    val clubContext = (this as ClubApplication).context
    val params = getGeneralAllRequestParams() as MutableMap<String, Any>
    // The member id is added only when member info exists and the club context names a parameter
    // key. The key name comes from keyParamWSUserId rather than being fixed here.
    if (clubContext?.getMemberInfo(null) != null) {
        val userId: String = clubContext.getMemberInfo(null).idMember
        if (clubContext.keyParamWSUserId != null) {
            params[clubContext.keyParamWSUserId] = userId
        }
    }
    return params
}

/**
 * The same parameters for the repositories that hold the application context, as a map they add
 * their own fields to.
 */
@Throws(ServerException::class, ClubServiceClient.TimeOutException::class, IOException::class)
@JvmName("generalUserRequestParams")
fun getGeneralUserRequestParams(context: Context): MutableMap<String, Any> =
    context.getGeneralUserRequestParams()

/**
 * Uses the application context, so the toast does not hold a reference to the activity.
 */
fun Activity.showMessageToastLong(message: String) {
    Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
}

fun Fragment.showMessageToastLong(message: String) {
    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
}

/**
 * The same toast for the screens that name their fragment.
 */
@JvmName("showFragmentMessageToastLong")
fun showMessageToastLong(fragment: Fragment, message: String) {
    fragment.showMessageToastLong(message)
}

/**
 * From API 24 (N) the compact HTML mode is used. Older versions fall back to the single-argument
 * call.
 */
fun String.getSpannedText(): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
    } else {
        @Suppress("DEPRECATION") // we're already checking SDK_INT
        Html.fromHtml(this)
    }
}

/**
 * monthOfYear is zero-based, as Calendar expects, so month 0 is formatted as "01". The time fields
 * keep the current clock, but the pattern prints only the date.
 */
fun Activity.getStringDateFormat(year: Int, monthOfYear: Int, dayOfMonth: Int): String {
    val myFormat = SimpleDateFormat("yyyy-MM-dd")
    val cal: Calendar? = Calendar.getInstance()
    cal?.set(year, monthOfYear, dayOfMonth)
    return myFormat.format(cal!!.time)
}

/**
 * Only hour and minute are set. Seconds keep the current clock value and appear in the output.
 */
fun Activity.getStringHourFormat(hour: Int, minute: Int): String {
    val myFormat = SimpleDateFormat("HH:mm:ss")
    val cal: Calendar? = Calendar.getInstance()
    cal?.set(0, 0, 0, hour, minute)
    return myFormat.format(cal!!.time)
}

fun Activity.getStringHourNotSecondsFormat(hour: Int, minute: Int): String {
    val myFormat = SimpleDateFormat("HH:mm:ss")
    val cal: Calendar? = Calendar.getInstance()
    // Seconds are set to 0 here, so the output always ends in ":00", for example 9 and 5 give
    // "09:05:00".
    cal?.set(0, 0, 0, hour, minute, 0)
    return myFormat.format(cal!!.time)
}

fun Activity.getStringDateHourFormat(
    year: Int,
    monthOfYear: Int,
    dayOfMonth: Int,
    hour: Int,
    minute: Int
): String {
    val myFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val cal: Calendar? = Calendar.getInstance()
    // Seconds are not set here, so they keep the current clock value in the result.
    cal?.set(year, monthOfYear, dayOfMonth, hour, minute)
    return myFormat.format(cal!!.time)
}

/**
 * Prefixes the weekday name in the default locale, giving the form "<weekday>, <date>". Text that
 * does not parse is returned unchanged.
 */
fun Activity.getStringDateFormatString(date: String): String {
    val myFormat = SimpleDateFormat("yyyy-MM-dd")
    val weekdayFormat = SimpleDateFormat("EEEE")
    try {
        return weekdayFormat.format(myFormat.parse(date)) + ", " + date
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return date
}

/**
 * Calendar.add rolls over month and year ends, so adding 1 day to the last day of a month gives
 * the 1st of the next month. On a parse failure the input is returned as is.
 */
fun Activity.addDayToDate(date: String?, days: Int): String? {
    val myFormat = SimpleDateFormat("yyyy-MM-dd")
    try {
        val calendar = Calendar.getInstance()
        calendar.time = myFormat.parse(date)
        calendar.add(Calendar.DAY_OF_YEAR, days)

        return myFormat.format(calendar.time)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return date
}

/**
 * Divides by the display density and truncates. For example, 300 px at density 2.0 gives 150, and
 * 301 px at density 2.0 also gives 150.
 */
fun Activity.dpFromPx(px: Float): Int {
    return (px / resources.displayMetrics.density).toInt()
}

/**
 * Returns the default display width in pixels, or 0 when the activity has no window manager.
 */
fun Activity.getWidthScreenPx(): Int {
    windowManager?.let {
        val size = Point()
        it.defaultDisplay.getSize(size)
        return size.x
    }
    return 0
}


/**
 * Converts a server date, date-hour or hour string into the club's display format.
 */
fun String.getvisualFormatDate(typeFormat: Int): String {
    try {
        var resultDate = this
        // Empty input gives "" rather than an attempt to parse.
        if (TextUtils.isEmpty(this)) {
            return ""
        } else {
            // Each branch parses with one of the shared Utils formats and re-formats with the
            // club's own format. A missing context, a missing club format or an unknown typeFormat
            // leaves the string unchanged.
            val andContext = ClubApplication.getAndContext()
            if (andContext != null) {
                val clubContext = (andContext.applicationContext as ClubApplication).context
                if (clubContext != null) {
                    if (typeFormat == Utils.FORMAT_DATE) {
                        val dateFormat: SimpleDateFormat? = clubContext.dateFormat
                        if (dateFormat == null) {
                            return resultDate
                        }
                        Utils.sdf.parse(this)?.let {
                            resultDate = dateFormat.format(it)
                        }
                    } else if (typeFormat == Utils.FORMAT_DATE_HOUR) {
                        val dateHourFormat: SimpleDateFormat? = clubContext.dateHourFormat
                        if (dateHourFormat == null) {
                            return resultDate
                        }
                        Utils.sdfhdf.parse(this)?.let {
                            resultDate = dateHourFormat.format(it)
                        }
                    } else if (typeFormat == Utils.FORMAT_HOUR) {
                        val hourFormat: SimpleDateFormat? = clubContext.hourFormat
                        if (hourFormat == null) {
                            return resultDate
                        }
                        Utils.hdf.parse(this)?.let {
                            resultDate = hourFormat.format(it)
                        }
                    }
                }
            }
        }
        return resultDate
    } catch (e: Exception) {
        e.printStackTrace()
        return this
    }
}

/**
 * Sends the file under the form field named by fileName, with the file's own name as the filename.
 * The media type is always image/jpeg. Returns null on FileNotFoundException.
 */
fun Context.createParamFile(chosenFile: ChosenFile, fileName: String): MultipartBody.Part? {
    try {
        val file = File(chosenFile.originalPath)
        return MultipartBody.Part.createFormData(
            fileName,
            file.name,
            file.asRequestBody("image/jpeg".toMediaTypeOrNull())

        )
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    }
    return null
}

fun Context.createParamFileFromPath(
    filePath: String?,
    fileName: String
): MultipartBody.Part? {
    // Null or empty paths return null without touching the file system.
    if (!TextUtils.isEmpty(filePath)) {
        try {
            val file = File(filePath)
            return MultipartBody.Part.createFormData(
                fileName,
                file.name,
                file.asRequestBody("image/jpeg".toMediaTypeOrNull())
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }
    return null
}

/**
 * Auto-sizing is applied only on API 26 (O) and later; older versions keep the fixed size.
 * Exceptions, such as those from an invalid size configuration, are swallowed.
 */
fun TextView.autosizeFont(autoSizeMinTextSize: Int, autoSizeMaxTextSize: Int, autoSizeStepGranularity: Int, unit: Int) {
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.setAutoSizeTextTypeUniformWithConfiguration(
                autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit
            )
        }
    } catch (ex: Exception) {
    }

}
