package clubs.zerotwo.com.miclubapp.utils

import android.app.Activity
import android.content.Context
import android.text.Spanned
import android.view.ViewGroup
import android.widget.EditText
import com.kbeanie.multipicker.api.entity.ChosenFile
import okhttp3.MultipartBody

/*
 * The helpers of ExtensionsKt.kt in the form the Kotlin repositories and forms call them, with the
 * context or activity as the first argument.
 */

/** The picked file as a multipart part named fileName, or null. */
fun createParamFile(context: Context, chosenFile: ChosenFile, fileName: String): MultipartBody.Part? {
    return context.createParamFile(chosenFile, fileName)
}

/** The file at filePath (a drawn signature) as a multipart part named fileName, or null. */
fun createParamFileFromPath(context: Context, filePath: String?, fileName: String): MultipartBody.Part? {
    return context.createParamFileFromPath(filePath, fileName)
}

/** The picked day as the service writes dates (yyyy-MM-dd). */
fun getStringDateFormat(activity: Activity, year: Int, monthOfYear: Int, dayOfMonth: Int): String {
    return activity.getStringDateFormat(year, monthOfYear, dayOfMonth)
}

/** A long toast with the message. */
fun showMessageToastLong(activity: Activity, message: String) {
    activity.showMessageToastLong(message)
}

/** The service's number as an Int (0 when it is not one), in the form the golf data calls it. */
fun convertServiceFieldToInt(value: String?): Int {
    return value.convertServiceFieldToInt()
}

/** Whether every field is filled; each empty one shows its error. */
fun checkFields(activity: Activity, list: List<EditText?>): Boolean {
    return activity.checkFields(list.filterNotNull())
}

/** Whether the field is filled; an empty one shows its error. */
fun checkField(editText: EditText): Boolean {
    return editText.checkField()
}

/** Whether the field has exactly length characters; otherwise it shows its error. */
fun lenghtEqualValidation(editText: EditText, length: Int): Boolean {
    return editText.lenghtEqualValidation(length)
}

/** The HTML text as styled text. */
fun getSpannedText(html: String): Spanned {
    return html.getSpannedText()
}

/** The parameters every call to the club server carries, as a map the caller adds its fields to. */
fun getGeneralAllRequestParams(context: Context): MutableMap<String, Any> {
    return context.getGeneralAllRequestParams()
}

/** The picked day and hour as the service writes them (yyyy-MM-dd HH:mm:ss). */
fun getStringDateHourFormat(activity: Activity, year: Int, monthOfYear: Int, dayOfMonth: Int, hour: Int, minute: Int): String {
    return activity.getStringDateHourFormat(year, monthOfYear, dayOfMonth, hour, minute)
}

/** Tints the views of parent with the club colour, in the form the golf holders pass it. */
fun colorizeViews(parent: ViewGroup) {
    parent.colorizeViews()
}

/** Tints the views of parent with the club colour, as Activity.colorizeViews does. */
fun colorizeViews(activity: Activity, parent: ViewGroup?) {
    activity.colorizeViews(parent)
}

/** The pixels in dp, as Activity.dpFromPx gives them. */
fun dpFromPx(activity: Activity, px: Int): Int {
    return activity.dpFromPx(px.toFloat())
}

/** The screen's width in pixels, as Activity.getWidthScreenPx gives it. */
fun getWidthScreenPx(activity: Activity): Int {
    return activity.getWidthScreenPx()
}

/** The server's date in the visual format, as String.getvisualFormatDate gives it. */
fun getvisualFormatDate(date: String, typeFormat: Int): String {
    return date.getvisualFormatDate(typeFormat)
}
