/*
 * Shows a club's vaccination statement as HTML and asks the member whether they are vaccinated,
 * with a yes/no choice. The configuration arrives as an intent extra, is saved across activity
 * recreation, and decides the text, the label and whether the form is locked. A tap on send first
 * asks the member to accept the terms. Only after that does a background task post the answer. If
 * the server replies with a message, it is shown, and confirming it closes the screen with
 * RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities.vaccine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.rest.spring.annotations.RestService;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_is_vaccine_user)
public class ClubIsVaccineUserActivity extends ClubesActivity {
    /**
     * The same key is used for the intent extra that carries the configuration and for its entry
     * in the saved-state bundle.
     */
    public static final String PARAM_CONFIGURATION = "PARAM_CONFIGURATION";

    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    WebView body;
    @ViewById
    TextView textisvaccine;
    @ViewById
    Button sendButton;
    @ViewById
    View mServiceProgressView;
    @ViewById
    RadioButton rYes, rNo;

    @RestService
    ClubServiceClient service;

    @StringRes
    String saveVaccineUserAction;

    @Extra(PARAM_CONFIGURATION)
    ClubVaccineConfiguration configuration;

    @InstanceState
    ClubMember mMember;

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);
        configuration = getIntent().getParcelableExtra(PARAM_CONFIGURATION);
        mMember = mContext.getMemberInfo(null);

        // Without a configuration, the text, the label and the locked state below are never
        // applied, so the screen keeps its layout defaults.
        if (configuration == null)
            return;

        if (!TextUtils.isEmpty(configuration.legacyText)) {
            // JavaScript is enabled so scripts in the configured HTML can run; the empty base and
            // history URLs load the markup as plain UTF-8 data.
            body.getSettings().setJavaScriptEnabled(true);
            body.loadDataWithBaseURL("", configuration.legacyText, "text/html", "UTF-8", "");
        }

        if (!TextUtils.isEmpty(configuration.labelIsVaccine)) {
            textisvaccine.setText(configuration.labelIsVaccine);
        }

        // A member already recorded as vaccinated sees "yes" preselected, both choices disabled
        // and the send button removed, so the answer cannot be sent again.
        if (configuration.isUserVaccine()) {
            rYes.setChecked(true);
            rYes.setEnabled(false);
            rNo.setEnabled(false);
            sendButton.setVisibility(View.GONE);
        }
    }

    @Click
    public void sendButton() {
        // With no member loaded there is no id to send, so the tap does nothing.
        if (mMember == null)
            return;

        String messageWarning = getString(R.string.accept_vaccine_terms);
        // The request is sent only from the positive button; cancelling just closes the dialog.
        showMessageTwoButton(messageWarning, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setVaccineUser();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    @Background
    public void setVaccineUser() {
        if (mMember == null)
            return;

        if (configuration == null)
            return;

        // The progress view is shown before the request and hidden after it, whether the request
        // succeeds or fails; the early returns above skip both calls.
        showProgressDialog(true);

        try {
            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            params.add("action", saveVaccineUserAction);
            // The member id is read again from the context, not taken from mMember.
            params.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            // The answer is sent as "S" when yes is checked and as "N" otherwise, which includes
            // the case where neither choice is checked.
            params.add("Vacunado", rYes.isChecked()?"S":"N");

            ClubServerResponse r = service.sendPostAction(this, params);
            // A null response or an empty message leaves the screen open with no dialog.
            if (r != null && !TextUtils.isEmpty(r.message)) {
                showMessageOneButton(r.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // The launching intent is handed back as the result, so the caller gets
                        // RESULT_OK together with its own extras.
                        Intent resultIntent = getIntent();
                        ClubIsVaccineUserActivity.this.setResult(RESULT_OK,resultIntent);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Network and timeout failures show a generic connection error, while server data
            // errors show the server's own message.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The configuration is saved under the extra's key so that onRestoreInstanceState can put
        // it back after recreation.
        outState.putParcelable(PARAM_CONFIGURATION, configuration);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        configuration = savedInstanceState.getParcelable(PARAM_CONFIGURATION);
    }
}
