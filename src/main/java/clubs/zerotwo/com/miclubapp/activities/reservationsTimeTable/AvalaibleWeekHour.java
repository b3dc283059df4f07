package clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable;

import java.util.List;

/**
 * A row of the weekly schedule: one hour and its cell for each day of the week.
 */
public class AvalaibleWeekHour {

    /**
     * The row's place in the table.
     */
    public int posY;
    public String visualHour;
    /**
     * The hour, HH:mm:ss.
     */
    public String hour;
    public List<AvalaibleWeekDay> daysWeek;

    public AvalaibleWeekHour(int posY, String visualHour, String hour) {
        this.posY = posY;
        this.visualHour = visualHour;
        this.hour = hour;
    }

    /**
     * Whether a tap on the day's cell picks or drops it: only a shown day whose hour is free.
     */
    public boolean canMakeActionTouch(int dayPos) {
        if (daysWeek == null || dayPos < 0 || dayPos >= daysWeek.size())
            return false;
        AvalaibleWeekDay day = daysWeek.get(dayPos);
        return day != null && day.isVisible && day.isAvalaible;
    }
}
