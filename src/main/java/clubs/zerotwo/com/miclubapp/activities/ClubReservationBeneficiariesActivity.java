/*
 * Lets the member pick which of their beneficiaries join the reservation held by the application's
 * current reservation strategy. onCreate takes the strategy and its reservation. Once the views
 * are bound, init sets the list to multiple choice and starts getBeneficiaries, which fetches the
 * list and hands it to setBeneficiaries, and that method pre-checks the rows already in
 * beneficiariesSelected. next rebuilds beneficiariesSelected from the checked rows, matched by
 * position against the beneficiaries field, and asks the strategy for the step after
 * BENEFICIARY_SELECTED. The adapter rows and the beneficiaries field must stay in the same order
 * for that position match to hold.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationBeneficiary;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Reservation step of the beneficiaries: the member's beneficiaries (getBeneficiaries) are listed
 * and the ones checked are kept in the reservation's beneficiariesSelected.
 */
public class ClubReservationBeneficiariesActivity extends ClubesActivity {

    /**
     * The kind of request the beneficiaries are asked for (the server's "Tipo").
     */
    static final String BENEFICIARIES_TYPE = "reservas";

    @ViewById(R.id.parentLayout)
    ViewGroup parentLayout;
    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;
    @ViewById(R.id.textView)
    TextView textView;
    @ViewById(R.id.listView)
    ListView listView;

    @Bean
    ClubServiceClient service;

    ClubReservationStrategy strategy;
    ClubReservation reservation;
    /**
     * Starts empty, so next() adds nothing if the fetch never filled it; setBeneficiaries replaces
     * it wholesale, in the same order as the list rows.
     */
    List<ClubReservationBeneficiary> beneficiaries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reservation comes from the shared application context, so this step edits the same
        // object the strategy carries on to later steps.
        strategy = ((ClubApplication) getApplication()).getContext().getCurrentReservation();
        reservation = strategy.getService();
    }

    @AfterViews
    void init() {
        // Hands the bound views to the base class for its layout and progress indicator; this must
        // happen before setupClubInfo or any showProgressDialog call.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setTitle(reservation.name);
        setupClubInfo(true, null);

        // Multiple choice is set before the adapter arrives so that setItemChecked in
        // setBeneficiaries can mark rows.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        getBeneficiaries();
    }

    @Background
    public void getBeneficiaries() {
        // With no member there is no id to query, so the list stays empty and no progress
        // indicator is shown.
        if (reservation.memberReservation == null) return;

        showProgressDialog(true);
        try {
            // A null response and a response with a null list both fall through to the "no
            // beneficiaries" message.
            ClubReservationMember data = service.getBeneficiaries(reservation.memberReservation.idMember, null, null, BENEFICIARIES_TYPE);
            if (data != null && data.beneficiaries != null) {
                setBeneficiaries(data.beneficiaries);
            } else {
                showDialogResponse(getString(R.string.no_beneficiaries_found));
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success, empty data and each caught error, so the indicator is hidden in
        // all of those cases.
        showProgressDialog(false);
    }

    /**
     * Lists the beneficiaries, with those already chosen for the reservation checked.
     */
    @UiThread
    public void setBeneficiaries(List<ClubReservationBeneficiary> data) {
        beneficiaries = data;
        List<String> names = new ArrayList<>();
        for (ClubReservationBeneficiary beneficiary : data) {
            names.add(beneficiary.name);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Each row is compared by id with every earlier choice; a selection whose id is null never
        // matches a row.
        for (int i = 0; i < data.size(); i++) {
            for (ClubReservationBeneficiary selected : reservation.beneficiariesSelected) {
                if (selected.id != null && selected.id.equals(data.get(i).id)) listView.setItemChecked(i, true);
            }
        }
    }

    public void next() {
        // A fresh list replaces the old selection, so unchecking a row drops it; with nothing
        // checked the flow goes on with an empty list.
        reservation.beneficiariesSelected = new ArrayList<>();
        // Keys are row positions: with rows 0 and 2 checked on a three-row list,
        // beneficiaries.get(0) and get(2) are added.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < beneficiaries.size(); i++) {
            if (checked != null && checked.get(i)) reservation.beneficiariesSelected.add(beneficiaries.get(i));
        }
        strategy.nextStep(this, ClubReservationState.BENEFICIARY_SELECTED.toString());
    }

}
