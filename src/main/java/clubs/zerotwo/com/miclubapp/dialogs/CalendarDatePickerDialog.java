/*
 * Shows a month calendar inside an AlertDialog and passes the picked day to a listener as year,
 * month and day. newInstance packs the options and date strings into the arguments. onCreateDialog
 * parses them, marks days with event dots and records clicks in calendarSelected and dateSelected.
 * The OK button is rewired in onStart, after the dialog exists, so that it can refuse a day. When
 * available dates were given, chekDate must find the selection in calendarList before
 * setDayListener reports it and the dialog closes.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestDates;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelDate;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date picker dialog that reports the chosen year, month and day to the listener given to
 * newInstance. When a list of available dates is given, OK only accepts a day from that list.
 */
public class CalendarDatePickerDialog extends DialogFragment {

    /**
     * The last day clicked, or the starting date from the arguments; onStart fills whichever is
     * missing before OK reports it.
     */
    Calendar calendarSelected;
    Date dateSelected;
    /**
     * Set by newInstance. It is not restored from the arguments after the fragment is recreated.
     */
    private CalendarDialogDatePickerListener mListener;
    /**
     * Set in onCreateDialog from the arguments; tells the OK handler in onStart whether chekDate
     * must pass.
     */
    boolean mSetAvailableDates = false;
    /**
     * Days parsed from the date strings and compared with dateSelected in chekDate. Both date
     * blocks of onCreateDialog clear and refill it, and the coloured-dates block runs second.
     */
    List<Calendar> calendarList = new ArrayList<>();

    /**
     * Dot markers for the available days and for the coloured days, kept in separate lists so each
     * block builds its own events.
     */
    List<EventDay> eventDayList = new ArrayList<>();
    List<EventDay> eventColoredList = new ArrayList<>();

