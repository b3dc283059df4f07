package clubs.zerotwo.com.miclubapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Reservation step: the dates on which the service of the running reservation can be reserved
 * (getDates). The date the member taps becomes the reservation's dateSelected and the flow goes
 * on from ELEMENT_DATE_SELECTION.
 */
public class ClubReservationDatesActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(R.id.service_progress)
    View mServiceProgressView;
    @ViewById
    ListView listView;

    @Bean
    ClubServiceClient service;

    ClubReservationStrategy mStrategy;
    List<String> mDates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStrategy = mContext.getCurrentReservation();
    }//end method

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setTitle(mStrategy.getService().name);
        setupClubInfo(true, null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dateSelected(mDates.get(position));
            }//end method
        });
        getDates();
    }//end method

    /**
     * Loads the dates of the service for the member of the reservation.
     */
    @Background
    public void getDates() {
        ClubReservation reservation = mStrategy.getService();
        showProgressDialog(true);
        try {
            ClubServerResponse<List<ClubResService>> response = service.getDates(ClubServicesConstants.SERVER_DATES_SERVICE,
                    reservation.id, reservation.memberReservation.idMember, mContext.getSessionToken());
            if (response != null && !response.data.isEmpty()) {
                mDates = response.data.get(0).dates;
            }//end if
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }//end catch
        showProgressDialog(false);
        setListAdapter();
    }//end method

    /**
     * Shows each date as its day, e.g. "lunes 2 de marzo de 2026".
     */
    @UiThread
    public void setListAdapter() {
        List<String> labels = new ArrayList<>();
        if (mDates != null) {
            SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE d 'de' MMMM 'de' yyyy", new Locale("es"));
            for (String date : mDates) {
                try {
                    labels.add(dayFormat.format(serverFormat.parse(date)));
                } catch (ParseException e) {
                    labels.add(date);
                }//end catch
            }//end for
        }//end if
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_app_module, R.id.title1, labels));
    }//end method

    /**
     * The chosen date goes into the reservation and the flow goes on.
     */
    void dateSelected(String date) {
        mStrategy.getService().dateSelected = date;
        mStrategy.nextStep(this, ClubReservationState.ELEMENT_DATE_SELECTION.toString());
    }//end method

}//end class
