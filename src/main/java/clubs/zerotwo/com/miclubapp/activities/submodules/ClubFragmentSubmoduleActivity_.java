/*
 * Shows the sub-module passed in the serializable extra submodule, choosing the screen by its
 * typeSubModule. A reservation runs its flow hosted in this screen, a module opens the main
 * navigation, and news or galleries replace the container with their sections. Any other type only
 * shows a not-available dialog.
 */
package clubs.zerotwo.com.miclubapp.activities.submodules;

import android.content.Intent;
import android.os.Bundle;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubGalleriesSectionFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubNewsSectionsFragment_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubType;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import java.util.HashMap;

/**
 * Opens the entry of a module's sub-module list given in the extra "submodule": a reservable
 * service starts its reservation (the reservations in this screen, closed once the flow starts), a
 * module opens in the main navigation, a news or galleries group its sections.
 */
public class ClubFragmentSubmoduleActivity_ extends ClubesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservations_fragment);
        // The content view is set first because findViewById finds views only after it; the base
        // class then uses parentClubLayout for the club header.
        parentClubLayout = findViewById(R.id.parentLayout);
        setupClubInfo(true, null);
        ClubSubmoduleInfo info = (ClubSubmoduleInfo) getIntent().getSerializableExtra("submodule");
        if (info.typeSubModule == ClubSubType.RESERVATION) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("submodule", info);
            // finishActivity true is passed with the sub-module so the reservations flow can close
            // this screen. Loading changes are posted to the UI thread, and the second callback is
            // ignored.
            data.put("finishActivity", true);
            ReservationsModuleContext.getInstance().setupReservationsFragment(data, this,
                    show -> runOnUiThread(() -> showLoading(show)), isShowHome -> {
                    }, getFragmentManager(), true);
        } else if (info.typeSubModule == ClubSubType.MODULE) {
            Intent intent = new Intent(this, ClubMainNavigationActivity.class);
            intent.putExtra(ClubMainNavigationActivity.ID_APP_MODULE, info.idModule);
            startActivity(intent);
            // finish() removes this screen, so going back from the main navigation does not return
            // to an empty container.
            finish();
        } else if (info.typeSubModule == ClubSubType.NEWS) {
            getFragmentManager().beginTransaction().replace(R.id.container, ClubNewsSectionsFragment_.builder().build()).commit();
        } else if (info.typeSubModule == ClubSubType.GALLERY) {
            getFragmentManager().beginTransaction().replace(R.id.container, ClubGalleriesSectionFragment_.builder().build()).commit();
        } else {
            showDialogResponse(getString(R.string.module_not_available));
        }
    }
}
