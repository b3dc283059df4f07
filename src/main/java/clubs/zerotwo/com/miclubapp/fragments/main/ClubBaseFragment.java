package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DatePickerFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimePickerFragment;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTBaseFragment;
import clubs.zerotwo.com.miclubapp.utils.ExtensionsKtKt;
import clubs.zerotwo.com.miclubapp.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The Java module screens' base fragment: the club's colours, logo and dialogs of KTBaseFragment,
 * and the progress view and calls that the Java screens use.
 */
public class ClubBaseFragment extends KTBaseFragment {

    /**
     * Where each screen's init() starts, once its views are bound; the base has nothing to bind.
     */
    protected void init() {
    }

    public void showProgressDialog(boolean show) {
        if (mProgressView != null)
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void showToastMesagge(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Opens a web address in the browser.
     */
    protected void showURL(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Tints a view built in code with the club colour.
     */
    protected void setColor(ViewGroup view) {
        Utils.setColor(view, colorClub);
    }

    /**
     * The width in pixels of a column that takes the given share of the screen's width.
     */
    protected int getSizeColumn(float share) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels * share);
    }

    /**
     * The date picker; the listener gets the picked year, month (from 0) and day.
     */
    protected void showTimePickerDialog(DateDialogFragmentListener listener) {
        DatePickerFragment.newInstance(false, listener).show(getFragmentManager(), "timePicker");
    }

    protected void showHourPickerDialog(TimeDialogFragmentListener listener) {
        TimePickerFragment dialog = new TimePickerFragment();
        dialog.setFieldListener(listener);
        dialog.show(getFragmentManager(), "hourPicker");
    }

    /**
     * A picked date as yyyy-MM-dd (month from 0).
     */
    protected String getStringDateFormat(int year, int month, int day) {
        return ExtensionsKtKt.getStringDateFormat(getActivity(), year, month, day);
    }

    /**
     * A picked hour as HH:mm:ss.
     */
    protected String getStringHourFormat(int hour, int minute) {
        return ExtensionsKtKt.getStringHourFormat(getActivity(), hour, minute);
    }

    /**
     * Lists options in a dialog with the given one marked.
     */
    public void showListChoiceDialog(String[] options, int selected, String title, SingleChoiceDialogFragment.SingleChoiceFragmentListener listener) {
        SingleChoiceDialogFragment.newInstance(title, options, selected, listener).show(getFragmentManager(), "singlechoicepicker");
    }

    /**
     * The same with a text that explains the choice under the title (left out when it repeats the
     * title).
     */
    public void showListChoiceDialog(String[] options, int selected, String title, String description, SingleChoiceDialogFragment.SingleChoiceFragmentListener listener) {
        showListChoiceDialog(options, selected, description == null || description.equals(title) ? title : title + "\n" + description, listener);
    }

    /**
     * A server date (yyyy-MM-dd), or null when it is not one.
     */
    protected Date getDateFromString(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public void showMessageOneButtonNotCancellable(String message, int button, AlertMessageDialogFragmentListener listener) {
        showMessageOneButton(message, button, listener, false);
    }
}
