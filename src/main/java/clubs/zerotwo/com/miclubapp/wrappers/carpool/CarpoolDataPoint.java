package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import com.google.android.gms.maps.model.LatLng;

/**
 * The meeting point the member picks on the map screen: its coordinates and the address text.
 */
public class CarpoolDataPoint {

    public LatLng finalP;

    public String addressP;

    public CarpoolDataPoint(LatLng finalP, String addressP) {
        this.finalP = finalP;
        this.addressP = addressP;
    }
}
