/*
 * Walks the Fedegolf handicap screens as a member. The test starts the local club server and
 * points the app at it, logs in, opens the module, and follows two taps into the screens they
 * start. Each screen is read only after a wait for its adapter or its text, because its data
 * arrives from the server after setup.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubRaffleTurnsFragmentTest.next;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.fedegolf.ClubFedegolfHandicapDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.fedegolf.ClubFedegolfListHandicapActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubFedegolfGamesFragment;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/**
 * The Fedegolf handicap module from the program's start, against the stand-in club server: the
 * member's handicap games, the handicap list and a game's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubFedegolfGamesFragmentTest {

    @Before
    public void startServer() throws Exception {
        // The URL is built from the port the server actually got, not from the 0 passed in.
        int port = ClubStandInServer.start(0, Paths.get("stubs/data")).getAddress().getPort();
        System.setProperty(ClubApplication.SERVER_URL_SETTING, "http://127.0.0.1:" + port + "/services/club.php");
    }

    @After
    public void stopServer() {
        // Cleared first, so the server URL does not outlive the server.
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void theMembersHandicapGamesShowAndOpenTheListAndAGamesDetail() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubStartTest.tapModule(navigation, "Handicap Fedegolf");
        Fragment screen = navigation.getFragmentManager().findFragmentById(R.id.container);
        assertTrue(screen instanceof ClubFedegolfGamesFragment);
        ListView games = screen.getView().findViewById(R.id.listView);
        // Waits for both the adapter and a count of 2, because a ListView with no adapter yet
        // reports a count of 0 and the cast below needs loaded items.
        waitFor(() -> games.getAdapter() != null && games.getCount() == 2);
        // getItemAtPosition returns the adapter's game object, whose text3 joins eight labelled
        // values with newlines.
        ClubFedegolfHandicapGame first = (ClubFedegolfHandicapGame) games.getItemAtPosition(0);
        assertEquals("Fecha: 2026-11-28\nClub: Club Campestre Demo\nCancha: Cancha Norte\nMarca: Azul\n"
                + "Score ajustado: 86\nDiferencial: 12.4\nPatrón de curva: 128\nPatrón de campo: 71.2", first.text3);
        save("fedegolf-01-games", navigation);

        games.performItemClick(games.getChildAt(0), 0, 0);
        ClubFedegolfListHandicapActivity_ list = next(navigation, ClubFedegolfListHandicapActivity_.class);
        ListView handicaps = list.findViewById(R.id.listView);
        waitFor(() -> handicaps.getAdapter() != null && handicaps.getCount() == 2);
        save("fedegolf-02-handicap-list", list);

        // Taps the second handicap, position 1. Its detail is for a different club and course than
        // the first game shown.
        handicaps.performItemClick(handicaps.getChildAt(1), 1, 1);
        ClubFedegolfHandicapDetailActivity_ detail = next(list, ClubFedegolfHandicapDetailActivity_.class);
        TextView body = detail.findViewById(R.id.body);
        waitFor(() -> body.getText().toString().startsWith("Club El Rancho - Cancha Sur"));
        assertTrue(body.getText().toString().contains("Score: 91"));
        save("fedegolf-03-detail", detail);
    }
}
