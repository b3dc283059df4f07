/*
 * Loads the employee's extra hours from the service and lists them, one row per entry. init shows
 * the progress and calls getExtraHours. On success getExtraHours hands the list to setExtraHours,
 * and it hides the progress afterwards in every handled case. In the subclass the load runs off
 * the UI thread and the list is built on it.
 */
package clubs.zerotwo.com.miclubapp.activities.checkinlaboral;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCell;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubExtraHour;

import java.io.IOException;
import java.util.List;

/**
 * The employee's extra hours, as the server counts them from the labour check-ins: each day with
 * its hours and their state. The title comes from the club (PARAM_TITLE).
 */
public class ClubExtraHoursLaborActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    RecyclerView listView;

    ClubServiceClient service;
    /**
     * Set only by a successful call. It may hold null, which setExtraHours treats as empty.
     */
    List<ClubExtraHour> extraHours;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("PARAM_TITLE"));
    }//end method

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // The layout manager is set before any adapter, so the list can lay out its rows.
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Shown here and hidden at the end of getExtraHours, after success or a handled failure.
        showProgressDialog(true);
        getExtraHours();
    }//end method

    public void getExtraHours() {
        try {
            extraHours = service.getMyExtraHoursLabor();
            // Runs only when the call succeeded; after an exception the list is never filled and
            // only the message shows.
            setExtraHours();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }//end method

    /**
     * Each day in the first line, its hours (from - to: total) and state in the second; a message
     * when there are none.
     */
    public void setExtraHours() {
        // Null and empty both show the message and leave the list without an adapter.
        if (extraHours == null || extraHours.isEmpty()) {
            showDialogResponse(getString(R.string.extra_hours_empty));
            return;
        }//end if
        listView.setAdapter(new RecyclerFilterAdapter<ClubExtraHour, GenericCellHolder>(extraHours, R.layout.item_labor_request_cell, GenericCellHolder.class) {
            @Override
            protected void populateViewHolder(GenericCellHolder viewHolder, ClubExtraHour model, int position) {
                // For example, a start of 08:00, an end of 10:00 and a total of 2 give "08:00 -
                // 10:00: 2". The state follows on a new line when present.
                String hours = model.startHour + " - " + model.endHour + ": " + model.totalHours;
                if (!TextUtils.isEmpty(model.state))
                    hours = hours + "\n" + model.state;
                // Taps on a row do nothing.
                viewHolder.setData(colorClub, new GenericCell(model.date, hours), new RecyclerSectionExpandibleAdapter.OnItemListener<GenericCell>() {
                    @Override
                    public void onItemSelected(GenericCell cell) {
                    }
                });
            }
        });
    }//end method
}//end class
