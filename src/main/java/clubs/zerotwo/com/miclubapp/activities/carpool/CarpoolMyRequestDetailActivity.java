/*
 * Shows one of the member's own carpool requests: its trip text and state, a map marker at the
 * trip's point, and buttons to cancel the request, call the driver or rate the trip. onCreate
 * loads the member, the shared CarpoolModuleContext and its config. Once the views are bound, init
 * takes the selected request from that context and setupInfo fills the screen, while the map
 * arrives separately through onMapReady. Cancel and rate each ask for confirmation, then post an
 * action to the server through service. On a true status, and after the user accepts the server's
 * message, the screen closes with RESULT_OK so the caller can refresh.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolMyRequest;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolPoint;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolRatingType;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The view fields and service have no assignment in this class; CarpoolMyRequestDetailActivity_
 * fills them before init runs.
 */
public class CarpoolMyRequestDetailActivity extends ClubesActivity implements OnMapReadyCallback{
    /**
     * Stays null until onMapReady delivers the map.
     */
    private GoogleMap mMap;
    TextViewSFUIDisplayThin textView;
    RelativeLayout parentLayout;
    Button cancel;
    Button callDriver;

    ViewGroup ratingParent;
    ViewGroup checkboxParent;
    RatingBar ratingBar;
    TextView state;
    TextView textViewRating;

    View mServiceProgressView;

    MapFragment map;
    ClubServiceClient service;

    CarpoolModuleContext modulesContext;

    CarpoolConfig config;

    ClubMember mMember;

    /**
     * Taken from modulesContext in init. It stays null when the context or member is missing; then
     * setupInfo fills in no request details, and both server actions return at once.
     */
    CarpoolMyRequest carpoolRequest;

    // Called once the views have been bound
    void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        map = (MapFragment)getFragmentManager().findFragmentById(R.id.map);
        // The map arrives asynchronously. If it is not ready when setupInfo runs, setMapInfo
        // returns early and onMapReady draws the marker instead.
        map.getMapAsync(this);

        // Without the module context or a member, carpoolRequest stays null. The map request above
        // is already made, and onMapReady then only configures the map.
        if(modulesContext==null || mMember==null)
            return;
        carpoolRequest = modulesContext.getMyRequestSelected();

        setupInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Member and config are read here, before the subclass sets the layout, so they already
        // hold values when init runs from view binding.
        mMember = mContext.getMemberInfo(null);

