/*
 * Shows the combined detail of several selected bills as HTML in a WebView and lets the member go
 * on to pay them together. onCreate reads the selected ids and numbers from the intent, requires a
 * member with an id, then asks ClubServiceClient for the detail; the subclass
 * ClubBillingDetailSelectVariusActivity_ runs that request on BackgroundExecutor and posts
 * setupBillingInfo back to the UI thread. The fetched ClubBilling decides whether the pay button
 * shows and supplies the HTML. The request is cancelled on stop and destroy, and fetched again on
 * restart while nothing has loaded.
 */
package clubs.zerotwo.com.miclubapp.activities.billing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;

import java.io.IOException;

import org.androidannotations.api.BackgroundExecutor;

public class ClubBillingDetailSelectVariusActivity extends ClubesActivity {

    /**
     * Intent extra keys, also reused as keys in the saved instance state so the selection survives
     * recreation.
     */
    public final static String BILLING_DETAIL_ID_PARAM = "BILLING_DETAIL_ID_PARAM";
    public final static String BILLING_DETAIL_NUMBERS_PARAM = "BILLING_DETAIL_NUMBERS_PARAM";

    /**
     * Request code that onActivityResult matches to recognise the return from the payment screen.
     */
    private final static int PAY_WEB_INTENT = 9897;

    /**
     * Assigned by the subclass in init_ before super.onCreate, so it is set by the time
     * getBillingDetail runs.
     */
    ClubServiceClient service;

    ClubMember mMember;

    /**
     * Stays null until a fetch returns a result; onRestart uses null to decide whether to fetch
     * again, and payButton hands it to the payment screen.
     */
    ClubBilling mBillingService;
    BillingModuleContext moduleContext;

    String idsSelected;
    String numbersSelected;

    /**
     * Server action name sent as the first argument of service.getBillingDetail.
     */
    String serverActionBillingDetail = "getdetallevariasfacturas";

    RelativeLayout parentLayout;

    WebView body;

    ProgressBar mServiceProgressView;

    Button payButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMember = mContext.getMemberInfo(null);
        moduleContext = BillingModuleContext.getInstance();

        idsSelected = getIntent().getStringExtra(BILLING_DETAIL_ID_PARAM);
        numbersSelected = getIntent().getStringExtra(BILLING_DETAIL_NUMBERS_PARAM);

        if (TextUtils.isEmpty(idsSelected))
            finish();

        // Without a member id the request cannot be built, so the screen closes before any fetch
        // starts.
        if (mMember == null || TextUtils.isEmpty(mMember.idMember)) {
            finish();
            return;
        }

        getBillingDetail();
    }

    public void init() {
        // Copies the views bound by the subclass into the inherited fields; init is only called
        // after those views have been looked up.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);
    }

    public void setupBillingInfo() {
        // The progress indicator is hidden before the null check, so it is cleared even when there
        // is nothing to show.
        showProgressDialog(false);

        if (mBillingService == null)
            return;

        payButton.setVisibility(mBillingService.showPayButton() ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(mBillingService.body)) {

            // Scripts inside the server's HTML only run with JavaScript enabled.
            body.getSettings().setJavaScriptEnabled(true);//aceptamos javascript
            body.loadDataWithBaseURL("", mBillingService.body, "text/html", "UTF-8", "");

            // Links are intercepted only when the billing allows the internal WebView; otherwise
            // no WebViewClient is set here.
            if (mBillingService.isAllowInternalWebview())
                body.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        // A URL ending in a document or image extension goes to onOpenFile; for
                        // example "…/bill.pdf" and "…/bill.PDF" both match the first test, while
                        // any other URL loads inside this WebView.
                        if (url.toUpperCase().endsWith(".PDF") || url.endsWith(".PNG") || url.endsWith(".JPG") ||
                                url.endsWith(".DOCX") || url.endsWith(".DOC") ||
                                url.endsWith(".XLSX") || url.endsWith(".PPTX") || url.endsWith(".XLS") || url.endsWith(".PPT"))
                            onOpenFile(url);
                        else
                            view.loadUrl(url);

                        // Returning true marks the URL as handled here, so the WebView does not
                        // load it a second time.
                        return true;
                    }
                });
        }
    }

    // Runs on a background thread through the generated subclass
    public void getBillingDetail() {

        // Shown before the blocking request; the subclass posts this call to the UI thread.
        showProgressDialog(true);

        try {
            // Blocking network call made off the main thread.
            mBillingService = service.getBillingDetail(serverActionBillingDetail, idsSelected, numbersSelected,
                    mMember.idMember, moduleContext.getIdModuleSelected());

            if (mBillingService != null)
                setupBillingInfo();

        } catch (IllegalStateException e) {
            // Only logged: the user gets no dialog for this case.
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Network and timeout failures both show the same generic connection error.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            // The server's own message is shown as it is.
            showDialogResponse(e.getMessage());
        }
    }

    public void payButton() {
        // Sends the current billing, the group flag and the selected ids so the payment covers the
        // whole selection.
        Intent intent = new Intent(this, ClubWebBillingActivity.class);
        intent.putExtra(ClubWebBillingActivity.PARAM_BILLING, mBillingService);
        intent.putExtra(ClubWebBillingActivity.PARAM_TYPE_GROUP, true);
        intent.putExtra(ClubWebBillingActivity.PARAM_IDS_GROUP, idsSelected);
        startActivityForResult(intent, PAY_WEB_INTENT);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BILLING_DETAIL_ID_PARAM, idsSelected);
        outState.putString(BILLING_DETAIL_NUMBERS_PARAM, numbersSelected);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Overwrites the values read from the intent; this runs after onCreate, so the first fetch
        // uses the intent's values.
        idsSelected = savedInstanceState.getString(BILLING_DETAIL_ID_PARAM);
        numbersSelected = savedInstanceState.getString(BILLING_DETAIL_NUMBERS_PARAM);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tag must match the one the subclass gives the background task, or nothing is
        // cancelled.
        BackgroundExecutor.cancelAll("getBillingDetail", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping also cancels the pending request; a detail not loaded yet is fetched again on
        // return.
        BackgroundExecutor.cancelAll("getBillingDetail", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches again only when no detail was loaded before the stop.
        if (mBillingService == null)
            getBillingDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful payment closes this screen; a cancelled one leaves the detail visible.
        if (requestCode == PAY_WEB_INTENT && resultCode == RESULT_OK) {
            finish();
        }
    }
}