    /**
     * Stores the listener on the instance and everything else in the arguments. Date lists are
     * reduced to their date strings, which onCreateDialog parses as yyyy-MM-dd. A list is stored
     * only when its flag is set and the list is not null.
     */
    public static CalendarDatePickerDialog newInstance(CalendarDialogDatePickerListener listener,
                                                       boolean isFinalSelected,
                                                       Date dateSelected,
                                                       boolean setAvailableDates,
                                                       List<CaddiesRequestDates> availableDates,
                                                       boolean showColoredDates,
                                                       List<ClubHotelDate> coloredDates,
                                                       String colorEvent) {
        CalendarDatePickerDialog fragment = new CalendarDatePickerDialog();
        fragment.mListener = listener;
        Bundle args = new Bundle();
        args.putBoolean("isFinalSelected", isFinalSelected);
        // Records whether a start date exists, because the time long below is written only in that
        // case.
        args.putBoolean("setDate", dateSelected != null);
        args.putBoolean("setAvailableDate", setAvailableDates);
        //Values for events
        args.putBoolean("showColoredDates", showColoredDates);
        args.putString("customColor", colorEvent);

        if (dateSelected != null) {
            args.putLong("time", dateSelected.getTime());
        }
        if (setAvailableDates && availableDates != null){
            ArrayList<String> datesList = new ArrayList<>();
            for (CaddiesRequestDates dates : availableDates){
                datesList.add(dates.date);
            }
            args.putStringArrayList("list", datesList);
        }
        //Check mandatory field for colors
        if (showColoredDates && coloredDates != null){
            ArrayList<String> datesList = new ArrayList<>();
            for (ClubHotelDate dates : coloredDates){
                datesList.add(dates.date);
            }
            args.putStringArrayList("listColored", datesList);
        }

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        boolean isFinalSelected = getArguments().getBoolean("isFinalSelected");
        boolean setDate = getArguments().getBoolean("setDate");
        // Each parsed string becomes midnight of that day in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        //Aviable dates
        boolean setAvailableDate = getArguments().getBoolean("setAvailableDate");
        List<String> datesStringArrayList = getArguments().getStringArrayList("list");

        //Init Calendar
        Calendar calendar = Calendar.getInstance();
        //Values for events
        boolean showColoredDates = getArguments().getBoolean("showColoredDates");
        List<String> datesStringArrayListColored = getArguments().getStringArrayList("listColored");
        String buttonColor = getArguments().getString("customColor");

        // Without a given date the calendar opens on the current day, and dateSelected stays unset
        // until a click.
        if (setDate) {
            long time = getArguments().getLong("time");
            calendar.setTimeInMillis(time);
            dateSelected = calendar.getTime();
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.club_dialog_calendar_alert_picker, null);
        CalendarView calendarView = viewGroup.findViewById(R.id.calendarViewDialogCustom);

        // Available-date mode swaps in a different layout, so the calendar view has to be looked
        // up again from the new one.
        if (setAvailableDate) {

            mSetAvailableDates = true;
            viewGroup = (ViewGroup) inflater.inflate(R.layout.club_dialog_calendar_alert_picker_aviable_dates, null);
            calendarView = viewGroup.findViewById(R.id.calendarViewDialogCustom);
        }

        // Errors from the calendar view are printed, and the dialog is still built.
        try {
            calendarView.setDate(calendar);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Sets the minimum to one second before now, so days before today cannot be picked.
        if (isFinalSelected) {
            try {
                Calendar min = Calendar.getInstance();
                min.setTimeInMillis(System.currentTimeMillis() - 1000);
                calendarView.setMinimumDate(min);
            } catch (Exception ignored) {
            }
        }

        if (setAvailableDate) {
            try {

                // A null list throws here and is caught below. A parse error part-way through
                // leaves the entries added so far in calendarList, and the highlighting is
                // skipped.
                if (!datesStringArrayList.isEmpty()){
                calendarList.clear();
                eventDayList.clear();

                for (String element : datesStringArrayList) {
                    Date date = formatter.parse(element);
                    Calendar calendarDate = Calendar.getInstance();
                    calendarDate.setTime(date);
                    calendarList.add(calendarDate);
                    eventDayList.add(new EventDay(calendarDate, R.drawable.calendar_dot_event));
                }
                }
                if (!calendarList.isEmpty() && !eventDayList.isEmpty()) {

                    calendarView.setHighlightedDays(calendarList);
                    calendarView.setEvents(eventDayList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (showColoredDates) {
            try {

                // Clears calendarList as well, replacing any available dates parsed above, and
                // then fills it with the coloured dates.
                if (!datesStringArrayListColored.isEmpty()){
                    calendarList.clear();
                    eventColoredList.clear();

                    for (String element : datesStringArrayListColored) {
                        Date date = formatter.parse(element);
                        Calendar calendarDate = Calendar.getInstance();
                        calendarDate.setTime(date);
                        calendarList.add(calendarDate);
                        // Each dot is tinted with the colour from the arguments, or with the
                        // default from checkColorEvent. A colour string that cannot be parsed
                        // throws and is caught below.
                        EventDay day = new EventDay(calendarDate, changeColorCalendarIcon(R.drawable.calendar_dot_event, checkColorEvent(buttonColor)));
                        eventColoredList.add(day);
                    }
                }
                if (!calendarList.isEmpty() && !eventColoredList.isEmpty()) {

                    calendarView.setEvents(eventColoredList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Only records the clicked day; validation waits until OK is pressed.
        calendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                calendarSelected = eventDay.getCalendar();
                dateSelected = eventDay.getCalendar().getTime();
            }
        });

        // The real OK handling is attached in onStart; this listener only makes the button appear.
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //nothing
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getDialog().dismiss();
            }
        });

        builder.setView(viewGroup);
        // show() creates and displays the dialog, so its buttons exist when onStart looks them up.
        return builder.show();
    }


    /**
     * Calendar.MONTH is zero-based, so January arrives as 0. Nothing is reported when no listener
     * is set, as happens after the fragment is recreated.
     */
    public void setDayListener(Calendar cal) {
        if (mListener != null) {
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            mListener.onSelectedDate(year, month, day);
        }

    }

    /**
     * Returns true only when an entry has exactly the same millisecond as dateSelected. Parsed
     * entries sit at midnight, so the selection must also be at midnight to match. An empty list
     * always gives false.
     */
    public boolean chekDate() {

        if (calendarList != null) {
            for (Calendar element1 : calendarList) {
                if (element1.getTime().compareTo(dateSelected) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Wraps the drawable and tints it with the parsed colour; Color.parseColor throws
     * IllegalArgumentException for text it cannot read.
     */
    public Drawable changeColorCalendarIcon(int drawableId, String colorStr) {

        Drawable drawable = DrawableCompat.wrap(getActivity().getDrawable(drawableId));
        DrawableCompat.setTint(drawable, Color.parseColor(colorStr));

        return drawable;
    }

    /**
     * Falls back to the default when the colour is null or empty; any other text is returned
     * without checking.
     */
    public String checkColorEvent(String buttonColor) {
        String defaultColor = "#ff4040";
        if (!TextUtils.isEmpty(buttonColor) && buttonColor != null) {
            return buttonColor;
        } else {
            return defaultColor;
        }
    }

    /**
     * Giving the Button its own listener bypasses AlertDialog's automatic dismiss, so OK can keep
     * the dialog open for a rejected day.
     */
    @Override
    public void onStart() {
        super.onStart();

        AlertDialog d = (AlertDialog) getDialog();        // Makes sure action is not done for condition fail field
        if (d != null) {
            Button positive = (Button) d.getButton(Dialog.BUTTON_POSITIVE);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With no click and no start date, the current moment is used. With only a
                    // start date, the Calendar is rebuilt from it.
                    if (calendarSelected == null && dateSelected == null){
                        calendarSelected = Calendar.getInstance();
                        dateSelected = calendarSelected.getTime();
                    }else if(calendarSelected == null){
                        calendarSelected = Calendar.getInstance();
                        calendarSelected.setTimeInMillis(dateSelected.getTime());
                    }

                    // In available-date mode, a day that is not listed keeps the dialog open and
                    // shows a toast instead.
                    if (mSetAvailableDates) {

                        if (chekDate()) {
                            setDayListener(calendarSelected);
                            dismiss();
                        } else {
                            Toast.makeText(getContext(), R.string.must_select_valid_date, Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        setDayListener(calendarSelected);
                        dismiss();
                    }
                }
            });
        }
    }


}
