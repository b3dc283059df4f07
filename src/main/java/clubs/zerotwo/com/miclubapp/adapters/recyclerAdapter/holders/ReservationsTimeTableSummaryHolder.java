/*
 * Fills one summary row for a chosen reservation hour. The constructor finds the parent, date and
 * hour views by id. setData, called on each bind, writes the date formatted with FORMAT_DATE and
 * the hour text from a ReservationsTimeTableAvailability, then tints the row with the club colour.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableAvailability;

/**
 * A row of the time-table reservation's summary: the date and the hour of a chosen hour.
 */
public class ReservationsTimeTableSummaryHolder extends ClubBaseHolder {

    ViewGroup parentLayout;
    TextView dateText;
    TextView hourText;

    public ReservationsTimeTableSummaryHolder(View itemView) {
        super(itemView);
        parentLayout = itemView.findViewById(R.id.parent_layout);
        dateText = itemView.findViewById(R.id.dateText);
        hourText = itemView.findViewById(R.id.hourText);
    }

    public void setData(String colorClub, ReservationsTimeTableAvailability availability) {
        // The date goes through Utils with FORMAT_DATE instead of being shown as stored.
        dateText.setText(Utils.getvisualFormatDate(availability.date, Utils.FORMAT_DATE));
        hourText.setText(Utils.getStringText(availability.hour, availability.visualHour));
        Utils.setColor(parentLayout, colorClub);
    }
}
