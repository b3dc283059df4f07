package clubs.zerotwo.com.miclubapp.activities.movility;

import android.content.Intent;
import android.os.Bundle;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.movility.ClubMovilityFragment;

/**
 * Shows the form of the movility poll chosen in the polls list (MovilityModuleContext) in a screen
 * of its own; the form closes it once the answer is sent.
 */
public class ClubMovilityFragmentActivity extends ClubesActivity implements ClubMovilityFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_movility_fragment);
        parentClubLayout = findViewById(R.id.parentLayout);
        setupClubInfo(true, null);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.container, ClubMovilityFragment.newInstance()).commit();
        }
    }

    /**
     * Back to the main navigation, closing the screens above it.
     */
    @Override
    public void onCallHome(boolean isOnBackPressed) {
        Intent intent = new Intent(this, ClubMainNavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
