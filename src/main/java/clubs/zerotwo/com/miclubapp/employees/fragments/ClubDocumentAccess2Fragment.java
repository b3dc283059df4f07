package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.employees.activities.access.ClubStoryActivity;
import clubs.zerotwo.com.miclubapp.employees.activities.access.ClubStoryActivity_;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessResponse;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessParameters;

import java.io.IOException;

/**
 * The employee's document check at the club's access: the document is typed (or read with a
 * barcode scanner app) and checked on the server; the person's access story (entries as guest or
 * contractor) opens in ClubStoryActivity. Loading chains from getUIConfig (UI thread) to
 * getAccessConfig (background) to setConfigInfo (UI thread) in the subclass.
 */
public class ClubDocumentAccess2Fragment extends ClubBaseFragment {

    private static final int SCAN_DOCUMENT = 7801;
    /**
     * The scanner app's action and the extra it answers the read text in.
     */
    private static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
    private static final String SCAN_RESULT = "SCAN_RESULT";

    EditText documentUser;
    RelativeLayout parentLayout;
    TextView textIntro;
    View mServiceProgressView;
    ImageView logoClub;
    Button guestButton;

    ClubServiceClient service;

    ClubAccessParameters parameters;
    ClubAccessResponse accessResponse;
    String document;

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        setParentClubLogo(logoClub);
        mProgressView = mServiceProgressView;
        setupClubInfo();
        getUIConfig();
    }

    public void getUIConfig() {
        showProgressDialog(true);
        getAccessConfig();
    }

    public void getAccessConfig() {
        if (getActivity() == null)
            return;
        try {
            parameters = service.getAccessParameters(getActivity());
            setConfigInfo();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * The introduction and the new-guest button's label from the parameters; the layout's own
     * texts stay where the server sends none.
     */
    public void setConfigInfo() {
        if (parameters == null || !isAdded())
            return;
        if (!TextUtils.isEmpty(parameters.introText))
            textIntro.setText(parameters.introText);
        if (!TextUtils.isEmpty(parameters.labelGuestButton))
            guestButton.setText(parameters.labelGuestButton);
    }

    public void sendButton() {
        document = documentUser.getText().toString().trim();
        if (TextUtils.isEmpty(document)) {
            showDialogResponse(getString(R.string.must_type_ID));
            return;
        }//end if
        showProgressDialog(true);
        sendVerifyDocument();
    }

    public void sendVerifyDocument() {
        if (getActivity() == null)
            return;
        try {
            accessResponse = service.verifyDocument(getActivity(), document);
            if (accessResponse != null)
                goAccessActivity();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Opens the checked person's access story.
     */
    public void goAccessActivity() {
        if (!isAdded())
            return;
        Intent intent = new Intent(getActivity(), ClubStoryActivity_.class);
        intent.putParcelableArrayListExtra(ClubStoryActivity.PARAM_LOG_STORY, accessResponse.story);
        startActivity(intent);
    }

    /**
     * Clears the form for the next guest.
     */
    public void guestButton() {
        documentUser.setText("");
        document = null;
        accessResponse = null;
    }

    /**
     * Reads the document's barcode with a scanner app; the number read is checked at once.
     */
    public void takePhoto() {
        try {
            startActivityForResult(new Intent(SCAN_ACTION), SCAN_DOCUMENT);
        } catch (ActivityNotFoundException e) {
            showToastMesagge(getString(R.string.access_no_scanner));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_DOCUMENT && resultCode == Activity.RESULT_OK && data != null) {
            documentUser.setText(data.getStringExtra(SCAN_RESULT));
            sendButton();
        }//end if
    }
}
