/*
 * Runs the step where each external guest of the current reservation gets at most one of the
 * member's discount tickets. onCreate reads the reservation from the application's strategy and
 * keeps its external guests in their original order. init builds the guest rows and starts
 * getTickets in the background, which passes the server's list to setTickets on the UI thread. A
 * tapped row opens chooseTicket for the guest at that position. The result is written into the
 * guest's ticketSelected and the rows are rebuilt before next hands control back to the strategy.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.tickets;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubDiscountTicket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Reservation step of the discount tickets: the member's discount tickets for the service
 * (getticketsdescuentoservicio) are offered to each external guest; a tap on a guest picks one, or
 * none, and it stays in the guest's ticketSelected.
 */
public class ReservationGuestDiscountTicketsActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    ViewGroup parentLayout;
    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;
    @ViewById(R.id.textView)
    TextView textView;
    @ViewById(R.id.listView)
    ListView listView;

    /**
     * Injected before this class's onCreate body runs.
     */
    @Bean
    ClubServiceClient service;

    ClubReservationStrategy strategy;
    ClubReservation reservation;
    /**
     * Stays empty until setTickets replaces it. A tap before the load ends, or after a failed
     * load, only shows the no-tickets message.
     */
    List<ClubDiscountTicket> tickets = new ArrayList<>();
    /**
     * Row positions in listView index this list, so its order must match the rows built by
     * setGuestsList.
     */
    List<ClubReservationMember> externalGuests = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strategy = ((ClubApplication) getApplication()).getContext().getCurrentReservation();
        reservation = strategy.getService();
        // Filled once, in guest order. Only guests marked external can be given a ticket on this
        // screen.
        for (ClubReservationMember guest : reservation.guests) {
            if (guest.external) externalGuests.add(guest);
        }
    }

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setTitle(reservation.name);
        setupClubInfo(true, null);

        // position maps directly into externalGuests because setGuestsList adds exactly one row
        // per external guest, in the same order.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseTicket(externalGuests.get(position));
            }
        });
        // Rows show any ticket already chosen right away, before the ticket load finishes.
        setGuestsList();
        getTickets();
    }

    @Background
    public void getTickets() {
        showProgressDialog(true);
        try {
            // An empty string, not null, is sent when no element or reservation member is set. The
            // same applies to idMember.
            String idElement = reservation.elementSelected != null ? reservation.elementSelected.id : "";
            String idMember = reservation.memberReservation != null ? reservation.memberReservation.idMember : "";
            List<ClubDiscountTicket> data = service.getDiscountTicketsReservation(reservation.id, idElement, reservation.dateSelected, idMember);
            // A null result keeps the empty tickets list and leaves the text view as it was.
            if (data != null) {
                setTickets(data);
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @UiThread
    public void setTickets(List<ClubDiscountTicket> data) {
        tickets = data;
        // An empty list shows the no-tickets message; otherwise the instruction text is shown.
        textView.setText(tickets.isEmpty() ? getString(R.string.discount_tickets_empty) : getString(R.string.discount_tickets_text));
    }

    /**
     * Each external guest with the ticket chosen for them.
     */
    void setGuestsList() {
        List<String> rows = new ArrayList<>();
        for (ClubReservationMember guest : externalGuests) {
            // Each row fills the guest's name and the ticket name into the
            // discount_tickets_guest_row string. A guest without a ticket gets the
            // discount_tickets_none text instead.
            rows.add(getString(R.string.discount_tickets_guest_row, guest.memberName,
                    guest.ticketSelected != null ? guest.ticketSelected.name : getString(R.string.discount_tickets_none)));
        }
        // A new adapter is built on every call, which is how a changed choice reaches the list.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    /**
     * Offers the tickets and, last, no ticket.
     */
    void chooseTicket(final ClubReservationMember guest) {
        if (tickets.isEmpty()) {
            showDialogResponse(getString(R.string.discount_tickets_empty));
            return;
        }
        String[] options = new String[tickets.size() + 1];
        // The none entry, at index tickets.size(), is preselected unless the guest's ticket is
        // found. For example, with three tickets and a guest holding the second, selected becomes
        // 1; with no match it stays 3.
        int selected = tickets.size();
        for (int i = 0; i < tickets.size(); i++) {
            options[i] = tickets.get(i).name;
            // Matching is by id rather than by object, so a ticket held from a different list
            // instance still matches. A ticket with a null id never matches.
            if (guest.ticketSelected != null && tickets.get(i).id != null && tickets.get(i).id.equals(guest.ticketSelected.id)) selected = i;
        }
        options[tickets.size()] = getString(R.string.discount_tickets_none);
        showListChoiceDialog(options, selected, guest.memberName, new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String choice, int position) {
                // The last position, the none entry, clears the choice. With three tickets,
                // positions 0 to 2 pick a ticket and position 3 sets null.
                guest.ticketSelected = position < tickets.size() ? tickets.get(position) : null;
                // Rebuilds the rows so the new choice appears under the guest's name.
                setGuestsList();
            }

            @Override
            public void onCancel() {
            }
        }, true);
    }

    public void next() {
        // Hands control to the strategy with this step's state name. The choices travel in each
        // guest's ticketSelected.
        strategy.nextStep(this, ClubReservationState.DISCOUNT_TICKETS_SELECTED.toString());
    }

}
