package clubs.zerotwo.com.miclubapp.activities.reservations;

import android.os.Bundle;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragment;

/**
 * Shows the services of the section or associated club chosen in the reservations
 * (ReservationsModuleContext) in a screen of their own.
 */
public class ClubReservationsFragmentActivity extends ClubesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservations_fragment);
        parentClubLayout = findViewById(R.id.parentLayout);
        setupClubInfo(true, null);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.container, ClubReservationsFragment.newInstance()).commit();
        }
    }
}
