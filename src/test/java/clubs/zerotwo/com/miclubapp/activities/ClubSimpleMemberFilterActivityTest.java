/*
 * Robolectric test that logs in, opens the member filter from its own intent, searches a surname,
 * checks the two matches in order, then picks the second and checks the activity finishes with
 * RESULT_OK and a ClubMember in REQUEST_FIELD_EXTRA. It serves stubs/data directly, since nothing
 * is written.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

/**
 * The member an employee books a reservation for: the search lists the stand-in's members for the
 * text, and the one picked goes back in REQUEST_FIELD_EXTRA.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubSimpleMemberFilterActivityTest {

    @Before
    public void startServer() throws Exception {
        int port = ClubStandInServer.start(0, Paths.get("stubs/data")).getAddress().getPort();
        System.setProperty(ClubApplication.SERVER_URL_SETTING, "http://127.0.0.1:" + port + "/services/club.php");
    }

    @After
    public void stopServer() {
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void searchListsTheMembersAndThePickedOneIsReturned() throws Exception {
        // Only the login's effects are needed; the returned navigation is discarded.
        new ClubStartTest().loginFromLauncher("socio1", "1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubSimpleMemberFilterActivity_.class);
        intent.putExtra("ID_CLUB_ASSOCIATED_EXTRA", "");
        // The filter is built straight from the intent, not reached through a reservation screen.
        Activity filter = Robolectric.buildActivity(ClubSimpleMemberFilterActivity_.class, intent).setup().get();

        // The stand-in searches the names and share numbers, letter case aside.
        ((EditText) filter.findViewById(R.id.filterText)).setText("gómez");
        filter.findViewById(R.id.filterButton).performClick();
        ListView list = filter.findViewById(R.id.listView);
        // The adapter is set only once the search answer arrives, so the wait ends with the
        // results shown.
        ClubStartTest.waitFor(() -> list.getAdapter() != null);
        ClubStartTest.save("member-filter", filter);
        // Exactly two members match the searched text.
        assertEquals(2, list.getCount());
        assertEquals("Ana María Gómez Restrepo", list.getItemAtPosition(0));
        assertEquals("Luis Felipe Gómez Restrepo", list.getItemAtPosition(1));

        // Position 1 picks the second name; the position is also passed as the row id.
        list.performItemClick(null, 1, 1);
        // The activity finishes itself right after the pick, without a further step.
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // The picked member comes back as a Parcelable in the result intent under the
        // REQUEST_FIELD_EXTRA key.
        ClubMember picked = shadowOf(filter).getResultIntent().getParcelableExtra("REQUEST_FIELD_EXTRA");
        assertEquals("105", picked.idMember);
        assertEquals("Luis Felipe Gómez Restrepo", picked.memberName);
    }
}
