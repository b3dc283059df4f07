/*
 * Lists the caddie requests the server returns for this employee and lets the caddie answer or
 * withdraw from each one. init hands the views to the base class, sets up pull-to-refresh and
 * starts the first load. getConfig fills the module configuration and the schedule button's label.
 * getCaddiesRequest stores the server's list in requestsFound and rebuilds the adapter from it.
 * The row buttons post through sendRequestAction, which adds the member id and reloads the list
 * when the server reports success. The progress view is shown before each server call and hidden
 * when the list load ends or an action fails.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.activities.caddies.CaddiesMyScheduleActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCell;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestConfig;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesReservationRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The caddie's (employee's) side of the caddie requests: the requests made to the caddie, which
 * the caddie accepts or declines while they wait for a caddie and withdraws from afterwards, and
 * the button to the caddie's schedule. Loading chains from getUIConfig (UI thread) to getConfig
 * and getCaddiesRequest (background) to setConfig and setListAdapter (UI thread) in the subclass.
 */
public class ClubCaddiesFragment extends ClubBaseFragment {

    /**
     * The state of a request that waits for the caddie's answer.
     */
    private static final String STATE_WAITING_CADDIE = "EsperandoCaddie";

    RelativeLayout parentLayout;
    SwipeRefreshLayout parentSwipe;
    View mServiceProgressView;
    RecyclerView reservationList;
    Button mySchedule;

    ClubServiceClient service;

    /**
     * Set by getConfig and also stored in CaddiesModulesContext; it stays null until a load
     * succeeds.
     */
    CaddiesRequestConfig config;
    /**
     * The adapter's list. It is the same instance on every load, cleared and refilled from
     * requestsFound.
     */
    List<CaddiesReservationRequest> requests = new ArrayList<>();
    /**
     * The last server result, possibly null; only setListAdapter copies it into requests.
     */
    List<CaddiesReservationRequest> requestsFound;

