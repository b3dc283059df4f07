/*
 * Checks the sub-module list a module opens, with ClubStandInServer serving a copy of the data
 * made in a fresh temporary folder for each test. The @Before method starts that server and the
 * @After method clears the server URL property and stops it, so no test inherits another's server.
 * One test reaches the screen the way a member does: log in, tap "Deportes", then build the
 * activity the navigation asked for. It checks the rows, then taps one and inspects the intent it
 * starts. The other test builds the screen from its own intent with an empty module id and checks
 * that nothing loads.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.submodules.ClubFragmentSubmoduleActivity_;
import clubs.zerotwo.com.miclubapp.activities.submodules.ClubSubModuleActivity;
import clubs.zerotwo.com.miclubapp.activities.submodules.ClubSubModuleActivity_;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubType;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A module's sub-module list against the stand-in (getsubmodulo, module 60): each entry the
 * stand-in sends shows and a tap opens it; an empty module id loads nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubSubModuleActivityTest {

    /**
     * Each test gets a new folder, deleted afterwards, so files the server writes into its data
     * copy cannot reach the next test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        // The server works on a copy under "data" in the temporary folder, so the shared data
        // files stay untouched.
        ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
    }

    @After
    public void stopServer() {
        // The property is removed before the server stops, so a later test in the same JVM cannot
        // pick up this test's server address.
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void subModulesShowAndATapOpensOne() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubStartTest.tapModule(navigation, "Deportes");
        // Robolectric only records the intent the navigation started; the screen is built from
        // that intent, and setup() runs it through create, start and resume.
        ClubSubModuleActivity_ screen = Robolectric.buildActivity(ClubSubModuleActivity_.class,
                shadowOf(navigation).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.submodulesList);
        // Seven is the number of sub-module names checked below; waiting for the adapter first
        // avoids reading a list that has not loaded.
        ClubStartTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        // The list is laid out first so its child rows exist before their texts are gathered.
        ClubReservationsMemberActivityTest.layout(list);
        String shown = ClubReservationsMemberActivityTest.texts(list);
        for (String name : new String[]{"Noticias deportivas", "Fotos de torneos", "Calendario deportivo", "Reglamentos",
                "Reservar tenis", "Reservar squash", "Escuelas deportivas"})
            assertTrue(shown, shown.contains(name));
        // The "my reservations" button must show in this module's list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.showMyReservations).getVisibility());
        ClubStartTest.save("submodules", screen);

        // The fifth child row (index 4) is expected to be "Reservar tenis", and the extra checked
        // below confirms it was the row tapped.
        list.getChildAt(4).findViewById(R.id.parentLayout).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ClubFragmentSubmoduleActivity_.class.getName(), next.getComponent().getClassName());
        // The tapped sub-module travels whole as the serializable extra "submodule"; a RESERVATION
        // entry carries its reservation data, here service id "10".
        ClubSubmoduleInfo info = (ClubSubmoduleInfo) next.getSerializableExtra("submodule");
        assertEquals("Reservar tenis", info.name);
        assertEquals(ClubSubType.RESERVATION, info.typeSubModule);
        assertEquals("10", info.reservation.idService);
    }

    @Test
    public void anEmptyModuleIdLoadsNothing() throws Exception {
        ClubSubModuleActivity_ screen = open("");
        // There is no state to wait for when nothing should happen, so the test sleeps and drains
        // the main looper ten times (about 500 ms) to let any background load post its result.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A null adapter means no list was loaded, and a GONE progress view means no load is still
        // pending.
        assertNull(((RecyclerView) screen.findViewById(R.id.submodulesList)).getAdapter());
        assertEquals(View.GONE, screen.findViewById(R.id.mServiceProgressView).getVisibility());
    }

    /**
     * Login still runs first, but the intent is built here, so any module id, including an empty
     * one, can be passed straight to the screen.
     */
    ClubSubModuleActivity_ open(String idModule) throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        Intent intent = new Intent(navigation, ClubSubModuleActivity_.class);
        intent.putExtra(ClubSubModuleActivity.PARAM_ID_MODULE, idModule);
        return Robolectric.buildActivity(ClubSubModuleActivity_.class, intent).setup().get();
    }
}
