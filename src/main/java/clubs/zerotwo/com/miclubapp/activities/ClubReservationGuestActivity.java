/*
 * Reservation step that fills the reservation's guest list. onCreate takes the current reservation
 * strategy from the application and the reservation it serves; init() then sets the title, the
 * text and which sections show, based on the service's member and guest numbers. A member search
 * runs getMembers in the background and shows the hits in membersList; tapping a hit calls
 * addMember. addGuest opens the input dialog, whose positive button lands in doButtonPositive.
 * Both paths append to reservation.guests and rebuild the guests list, and next() hands control
 * back to the strategy with the guest-filling state.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.GuestReservationInputDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.GuestReservationInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Reservation step of the people who come with the member: up to the service's number of club
 * members, found with the member search, and up to its number of external guests, entered in
 * GuestReservationInputDialogFragment. They are kept in the reservation's guests; a tap on one
 * takes it out.
 */
public class ClubReservationGuestActivity extends ClubesActivity implements GuestReservationInputDialogFragmentListener {

    @ViewById(R.id.parentLayout)
    ViewGroup parentLayout;
    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;
    @ViewById(R.id.textView)
    TextView textView;
    @ViewById(R.id.membersParent)
    ViewGroup membersParent;
    @ViewById(R.id.memberFilter)
    EditText memberFilter;
    @ViewById(R.id.membersList)
    ListView membersList;
    @ViewById(R.id.addGuest)
    Button addGuestButton;
    @ViewById(R.id.guestsList)
    ListView guestsList;

    @Bean
    ClubServiceClient service;

