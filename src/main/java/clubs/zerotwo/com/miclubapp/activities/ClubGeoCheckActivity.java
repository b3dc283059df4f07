package clubs.zerotwo.com.miclubapp.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

/**
 * Finds the device's position and gives it back to the screen that opened it
 * (PARAM_LATITUDE, PARAM_LONGITUDE). When a place is given (PARAM_GEO_OBJ), it also says in
 * PARAM_RESULT whether the device is within the place's range in metres, and shows the place's
 * range message when it is not.
 */
public class ClubGeoCheckActivity extends ClubesActivity {

    private static final int REQUEST_LOCATION_PERMISSION = 1;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(R.id.service_progress)
    View mServiceProgressView;
    @ViewById(R.id.geoMessage)
    TextView geoMessage;

    ClubGeoInfo geoInfo;
    LocationManager locationManager;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // One position is enough: updates stop with the first one.
            locationManager.removeUpdates(this);
            checkPosition(location);
        }//end method

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }//end method

        @Override
        public void onProviderEnabled(String provider) {
        }//end method

        @Override
        public void onProviderDisabled(String provider) {
        }//end method
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        geoInfo = (ClubGeoInfo) getIntent().getSerializableExtra("PARAM_GEO_OBJ");
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }//end method

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // Until a position is known the answer is "not in range".
        setResultInRange(false, null);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            findLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }//end else
    }//end method

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            boolean granted = false;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }//end if
            }//end for
            if (granted) {
                findLocation();
            } else {
                showMessage(getString(R.string.geo_check_no_permission));
            }//end else
        }//end if
    }//end method

    /**
     * Uses the last known position of the GPS or network provider, or else waits for the first
     * new one.
     */
    @SuppressWarnings("MissingPermission")
    void findLocation() {
        showProgressDialog(true);
        Location location = null;
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }//end if
        }//end for
        if (location != null) {
            checkPosition(location);
            return;
        }//end if
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            showMessage(getString(R.string.geo_check_no_location));
            return;
        }//end if
        locationManager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
    }//end method

    /**
     * Without a place the position is given back at once. With a place, a position within its
     * range gives back PARAM_RESULT true; otherwise the range message stays on screen and the
     * result is false.
     */
    void checkPosition(Location location) {
        showProgressDialog(false);
        if (geoInfo == null) {
            setResultInRange(false, location);
            finish();
            return;
        }//end if
        boolean inRange = false;
        try {
            float[] distance = new float[1];
            Location.distanceBetween(Double.parseDouble(geoInfo.latitude), Double.parseDouble(geoInfo.longitude),
                    location.getLatitude(), location.getLongitude(), distance);
            inRange = distance[0] <= Double.parseDouble(geoInfo.range);
        } catch (NumberFormatException | NullPointerException e) {
            // A place without valid coordinates or range can't be checked: not in range.
        }//end catch
        setResultInRange(inRange, location);
        if (inRange) {
            finish();
        } else {
            showMessage(geoInfo.rangeMessage);
        }//end else
    }//end method

    private void setResultInRange(boolean inRange, Location location) {
        Intent data = new Intent();
        data.putExtra("PARAM_RESULT", inRange);
        if (location != null) {
            data.putExtra("PARAM_LATITUDE", location.getLatitude());
            data.putExtra("PARAM_LONGITUDE", location.getLongitude());
        }//end if
        setResult(Activity.RESULT_OK, data);
    }//end method

    private void showMessage(String message) {
        showProgressDialog(false);
        geoMessage.setText(message);
    }//end method

    @Click
    void close() {
        finish();
    }//end method

    @Override
    protected void onDestroy() {
        locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }//end method

}//end class
