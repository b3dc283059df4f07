package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.MyReservationCellHolder;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * My reservations, opened as the program opens it (the main navigation answering
 * MY_RESERVATIONS_LAUNCH_ACTIVITY), against the stand-in on a copy of stubs/data: the member's
 * reservations show, and a cancelled one reaches the stand-in and leaves the reloaded list.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubReservationsMemberActivityTest {

    /**
     * A new folder for each test, deleted afterwards, so a cancellation in one test never shows in
     * another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Path data;

    @Before
    public void startServer() throws Exception {
        // The posted bodies read below are written into this copy.
        data = startServerOnCopy(folder.newFolder("data").toPath());
    }

    @After
    public void stopServer() {
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void myReservationsShowTheMembersReservations() throws Exception {
        ClubReservationsMemberActivity_ screen = openMyReservations();
        String shown = texts(screen.findViewById(R.id.listView));
        assertTrue(shown, shown.contains("Tenis") && shown.contains("Cancha 2") && shown.contains("Invitados: Pedro Ruiz"));
        assertTrue(shown, shown.contains("Golf") && shown.contains("Salida hoyo 1"));
        // Two golf entries are told apart by their full texts.
        assertTrue(shown, shown.contains("Sábado 21 de marzo - Salida hoyo 10") && shown.contains("Sorteo de salidas"));
        assertFalse("another member's reservation", shown.contains("Squash"));
        ClubStartTest.save("my-reservations", screen);
    }

    @Test
    public void aCancelledReservationReachesTheServerAndLeavesTheList() throws Exception {
        ClubReservationsMemberActivity_ screen = openMyReservations();
        RecyclerView list = screen.findViewById(R.id.listView);

        // Tapping the row is expected to open the detail dialog, whose positive button confirms
        // the cancellation.
        rowWithTitle(list, "Tenis").getParentLayout().performClick();
        ClubStartTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ClubStartTest.save("my-reservations-detail", screen);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Four items means two days left, each a header and one reservation, out of the six loaded
        // before.
        ClubStartTest.waitFor(() -> list.getAdapter().getItemCount() == 4);
        String posted = Files.readString(data.resolve("posted/eliminareservageneral.json"));
        assertTrue(posted, posted.contains("\"IDReserva\": \"5001\"") && posted.contains("\"IDSocio\": \"101\""));
        // The reloaded rows only exist as views after a new layout.
        layout(list);
        String shown = texts(list);
        assertFalse(shown, shown.contains("Cancha 2"));
        assertTrue(shown, shown.contains("Salida hoyo 1"));
        ClubStartTest.save("my-reservations-after-cancel", screen);
    }

    ClubReservationsMemberActivity_ openMyReservations() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        // As a finished reservation does: back to the main navigation, asking for my reservations.
        Intent back = new Intent(navigation, ClubMainNavigationActivity.class);
        // The extra is what makes the main navigation start my reservations straight away when it
        // is set up.
        back.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY);
        ClubMainNavigationActivity main = Robolectric.buildActivity(ClubMainNavigationActivity.class, back).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClubReservationsMemberActivity_.class.getName(), next.getComponent().getClassName());

        ClubReservationsMemberActivity_ screen = Robolectric.buildActivity(ClubReservationsMemberActivity_.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.listView);
        // Three days, each a header and one reservation.
        ClubStartTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        // Laid out so that rowWithTitle and texts find the rows as child views.
        layout(list);
        return screen;
    }

    /**
     * Searches only the children already laid out, so the list must be laid out first; the title
     * must match getTitle4's text exactly, and no match throws an AssertionError.
     */
    static MyReservationCellHolder rowWithTitle(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof MyReservationCellHolder && title.contentEquals(((MyReservationCellHolder) holder).getTitle4().getText()))
                return (MyReservationCellHolder) holder;
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Lays the list out, so that its rows exist as views.
     */
    static void layout(View view) {
        // Exact specs of 1080 by 1920 give the list a fixed size, so it lays out rows within that
        // area.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Gathers the texts shown under the view through ClubStartTest.collect, in one string that the
     * tests search or compare.
     */
    static String texts(View view) {
        StringBuilder text = new StringBuilder();
        ClubStartTest.collect(view, text);
        return text.toString();
    }

    /**
     * Copies stubs/data to dir and starts the stand-in on the copy, so that writes leave the tree
     * as it is.
     */
    static Path startServerOnCopy(Path dir) throws IOException {
        // Relative path, so it is resolved against the directory the tests run in.
        Path from = Paths.get("stubs/data");
        List<Path> files;
        try (Stream<Path> walk = Files.walk(from)) {
            // Collected first so the walk's stream is closed before any copying begins.
            files = walk.collect(Collectors.toList());
        }
        for (Path file : files) {
            // The path is converted to a string before resolving because dir may belong to another
            // file system; the root itself resolves to dir.
            Path to = dir.resolve(from.relativize(file).toString());
            // Files.walk lists each directory before its contents, so every directory is made
            // before its files are copied into it.
            if (Files.isDirectory(file))
                Files.createDirectories(to);
            else
                Files.copy(file, to);
        }
        int port = ClubStandInServer.start(0, dir).getAddress().getPort();
        System.setProperty(ClubApplication.SERVER_URL_SETTING, "http://127.0.0.1:" + port + "/services/club.php");
        return dir;
    }
}
