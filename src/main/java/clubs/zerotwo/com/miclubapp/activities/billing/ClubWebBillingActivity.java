/*
 * Opens a web payment page for one bill or for a group of bills. onCreate reads the intent extras
 * into billing, group and idsGroup, enables JavaScript in the WebView and starts getPayPage on a
 * new thread. That thread posts the member id and an action code to the club server, reads UrlPago
 * from the response's map data and hands it back to the UI thread to load. Progress is shown
 * before the request and hidden on every outcome, and a failure ends in a dialog instead of a
 * page.
 */
package clubs.zerotwo.com.miclubapp.activities.billing;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;

import java.io.IOException;
import java.util.Map;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Pays bills on the web: asks the club server for the payment of the bill (PARAM_BILLING) or of
 * the bills selected together (PARAM_TYPE_GROUP, ids in PARAM_IDS_GROUP) and opens the payment
 * page it answers with.
 */
public class ClubWebBillingActivity extends ClubesActivity {

    /**
     * Intent extra keys: PARAM_BILLING holds the parcelable bill, PARAM_TYPE_GROUP a boolean that
     * defaults to false, and PARAM_IDS_GROUP the id string sent as IDFacturas.
     */
    public final static String PARAM_BILLING = "PARAM_BILLING";
    public final static String PARAM_TYPE_GROUP = "PARAM_TYPE_GROUP";
    public final static String PARAM_IDS_GROUP = "PARAM_IDS_GROUP";

    ClubBilling billing;
    boolean group;
    String idsGroup;

    WebView webView;
    TextView title1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_web_billing);
        parentClubLayout = findViewById(R.id.parentLayout);
        mProgressView = findViewById(R.id.mServiceProgressView);
        webView = findViewById(R.id.webView);
        title1 = findViewById(R.id.title1);
        setupClubInfo(true, null);

        billing = getIntent().getParcelableExtra(PARAM_BILLING);
        group = getIntent().getBooleanExtra(PARAM_TYPE_GROUP, false);
        idsGroup = getIntent().getStringExtra(PARAM_IDS_GROUP);
        // With no bill extra the title keeps the layout's text.
        if (billing != null)
            title1.setText(billing.title);
        webView.getSettings().setJavaScriptEnabled(true);
        // The request runs off the main thread, so every view change it makes is posted back
        // through runOnUiThread.
        new Thread(this::getPayPage).start();
    }

    /**
     * The payment of several bills goes by their ids, that of one bill by its id.
     */
    void getPayPage() {
        runOnUiThread(() -> showProgressDialog(true));
        MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
        params.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
        if (group) {
            params.add("action", ClubServicesConstants.SERVER_SET_PAY_BILLINGS_CODE);
            params.add("IDFacturas", idsGroup);
        } else {
            params.add("action", ClubServicesConstants.SERVER_SET_PAY_BILLING_CODE);
            // Without a bill, IDFactura is sent empty instead of failing on a null bill.
            params.add("IDFactura", billing == null ? "" : billing.id);
        }//end if
        try {
            ClubServerResponse response = ClubServiceClient_.getInstance_(this).sendPostAction(this, params);
            // UrlPago is read only when data is a Map; a null response, other data or a missing
            // key leaves url null, so the page is not loaded and only the progress is hidden.
            Object url = response != null && response.data instanceof Map ? ((Map) response.data).get("UrlPago") : null;
            runOnUiThread(() -> {
                showProgressDialog(false);
                // A null or empty url loads nothing and leaves the WebView blank.
                if (url != null && !TextUtils.isEmpty(url.toString()))
                    webView.loadUrl(url.toString());
            });
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            runOnUiThread(() -> {
                showProgressDialog(false);
                showDialogResponse(getString(R.string.conection_error));
            });
        } catch (ClubServiceClient.ServerDataException e) {
            runOnUiThread(() -> {
                showProgressDialog(false);
                showDialogResponse(e.getMessage());
            });
        }
    }
}