    /**
     * Flow object taken from the application context; both this step's reservation and the choice
     * of the next step come from it.
     */
    ClubReservationStrategy strategy;
    ClubReservation reservation;
    /**
     * Holds the hits in the same order as the rows of membersList, so a tapped position indexes
     * straight into it; empty until the first search returns.
     */
    List<ClubMember> membersFound = new ArrayList<>();
    /**
     * Kept so that the birth-date picker callback can write the chosen date into the dialog that
     * is open.
     */
    GuestReservationInputDialogFragment guestDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded in onCreate, before init() runs, because init() reads reservation straight away.
        strategy = ((ClubApplication) getApplication()).getContext().getCurrentReservation();
        reservation = strategy.getService();
    }

    @AfterViews
    void init() {
        // Points the ClubesActivity fields at this screen's container and progress view before
        // setupClubInfo is called below.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setTitle(reservation.name);
        setupClubInfo(true, null);

        // Example: a service allowing 2 members and 1 guest puts both numbers in the text and
        // shows both the member search and the add-guest button; with 0 guests the button is
        // hidden.
        textView.setText(getString(R.string.reservation_guest_text, reservation.getMembersNumber(), reservation.getGuestsNumber()));
        membersParent.setVisibility(reservation.getMembersNumber() > 0 ? View.VISIBLE : View.GONE);
        addGuestButton.setVisibility(reservation.getGuestsNumber() > 0 ? View.VISIBLE : View.GONE);

        membersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches membersFound because setMembersFound builds the adapter
                // from that same list in the same order.
                addMember(membersFound.get(position));
            }
        });
        guestsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions equal guest indexes, since setGuestsList adds one row per guest in
                // list order; the list is rebuilt right after so later taps stay aligned.
                reservation.guests.remove(position);
                setGuestsList();
            }
        });
        setGuestsList();
    }

    /**
     * The people added so far: the name, and the document of an external guest.
     */
    void setGuestsList() {
        List<String> names = new ArrayList<>();
        for (ClubReservationMember guest : reservation.guests) {
            // External guests show their name with their document; club members show the name
            // only.
            names.add(guest.external ? getString(R.string.reservation_guest_external_row, guest.memberName, guest.document) : guest.memberName);
        }
        guestsList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /**
     * Counts the guests whose external flag equals the argument; for guests [member, external,
     * member], countGuests(false) is 2 and countGuests(true) is 1.
     */
    private int countGuests(boolean external) {
        int count = 0;
        for (ClubReservationMember guest : reservation.guests) {
            if (guest.external == external) count++;
        }
        return count;
    }

    public void searchMember() {
        String filter = memberFilter.getText().toString();
        // An empty filter marks the field with an error, and no request is sent.
        if (TextUtils.isEmpty(filter)) {
            memberFilter.setError(getString(R.string.empty_field));
            return;
        }
        getMembers(filter);
    }

    @Background
    public void getMembers(String filter) {
        // The progress view is shown before the request and hidden after it on every path the
        // catches cover, because both handlers fall through to the last line.
        showProgressDialog(true);
        try {
            List<ClubMember> members = service.getClubAllMembersFilter(this, filter, "", true);
            // A null result keeps the previous hits and their row positions.
            if (members != null) {
                setMembersFound(members);
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @UiThread
    public void setMembersFound(List<ClubMember> members) {
        // Replaced together with the adapter, so tapped positions point at the new hits.
        membersFound = members;
        List<String> names = new ArrayList<>();
        for (ClubMember member : members) {
            names.add(member.memberName);
        }
        membersList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /**
     * Adds a member found by the search, unless the member places are full or the member is already
     * in the reservation.
     */
    void addMember(ClubMember member) {
        // Example: with getMembersNumber() at 2 and two club members already listed, a third is
        // refused before the duplicate check runs.
        if (countGuests(false) >= reservation.getMembersNumber()) {
            showDialogResponse(getString(R.string.reservation_guest_members_full));
            return;
        }
        // A member counts as already in when it is the reservation's own member or a non-external
        // guest with the same id; TextUtils.equals treats two null ids as equal.
        boolean alreadyIn = reservation.memberReservation != null && TextUtils.equals(reservation.memberReservation.idMember, member.idMember);
        for (ClubReservationMember guest : reservation.guests) {
            if (!guest.external && TextUtils.equals(guest.idMember, member.idMember)) alreadyIn = true;
        }
        if (alreadyIn) {
            showDialogResponse(getString(R.string.reservation_guest_already_added));
            return;
        }
        ClubReservationMember guest = new ClubReservationMember();
        guest.idMember = member.idMember;
        guest.memberName = member.memberName;
        guest.external = false;
        reservation.guests.add(guest);
        setGuestsList();
    }

    public void addGuest() {
        // The external cap is checked here, before the dialog opens; doButtonPositive does not
        // check it again.
        if (countGuests(true) >= reservation.getGuestsNumber()) {
            showDialogResponse(getString(R.string.reservation_guest_guests_full));
            return;
        }
        // Passing this as the listener routes the dialog's buttons and its birth-date request back
        // to the three methods below.
        guestDialog = GuestReservationInputDialogFragment.newInstance(colorClub, getString(R.string.reservation_guest_external_title),
                false, true, true, true, null, null, null, this);
        guestDialog.show(getFragmentManager(), "guestReservationInput");
    }

    @Override
    public void doButtonPositive(String name, String cc, String email, String birthDate) {
        ClubReservationMember guest = new ClubReservationMember();
        // Marked external so that countGuests(true) counts it and its row shows the document.
        guest.external = true;
        guest.memberName = name;
        guest.document = cc;
        guest.email = email;
        guest.birthDate = birthDate;
        reservation.guests.add(guest);
        setGuestsList();
    }

    @Override
    public void doButtonNegativeFields() {
        showDialogResponse(getString(R.string.empty_field));
    }

    @Override
    public void doBirthDateShow() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                if (guestDialog != null) {
                    // Formats the date as year-month-day with month + 1, so 1990, 4, 7 becomes
                    // 1990-05-07; Locale.US keeps the digits ASCII.
                    guestDialog.setBirthDate(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
                }
            }
        });
    }

    public void next() {
        // The strategy picks the step that follows; the state string tells it which step is
        // finishing.
        strategy.nextStep(this, ClubReservationState.GUEST_FILLING.toString());
    }

}
