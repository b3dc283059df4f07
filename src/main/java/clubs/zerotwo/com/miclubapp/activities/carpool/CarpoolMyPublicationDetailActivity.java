/*
 * Shows the member's own carpool publication. It renders the formatted description, a map marker
 * at its point, its state label and colour, and one row per passenger request with a yes/no pair
 * of circles. onCreate loads the member, the shared CarpoolModuleContext and its config. init runs
 * once the views are bound, picks the selected publication and renders it through setupInfo, and
 * the marker is drawn by whichever of setupInfo and onMapReady finds both the map and the
 * publication present. Approving a request and cancelling the trip each pass through a
 * confirmation dialog, a POST through service, and a result dialog whose OK repaints that row or
 * closes the screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolPoint;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolRequest;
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

public class CarpoolMyPublicationDetailActivity extends ClubesActivity implements OnMapReadyCallback {
    /**
     * Null until onMapReady stores it; while it is null, setMapInfo does nothing.
     */
    private GoogleMap mMap;
    TextViewSFUIDisplayThin textView;
    MapFragment map;
    View mServiceProgressView;
    RelativeLayout parentLayout;
    ViewGroup requestsParent, headerRequests;
    ClubMember mMember;
    TextView state;
    CarpoolConfig config;
    Button cancel;
    CarpoolModuleContext modulesContext;
    /**
     * The publication on screen, set in init from modulesContext; setApprovedService and setCancel
     * return early while it is null.
     */
    CarpoolResponse carpoolRequest;
    /**
     * Set by the subclass in init_ before onCreate runs, and used by both POST methods.
     */
    ClubServiceClient service;

    /**
     * Must run after the layout's views are bound, because it stores parentLayout and
     * mServiceProgressView in the base fields parentClubLayout and mProgressView, and setupInfo
     * writes into the bound views. mMember and modulesContext come from onCreate, and if either is
     * null the screen shows only the map.
     */
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        map = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady, so if setupInfo runs first mMap is still null
        // and the marker is drawn in onMapReady instead.
        map.getMapAsync(this);
        if (modulesContext != null && mMember != null) {
            carpoolRequest = modulesContext.getMyPublicationSelected();
            setupInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this is null, init skips rendering and both POST methods return without contacting
        // the server.
        mMember = mContext.getMemberInfo(null);
        modulesContext = CarpoolModuleContext.getInstance();
        config = modulesContext.getConfig();
    }

    /**
     * Rows are removed before they are rebuilt, so a second call does not duplicate them. With no
     * point, the description and marker are skipped, but the state, the cancel label and the
     * requests are still shown.
     */
    public void setupInfo() {
        if (carpoolRequest != null) {
            CarpoolPoint point = modulesContext.getPointDirection(carpoolRequest);
            if (point != null) {
                // getStringFormat(config) returns markup that Html.fromHtml turns into styled text
                // for the label.
                Spanned html = Html.fromHtml(carpoolRequest.getStringFormat(config));
                textView.setText(html);
                setMapInfo(point);
            }
            if (config != null) {
                // The label comes from Utils.getStringText, given the default cancel string and
                // config.labelCancelRoute; without config the layout's own label stays.
                cancel.setText( Utils.getStringText(getString(R.string.cancel), config.labelCancelRoute));
            }
            state.setText(carpoolRequest.nameState);
            // colorState must be a form Color.parseColor accepts, such as "#RRGGBB"; an empty
            // value keeps the layout's colour.
            if (!TextUtils.isEmpty(carpoolRequest.colorState)) {
                state.setTextColor(Color.parseColor(carpoolRequest.colorState));
            }
            // The header shows only when at least one request exists; a null or empty list clears
            // old rows and hides it.
            if (carpoolRequest.requests != null && carpoolRequest.requests.size() > 0) {
                headerRequests.setVisibility(View.VISIBLE);
                requestsParent.removeAllViews();
                for (final CarpoolRequest request : carpoolRequest.requests) {
                    ViewGroup view = createMemberRequest(request);
                    if (view != null)
                        requestsParent.addView(view);
                }
            }else{
                requestsParent.removeAllViews();
                headerRequests.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null for a null request, and setupInfo skips it. A state of "Aprobado" fills the yes
     * circle, "Rechazado" fills the no circle, and any other value keeps the layout's default
     * images. Tapping either circle asks for confirmation before anything is sent.
     */
    private ViewGroup createMemberRequest(final CarpoolRequest request) {
        LinearLayout item = null;
        if (request != null) {
            // Inflated with a null parent, so the XML root's layout params are dropped and addView
            // later gives the row the parent's default params.
            item = (LinearLayout) getLayoutInflater().inflate(R.layout.item_carpool_request_member_cell, null);
            setColor(item);
            TextView name = item.findViewById(R.id.name);
            name.setText(request.name);
            final ImageView rYes = (ImageView) item.findViewById(R.id.radioYes);
            final ImageView rNo = (ImageView) item.findViewById(R.id.radioNo);
            if (!TextUtils.isEmpty(request.state)) {
                if (request.state.equals("Aprobado")) {
                    rYes.setImageResource(R.drawable.circle_fill);
                    rNo.setImageResource(R.drawable.circle);
                }
                if (request.state.equals("Rechazado")) {
                    rYes.setImageResource(R.drawable.circle);
                    rNo.setImageResource(R.drawable.circle_fill);
                }
            }
            // Both listeners capture this row's own circles, so a confirmed reply repaints only
            // this row.
            rYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    approvedRequest(request, true, rYes, rNo);
                }
            });
            rNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    approvedRequest(request, false, rYes, rNo);
                }
            });
        }
        return item;
    }

    /**
     * Places a marker at the point, with the trip's visualHour as snippet, opens its info window
     * and centres the camera there at zoom 15. latitude and longitude are strings; if either is
     * null or fails to parse, the exception is swallowed before any marker is added.
     */
    private void setMapInfo(CarpoolPoint model) {
        if (mMap != null && model != null) {
            try {
                double lat = Double.parseDouble(model.latitude);
                double longitude = Double.parseDouble(model.longitude);
                LatLng coordinates = new LatLng(lat, longitude);
                Marker mMarker = mMap.addMarker(new MarkerOptions().position(coordinates).title(model.name)
                        .snippet(carpoolRequest.visualHour)
                        .anchor(0.5f, 1));
                mMarker.showInfoWindow();
                CameraUpdate center =
                        CameraUpdateFactory.newLatLngZoom(coordinates, 15.0f);
                mMap.moveCamera(center);

            } catch (Exception ex) {

            }
        }
    }


    /**
     * Only shows the confirmation dialog: OK calls setApprovedService and the negative button does
     * nothing.
     */
    private void approvedRequest(final CarpoolRequest request, final boolean approved, final ImageView rYes, final ImageView rNo) {
        showMessageTwoButton(getString(R.string.are_you_sure_send), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setApprovedService(request, approved, rYes, rNo);

            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    //setaprobarsolicitudcarpool
    public void setApprovedService(CarpoolRequest request, boolean approved, ImageView rYes, ImageView rNo) {
        // Both guards return before the progress dialog opens, so the user sees no reaction. The
        // subclass runs this method off the main thread, and the dialog calls below reach its
        // UI-thread overrides. When the reply's status is false, no message is shown.
        if (mMember == null)
            return;
        if (carpoolRequest == null)
            return;
        showProgressDialog(true);
        MultiValueMap<String, String> valueMap = new LinkedMultiValueMap<String, String>();
        valueMap.add("action", "setaprobarsolicitudcarpool");
        valueMap.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        valueMap.add("IDViaje", carpoolRequest.id);
        valueMap.add("IDSolicitudViaje", request.id);
        valueMap.add("Aprobado", approved ? "S" : "N");
        try {
            ClubServerResponse serverResponse = service.sendPostAction(CarpoolMyPublicationDetailActivity.this, valueMap);
            if (serverResponse.status) {
                showMessageOneButtonNotCancellable(serverResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        rePaintStates(approved, rYes, rNo);
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });

            }
        } catch (IOException ex) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException ex) {
            showDialogResponse(ex.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        // Reached after success and after each of the three caught exceptions, so the spinner
        // closes in all those cases.
        showProgressDialog(false);
    }

    /**
     * Fills the chosen circle and empties the other; for example, approved=false gives yes=circle
     * and no=circle_fill.
     */
    public void rePaintStates(boolean approved, ImageView rYes, ImageView rNo) {
        rYes.setImageResource(approved ? R.drawable.circle_fill : R.drawable.circle);
        rNo.setImageResource(approved ? R.drawable.circle : R.drawable.circle_fill);
    }

    /**
     * Same guards, progress handling and error dialogs as setApprovedService; only a successful
     * reply followed by OK closes the screen with finish().
     */
    public void setCancel() {
        if (mMember == null)
            return;
        if (carpoolRequest == null)
            return;
        showProgressDialog(true);
        MultiValueMap<String, String> valueMap = new LinkedMultiValueMap<String, String>();
        valueMap.add("action", "setcancelarviajecarpool");
        valueMap.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        valueMap.add("IDViaje", carpoolRequest.id);
        try {
            ClubServerResponse serverResponse = service.sendPostAction(CarpoolMyPublicationDetailActivity.this, valueMap);
            if (serverResponse.status) {
                showMessageOneButtonNotCancellable(serverResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });

            }
        } catch (IOException ex) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException ex) {
            showDialogResponse(ex.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Wired to the cancel button by the subclass; the trip is sent for cancellation only after the
     * user confirms.
     */
    public void cancel() {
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

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before drawing, so that a later setupInfo can also place the marker.
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        // Covers the case where the publication was loaded before the map was available.
        if (carpoolRequest != null && modulesContext != null) {
            setMapInfo(modulesContext.getPointDirection(carpoolRequest));
        }
    }
}
