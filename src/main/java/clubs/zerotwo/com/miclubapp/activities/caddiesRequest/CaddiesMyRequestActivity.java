/*
 * Lists the member's caddie requests and lets the member open or withdraw one. init sets up the
 * list and swipe-to-refresh and loads once; getCaddiesRequest asks the service for the requests,
 * keeps them in requestsFound and rebuilds the adapter through setListAdapter. The swipe, a
 * successful withdrawal and a summary closed with RESULT_CANCELED all run that load again. Each
 * row stores its request id in the shared CaddiesModulesContext before it opens
 * CaddiesSummaryActivity_ for result, and its delete button asks for confirmation before
 * deleteRequest posts the withdrawal.
 */
package clubs.zerotwo.com.miclubapp.activities.caddiesRequest;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCell;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesReservationRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The member's caddie requests with their states: all of them, or only the one
 * CaddiesModulesContext names (from a notification). A request opens in the summary; its delete
 * button withdraws it.
 */
public class CaddiesMyRequestActivity extends ClubesActivity {

    /**
     * Request code of the summary screen, matched in onActivityResult to decide when to reload.
     */
    private static final int SUMMARY_CADDIE_REQUEST = 7781;

    RelativeLayout parentLayout;
    SwipeRefreshLayout parentSwipe;
    View mServiceProgressView;
    RecyclerView listView;

    ClubServiceClient service;
    /**
     * requests is the list the adapter shows; requestsFound is the last server answer, which may
     * be null and is copied into requests.
     */
    List<CaddiesReservationRequest> requests = new ArrayList<>();
    List<CaddiesReservationRequest> requestsFound;

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        listView.setLayoutManager(new LinearLayoutManager(this));
        parentSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCaddiesRequest();
            }
        });
        // getCaddiesRequest hides the progress at its end whether the load succeeds or fails; a
        // pull-to-refresh does not show it.
        showProgressDialog(true);
        getCaddiesRequest();
    }

    public void getCaddiesRequest() {
        try {
            // On success the list is rebuilt; on a failure the old rows stay and a dialog says
            // why, with network errors and time-outs sharing one message.
            requestsFound = service.getCaddiesMemberReservation(CaddiesModulesContext.getInstance().getIdNotificationReservationDetail());
            setListAdapter();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Shows the requests last loaded (on the main thread, where the list is read): the request and
     * when in the first line, its state in the second.
     */
    public void setListAdapter() {
        parentSwipe.setRefreshing(false);
        requests.clear();
        if (requestsFound != null)
            requests.addAll(requestsFound);
        // A new adapter is built on each load over the same requests list.
        RecyclerFilterAdapter<CaddiesReservationRequest, GenericCellHolder> adapter = new RecyclerFilterAdapter<CaddiesReservationRequest, GenericCellHolder>(
                requests, R.layout.item_caddies_my_request_cell, GenericCellHolder.class) {
            @Override
            protected void populateViewHolder(GenericCellHolder viewHolder, final CaddiesReservationRequest model, int position) {
                // For service Golf, date D and hour H the line reads "Golf - D H"; a null part
                // prints as the text null, by Java string concatenation.
                String title = model.serviceName + " - " + model.date + " " + model.hour;
                // The readable state name wins; when it is null or empty, the raw state code is
                // shown instead.
                String state = TextUtils.isEmpty(model.stateName) ? model.state : model.stateName;
                viewHolder.setData(colorClub, new GenericCell(title, state), new RecyclerSectionExpandibleAdapter.OnItemListener<GenericCell>() {
                    @Override
                    public void onItemSelected(GenericCell cell) {
                        openSummary(model);
                    }
                });
                // The delete button is looked up in the row's own view, so each row withdraws the
                // request it shows.
                viewHolder.itemView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        askDeleteRequest(model);
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    private void openSummary(CaddiesReservationRequest request) {
        // The request id travels through the shared CaddiesModulesContext singleton; the intent
        // carries only the deleteIfNotFind flag.
        CaddiesModulesContext.getInstance().setIdRequestSelected(request.id);
        Intent intent = new Intent(this, CaddiesSummaryActivity_.class);
        intent.putExtra("deleteIfNotFind", true);
        startActivityForResult(intent, SUMMARY_CADDIE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The summary closes with RESULT_CANCELED once it withdrew its request.
        if (requestCode == SUMMARY_CADDIE_REQUEST && resultCode == RESULT_CANCELED) {
            showProgressDialog(true);
            getCaddiesRequest();
        }//end if
    }

    private void askDeleteRequest(final CaddiesReservationRequest request) {
        // Nothing is sent until the member confirms; the negative button does nothing.
        showMessageTwoButton(getString(R.string.are_you_sure_cancel), R.string.dialog_ok, R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        showProgressDialog(true);
                        deleteRequest(request);
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
    }

    /**
     * Withdraws the request on the server, then loads the list again.
     */
    public void deleteRequest(CaddiesReservationRequest requestCurrent) {
        MultiValueMap<String, Object> postParams = new LinkedMultiValueMap<String, Object>();
        // Same action and IDSolicitud key that the splash screen uses to withdraw a request.
        postParams.add("action", "seteliminarcaddiereserva");
        postParams.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
        postParams.add("IDSolicitud", requestCurrent.id);
        try {
            ClubServerResponse response = service.sendPostAction(this, postParams);
            // On success the reload hides the progress, so the method returns early; a response
            // with status false falls through and only hides the progress, with no message.
            if (response != null && response.status) {
                showToastMesagge(response.message);
                getCaddiesRequest();
                return;
            }//end if
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    // The reservation-turn calls that this screen shares with the reservation screens (their
    // generated subclass moves them onto the UI thread or a background task). A caddie request
    // holds no turn on the server, so here they do nothing.

    public void setReservationTurn(String currentState) {
    }

    public void releaseReservationTurn() {
    }

    public void makeTurn(String currentState) {
    }

    public void linkedReservations(String currentState, Integer reservationIdTurn) {
    }

    public void releaseTurn() {
    }

    public void getReservations(String idReservation, String partnerName) {
    }
}