        modulesContext = CarpoolModuleContext.getInstance();
        config = modulesContext.getConfig();

    }

    public void setupInfo(){

        if(carpoolRequest != null){
            CarpoolResponse carpool = carpoolRequest.travel;
            if(carpool!=null){
                // The trip text and map marker are set only when the context yields a point for
                // the trip; without one, the text keeps its layout value.
                CarpoolPoint point = modulesContext.getPointDirection(carpool);
                if(point!=null){
                    // getStringFormat builds text from the config, and Html.fromHtml turns its
                    // HTML tags into styled text.
                    Spanned carpoolText = Html.fromHtml(carpool.getStringFormat(config));
                    textView.setText(carpoolText);
                    setMapInfo(point);
                }
            }

            // Each button, and the rating block, is visible only when Utils.checkShowServiceField
            // accepts the request's matching flag. Otherwise it is GONE and takes no layout space.
            cancel.setVisibility(Utils.checkShowServiceField(carpoolRequest.allowCancel) ? View.VISIBLE : View.GONE);
            ratingParent.setVisibility(Utils.checkShowServiceField(carpoolRequest.allowRate) ? View.VISIBLE : View.GONE);
            callDriver.setVisibility(Utils.checkShowServiceField(carpoolRequest.allowCallDriver) ? View.VISIBLE : View.GONE);
            if(config!=null){
                // Each label is built by Utils.getStringText from the built-in string and the
                // matching config label.
                callDriver.setText(Utils.getStringText(getString(R.string.call_driver), config.labelCallDriver));
                cancel.setText(Utils.getStringText(getString(R.string.cancel), config.labelCancelRequest));
            }
            state.setText(carpoolRequest.nameState);
            // The state colour changes only for a non-empty colour string; Color.parseColor
            // expects a form such as #RRGGBB.
            if(!TextUtils.isEmpty(carpoolRequest.colorState))
                state.setTextColor(Color.parseColor(carpoolRequest.colorState));
        }

        if(config!=null){
            // Clearing first stops a second call from adding the rating reasons twice. It also
            // keeps checkboxParent holding only CheckBoxes, which getJsonFormatRatingChecks relies
            // on when it casts each child.
            checkboxParent.removeAllViews();
            if(config.typeRatings != null){
                for(CarpoolRatingType rating : config.typeRatings){
                    CheckBox checkBox = new CheckBox(this);
                    // The rating type rides on the tag so that checked boxes can later be mapped
                    // back to their ids.
                    checkBox.setTag(rating);
                    checkBox.setText(rating.name);
                    checkBox.setTextColor(Color.parseColor("#565656"));
                    checkboxParent.addView(checkBox);
                }
            }
            textViewRating.setText(Utils.getStringText(getString(R.string.pqr_stars), config.labelRatingText));
        }

    }

    private void setMapInfo(CarpoolPoint point){
        // With no map yet this returns without drawing anything; onMapReady calls it again.
        if(mMap == null || point==null)
            return;


            try {
                // A latitude or longitude that is null or not a number throws here. The catch
                // below then ends the method with no marker and the camera unmoved.
                double lat = Double.parseDouble(point.latitude);
                double lng = Double.parseDouble(point.longitude);
                LatLng position = new LatLng(lat, lng);
                // Zoom level 15 gives a street-level view centred on the point.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(position,15);
                // The marker title is the point name and its snippet is the trip's visual hour.
                // Anchor (0.5, 1.0) puts the bottom centre of the icon on the position.
                Marker infoWindow = mMap.addMarker((new MarkerOptions())
                        .position(position)
                        .title(point.name)
                        .snippet(carpoolRequest.travel.visualHour)
                        .anchor(0.5f, 1.0f));
                // Opening the info window at once shows the title and snippet without a tap.
                infoWindow.showInfoWindow();

                mMap.moveCamera(cameraUpdate);

            } catch (Exception e) {

            }
    }

    public void setCancel(){
        if(mMember == null)
            return;

        if(carpoolRequest == null)
            return;

        // Through the subclass this runs on a background thread, so sendPostAction may block. The
        // progress shown here is hidden after the try, whichever branch ran.
        showProgressDialog(true);
        ClubServerResponse serverResponse;
        // The request body holds the action name, the member id under the key that mContext
        // supplies, and the request id.
        MultiValueMap<String, String> postParameters = new LinkedMultiValueMap<String, String>();
        postParameters.add("action", "setcancelarsolicitudcarpool");
        postParameters.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        postParameters.add("IDSolicitudViaje", carpoolRequest.id);

        try {
            serverResponse = service.sendPostAction(this, postParameters);

            // A false status shows nothing further and leaves the screen open.
            if(serverResponse.status){
                showMessageOneButtonNotCancellable(serverResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // The screen closes only after the user dismisses the server's message.
                        backAndReload();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }

        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }


    public void setRatingService(){
        if(mMember == null)
            return;

        if(carpoolRequest == null)
            return;

        showProgressDialog(true);
        ClubServerResponse serverResponse;
        MultiValueMap<String, String> postParameters = new LinkedMultiValueMap<String, String>();
        postParameters.add("action", "setcalificarcarpool");
        postParameters.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        postParameters.add("IDSolicitudViaje", carpoolRequest.id);
        // The rating is cast to int, so a bar at 3.5 stars sends "3".
        postParameters.add("Calificacion", String.valueOf((int)ratingBar.getRating()));
        // The checked reasons are sent as a comma list, or as an empty string when none are
        // checked.
        postParameters.add("MotivosCalificacionSeleccionados", getJsonFormatRatingChecks());

        try {
            serverResponse = service.sendPostAction(this, postParameters);

            if(serverResponse.status){
                showMessageOneButtonNotCancellable(serverResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        backAndReload();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }

        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    private void backAndReload(){
        // Returns the same intent with RESULT_OK, so a caller that started this screen for a
        // result can reload its data.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    // Comma-separated ids of the checked rating reasons
    private String getJsonFormatRatingChecks(){
        // Returns null only when the views have not been bound.
        if(checkboxParent == null)
            return null;
        String jsonValues = "";

        // Example: with reasons of ids 4, 7 and 9 and the first and last checked, the loop builds
        // 4, then 4,9, so the server receives 4,9.
        for(int i=0;i<checkboxParent.getChildCount();i++){
            CheckBox checkBox = (CheckBox)checkboxParent.getChildAt(i);
            if(checkBox.isChecked()){
                CarpoolRatingType rating = (CarpoolRatingType)checkBox.getTag();
                // A comma goes before every id except the first, so neither end has one.
                if(!jsonValues.equals(""))
                    jsonValues+=",";
                jsonValues+= rating.id;
            }
        }
        return jsonValues;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void cancel(){
        // The server call runs only after the user confirms; the negative button does nothing.
        showMessageTwoButton(getString(R.string.are_you_sure_cancel), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setCancel();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    public void callDriver(){
        // With no request loaded, the button does nothing.
        if(carpoolRequest!=null)
            callPhone(carpoolRequest.numDriver);
    }

    public void setRating(){
        // Follows the same confirm-then-send pattern as cancel, leading to setRatingService.
        showMessageTwoButton(getString(R.string.are_you_sure_rate), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setRatingService();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Turns off the map toolbar that Google Maps otherwise shows when a marker is tapped.
        mMap.getUiSettings().setMapToolbarEnabled(false);
        // Draws the marker when the request was loaded before the map arrived.
        if(carpoolRequest != null && carpoolRequest.travel != null && modulesContext != null)
            setMapInfo(modulesContext.getPointDirection(carpoolRequest.travel));
    }
}
