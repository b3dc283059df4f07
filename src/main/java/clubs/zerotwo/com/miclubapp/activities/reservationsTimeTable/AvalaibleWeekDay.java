package clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable;

/**
 * A cell of the weekly schedule: one day (column) of one hour (row), with the availability it shows
 * and whether the member picked it.
 */
public class AvalaibleWeekDay {

    /**
     * The column: the day's place in the week, 0 to 6.
     */
    public int dayPosMatX;
    /**
     * The row: the hour's place in the table.
     */
    public int dayPosMatY;

    /**
     * Whether the week has this day; a column without one is hidden.
     */
    public boolean isVisible;
    public boolean isAvalaible;
    public boolean isSelected;
    /**
     * What an hour that is not free shows.
     */
    public String textAvalaible;
    public String hour;
    public String hourText;
    public String dayText;
    /**
     * The date, yyyy-MM-dd.
     */
    public String dateData;
    public int discountHours;

    public AvalaibleWeekDay(int dayPosMatX) {
        this.dayPosMatX = dayPosMatX;
    }
}
