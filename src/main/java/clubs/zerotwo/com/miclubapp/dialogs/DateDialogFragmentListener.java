package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * Receives the date picked in DatePickerFragment. The month is zero-based, as in Calendar.
 */
public interface DateDialogFragmentListener {

    void onDateSelected(int year, int month, int day);
}
