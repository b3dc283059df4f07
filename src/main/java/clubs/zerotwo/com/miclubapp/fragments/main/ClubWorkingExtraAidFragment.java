/*
 * Lists labour requests in one of two modes chosen by the showOthers flag: requests waiting for
 * this employee's approval, or the employee's own. The two buttons set the flag and call
 * getUIAids, which sets the header and starts getData. getData stores the result in requestsFound,
 * and setInfoData builds a new adapter from it. Only rows in approval mode open the detail screen,
 * and an OK result from that screen reloads the current mode.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubApprovalDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubApprovalDetailActivity_;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCell;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborMyPermissions;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborRequest;

import java.io.IOException;
import java.util.List;

/**
 * The employees' labour requests: those of others waiting for the employee's approval (a tap opens
 * the approval detail) or the employee's own with their states. Loading chains from getUIAids (UI
 * thread) to getData (background) to setInfoData (UI thread) in the subclass.
 */
public class ClubWorkingExtraAidFragment extends ClubBaseFragment {

    /**
     * The request code links onActivityResult to the detail screen that showApproval starts.
     */
    private static final int APPROVAL_DETAIL = 7791;

    RelativeLayout parentLayout;
    View mServiceProgressView;
    Button showRequestOthers;
    Button showMyAidsRequest;
    TextView header;
    RecyclerView newsList;

    ClubServiceClient service;

    ClubMember member;
    /**
     * Whether the list shows the requests to approve (true) or the employee's own.
     */
    boolean showOthers = true;
    List<ClubLaborRequest> requestsFound;

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        // With no member nothing is loaded.
        member = mContext.getMemberInfo(null);
        // The layout manager is set once here, before setInfoData attaches the first adapter.
        newsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        getUIAids();
    }

    public void getUIAids() {
        // header is a view, so nothing is changed while the fragment is detached.
        if (!isAdded())
            return;
        header.setText(showOthers ? R.string.labor_requests_to_approve : R.string.labor_my_requests);
        getData();
    }

    public void getData() {
        if (getActivity() == null || !isAdded())
            return;
        if (member == null)
            return;
        showProgressDialog(true);
        // found starts null and stays null on any failure, so a failed read replaces requestsFound
        // with null rather than keeping the other mode's list.
        List<ClubLaborRequest> found = null;
        try {
            if (showOthers) {
                found = service.getLaborRequestsToApprove();
            } else {
                // The employee's own requests come inside a permissions object read by member id;
                // a null object leaves found null.
                ClubLaborMyPermissions mine = service.getLaborMyPermissions(member.idMember);
                if (mine != null)
                    found = mine.requests;
            }//end else
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // The assignment comes after the try, so the stored list always belongs to the mode just
        // read, even when the read failed.
        requestsFound = found;
        showProgressDialog(false);
        setInfoData();
    }

    /**
     * Shows the requests last loaded: who and what in the first line, when and its state in the
     * second.
     */
    public void setInfoData() {
        if (!isAdded())
            return;
        // showOthers is copied when the adapter is built, so a tap follows the mode the list was
        // built in even if the flag changes later.
        final boolean toApprove = showOthers;
        newsList.setAdapter(new RecyclerFilterAdapter<ClubLaborRequest, GenericCellHolder>(requestsFound, R.layout.item_labor_request_cell, GenericCellHolder.class) {
            @Override
            protected void populateViewHolder(GenericCellHolder viewHolder, final ClubLaborRequest request, int position) {
                // For example, name "X" and type "Y" give "X - Y"; an empty name gives just "Y".
                String title = TextUtils.isEmpty(request.name) ? request.type : request.name + " - " + request.type;
                // The state goes on its own line under the dates and is left out when empty.
                String subtitle = TextUtils.isEmpty(request.state) ? request.dates : request.dates + "\n" + request.state;
                viewHolder.setData(colorClub, new GenericCell(title, subtitle), new RecyclerSectionExpandibleAdapter.OnItemListener<GenericCell>() {
                    @Override
                    public void onItemSelected(GenericCell cell) {
                        if (toApprove)
                            showApproval(request);
                    }
                });
            }
        });
    }

    private void showApproval(ClubLaborRequest request) {
        Intent intent = new Intent(getActivity(), ClubApprovalDetailActivity_.class);
        // The request travels as an extra under the key the detail activity declares; the result
        // returns under APPROVAL_DETAIL.
        intent.putExtra(ClubApprovalDetailActivity.PARAM_REQUEST, request);
        startActivityForResult(intent, APPROVAL_DETAIL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail closes with RESULT_OK once the answer reached the server.
        if (requestCode == APPROVAL_DETAIL && resultCode == Activity.RESULT_OK)
            getUIAids();
    }

    public void showRequestOthers() {
        // The flag is set before getUIAids, which reads it for the header and for the request to
        // make.
        showOthers = true;
        getUIAids();
    }

    public void showMyAidsRequest() {
        // Switching to the employee's own requests reloads at once; a tap on these rows opens
        // nothing.
        showOthers = false;
        getUIAids();
    }
}
