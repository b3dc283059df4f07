/*
 * Shows the trip chosen on the trips list and sends a seat request for it. The trip arrives
 * through the shared carpool module context, not the intent. onCreate reads the member, the config
 * and the trip, and init fills the text once the views are bound. apply asks for confirmation and
 * hands over to setApply, which posts the request. After the member acknowledges the server's
 * message, setApply returns to the main navigation with the member's trips.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse;

import java.io.IOException;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Detail of a trip another member offers (the one chosen on the trips list) with the button to
 * request a seat; once the request is sent the member's requests are shown.
 */
public class CarpoolTravelAvalaibleDetailActivity extends ClubesActivity {

    TextViewSFUIDisplayThin textView;
    View mServiceProgressView;
    RelativeLayout parentLayout;

    ClubServiceClient service;

    CarpoolModuleContext moduleContext;
    CarpoolConfig config;
    ClubMember mMember;
    CarpoolResponse travel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMember = mContext.getMemberInfo(null);
        moduleContext = CarpoolModuleContext.getInstance();
        config = moduleContext.getConfig();
        // Read only once, here, so later changes to the context's selection don't reach this
        // screen.
        travel = moduleContext.getTravelSelected();
    }

    // Called once the views have been bound
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setTitle(moduleContext.getTitle());
        setupClubInfo(true, null);
        setupInfo();
    }

    public void setupInfo() {
        // getStringFormat needs the trip's points.
        if (travel != null && moduleContext.getPointDirection(travel) != null) {
            // Html.fromHtml reads getStringFormat's text as HTML markup, so any tags in it become
            // styling rather than literal text.
            textView.setText(Html.fromHtml(travel.getStringFormat(config)));
        }
    }

    /**
     * Asks for confirmation before requesting the seat.
     */
    public void apply() {
        // The confirm button runs setApply; cancel closes the dialog and nothing is sent.
        showMessageTwoButton(getString(R.string.are_you_sure_send), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setApply();
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    /**
     * Runs on a background thread in the subclass; on success, once the message is acknowledged,
     * the member's requests are shown.
     */
    public void setApply() {
        // Without the member or the trip there is no user id or trip id to send, so nothing
        // happens and no progress is shown.
        if (mMember == null)
            return;
        if (travel == null)
            return;

        showProgressDialog(true);
        // The request names the apply action, puts the member under the club's user-id parameter
        // key and puts the trip under IDViaje.
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        params.add("action", ClubServicesConstants.SERVER_POST_CARPOOL_APPLY);
        params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        params.add("IDViaje", travel.id);
        try {
            ClubServerResponse response = service.sendPostAction(this, params);
            // Only a positive status opens the dialog. The dialog can't be dismissed without its
            // button, so the move to the requests always follows the acknowledgement.
            if (response.status) {
                showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        showMyReservation();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Network and time-out failures get a generic message; server data errors show the
            // server's own text.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success and after either handled failure, so the progress never stays up
        // after these exceptions.
        showProgressDialog(false);
    }

    /**
     * Back to the main navigation, which opens the member's trips on the requests tab.
     */
    public void showMyReservation() {
        Intent i = new Intent(this, ClubMainNavigationActivity.class);
        // If a main navigation activity is already in the task, CLEAR_TOP closes the carpool
        // screens above it, so back doesn't return to this trip; finish closes this screen in any
        // case.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra(ClubMainNavigationActivity.SHOW_MY_PUBLICATIONS, false);
        i.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.CARPOOL_MY_TRAVELS);
        startActivity(i);
        finish();
    }
}
