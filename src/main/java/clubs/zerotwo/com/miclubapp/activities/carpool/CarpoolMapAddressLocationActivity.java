package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolDataPoint;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Map screen where the member picks a trip's meeting point: the device's location once the GPS
 * permission is granted, or a point tapped on the map, with the address written by hand. The point
 * goes back to the form through the module context.
 */
public class CarpoolMapAddressLocationActivity extends CarpoolGPSPermissionsActivity implements OnMapReadyCallback {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ViewGroup mapLayout;
    EditText address;
    TextView title1;

    CarpoolModuleContext moduleContext;
    CarpoolConfig config;

    MapFragment map;
    private GoogleMap mMap;

    /**
     * The point chosen so far: the form's point, the device's location or a tap on the map.
     */
    LatLng pointSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleContext = CarpoolModuleContext.getInstance();
        config = moduleContext.getConfig();
    }

    // Called once the views have been bound
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setTitle(moduleContext.getTitle());
        setupClubInfo(true, null);

        if (config != null) {
            title1.setText(Utils.getStringText(getString(R.string.carpool_map_intro), config.introMap));
            address.setHint(Utils.getStringText(getString(R.string.carpool_write_address), config.labelWriteAddress));
        }

        // Editing a trip starts from its point.
        CarpoolDataPoint point = moduleContext.getPointSelected();
        if (point != null) {
            pointSelected = point.finalP;
            address.setText(point.addressP);
        }

        map = MapFragment.newInstance();
        getFragmentManager().beginTransaction().replace(mapLayout.getId(), map).commit();
        map.getMapAsync(this);

        getLocationPermission();
        // Already granted: no permission answer will come, so go on at once.
        if (locationPermissionGranted) {
            updateLocationUI();
        }
    }

    /**
     * With the permission: the map shows the device's location, and without a point yet the
     * device's last known location becomes the point.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void updateLocationUI() {
        if (!locationPermissionGranted)
            return;
        if (mMap != null) {
            mMap.setMyLocationEnabled(true);
        }
        if (pointSelected == null) {
            Location location = getLastLocation();
            if (location != null) {
                pointSelected = new LatLng(location.getLatitude(), location.getLongitude());
                paintPoint();
            }
        }
    }

    @SuppressLint("MissingPermission")
    private Location getLastLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return null;
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime()))
                best = location;
        }
        return best;
    }

    private void paintPoint() {
        if (mMap == null || pointSelected == null)
            return;
        mMap.clear();
        mMap.addMarker(new MarkerOptions().position(pointSelected).anchor(0.5f, 1f));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pointSelected, 15f));
    }

    /**
     * Needs a point and its address; the point goes back to the form with RESULT_OK.
     */
    public void send() {
        if (pointSelected == null) {
            showToastMesagge(getString(R.string.must_select_carpool_map_point));
            return;
        }
        address.setError(null);
        String text = address.getText().toString();
        if (TextUtils.isEmpty(text)) {
            address.setError(getString(R.string.empty_field));
            return;
        }
        moduleContext.setDataPointMapSelected(new CarpoolDataPoint(pointSelected, text));
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                pointSelected = latLng;
                paintPoint();
            }
        });
        updateLocationUI();
        paintPoint();
    }
}
