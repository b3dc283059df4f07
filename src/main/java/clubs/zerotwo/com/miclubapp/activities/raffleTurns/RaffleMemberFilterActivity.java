/*
 * The search field's text is trimmed and sent with the member's id to getRaffleMembers. The result
 * goes into membersFound, then is copied into members, the list the adapter was built on. A tapped
 * row goes through addMemberFavorite, which checks the member's id against the requester and the
 * current guests before adding it to the list from RaffleModuleContext.getGuests. init needs the
 * views, the service and colorClub in place, because it attaches the adapter at once.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCell;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.RaffleModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds a club member by name or number and adds the one tapped to the guests of the raffle
 * request; the screen then closes back to the guests.
 */
public class RaffleMemberFilterActivity extends ClubesActivity {

    EditViewSFUIDisplayThin filterText;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    RecyclerView listView;
    TextView timerTextView;

    ClubServiceClient service;
    ClubMember mMember;
    ClubMember memberSelected;
    /**
     * Created once and handed to the adapter; setNotifyAdapter empties and refills this same
     * object rather than assigning a new list.
     */
    List<ClubMember> members = new ArrayList<>();
    /**
     * Raw answer of the last successful search; it may be null, which leaves the shown list empty.
     */
    List<ClubMember> membersFound;
    RecyclerFilterAdapter<ClubMember, GenericCellHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The signed-in member: its idMember goes with every search and keeps the requester from
        // being added as their own guest.
        mMember = mContext.getMemberInfo(null);
    }

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // The layout manager is set before setListAdapter attaches the adapter.
        listView.setLayoutManager(new LinearLayoutManager(this));
        setListAdapter();
    }

    void filterButton() {
        // Trimming makes input of only spaces count as empty, so "  " shows the empty-filter toast
        // and no request is sent.
        String filter = filterText.getText().toString().trim();
        if (filter.isEmpty()) {
            showToastMesagge(getString(R.string.raffle_member_filter_empty));
            return;
        }//end if
        // The progress shown here is hidden at the end of getMembers on every path, because all
        // three exceptions are caught before that line.
        showProgressDialog(true);
        getMembers(filter);
    }

    public void getMembers(String filter) {
        try {
            // If this throws, membersFound keeps the previous search's value and the list is not
            // refreshed.
            membersFound = service.getRaffleMembers(this, mMember.idMember, filter);
            setNotifyAdapter();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    public void setListAdapter() {
        adapter = new RecyclerFilterAdapter<ClubMember, GenericCellHolder>(
                members, R.layout.item_raffle_cell, GenericCellHolder.class) {
            @Override
            protected void populateViewHolder(GenericCellHolder viewHolder, final ClubMember model, int position) {
                // The listener captures this row's model, so a tap picks that member whatever
                // position the row holds after a refresh.
                viewHolder.setData(colorClub, new GenericCell(model.memberName, null), new RecyclerSectionExpandibleAdapter.OnItemListener<GenericCell>() {
                    @Override
                    public void onItemSelected(GenericCell cell) {
                        memberSelected = model;
                        addMemberFavorite();
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * Shows the members of the last search (on the main thread, where the list is read).
     */
    public void setNotifyAdapter() {
        // Clearing and refilling in place keeps the adapter pointed at the same list object it was
        // built with.
        members.clear();
        if (membersFound != null)
            members.addAll(membersFound);
        adapter.notifyDataSetChanged();
        // A null or empty result both land here, so either one shows the not-found toast over an
        // empty list.
        if (members.isEmpty())
            showToastMesagge(getString(R.string.raffle_member_not_found));
    }

    /**
     * Adds the member tapped to the request's guests, once: the member making the request and a
     * guest already named are not added again.
     */
    public void addMemberFavorite() {
        List<ClubMember> guests = RaffleModuleContext.getInstance().getGuests();
        // Starts true when the picked member has no id or has the requester's id; e.g. requester
        // "15" picking member "15" gets the toast and nothing is added.
        boolean named = memberSelected.idMember == null || memberSelected.idMember.equals(mMember.idMember);
        // Any guest with an equal idMember also marks the member as already named; a null id never
        // matches but is already flagged above.
        for (ClubMember guest : guests)
            if (memberSelected.idMember != null && memberSelected.idMember.equals(guest.idMember))
                named = true;
        if (named) {
            showToastMesagge(getString(R.string.raffle_member_already_named));
            return;
        }//end if
        // The member goes into the list getGuests returned; the guest screen repaints its rows
        // from getGuests when this screen closes.
        guests.add(memberSelected);
        setUserReservation(memberSelected);
    }

    /**
     * Ends with RESULT_OK; the calling screen repaints its guest rows whatever the result code is.
     */
    public void setUserReservation(ClubMember member) {
        setResult(RESULT_OK);
        finish();
    }
}
