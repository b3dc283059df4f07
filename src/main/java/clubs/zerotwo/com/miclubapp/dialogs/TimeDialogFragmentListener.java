package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * Receives the hour (0-23) and minute picked in TimePickerFragment.
 */
public interface TimeDialogFragmentListener {

    void onHourSelected(int hour, int minute);
}
