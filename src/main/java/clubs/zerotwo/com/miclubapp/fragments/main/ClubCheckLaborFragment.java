/*
 * Shows a member's work check-in screen and records check-ins and check-outs. It builds one button
 * each for entry and exit, plus an extra-shift pair when allowed, from the server configuration
 * and the member's current checking state. getConfig fetches both, rewrites local entry and exit
 * notifications, and then setMenuItems rebuilds the buttons. Tapping an enabled button stores the
 * chosen action in shared fields and opens the geo-check activity. onActivityResult takes its
 * coordinates and shows either an observations dialog or a plain confirmation. Both end in
 * setCheckingLabor, which posts the action and reloads the configuration. getConfig is also called
 * on every onResume.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity_;
import clubs.zerotwo.com.miclubapp.activities.checkinlaboral.ClubExtraHoursLaborActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputCheckingLaborDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputCheckingLaborFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingLaborConfig;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingMember;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.UiThread;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubCheckLaborFragment extends ClubBaseFragment {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    Button extraHoursBtn;

    TextView textIntro;
    LinearLayout menuView;

    ClubServiceClient service;
    ClubMember member;
    ClubCheckingLaborConfig config;
    ClubCheckingMember memberChecking;

    /**
     * Request code for the geo-check activity; onActivityResult acts only on results carrying this
     * code.
     */
    private int REQUEST_GPS_CHECK = 1;
    /**
     * Coordinates sent with the next check action; onActivityResult resets them to 0 before
     * reading the activity's result.
     */
    double latitude = 0;
    double longitude = 0;
    /**
     * Value posted as the action parameter in setCheckingLabor.
     */
    String actionSetCheckLabor = "setcheckinglaboral";
    /**
     * bEntry and bIsExtraShift hold the tapped button's choice between the click and the activity
     * result. A second tap before the result arrives overwrites them.
     */
    private boolean bEntry;
    private boolean bIsExtraShift;
    /**
     * Recomputed from config.allowExtraShift on each setMenuItems call; it decides whether the
     * extra-shift pair is added.
     */
    Boolean allowExtraShift = false;

    /**
     * Confirmation text of the tapped button, shown in whichever dialog onActivityResult opens.
     */
    private String confirmMessage;
    /**
     * Label for the observations field, set to "" when the configuration gives none, before being
     * passed to the input dialog.
     */
    private String labelObservations;

    /**
     * Returns the subclass with an empty argument Bundle.
     */
    public static ClubCheckLaborFragment_ newInstance() {
        ClubCheckLaborFragment_ mContect = new ClubCheckLaborFragment_();
        mContect.setArguments(new Bundle());
        return mContect;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null member makes getConfig and setCheckingLabor return at once, so nothing is fetched
        // or posted.
        member = mContext.getMemberInfo(null);
        getUIParameters();
    }

    @UiThread
    public void getUIParameters() {
        getConfig();
    }

    @Background
    public void getConfig() {

        // Returning here also skips setMenuItems, so without a member the menu is never built.
        if (member == null) return;

        try {
            // The fetch is skipped when the fragment is not attached, but control still falls
            // through to setMenuItems below.
            if (!isDetached() && isAdded()) {
                showProgressDialog(true);
                config = service.getCheckingLaborConfig();
                memberChecking = service.getCheckingLaborUser();

                // All stored checking notifications are deleted before the new lists are written.
                // The entry list is written with 1 and the exit list with 0, followed by a reload
                // through LocalNotificationManager.
                mContext.deleteAllCheckingLaboralDBNotifications();
                mContext.writeLocalCheckingLaboralNotification(memberChecking.checkingEntryNotifications,1,member.idMember);
                mContext.writeLocalCheckingLaboralNotification(memberChecking.checkOutExitNotifications,0,member.idMember);
                LocalNotificationManager.getInstance().getLocalNotifications(getActivity(), false);
            }

        } catch (IllegalStateException ile) {
            // Only printed; unlike the network errors below, no dialog is shown.
            ile.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException toe) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException sde) {
            showDialogResponse(sde.getMessage());
        }

        // Reached after success or any caught error. On a failed fetch the menu is rebuilt from
        // whatever config and memberChecking already hold.
        showProgressDialog(false);
        setMenuItems();
    }

    @Override
    protected void init() {
        super.init();

        // Hands this fragment's layout and progress view to the fields the base class works with,
        // then sets up the club info.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
    }

    public void setMenuItems() {

        showProgressDialog(false);

        // With no configuration, nothing is drawn and the intro text is left as it was.
        if (config == null)
            return;

        allowExtraShift = Utils.checkShowServiceField(config.allowExtraShift);

        textIntro.setText(config.introText);

        if (config.labelObservations == null) {
            labelObservations = "";
        } else {
            labelObservations = config.labelObservations;
        }

        // The intro text and label are applied even when the member's state is missing, but no
        // buttons are built then.
        if (memberChecking == null) return;

        // Clearing first keeps repeated calls, from onResume and after each post, from stacking
        // duplicate buttons.
        if (menuView != null) menuView.removeAllViews();

        if (getActivity() != null) {

            LinearLayout item = null;

            // Buttons are added in a fixed order: entry, exit, then extra-shift entry and exit.
            // The active state of each comes from memberChecking.
            item = createMenuItem(true, Utils.checkShowServiceField(memberChecking.activeIconEntry), config.iconEntryActive, config.iconEntryInactive, config.confirmTextEntry,false);
            menuView.addView(item);

            item = createMenuItem(false, Utils.checkShowServiceField(memberChecking.activeIconExit), config.iconExitActive, config.iconExitInactive, config.confirmTextExit,false);
            menuView.addView(item);


            if(allowExtraShift){
                item = createMenuItem(true, Utils.checkShowServiceField(memberChecking.extraShiftActiveIconEntry), config.extraShiftEnterActiveIconUrl, config.extraShiftEnterInactiveIconUrl, config.extraShiftConfirmationTextEnter,true);
                menuView.addView(item);

                item = createMenuItem(false, Utils.checkShowServiceField(memberChecking.extraShiftActiveIconExit), config.extraShiftExitActiveIconUrl, config.extraShiftExitInactiveIconUrl, config.extraShiftConfirmationTextExit,true);
                menuView.addView(item);
            }

            extraHoursBtn.setVisibility(Utils.checkShowServiceField(config.allowShowExtraHours) ?
                    View.VISIBLE : View.GONE);

            // The configured label is used through Utils.getStringText, with the extra_hours
            // resource as the other argument.
            extraHoursBtn.setText(Utils.getStringText(getString(R.string.extra_hours), config.labelExtraHours));

        }
    }

    /**
     * Needs config to be loaded, since its labelExtraHours becomes the title extra of the launched
     * activity.
     */
    public void extraHoursBtn(){
        Intent i = new Intent(getContext(), ClubExtraHoursLaborActivity_.class);
        i.putExtra("PARAM_TITLE", config.labelExtraHours);
        startActivity(i);
    }

    /**
     * Builds one cell: background colour, icon and click behaviour depend on whether this action
     * is active for the member right now.
     */
    private LinearLayout createMenuItem(final boolean entry, boolean bActive, String regularUrlActive, String regularUrlInactive, final String confMsg, final boolean isExtraShift) {

        final LinearLayout item = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_check_labor_cell, null);
        setColor(item);

        LinearLayout parentColor = (LinearLayout) item.findViewById(R.id.parentColor);
        ImageView image = (ImageView) item.findViewById(R.id.image);
        ProgressBar progress = (ProgressBar) item.findViewById(R.id.progress);

        try {
            // Active cells use activeColor when one is set. Otherwise inactiveColor is used if
            // set, so an active cell with an empty activeColor is drawn in the inactive colour. An
            // unparsable colour is ignored and the cell keeps its layout colour.
            if (bActive && !TextUtils.isEmpty(config.activeColor)) {
                String acColor = config.activeColor;
                parentColor.setBackgroundColor(Color.parseColor(acColor));
            } else {
                if (!TextUtils.isEmpty(config.inactiveColor)) {
                    String iColor = config.inactiveColor;
                    parentColor.setBackgroundColor(Color.parseColor(iColor));
                }
            }
        } catch (Exception ex) {

        }

        String imageURL = "";
        if (bActive) {
            imageURL = regularUrlActive;
        } else {
            imageURL = regularUrlInactive;
        }

        // An empty URL shows the placeholder and hides the spinner. Otherwise the
        // ClubSimpleImageLoadingListener receives the spinner along with the load.
        if (!TextUtils.isEmpty(imageURL)) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(imageURL, image, options, new ClubSimpleImageLoadingListener(progress));
        } else {
            image.setImageResource(R.drawable.thumbail_empty);
            progress.setVisibility(View.GONE);
        }

        // Inactive items only lose their click action when the club blocks buttons
        boolean bDisable = !Utils.checkShowServiceField(config.allowBlockButtons) ? true : bActive;

        if (bDisable) {
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is stored in fields rather than passed on, because it is needed
                    // again only when the geo-check result arrives in onActivityResult.
                    confirmMessage = confMsg;
                    bEntry = entry;
                    bIsExtraShift = isExtraShift;
                    checkGPSPosition();
                }
            });
        }

        return item;

    }

    @Background
    public void setCheckingLabor(boolean bEntry, String observations,
                                 String workPlace, boolean isExtraShift) {

        if (member == null) return;

        showProgressDialog(true);
        try {
            if (observations == null)
                observations = "";

            // For a regular shift, EsEntrada carries S for entry or N for exit. For an extra
            // shift, EsTurnoExtra carries that flag and EsEntrada is always N, so an extra-shift
            // exit sends EsTurnoExtra=N, EsEntrada=N.
            MultiValueMap<String, String> map = new LinkedMultiValueMap<String, String>();
            map.add("action", actionSetCheckLabor);
            map.add(mContext.getKeyParamWSUserId(), member.idMember);
            // String concatenation of a double, so a cancelled location check sends "0.0".
            map.add("Latitud", "" + latitude);
            map.add("Longitud", "" + longitude);
            if(isExtraShift){
                map.add("EsTurnoExtra", "" + (bEntry ? "S" : "N"));
                map.add("EsEntrada", "N");
            }else {
                map.add("EsEntrada", "" + (bEntry ? "S" : "N"));
            }
            map.add("Observaciones", observations);
            map.add("IDSitioTrabajo", workPlace);

            ClubServerResponse response = service.sendPostAction(getActivity(), map);
            // Only a non-null response shows its message and reloads the configuration, which
            // rebuilds the buttons with the new state.
            if (response != null) {
                showDialogResponse(response.message);
                getConfig();
            }

        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException toe) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException sde) {
            showDialogResponse(sde.getMessage());
        }

        // Reached after success or any caught error, so the progress indicator is always turned
        // off.
        showProgressDialog(false);
    }

    public void checkGPSPosition() {
        Intent intent = new Intent(getActivity(), ClubGeoCheckActivity_.class);
        startActivityForResult(intent, REQUEST_GPS_CHECK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mIsStateAlreadySaved = false;
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes pass through to the parent only.
        if (requestCode == REQUEST_GPS_CHECK) {
            // Resetting first means a cancelled or empty result sends 0,0 instead of the
            // coordinates of an earlier check.
            latitude = 0;
            longitude = 0;
            if (resultCode == Activity.RESULT_OK && data != null) {
                latitude = data.getDoubleExtra("PARAM_LATITUDE", 0);
                longitude = data.getDoubleExtra("PARAM_LONGITUDE", 0);

            }
            // allowObservations decides the flow: the input dialog collects an observation and a
            // work place, while the plain confirmation sends null observations and an empty work
            // place.
            if (Utils.checkShowServiceField(config.allowObservations)) {
                showInputWorkingLabor();
            } else {
                showMessageTwoButton(confirmMessage, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {

                    @Override
                    public void doButtonPositive() {
                        setCheckingLabor(bEntry, null, "", bIsExtraShift);
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
            }

        }
    }

    private void showInputWorkingLabor() {

        // Passes the club colour, confirmation text, observations label, an empty starting value,
        // the configured work places and the work-place flags and label to the input dialog.
        DialogFragment newFragment = AlertInputCheckingLaborDialogFragment.newInstance(
                colorClub,
                confirmMessage,
                labelObservations,
                "",
                (ArrayList) config.workingPlaces,
                Utils.checkShowServiceField(config.allowRegisterWorkPlace),
                Utils.checkShowServiceField(config.mandatoryRegisterWorkPlace),
                config.labelRegisterWorkPlace,
                new AlertInputCheckingLaborFragmentListener() {

                    @Override
                    public void doButtonPositive(String value, String workPlace) {
                        setCheckingLabor(bEntry, value, workPlace, bIsExtraShift);
                    }

                    @Override
                    public void showErrorSelectWorkingPlace() {
                        // Shown when a work place is required but none was chosen; the text
                        // combines the must_select string with the configured label.
                        showMessageOneButton(getString(R.string.must_select) + " " + config.labelRegisterWorkPlace, R.string.dialog_ok, null);
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });


        // The dialog is an android.app.DialogFragment, so it is shown on the activity's framework
        // FragmentManager.
        if (getFragmentManager() != null) {
            newFragment.show(getActivity().getFragmentManager(), "dialog_working");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the configuration and buttons on every resume, including the return from the
        // geo-check activity.
        getConfig();
    }
}
