/*
 * Shows the summary of one caddie reservation request and lets the member pay for it, cancel it or
 * open a WhatsApp contact. After the views bind, init reads the selected request id from the
 * shared CaddiesModulesContext and starts a background fetch. The first request returned becomes
 * requestService, and setupReservationInfo shows or hides the pay and cancel buttons according to
 * its state. An empty result or a failed fetch leads to deleteRequest, which contacts the server
 * only when the deleteIfNotFind intent extra was true. Paying passes the request's data to the
 * PayManager singleton, reopens the main navigation activity on its pay screen and finishes this
 * one.
 */
package clubs.zerotwo.com.miclubapp.activities.caddiesRequest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestConfig;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesReservationRequest;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_caddies_request_summary)
public class CaddiesSummaryActivity extends ClubesActivity{

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;
    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(R.id.cancel)
    Button cancel;
    @ViewById(R.id.pay)
    Button pay;
    @ViewById
    ImageView photoCaddie;
    @ViewById
    TextViewSFUIDisplayThin textView;
    @ViewById(R.id.whatsappBtn)
    Button whatsappBtn;
    @ViewById
    ImageView logoClub;
    @Bean
    ClubServiceClient service;

    /**
     * This is the shared singleton holding the selected request id and the pay-directly flag, and
     * it is read in init, onRestart and setupReservationInfo.
     */
    CaddiesModulesContext modulesContext;
    /**
     * Stays null until getRequestCaddie receives a request, and the pay, cancel and WhatsApp
     * handlers do nothing while it is null.
     */
    CaddiesReservationRequest requestService;
    CaddiesRequestConfig config;

    /**
     * When false, deleteRequest does nothing, so a request that is missing or could not be fetched
     * leaves the screen as it is. The value is saved with the instance state.
     */
    boolean deleteIfNotFind = false;

    /**
     * When true, setupReservationInfo opens payment right after it shows the request.
     */
    boolean showPayIntent = false;

    @AfterViews
    void init() {
        // The base activity's layout, logo and progress fields are pointed at this screen's views
        // before setupClubInfo runs.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        modulesContext = CaddiesModulesContext.getInstance();
        config = modulesContext.getConfig();
        // Read from the intent on every init; after the activity is recreated,
        // onRestoreInstanceState replaces it with the saved value.
        deleteIfNotFind = getIntent().getBooleanExtra("deleteIfNotFind", false);
        if(modulesContext != null){
            // With no selected id nothing is fetched, so requestService stays null and the buttons
            // keep their layout defaults.
            if(!TextUtils.isEmpty(modulesContext.getIdRequestSelected()))
                getRequestCaddie(modulesContext.getIdRequestSelected());
            showPayIntent = modulesContext.showPayIntentDirectly();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("deleteIfNotFind", deleteIfNotFind);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        deleteIfNotFind = savedInstanceState.getBoolean("deleteIfNotFind");
    }

    /**
     * Posted to the main thread because getRequestCaddie calls it from a background thread.
     */
    @UiThread
    public void setupReservationInfo(){
        if(requestService != null) {
                String state = requestService.state;
                // PendientePago shows both pay and cancel, while Confirmada and EsperandoCaddie
                // show only cancel. Any other non-empty state hides both buttons, and an empty
                // state leaves them unchanged. Matching ignores case, so "confirmada" counts as
                // Confirmada.
                if (!TextUtils.isEmpty(state)){
                    /**
                     * Pendiente de pago
                     */
                    if(state.equalsIgnoreCase("PendientePago")){
                        pay.setVisibility(View.VISIBLE);
                        cancel.setVisibility(View.VISIBLE);
                    /**
                     * Confirmada
                     */
                    }else if(state.equalsIgnoreCase("Confirmada")){
                        cancel.setVisibility(View.VISIBLE);
                        pay.setVisibility(View.GONE);
                        /**
                         * Esperando caddie
                         */
                    }else if(state.equalsIgnoreCase("EsperandoCaddie")){
                        pay.setVisibility(View.GONE);
                        cancel.setVisibility(View.VISIBLE);
                    }else{
                        pay.setVisibility(View.GONE);
                        cancel.setVisibility(View.GONE);
                    }
                }
                // Without a photo URL the image view is hidden rather than left showing an earlier
                // image.
                if(!TextUtils.isEmpty(requestService.caddiePhoto)){
                    photoCaddie.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(requestService.caddiePhoto, photoCaddie, options);
                }else{
                    photoCaddie.setVisibility(View.GONE);
                }
                whatsappBtn.setVisibility(Utils.checkShowServiceField(requestService.allowWhatsappContact) ? View.VISIBLE : View.GONE);
                whatsappBtn.setText(Utils.getStringText(getString(R.string.whatsapp),requestService.labelWhatsappButton));
                textView.setText(requestService.getLongDescriptor());
                showProgressDialog(false);
                // The shared flag is cleared before leaving, so the next time a request is shown
                // it does not jump straight to payment again.
                if(showPayIntent){
                    modulesContext.setPayIntentDirectly(false);
                    startPayActivity();
                }

        }
    }

    @Click(R.id.pay)
    public void pay(){
        startPayActivity();
    }

    private void startPayActivity(){
        if(requestService == null)
            return;
        String Descriptor = requestService.getLongDescriptor();

        // postParams carries the settipopagocaddiereserva action with the request and ticket ids.
        // mMessageConfirmation carries the confirmation texts and the module id 168 for the pay
        // flow.
        MultiValueMap<String, Object> postParams = new LinkedMultiValueMap<String, Object>();
        postParams.add("action", "settipopagocaddiereserva");
        postParams.add("IDSolicitud", requestService.id);
        postParams.add("IDTaloneraDisponible",requestService.idTicketAvalaible);
        LinkedMultiValueMap<String, Object> mMessageConfirmation = new LinkedMultiValueMap<String, Object>();
        mMessageConfirmation.add("MensajeConfirmacionReserva", requestService.confirmPayMessage);
        mMessageConfirmation.add("MensajeReserva", Descriptor);
        mMessageConfirmation.add("IDModulo", 168);
        HashMap<String, Object> postParamsForIA = null;
        // paramPost entries are flattened into a plain map, where a repeated key keeps its last
        // value. Without paramPost the map stays null.
        if(requestService.paramPost != null){
            postParamsForIA = new HashMap();
            for(PayPostParams params : requestService.paramPost){
                postParamsForIA.put(params.key, params.value);
            }
        }
        PayManager.getInstance().initPay(requestService.payTypes,
                Descriptor,
                requestService.valueTotal + "",
                requestService.valueTotalDescription,
                postParams,
                postParamsForIA,
                ClubMainNavigationActivity.MY_CADDIES_REQUEST,
                requestService.iapago,
                mMessageConfirmation,
                Utils.checkShowServiceField(requestService.allowPercentPaySystem),
                Utils.getStringText(getString(R.string.pay_button),requestService.labelPayTotal),
                Utils.getStringText(getString(R.string.pay_percent_button),requestService.labelPercentPay),
                requestService.percentsSystem,
                Utils.checkShowServiceField(requestService.allowPayLater),
                requestService.labelPayLater,
                Utils.checkShowServiceField(requestService.allowBonusSystem),
                requestService.labelPayBonus,
                requestService.bonusSystem,
                requestService.wompiConfig
        );

        // NEW_TASK with CLEAR_TOP brings the main navigation activity forward, and the extra tells
        // it to open the pay screen. This activity finishes, so going back does not return here.
        Intent launchPayActivity = new Intent(this, ClubMainNavigationActivity.class);
        launchPayActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchPayActivity.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
        startActivity(launchPayActivity);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BackgroundExecutor.cancelAll("getRequestCaddie", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getRequestCaddie", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The fetch is repeated on restart only if the earlier attempt produced no request.
        if (requestService == null && !TextUtils.isEmpty(modulesContext.getIdRequestSelected()))
            getRequestCaddie(modulesContext.getIdRequestSelected());
    }

    @Background
    public void getRequestCaddie(String idRequest){

        // Progress is shown at the start and hidden at the end even when the fetch fails. On
        // success, setupReservationInfo also hides it.
        showProgressDialog(true);
        try {
            List<CaddiesReservationRequest> caddiesRequestList = service.getCaddiesMemberReservation(idRequest);
            // Only the first element is used, and a null or empty list is handled the same way as
            // a failed fetch.
            if(caddiesRequestList != null && caddiesRequestList.size() > 0){
               requestService = caddiesRequestList.get(0);
               setupReservationInfo();
            }else {
               deleteRequest(idRequest);
            }
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
            deleteRequest(idRequest);
        }
        showProgressDialog(false);
    }

    @Click(R.id.cancel)
    public void cancel(){
        // Deletion needs confirmation, and even after OK it is still subject to the
        // deleteIfNotFind check in deleteRequest.
        showMessageTwoButton(getString(R.string.are_you_sure_cancel), R.string.dialog_ok, R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        if(requestService != null){
                            deleteRequest(requestService.id);
                        }
                    }
                    @Override
                    public void doButtonNegative() { }
        });
    }

