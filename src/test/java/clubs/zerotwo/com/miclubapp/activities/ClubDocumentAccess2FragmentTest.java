/*
 * Drives the employee access check end to end in Robolectric. Before each test the local club
 * server starts and the app is pointed at it through a system property; the test then logs in from
 * the launcher and opens the access module. The check helper types a document, sends it, captures
 * the story activity that the send starts and builds it from that very intent, and row reads one
 * field of a laid-out list row. Both documents reuse the same navigation screen, so the second
 * check relies on the first story's intent having already been taken off the started-activity
 * queue.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.employees.activities.access.ClubStoryActivity_;
import clubs.zerotwo.com.miclubapp.employees.fragments.ClubDocumentAccess2Fragment;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;

/**
 * The document check at the club's access from the program's start, logged in as an employee,
 * against the stand-in club server: a guest's and a contractor's documents open their access
 * stories.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubDocumentAccess2FragmentTest {

    @Before
    public void startServer() throws Exception {
        // Port 0 is passed, and the real port is read back from the started server's address, so
        // the URL below matches where the server listens.
        int port = ClubStandInServer.start(0, Paths.get("stubs/data")).getAddress().getPort();
        System.setProperty(ClubApplication.SERVER_URL_SETTING, "http://127.0.0.1:" + port + "/services/club.php");
    }

    @After
    public void stopServer() {
        // The URL is cleared before the server stops, so no later test in the same JVM picks up an
        // address that no longer answers.
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void aGuestsAndAContractorsDocumentsOpenTheirAccessStories() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("empleado1", "1234");
        ClubStartTest.tapModule(navigation, "Documentos de acceso");
        // The module must put ClubDocumentAccess2Fragment into the container; the intro text that
        // follows shows its view has been filled.
        assertTrue(navigation.getFragmentManager().findFragmentById(R.id.container) instanceof ClubDocumentAccess2Fragment);
        TextView intro = navigation.findViewById(R.id.textIntro);
        waitFor(() -> intro.getText().toString().startsWith("Escriba el documento de la persona que llega"));
        save("access-01-document", navigation);

        ClubStoryActivity_ guest = check(navigation, "79456123");
        ListView entries = guest.findViewById(R.id.listView);
        // getChildCount counts the rows laid out, so 2 means both of the guest's entries were
        // rendered, not just loaded.
        assertEquals(2, entries.getChildCount());
        assertEquals("Camilo Andrés Rojas - Invitado", row(entries, 0, R.id.title1));
        assertEquals("Autoriza: Ana María Restrepo (acción 0001)", row(entries, 0, R.id.title2));
        assertEquals("Ingreso: 2026-08-09 10:15 · Salida: 2026-08-09 18:40", row(entries, 0, R.id.title3));
        // The entry's other data opens over the story.
        entries.performItemClick(entries.getChildAt(0), 0, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        save("access-02-guest-story", guest);

        ClubStoryActivity_ contractor = check(navigation, "1020304050");
        ListView contractorEntries = contractor.findViewById(R.id.listView);
        assertEquals(1, contractorEntries.getChildCount());
        assertEquals("Mantenimientos Andinos S.A.S. - Diego Salazar - Contratista", row(contractorEntries, 0, R.id.title1));
        assertEquals("Ingreso: 2026-08-10 07:00 · Salida: -", row(contractorEntries, 0, R.id.title3));
        save("access-03-contractor-story", contractor);
    }

    /**
     * Types the document, checks it and opens the story the check starts.
     */
    private ClubStoryActivity_ check(ClubMainNavigationActivity navigation, String document) throws Exception {
        ((EditText) navigation.findViewById(R.id.documentUser)).setText(document);
        navigation.findViewById(R.id.sendButton).performClick();
        // peekNextStartedActivity waits without consuming the intent, so getNextStartedActivity on
        // the next line returns that same intent.
        waitFor(() -> shadowOf(navigation).peekNextStartedActivity() != null);
        Intent started = shadowOf(navigation).getNextStartedActivity();
        assertEquals(ClubStoryActivity_.class.getName(), started.getComponent().getClassName());
        // The story is built from the captured intent, so it receives whatever extras the fragment
        // put on it.
        ClubStoryActivity_ story = Robolectric.buildActivity(ClubStoryActivity_.class, started).setup().get();
        ListView entries = story.findViewById(R.id.listView);
        // Returning only after rows exist lets callers use getChildAt(0) right away.
        waitFor(() -> entries.getChildCount() > 0);
        return story;
    }

    /**
     * Returns the text of the view with the given id in the row at position, or an empty string
     * when that view is hidden. position must be a laid-out child, or getChildAt returns null and
     * the lookup fails.
     */
    private static String row(ListView list, int position, int id) {
        View view = list.getChildAt(position).findViewById(id);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
    }
}
