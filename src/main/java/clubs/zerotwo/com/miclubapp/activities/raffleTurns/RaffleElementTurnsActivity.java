/*
 * The last step of a raffle request. It reads the chosen service, date and guests from the
 * RaffleModuleContext singleton and lists that date's elements. Each element's positionTurn holds
 * its rank of preference: 0 means not chosen, and the chosen ranks run 1..n without gaps.
 * showTurns, removeTurn and deleteSelections keep that rule and refresh the list and the
 * delete-all button through setNotifyAdapter. setRaffle posts the ids in rank order with a
 * readable summary and the guest ids, and opens the member's raffle requests once the server
 * accepts. init dereferences the view fields, so they must be bound before it runs.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RaffleElementCellHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleElement;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleService;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.RaffleModuleContext;

import org.json.JSONArray;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Last step of a raffle request: the elements and turns of the chosen date. The member taps them
 * in order of preference (each shows its turn, 1, 2, ...), can take one or all back, and sends
 * the request.
 */
public class RaffleElementTurnsActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    RecyclerView listView;
    TextView timerTextView;
    Button deleteSelections;

    ClubServiceClient service;
    RaffleModuleContext moduleContext;
    ClubRaffleService raffleService;
    ClubMember mMember;
    /**
     * This list backs the adapter, while elementsFound holds the raw server result, which may be
     * null.
     */
    List<ClubRaffleElement> elements = new ArrayList<>();
    List<ClubRaffleElement> elementsFound;
    RecyclerFilterAdapter<ClubRaffleElement, RaffleElementCellHolder> adapter;
    /**
     * The accepted request's server message, set before startReservation shows it.
     */
    String raffleMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleContext = RaffleModuleContext.getInstance();
        // This may be null, and init then closes the screen.
        raffleService = moduleContext.getServiceSelected();
        mMember = mContext.getMemberInfo(null);
    }

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Without a selected service there is nothing to list, so the screen closes before any
        // request.
        if (raffleService == null) {
            finish();
            return;
        }//end if
        showProgressDialog(true);
        getElements();
    }

    public void getElements() {
        try {
            // Elements are requested for the selected service and date.
            elementsFound = service.getRaffleElements(this, raffleService.id, moduleContext.getDateSelected());
            setAdapter();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Runs after success and after every caught error, so the progress shown by init is always
        // hidden.
        showProgressDialog(false);
    }

    public void setAdapter() {
        // The list is cleared and refilled so the adapter keeps working on the same list object; a
        // null result leaves it empty.
        elements.clear();
        if (elementsFound != null)
            elements.addAll(elementsFound);
        adapter = new RecyclerFilterAdapter<ClubRaffleElement, RaffleElementCellHolder>(
                elements, R.layout.item_raffle_element_cell, RaffleElementCellHolder.class) {
            @Override
            protected void populateViewHolder(RaffleElementCellHolder viewHolder, ClubRaffleElement model, int position) {
                viewHolder.setData(colorClub, model, new RaffleElementCellHolder.OnItemListener() {
                    @Override
                    public void onItemSelected(ClubRaffleElement element) {
                        // Only unchosen elements take a turn, so tapping a chosen one does nothing
                        // and no rank repeats.
                        if (element.positionTurn == 0)
                            showTurns(element);
                    }

                    @Override
                    public void onItemDeleted(ClubRaffleElement element) {
                        removeTurn(element);
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        setNotifyAdapter();
    }

    public void setNotifyAdapter() {
        // The delete-all button shows only while at least one turn is chosen.
        deleteSelections.setVisibility(countTurns() > 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Gives the element the next turn of preference and shows it.
     */
    public void showTurns(ClubRaffleElement element) {
        // The new rank follows the chosen count; with two chosen, the next gets 3. This relies on
        // ranks having no gaps.
        element.positionTurn = countTurns() + 1;
        setNotifyAdapter();
    }

    /**
     * Takes the element's turn back; the later turns move up one.
     */
    void removeTurn(ClubRaffleElement element) {
        // With A at 1, B at 2 and C at 3, removing B moves C to 2 and sets B to 0, leaving A at 1
        // and C at 2.
        int position = element.positionTurn;
        for (ClubRaffleElement item : elements)
            if (item.positionTurn > position)
                item.positionTurn--;
        element.positionTurn = 0;
        setNotifyAdapter();
    }

    int countTurns() {
        int count = 0;
        for (ClubRaffleElement item : elements)
            if (item.positionTurn > 0)
                count++;
        return count;
    }

    /**
     * The chosen elements in their order of preference.
     */
    List<ClubRaffleElement> getTurns() {
        List<ClubRaffleElement> turns = new ArrayList<>();
        // One pass per rank from 1 up, so the result is ordered by preference.
        for (int turn = 1; turn <= countTurns(); turn++)
            for (ClubRaffleElement item : elements)
                if (item.positionTurn == turn)
                    turns.add(item);
        return turns;
    }

    void deleteSelections() {
        for (ClubRaffleElement item : elements)
            item.positionTurn = 0;
        setNotifyAdapter();
    }

    void sendButton() {
        // With nothing chosen, a toast is shown and no request is made.
        if (countTurns() == 0) {
            showToastMesagge(getString(R.string.raffle_select_element));
            return;
        }//end if
        showProgressDialog(true);
        setRaffle();
    }

    /**
     * Sends the raffle request: the service, the date, the elements in order of preference and
     * the guests.
     */
    public void setRaffle() {
        List<String> ids = new ArrayList<>();
        StringBuilder format = new StringBuilder();
        // For every chosen element, its id goes into the id list and a "rank. name" line goes into
        // the summary, so two elements give "1. X\n2. Y".
        for (ClubRaffleElement turn : getTurns()) {
            ids.add(turn.id);
            if (format.length() > 0)
                format.append("\n");
            format.append(turn.positionTurn).append(". ").append(turn.elementName);
        }
        MultiValueMap<String, Object> valueMap = new LinkedMultiValueMap<>();
        valueMap.add("action", ClubServicesConstants.SERVER_POST_RAFFLE);
        valueMap.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        valueMap.add("IDServicio", raffleService.id);
        valueMap.add("NombreServicio", raffleService.name);
        valueMap.add("Fecha", moduleContext.getDateSelected());
        // The ids in preference order as a JSON array, for example ["7","3"].
        valueMap.add("Elementos", new JSONArray(ids).toString());
        valueMap.add("ElementoFormato", format.toString());
        valueMap.add("Invitados", guestIds(moduleContext.getGuests()));
        try {
            ClubServerResponse serverResponse = service.sendPostAction(this, valueMap);
            // Only a reply with status true leads on; false or null just hides the progress.
            if (serverResponse != null && serverResponse.status) {
                raffleMessage = serverResponse.message;
                startReservation();
            }//end if
        } catch (IOException ex) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException ex) {
            showDialogResponse(ex.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);
    }

    /**
     * The request was taken: the server's message, then the member's raffle requests.
     */
    public void startReservation() {
        showMessageOneButtonNotCancellable(raffleMessage, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                Intent intent = new Intent(RaffleElementTurnsActivity.this, RaffleMyReservationsActivity_.class);
                // CLEAR_TOP closes the screens above an existing requests screen, and finish then
                // closes this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    /**
     * The ids of the guests as a JSON list, as the raffle actions take them.
     */
    static String guestIds(List<ClubMember> guests) {
        List<String> ids = new ArrayList<>();
        // guests must not be null, and each guest adds its id; two guests give a list like
        // ["12","30"].
        for (ClubMember guest : guests)
            ids.add(guest.idMember);
        return new JSONArray(ids).toString();
    }
}