    @Override
    protected void init() {
        super.init();
        // The base class acts on these fields, so they must be assigned before setupClubInfo runs
        // and before any showProgressDialog call; with mProgressView null, showProgressDialog does
        // nothing.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        reservationList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A pull reloads only the requests, not the configuration; setListAdapter stops the
        // spinner.
        parentSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCaddiesRequest();
            }
        });
        getUIConfig();
    }

    public void getUIConfig() {
        // The progress view is hidden only at the end of getCaddiesRequest, so a failed getConfig
        // shows its dialog and the request load still runs and hides the progress.
        showProgressDialog(true);
        getConfig();
        getCaddiesRequest();
    }

    /**
     * The module's configuration, kept in CaddiesModulesContext for the schedule screen.
     */
    public void getConfig() {
        if (getActivity() == null)
            return;
        try {
            config = service.getCaddiesConfig();
            // The config is stored before setConfig, so the schedule screen has it even when the
            // fragment is no longer added and the label is skipped.
            CaddiesModulesContext.getInstance().setConfig(config);
            setConfig();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Connection and timeout errors show a generic message; ServerDataException shows the
            // server's own text.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
    }

    public void setConfig() {
        // With no config or a detached fragment, the button keeps its layout text.
        if (config == null || !isAdded())
            return;
        // Utils.getStringText is given the default resource text and the server's label.
        mySchedule.setText(Utils.getStringText(getString(R.string.caddies_employee_my_schedule), config.labelMyScheduleCaddie));
    }

    public void getCaddiesRequest() {
        if (getActivity() == null)
            return;
        try {
            requestsFound = service.getCaddiesEmployeeReservation();
            setListAdapter();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached on success and on both error paths, so the progress started by getUIConfig, a
        // pull or a row action ends here.
        showProgressDialog(false);
    }

    /**
     * Shows the requests last loaded (on the main thread, where the list is read): the request in
     * lines; accept and decline while it waits for the caddie, withdraw otherwise.
     */
    public void setListAdapter() {
        // Views are not touched after the fragment is detached.
        if (!isAdded())
            return;
        parentSwipe.setRefreshing(false);
        // A null result leaves requests empty, so the list shows no rows instead of failing.
        requests.clear();
        if (requestsFound != null)
            requests.addAll(requestsFound);
        reservationList.setAdapter(new RecyclerFilterAdapter<CaddiesReservationRequest, GenericCellHolder>(
                requests, R.layout.item_employee_caddie_request_cell, GenericCellHolder.class) {
            @Override
            protected void populateViewHolder(GenericCellHolder viewHolder, final CaddiesReservationRequest model, int position) {
                // For example, serviceName "Golf" and hour "08:00" give "Golf - " followed by the
                // date, a space and "08:00".
                String title = model.serviceName + " - " + model.date + " " + model.hour;
                String state = TextUtils.isEmpty(model.stateName) ? model.state : model.stateName;
                // With stateName empty, state "EsperandoCaddie" and elementName "Bag 3", the
                // subtitle is "Bag 3", a line break, then "EsperandoCaddie"; with no elementName
                // it is the state alone.
                String subtitle = TextUtils.isEmpty(model.elementName) ? state : model.elementName + "\n" + state;
                // The cell's own tap does nothing; all actions go through the three buttons.
                viewHolder.setData(colorClub, new GenericCell(title, subtitle), new RecyclerSectionExpandibleAdapter.OnItemListener<GenericCell>() {
                    @Override
                    public void onItemSelected(GenericCell cell) {
                    }
                });
                // Calling equalsIgnoreCase on the constant means a null state counts as not
                // waiting and shows withdraw.
                boolean waiting = STATE_WAITING_CADDIE.equalsIgnoreCase(model.state);
                View accept = viewHolder.itemView.findViewById(R.id.accept);
                View decline = viewHolder.itemView.findViewById(R.id.decline);
                View delete = viewHolder.itemView.findViewById(R.id.delete);
                // Each row shows either accept and decline, or withdraw, never both.
                accept.setVisibility(waiting ? View.VISIBLE : View.GONE);
                decline.setVisibility(waiting ? View.VISIBLE : View.GONE);
                delete.setVisibility(waiting ? View.GONE : View.VISIBLE);
                // Listeners are reset on every bind because rows are recycled; each one captures
                // this row's model.
                accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On success the reload hides this progress; on failure sendRequestAction
                        // hides it.
                        showProgressDialog(true);
                        aceptDeclineRequest(model, true);
                    }
                });
                decline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog(true);
                        aceptDeclineRequest(model, false);
                    }
                });
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Withdrawing asks for confirmation first; the progress appears only after
                        // the positive button.
                        askDeleteRequest(model);
                    }
                });
            }
        });
    }

    private void askDeleteRequest(final CaddiesReservationRequest request) {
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
                }, true);
    }

    /**
     * Sends the caddie's answer to the request (Respuesta S or N), then loads the list again.
     */
    public void aceptDeclineRequest(CaddiesReservationRequest module, boolean accept) {
        // LinkedMultiValueMap keeps the parameters in the order they are added.
        MultiValueMap<String, Object> postParams = new LinkedMultiValueMap<String, Object>();
        postParams.add("action", ClubServicesConstants.SERVER_POST_ACCEPT_DECLINE_RESERVATION_FROM_CADDIE);
        postParams.add("IDSolicitud", module.id);
        postParams.add("Respuesta", accept ? "S" : "N");
        sendRequestAction(postParams);
    }

    /**
     * Withdraws the caddie from the request, then loads the list again.
     */
    public void deleteRequest(CaddiesReservationRequest module) {
        MultiValueMap<String, Object> postParams = new LinkedMultiValueMap<String, Object>();
        postParams.add("action", ClubServicesConstants.SERVER_POST_DELETE_RESERVATION_FROM_CADDIE);
        postParams.add("IDSolicitud", module.id);
        sendRequestAction(postParams);
    }

    private void sendRequestAction(MultiValueMap<String, Object> postParams) {
        // A detached fragment sends nothing.
        if (getActivity() == null)
            return;
        // The member id is added here under the key mContext gives, so both actions send it.
        postParams.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
        try {
            ClubServerResponse response = service.sendPostAction(getActivity(), postParams);
            // Only a non-null response with status true counts as success: a toast, then a reload
            // that hides the progress, which is why the method returns. A false status falls
            // through to hide the progress with no message.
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

    public void mySchedule() {
        // The schedule screen is opened with no extras.
        startActivity(new Intent(getActivity(), CaddiesMyScheduleActivity_.class));
    }
}
