package clubs.zerotwo.com.miclubapp.activities.caddiesRequest;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestConfig;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesStatusRequest;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The waiting screen of a caddie request sent: it shows the club's waiting image and text and asks
 * the server for the request's state until a caddie has answered it (any state but
 * EsperandoCaddie), then closes and the module opens as usual again. Cancel withdraws the request.
 */
public class CaddiesSplashRequestActivity extends ClubesActivity {

    /**
     * How often the request's state is asked for again while it waits for a caddie.
     */
    private static final long STATE_CHECK_MILLIS = 15000;

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ImageView imagePromo;
    TextView title1;

    ClubServiceClient service;
    CaddiesModulesContext modulesContext;
    CaddiesStatusRequest requestCurrent;
    private final Handler stateCheck = new Handler(Looper.getMainLooper());
    private final Runnable checkState = new Runnable() {
        @Override
        public void run() {
            getStateCaddieRequest();
        }
    };

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        modulesContext = CaddiesModulesContext.getInstance();
        showDefaultImageAndGetDefaultText();
        setProgressSpecialView(true);
        getStateCaddieRequest();
    }

    /**
     * The club's waiting image and text, or the app's own when the configuration has none.
     */
    public void showDefaultImageAndGetDefaultText() {
        CaddiesRequestConfig config = modulesContext.getConfig();
        title1.setText(Utils.getStringText(getString(R.string.caddies_waiting_text), config != null ? config.waitingText : null));
        if (config != null && !TextUtils.isEmpty(config.waitingImage))
            ImageLoader.getInstance().displayImage(config.waitingImage, imagePromo, options);
        else
            imagePromo.setImageResource(R.drawable.caddies_waiting);
    }

    public void setProgressSpecialView(boolean showProgress) {
        mServiceProgressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    public void getStateCaddieRequest() {
        try {
            ClubServerResponse response = service.getStateCaddiesRequest();
            List<?> states = response != null ? (List<?>) response.data : null;
            requestCurrent = states != null && !states.isEmpty() ? (CaddiesStatusRequest) states.get(0) : null;
            boolean waiting = requestCurrent != null && "EsperandoCaddie".equalsIgnoreCase(requestCurrent.state);
            setStateMachine(!waiting, response != null ? response.message : null);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
            setStateMachine(false, null);
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
            setStateMachine(false, null);
        }
    }

    /**
     * While the request waits, the state is asked for again later; once it can leave the waiting
     * state the module stops opening on this screen, which closes (after the server's message, when
     * it sends one).
     */
    public void setStateMachine(boolean canLeaveState, String message) {
        if (!canLeaveState) {
            stateCheck.removeCallbacks(checkState);
            stateCheck.postDelayed(checkState, STATE_CHECK_MILLIS);
            return;
        }//end if
        setProgressSpecialView(false);
        modulesContext.setFlagShowSplash(false);
        if (TextUtils.isEmpty(message)) {
            finish();
            return;
        }//end if
        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                finish();
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    void cancel() {
        showMessageTwoButton(getString(R.string.are_you_sure_cancel), R.string.dialog_ok, R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        deleteRequest();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
    }

    /**
     * Withdraws the request waiting for a caddie; the module then opens as usual.
     */
    public void deleteRequest() {
        if (requestCurrent == null || TextUtils.isEmpty(requestCurrent.id))
            return;
        showProgressDialog(true);
        MultiValueMap<String, Object> postParams = new LinkedMultiValueMap<String, Object>();
        postParams.add("action", "seteliminarcaddiereserva");
        postParams.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
        postParams.add("IDSolicitud", requestCurrent.id);
        try {
            ClubServerResponse response = service.sendPostAction(this, postParams);
            if (response != null && response.status) {
                modulesContext.setFlagShowSplash(false);
                stateCheck.removeCallbacks(checkState);
                finish();
            }//end if
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stateCheck.removeCallbacks(checkState);
    }
}
