package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * Gets the day chosen in a CalendarDatePickerDialog (month from 0, as Calendar counts it).
 */
public interface CalendarDialogDatePickerListener {

    void onSelectedDate(int year, int month, int dayOfMonth);
}
