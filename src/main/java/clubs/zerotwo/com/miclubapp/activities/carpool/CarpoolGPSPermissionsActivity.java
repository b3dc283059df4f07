/*
 * Base activity that obtains fine or coarse location permission and calls updateLocationUI once it
 * is granted. getLocationPermission either sets the flag immediately or starts a request;
 * onRequestPermissionsResult then handles the grant, a permanent refusal, or a retry offered after
 * an explanation.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;

public class CarpoolGPSPermissionsActivity extends ClubesActivity {


	/**
	 * True only after a check or callback confirmed at least one location permission.
	 */
	protected boolean locationPermissionGranted;

	// Used for handling permissions.
	private static final String[] PERMISSIONS_LOCATION = new String[]{
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION};
	/**
	 * Request code that ties the callback below to the request made here.
	 */
	private static final int MY_PERMISSIONS_REQUEST_FINE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void getLocationPermission() {
		/*
		 * Request location permission, so that we can get the location of the
		 * device. The result of the permission request is handled by a callback,
		 * onRequestPermissionsResult.
		 */
		if (ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.ACCESS_COARSE_LOCATION) ==
				PackageManager.PERMISSION_GRANTED) {
			// Either permission is enough, so no request is made when coarse alone is held.
			locationPermissionGranted = true;
		} else {
			ActivityCompat.requestPermissions(this,
					PERMISSIONS_LOCATION,
					MY_PERMISSIONS_REQUEST_FINE);
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       @NonNull String[] permissions,
	                                       @NonNull int[] grantResults) {
		mIsStateAlreadySaved = false;
		// Reset for every request code, so an unrelated result also clears the flag.
		locationPermissionGranted = false;
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_FINE: {
				// If request is cancelled, the result arrays are empty.
				boolean granted = false;
				// Any single grant counts: results [DENIED, GRANTED] give granted = true.
				for (int i = 0; i < grantResults.length; i++) {
					if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
						granted = true;
					}
				}
				if (!granted) {
					boolean showRationaleFine = ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.ACCESS_FINE_LOCATION);
					boolean showRationaleCoarse = ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.ACCESS_COARSE_LOCATION);
					boolean showRationale = showRationaleFine || showRationaleCoarse;
					// The user ever clicked("Never ask again")
					if (!showRationale) {
						// With no rationale to show for either permission, only an informational
						// dialog appears and no new request is made.
						showDialogResponse(getString(R.string.check_permissions_checkin));
					} else {
						// Prompt the user once explanation has been shown
						showMessageTwoButton(getString(R.string.checkin_position_permissions), R.string.dialog_ok, R.string.dialog_cancel,
								new AlertMessageDialogFragmentListener() {
									@Override
									public void doButtonPositive() {
										// Asks again with the same code, so the answer returns to
										// this method.
										CarpoolGPSPermissionsActivity.this.requestPermissions(PERMISSIONS_LOCATION,
												MY_PERMISSIONS_REQUEST_FINE);
									}

									@Override
									public void doButtonNegative() {
										showDialogResponse(getString(R.string.not_permissions_checkin));
									}
								}
						);
					}
				} else {
					locationPermissionGranted = true;
					updateLocationUI();
				}
			}
		}
	}

	/**
	 * Empty hook; subclasses override it to react after permission is granted.
	 */
	protected void updateLocationUI() {
	}

}
