package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity;
import clubs.zerotwo.com.miclubapp.utils.ExtensionsKtKt;
import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.util.Locale;

import org.springframework.core.io.FileSystemResource;
import org.springframework.util.MultiValueMap;

/**
 * The Java screens' base activity: the club's colours, logo, dialogs and pickers of
 * KTClubesActivity, and the progress view and calls that the Java screens use.
 */
public class ClubesActivity extends KTClubesActivity {

    protected View mProgressView;

    /**
     * The app, for the screens that reach the club context through it; their X_ sets it.
     */
    protected ClubApplication application;

    public void showProgressDialog(boolean show) {
        if (mProgressView != null)
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Tints a view built in code with the club colour.
     */
    protected void setColor(ViewGroup view) {
        Utils.setColor(view, colorClub);
    }

    /**
     * A short message at the bottom of the screen.
     */
    protected void showToastMesagge(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessageOneButtonNotCancellable(String message, int button, AlertMessageDialogFragmentListener listener) {
        showMessageOneButton(message, button, listener, false);
    }

    public void showMessageTwoButtonNotCancellable(String message, int button1, int button2, AlertMessageDialogFragmentListener listener) {
        showMessageTwoButton(message, button1, button2, listener, false);
    }

    public void showMessageTwoButton(String message, int button1, int button2, AlertMessageDialogFragmentListener listener) {
        showMessageTwoButton(message, button1, button2, listener, true);
    }

    public void showHtmlTextDialog(String htmlText, int button, AlertMessageDialogFragmentListener listener) {
        showHtmlTextDialog(htmlText, getString(button), null, listener);
    }

    /**
     * Adds a chosen file to a form as the part with the given name.
     */
    protected void createParamFile(MultiValueMap<String, Object> params, ChosenFile file, String name) {
        params.add(name, new FileSystemResource(file.getOriginalPath()));
    }

    /**
     * The cancellable one-button message, as the Java screens call it.
     */
    public void showMessageOneButton(String message, int button, AlertMessageDialogFragmentListener listener) {
        showMessageOneButton(message, button, listener, true);
    }

    /**
     * A picked date as yyyy-MM-dd (month from 0).
     */
    public String getStringDateFormat(int year, int month, int day) {
        return ExtensionsKtKt.getStringDateFormat(this, year, month, day);
    }

    /**
     * Opens a WhatsApp chat with the number (digits only are kept, country code included).
     */
    protected void openWhatsApp(String number) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + number.replaceAll("[^0-9]", ""))));
    }

    public void showListChoiceDialog(String[] options, int selected, String title, SingleChoiceDialogFragment.SingleChoiceFragmentListener listener) {
        showListChoiceDialog(options, selected, title, listener, true);
    }

    /**
     * A time picker's choice in the server's form, e.g. 9, 5 gives "09:05:00".
     */
    protected String getStringHourFormat(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d:00", hour, minute);
    }

    /**
     * Opens the phone's dialer with the number; nothing without a number.
     */
    public void callPhone(String number) {
        if (TextUtils.isEmpty(number))
            return;
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /**
     * Opens a file of a web page (a PDF, an image, a document) in the app that shows it.
     */
    protected void onOpenFile(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The screen's width in pixels.
     */
    protected int getWidthScreenPx() {
        return ExtensionsKtKt.getWidthScreenPx(this);
    }

    /**
     * Pixels in dp, the fraction dropped.
     */
    protected int dpFromPx(int px) {
        return ExtensionsKtKt.dpFromPx(this, px);
    }
}
