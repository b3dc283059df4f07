package clubs.zerotwo.com.miclubapp.utils

import android.app.Activity
import android.content.Context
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