    @Click(R.id.whatsappBtn)
    public void whatsappBtn(){
        if(requestService == null)
            return;
        if(requestService.WhatsappNumber == null)
            return;
        // No dialog appears for a null or empty number. Otherwise the number is formatted into the
        // confirmation text and passed to openWhatsApp on OK.
        if(!requestService.WhatsappNumber.isEmpty()){
            showMessageTwoButton(String.format(getString(R.string.are_you_sure_to_send_whatsapp),requestService.WhatsappNumber), R.string.dialog_ok, R.string.dialog_cancel,
                    new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            openWhatsApp(requestService.WhatsappNumber);
                        }
                        @Override
                        public void doButtonNegative() { }
                    });
        }
    }

    @Background
    public void deleteRequest(String idRequest){
        // Returns without a request when the flag is false, when no member info is available or
        // when the id is empty.
        if(deleteIfNotFind){
            if(mContext.getMemberInfo(null) == null) return;
            if(TextUtils.isEmpty(idRequest)) return;
            showProgressDialog(true);
            MultiValueMap<String, Object> postParams = new LinkedMultiValueMap<String, Object>();
            postParams.add("action", "seteliminarcaddiereserva");
            // The member id is sent under whatever key name getKeyParamWSUserId returns, together
            // with the request id.
            postParams.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            postParams.add("IDSolicitud", idRequest);
            try {
                ClubServerResponse clubServerResponse = service.sendPostAction(this, postParams);
                // Only a successful response shows a dialog, and its OK button calls onCancel. A
                // response with status false leaves the screen open without any message.
                if(clubServerResponse.status){
                    showMessageOneButtonNotCancellable(clubServerResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            onCancel();
                        }
                        @Override

                        public void doButtonNegative() {
                        }
                    });
                }
            } catch (IOException | ClubServiceClient.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClient.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);

        }
    }

    public void onCancel(){
        // The starting intent is handed back as the result data with RESULT_CANCELED before the
        // screen closes.
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }
}
