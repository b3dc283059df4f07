package clubs.zerotwo.com.miclubapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationMultipleStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Reservation step of a multiple reservation: the services booked together, each with the free
 * hours of the chosen date. The member picks an hour for every service (kept on the reservation's
 * multipleHoursSelected), then the flow goes on with ELEMENT_HOUR_SELECTED. The reservations open
 * it again with the continue state, showing the hours already picked.
 */
public class ClubReservationMultipleListActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById
    ListView listView;
    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;
    @Bean
    ClubServiceClient service;
    ClubReservationStrategy mStrategy;
    List<ClubResService> mServices;
    //Free hours of each service, by the service's id
    HashMap<String, List<ClubResHour>> mHours = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStrategy = mContext.getCurrentReservation();
        mServices = ((ClubReservationMultipleStrategy) mStrategy).services;
    }//end method

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setTitle(getString(R.string.reservation_multiple_title));
        setupClubInfo(true, null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectHour(position);
            }//end method
        });
        setListAdapter();
        getHours();
    }//end method

    /**
     * Get the free hours of each service on the chosen date
     */
    @Background
    public void getHours() {
        showProgressDialog(true);
        try {
            for (ClubResService resService : mServices) {
                List<ClubResHour> serviceHours = service.getHoursService(this, mStrategy.getService().dateSelected, resService.id);
                synchronized (mHours) {
                    mHours.put(resService.id, serviceHours);
                }//end synchronized
            }//end for
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }//end catch
        showProgressDialog(false);
    }//end method

    /**
     * One row for each service with the hour picked for it
     */
    @UiThread
    public void setListAdapter() {
        List<String> rows = new ArrayList<>();
        for (ClubResService resService : mServices) {
            ClubResHour hour = mStrategy.getService().multipleHoursSelected.get(resService.id);
            rows.add(resService.name + ": " + (hour != null ? hour.hour : getString(R.string.reservation_select_hour)));
        }//end for
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }//end method

    /**
     * Shows the free hours of the service of the row to pick one
     */
    void selectHour(int position) {
        final ClubResService resService = mServices.get(position);
        final List<ClubResHour> hours;
        synchronized (mHours) {
            hours = mHours.get(resService.id);
        }//end synchronized
        // The hours of the service are not loaded yet (or the server gave none).
        if (hours == null) {
            return;
        }//end if
        ClubResHour current = mStrategy.getService().multipleHoursSelected.get(resService.id);
        String[] options = new String[hours.size()];
        int selected = -1;
        for (int i = 0; i < hours.size(); i++) {
            options[i] = hours.get(i).hour;
            if (current != null && options[i].equals(current.hour)) {
                selected = i;
            }//end if
        }//end for
        showListChoiceDialog(options, selected, resService.name, new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String choice, int position) {
                mStrategy.getService().multipleHoursSelected.put(resService.id, hours.get(position));
                setListAdapter();
            }//end method

            @Override
            public void onCancel() {
            }//end method
        }, true);
    }//end method

    /**
     * Goes on once every service has its hour
     */
    @Click
    void next() {
        for (ClubResService resService : mServices) {
            if (!mStrategy.getService().multipleHoursSelected.containsKey(resService.id)) {
                showDialogResponse(getString(R.string.reservation_multiple_missing_hour));
                return;
            }//end if
        }//end for
        mStrategy.nextStep(this, ClubReservationState.ELEMENT_HOUR_SELECTED.toString());
    }//end method

}//end class
