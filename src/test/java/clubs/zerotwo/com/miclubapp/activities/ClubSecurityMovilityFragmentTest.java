/*
 * Robolectric test that logs in, opens the safe mobility module and checks the member's two cars,
 * with only the first marked by its tag, plus the history button's label. Unlike the reservation
 * tests it serves stubs/data itself rather than a copy, since nothing is written.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/**
 * The security movility module from the program's start, against the stand-in club server: the
 * member's cars, the active one marked.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubSecurityMovilityFragmentTest {

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server bind any free port; the port actually bound is read back and put
        // into the URL the app is told to use.
        int port = ClubStandInServer.start(0, Paths.get("stubs/data")).getAddress().getPort();
        System.setProperty(ClubApplication.SERVER_URL_SETTING, "http://127.0.0.1:" + port + "/services/club.php");
    }

    @After
    public void stopServer() {
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void theModuleListsTheMembersCars() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubStartTest.tapModule(navigation, "Movilidad segura");
        // The module's cars are shown in the list with the newsList id.
        RecyclerView cars = navigation.findViewById(R.id.newsList);
        // Exactly two cars must be laid out, or the wait times out.
        waitFor(() -> cars.getAdapter() != null && cars.getChildCount() == 2);

        assertEquals("ABC123", ((TextView) cars.getChildAt(0).findViewById(R.id.title1)).getText().toString());
        assertEquals("Mazda 3", ((TextView) cars.getChildAt(0).findViewById(R.id.title2)).getText().toString());
        // The tag view is visible only on the first row, the marked car, and gone on the second.
        assertEquals(View.VISIBLE, cars.getChildAt(0).findViewById(R.id.tag).getVisibility());
        assertEquals("XYZ987", ((TextView) cars.getChildAt(1).findViewById(R.id.title1)).getText().toString());
        assertEquals(View.GONE, cars.getChildAt(1).findViewById(R.id.tag).getVisibility());
        assertEquals("Historial de movilidad segura", ((Button) navigation.findViewById(R.id.showHistory)).getText().toString());
        save("security-movility-01-cars", navigation);
    }
}
