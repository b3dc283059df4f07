/*
 * Runs the step where each person in the current reservation picks values for the service's
 * additional characteristics. onCreate reads the strategy and its reservation from the application
 * context. Once views are bound, init prepares the list and starts getCharacteristics in the
 * background. That method fetches any missing characteristic lists and then hands the guests to
 * setListAdapter on the UI thread. A row's add button calls onItemAddService, which chains into
 * chooseValue, and the chosen value is flagged on the reservation's own objects before next
 * returns control to the strategy.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.services;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubReservationGuestServiceHolder;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristicsValue;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Reservation step of the additional services: each person of the reservation gets the service's
 * additional services (getCharacteristicsServiceReservation) and, with the add button of their
 * row, picks a value of one of them; the chosen values stay in the person's characteristics.
 */
public class ClubReservationGuestServicesActivity extends ClubesActivity implements ClubReservationGuestServiceHolder.OnItemListener {

    /**
     * The club's prices are shown in whole pesos.
     */
    static final boolean SHOW_DECIMALS = false;

    @ViewById(R.id.parentLayout)
    ViewGroup parentLayout;
    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;
    @ViewById(R.id.textView)
    TextView textView;
    @ViewById(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Injected before this class's onCreate body runs, so every method here can call it.
     */
    @Bean
    ClubServiceClient service;

    /**
     * Holds the reservation flow. The reservation is read from it once, in onCreate, and its
     * guests and their characteristics are edited in place by this screen.
     */
    ClubReservationStrategy strategy;
    ClubReservation reservation;
    /**
     * Null until the first successful load reaches setListAdapter. chooseValue calls
     * notifyDataSetChanged on it after a pick, and a pick is only possible once rows exist.
     */
    RecyclerFilterAdapter<ClubReservationMember, ClubReservationGuestServiceHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context must already hold a current reservation, because getService is
        // called on it straight away.
        strategy = ((ClubApplication) getApplication()).getContext().getCurrentReservation();
        reservation = strategy.getService();
    }

    @AfterViews
    void init() {
        // Puts this screen's root and progress views into the fields inherited from ClubesActivity
        // before any loading starts.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setTitle(reservation.name);
        setupClubInfo(true, null);

        // The layout manager is set before the load starts, so the adapter can be attached as soon
        // as the data arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getCharacteristics();
    }

    /**
     * Loads the additional services of each person that has none yet; the reservation's member
     * owns those of an external guest.
     */
    @Background
    public void getCharacteristics() {
        showProgressDialog(true);
        try {
            // An empty string, not null, is sent when no element or reservation member is set. The
            // same applies to idOwner.
            String idElement = reservation.elementSelected != null ? reservation.elementSelected.id : "";
            String idOwner = reservation.memberReservation != null ? reservation.memberReservation.idMember : "";
            // Only guests whose characteristics are still null are fetched, one request each.
            // Guests that already have a list keep it, along with their selections.
            for (ClubReservationMember guest : reservation.guests) {
                if (guest.characteristics == null) {
                    // External guests are looked up with the reservation member's id, and others
                    // with their own idMember. For example, with three guests of whom one is
                    // external, two calls use the guests' ids and one uses the member's id.
                    guest.characteristics = service.getCharacteristicsServiceReservation(idElement, reservation.id,
                            reservation.dateSelected, guest.external ? idOwner : guest.idMember);
                }
            }
            // Reached only if every request succeeded. If one throws, no adapter is set, but
            // guests fetched before the failure keep their lists.
            setListAdapter();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Runs after success and after both handled error kinds, so the progress view is hidden in
        // each of those cases.
        showProgressDialog(false);
    }

    @UiThread
    public void setListAdapter() {
        mAdapter = new RecyclerFilterAdapter<ClubReservationMember, ClubReservationGuestServiceHolder>(reservation.guests,
                R.layout.item_services_guest_service, ClubReservationGuestServiceHolder.class) {
            @Override
            protected void populateViewHolder(ClubReservationGuestServiceHolder viewHolder, ClubReservationMember model, int position) {
                // Each row gets this activity twice: as the context, and as the OnItemListener
                // whose onItemAddService handles that row's add button.
                viewHolder.setData(ClubReservationGuestServicesActivity.this, colorClub, SHOW_DECIMALS, model, ClubReservationGuestServicesActivity.this);
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Picks one of the person's additional services and then one of its values.
     */
    @Override
    public void onItemAddService(final ClubReservationMember module) {
        // A person with a null list (for example, when the load failed) or an empty list gets a
        // message instead of an empty dialog.
        if (module.characteristics == null || module.characteristics.isEmpty()) {
            showDialogResponse(getString(R.string.guest_services_empty));
            return;
        }
        // names follows the order of characteristics, so the position the dialog returns indexes
        // straight back into module.characteristics.
        String[] names = new String[module.characteristics.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = module.characteristics.get(i).name;
        }
        // -1 leaves no entry preselected, because choosing a characteristic is not itself a stored
        // choice.
        showListChoiceDialog(names, -1, getString(R.string.guest_services_choose_service), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String choice, int position) {
                chooseValue(module.characteristics.get(position));
            }

            @Override
            public void onCancel() {
            }
        }, true);
    }

    void chooseValue(final ServiceCharacteristics characteristic) {
        if (characteristic.values == null || characteristic.values.isEmpty()) {
            showDialogResponse(getString(R.string.guest_services_empty));
            return;
        }
        String[] values = new String[characteristic.values.size()];
        // Stays -1 when no value is flagged. If several are flagged, the loop keeps the last one.
        int selected = -1;
        for (int i = 0; i < values.length; i++) {
            ServiceCharacteristicsValue value = characteristic.values.get(i);
            // Each entry shows the name followed by the price in parentheses, formatted by
            // Utils.getPriceValue with decimals turned off.
            values[i] = value.name + " ($" + Utils.getPriceValue(value.price, SHOW_DECIMALS) + ")";
            if (value.selected) selected = i;
        }
        showListChoiceDialog(values, selected, characteristic.name, new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String choice, int position) {
                // cleanValues runs before the chosen value is flagged, so whatever it resets
                // cannot undo the new choice. The refresh then redraws every row.
                characteristic.cleanValues();
                characteristic.values.get(position).selected = true;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
            }
        }, true);
    }

    public void next() {
        // Hands control to the strategy with this step's state name. The choices travel in the
        // reservation's guests, not in the call.
        strategy.nextStep(this, ClubReservationState.SERVICES_GUESTS_FILLING.toString());
    }

}
