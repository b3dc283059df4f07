package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Platform date picker opened on today. OK reports the date to the listener; cancel reports
 * nothing.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Set by newInstance and not kept in the arguments, so a recreated fragment has none.
     */
    private DateDialogFragmentListener mListener;

    /**
     * When isFinalSelected is true, days before today cannot be picked.
     */
    public static DatePickerFragment newInstance(boolean isFinalSelected, DateDialogFragmentListener listener) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFinalSelected", isFinalSelected);
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (getArguments() != null && getArguments().getBoolean("isFinalSelected")) {
            // Going back one second keeps today selectable.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }
        return dialog;
    }

    /**
     * The month is zero-based, as DatePicker and Calendar give it.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (mListener != null) mListener.onDateSelected(year, month, dayOfMonth);
    }
}
