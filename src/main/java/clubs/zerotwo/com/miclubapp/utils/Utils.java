package clubs.zerotwo.com.miclubapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubResultListActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSignatureActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.activities.DeleteAccountActivity;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfReservation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * Shared helpers: texts with a fallback, the club colour, fonts, date formats and the screens
 * that several modules open.
 */
public class Utils {

    public static final int FORMAT_DATE = 0;
    public static final int FORMAT_DATE_HOUR = 1;
    public static final int FORMAT_HOUR = 2;

    /**
     * The server's formats of a date, a date with hour and an hour.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat sdfhdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat hdf = new SimpleDateFormat("HH:mm:ss");

    /**
     * The value when it has text, else the default.
     */
    public static String getStringText(String defaultText, String value) {
        return TextUtils.isEmpty(value) ? defaultText : value;
    }

    public static boolean checkShowServiceField(String value) {
        return ExtensionsKtKt.checkShowServiceField(value);
    }

    /**
     * A server date, date-hour or hour (FORMAT_DATE, FORMAT_DATE_HOUR, FORMAT_HOUR) in the club's
     * display format.
     */
    public static String getvisualFormatDate(String value, int typeFormat) {
        return ExtensionsKtKt.getvisualFormatDate(value, typeFormat);
    }

    /**
     * Tints a view with the club colour: the view and every club view inside it.
     */
    public static void setColor(View view, String colorClub) {
        if (view instanceof ViewGroup && colorClub != null)
            ExtensionsKtKt.setColor((ViewGroup) view, colorClub);
    }

    /**
     * The string resource in the application's language, or the default while no application runs.
     */
    public static String getResourceStringContext(int resId, String defaultText) {
        Context context = ClubApplication.getAndContext();
        return context == null ? defaultText : context.getString(resId);
    }


    /**
     * A font from the app's assets, or null where the asset is missing.
     */
    public static Typeface getTypeFace(Context context, String fontAsset) {
        try {
            return Typeface.createFromAsset(context.getAssets(), fontAsset);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setTypeFontTextView(TextView textView, Typeface typeface) {
        if (textView != null && typeface != null)
            textView.setTypeface(typeface);
    }

    public static String convertInputStreamToString(InputStream inputStream) throws IOException {
        if (inputStream == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = inputStream.read(buffer)) != -1; )
            out.write(buffer, 0, read);
        return out.toString("UTF-8");
    }

    /**
     * The club's banners are its own: a tap is only written to the log.
     */
    public static void setBannerAnalytics(String name, String position) {
        Log.d("CLUBES_BANNER", name + " " + position);
    }

    /**
     * The screen that lists VALUES_PARAM and gives back the chosen one (ClubResultListActivity).
     */
    public static Intent getResultListActivity(Activity activity) {
        return new Intent(activity, ClubResultListActivity.class);
    }

    public static void showLogin(Activity activity, boolean showBackButton) {
        Intent intent = new Intent(activity, ClubLoginActivity.class);
        intent.putExtra(ClubLoginActivity.PARAM_SHOW_BACK, showBackButton);
        activity.startActivity(intent);
    }

    public static ClubReservation createReservationObjectFromService(ClubResService service, String serverAction, ClubMember member, String idAssociatedClub, String nameAssociatedClub) {
        return service.fillReservation(new ClubReservation(), serverAction, member, idAssociatedClub, nameAssociatedClub);
    }

    public static ClubGolfReservation createReservationGolfFromService(ClubResService service, String serverAction, ClubMember member, String idAssociatedClub, String nameAssociatedClub) {
        return service.fillReservation(new ClubGolfReservation(), serverAction, member, idAssociatedClub, nameAssociatedClub);
    }

    /**
     * A price with thousands separators, with two decimals only when the club shows them.
     */
    public static String getPriceValue(double value, boolean showDecimals) {
        return new DecimalFormat(showDecimals ? "#,##0.00" : "#,##0").format(value);
    }

    /**
     * The values of a form field's list (text joined by separator), or null when there is no text.
     */
    public static String[] splitTokenizer(String text, String separator) {
        if (TextUtils.isEmpty(text))
            return null;
        return text.split(java.util.regex.Pattern.quote(separator));
    }

    /**
     * The intent of the signature pad the forms open; it returns the path of the signature image as
     * PARAM_PATH_IMAGE.
     */
    public static Intent getSignatureActivity(Activity activity) {
        return new Intent(activity, ClubSignatureActivity.class);
    }

    /**
     * The intent of the screen where the member deletes their account (the preferences open it).
     */
    public static Intent getDeleteAccountActovity(Activity activity) {
        return new Intent(activity, DeleteAccountActivity.class);
    }
}
