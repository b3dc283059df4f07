/*
 * Robolectric test that logs in, then opens the waiting list screen directly from an intent built
 * on the navigation, reads its rows, deletes one entry through its confirmation dialog and checks
 * both the request the server kept and the reloaded list. Row text is read with the layout and
 * texts helpers of ClubReservationsMemberActivityTest, which are called again after the reload.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.ClubReservationsWaitingListActivity_;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.MyReservationWaitingListCellHolder;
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

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * My waiting list, opened as the reservation screens open it, against the stand-in on a copy of
 * stubs/data: the member's entries show, and a deleted one reaches the stand-in and leaves the
 * reloaded list.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubReservationsWaitingListActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Path data;

    @Before
    public void startServer() throws Exception {
        // The delete writes a posted file, so each test gets its own copy of the data.
        data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
    }

    @After
    public void stopServer() {
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void waitingListShowsAndDeletesAnEntry() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        // The intent carries no extras, so the screen loads the list for whoever logged in above.
        ClubReservationsWaitingListActivity_ screen = Robolectric.buildActivity(ClubReservationsWaitingListActivity_.class,
                new Intent(navigation, ClubReservationsWaitingListActivity_.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.listView);
        // Two days, each a header and one entry.
        ClubStartTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // layout runs before each texts call, here and again after the reload, so the rows read
        // are the current ones.
        ClubReservationsMemberActivityTest.layout(list);
        String shown = ClubReservationsMemberActivityTest.texts(list);
        assertTrue(shown, shown.contains("Tenis") && shown.contains("Cancha 1") && shown.contains("Puesto 2 en la lista"));
        assertTrue(shown, shown.contains("Spa") && shown.contains("Masaje relajante"));
        ClubStartTest.save("my-waiting-list", screen);

        // Only laid-out rows are searched; the holder type filter skips the day headers, and a
        // missing Spa row means no dialog, so the wait below times out.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof MyReservationWaitingListCellHolder && "Spa".contentEquals(((MyReservationWaitingListCellHolder) holder).getTitle1().getText()))
                ((MyReservationWaitingListCellHolder) holder).getDelete().performClick();
        }
        // The dialog is checked to be an AlertDialog before the cast on the next line.
        ClubStartTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The count falls from four to two because the Spa day loses both its header and its only
        // entry.
        ClubStartTest.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The list shrank only after the request was answered, so the posted file already exists
        // here.
        String posted = Files.readString(data.resolve("posted/eliminarlistaesperasocio.json"));
        assertTrue(posted, posted.contains("\"IDListaEspera\": \"802\"") && posted.contains("\"IDSocio\": \"101\""));
        ClubReservationsMemberActivityTest.layout(list);
        shown = ClubReservationsMemberActivityTest.texts(list);
        // The deleted entry's detail is gone while the other day's court remains.
        assertFalse(shown, shown.contains("Masaje relajante"));
        assertTrue(shown, shown.contains("Cancha 1"));
        ClubStartTest.save("my-waiting-list-after-delete", screen);
    }
}
