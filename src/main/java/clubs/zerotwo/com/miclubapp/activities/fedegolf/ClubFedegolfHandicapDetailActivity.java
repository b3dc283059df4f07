package clubs.zerotwo.com.miclubapp.activities.fedegolf;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapDetail;

import java.io.IOException;

import org.androidannotations.api.BackgroundExecutor;

/**
 * The detail of one handicap game, opened by the game's score ("PARAM_SCORE") for the federation
 * user code passed in, or for the signed-in member when there is none, as the handicap list does.
 */
public class ClubFedegolfHandicapDetailActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    TextView body;

    ClubServiceClient service;

    ClubFedegolfHandicapDetail mDetail;
    String score;
    String codeUser;

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        score = getIntent().getStringExtra("PARAM_SCORE");
        codeUser = getIntent().getStringExtra(ClubFedegolfListHandicapActivity.PARAM_USER_CODE_FEDEGOLF);
        getHandicapDetail();
    }

    // Runs on a background thread in the generated subclass
    public void getHandicapDetail() {
        if (TextUtils.isEmpty(score))
            return;
        showProgressDialog(true);
        try {
            // The same identifiers as the list: the user code when there is one, else the member id.
            if (!TextUtils.isEmpty(codeUser)) {
                mDetail = service.getHandicapDetail(this, "", codeUser, score);
            } else {
                ClubMember member = mContext.getMemberInfo(null);
                if (member != null) {
                    mDetail = service.getHandicapDetail(this, member.idMember, "", score);
                }//end if
            }//end if
            if (mDetail == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }//end if
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        setupDetail();
    }

    // Runs on the UI thread in the generated subclass
    public void setupDetail() {
        showProgressDialog(false);
        if (mDetail == null || TextUtils.isEmpty(mDetail.body))
            return;
        body.setText(Html.fromHtml(mDetail.body, Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BackgroundExecutor.cancelAll("getHandicapDetail", true);
    }
}
