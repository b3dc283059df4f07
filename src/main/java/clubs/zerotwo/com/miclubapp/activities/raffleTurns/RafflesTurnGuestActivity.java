/*
 * Guest rows are drawn from the guest list kept in RaffleModuleContext, and the add button is
 * hidden once that list reaches raffleService.maxGuests. Adding opens RaffleMemberFilterActivity_
 * for a result and repaints when it returns; removing takes the guest out of the same list and
 * repaints. sendButton shows progress and calls validateGuests, which posts the service id, the
 * chosen date and the guest ids. The turns screen opens only when sendPostAction returns without
 * throwing. onCreate reads the chosen service before init uses it.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleService;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.RaffleModuleContext;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.io.IOException;
import java.util.List;

/**
 * Step of a raffle request for services that ask for guests: the member names the club members
 * who play with them (picked in RaffleMemberFilterActivity), the server checks them and the request
 * goes on to the elements and turns.
 */
public class RafflesTurnGuestActivity extends ClubesActivity {

    /**
     * Request code that onActivityResult matches to know the member picker has closed.
     */
    static final int REQUEST_GUEST = 1;

    TextViewSFUIDisplayThin textView;
    LinearLayout parentGuestLayout;
    View mServiceProgressView;
    Button addGuessButton;
    ImageView logoClub;
    RelativeLayout parentLayout;
    TextView timerTextView;

    ClubServiceClient service;
    RaffleModuleContext moduleContext;
    ClubRaffleService raffleService;
    ClubMember mMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleContext = RaffleModuleContext.getInstance();
        raffleService = moduleContext.getServiceSelected();
        mMember = mContext.getMemberInfo(null);
    }

    void init() {
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // With no service chosen the screen closes, and the return keeps init from reading
        // raffleService.maxGuests on null.
        if (raffleService == null) {
            finish();
            return;
        }//end if
        // The service's guest limit is formatted into the instruction text.
        textView.setText(getString(R.string.raffle_guests_text, raffleService.maxGuests));
        paintGuests();
    }

    /**
     * One row for each guest named so far, with a button that takes them off the request.
     */
    void paintGuests() {
        // Old rows are removed first, so each repaint rebuilds the rows instead of appending
        // duplicates.
        parentGuestLayout.removeAllViews();
        final List<ClubMember> guests = moduleContext.getGuests();
        for (final ClubMember guest : guests) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_raffle_guest_cell, parentGuestLayout, false);
            ((TextView) row.findViewById(R.id.title1)).setText(guest.memberName);
            row.findViewById(R.id.deleteButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The removal runs on a later click, not while the loop iterates, and
                    // paintGuests then rebuilds every row from the updated list.
                    guests.remove(guest);
                    paintGuests();
                }
            });
            parentGuestLayout.addView(row);
        }
        // With maxGuests 2, the button shows with 0 or 1 guests and is gone at 2, so no more can
        // be added.
        addGuessButton.setVisibility(guests.size() < raffleService.maxGuests ? View.VISIBLE : View.GONE);
    }

    void addGuessButton() {
        startActivityForResult(new Intent(this, RaffleMemberFilterActivity_.class), REQUEST_GUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Repaints for any result code, so a picker closed without a choice just redraws the same
        // rows.
        if (requestCode == REQUEST_GUEST)
            paintGuests();
    }

    void sendButton() {
        showProgressDialog(true);
        validateGuests();
    }

    /**
     * Sends the guests to the server to check; on its yes the request goes on to the turns.
     */
    public void validateGuests() {
        MultiValueMap<String, Object> valueMap = new LinkedMultiValueMap<>();
        valueMap.add("action", ClubServicesConstants.SERVER_POST_RAFFLE_VALIDATE_GUESTS);
        valueMap.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        valueMap.add("IDServicio", raffleService.id);
        valueMap.add("Fecha", moduleContext.getDateSelected());
        // Sends the guests held in the module context, i.e. those still listed after any
        // deletions.
        valueMap.add("Invitados", RaffleElementTurnsActivity.guestIds(moduleContext.getGuests()));
        try {
            // The response value is not read: getting past this call counts as acceptance, while
            // any caught exception shows a dialog and stays on this step.
            service.sendPostAction(this, valueMap);
            startSelectElement();
        } catch (IOException ex) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException ex) {
            showDialogResponse(ex.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        // Reached on every path because each exception is caught, so the progress never stays on.
        showProgressDialog(false);
    }

    public void startSelectElement() {
        startActivity(new Intent(this, RaffleElementTurnsActivity_.class));
    }
}
