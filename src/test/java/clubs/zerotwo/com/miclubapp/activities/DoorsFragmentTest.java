/*
 * Tests the doors module in two forms, both against ClubStandInServer. The first test opens
 * "Puertas" from the module tile on a copy of the data, so it can read the request the server
 * stores when a door's button is pressed. It then checks the sections and their order, the open
 * request and its dialog, a search that narrows the list, and a search that fails. The second test
 * puts NotUsed_ClubDoorsFragment_ into the container by hand and checks its ListView rows.
 * dialogMessage and row are small static helpers that read the latest dialog and find a list row
 * by its text.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.NotUsed_ClubDoorsFragment_;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.DoorsFragment;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.robolectric.Shadows.shadowOf;

/**
 * The doors module ("Puertas") from the program's start, against the stand-in club server: the
 * doors show by section, a door's button reaches the stand-in and its answer shows, part of a
 * door's name finds it, and a search the stand-in fails shows the error dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorsFragmentTest {

    /**
     * Each test gets a new folder for its data copy, deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void stopServer() {
        // Clearing the property and stopping the server keeps the next test from reaching this
        // one.
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void theDoorsShowBySectionOneOpensAndAFailedSearchShowsTheError() throws Exception {
        // This test copies the data because pressing a door makes the server write under "posted".
        Path data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubStartTest.tapModule(navigation, "Puertas");
        // The module tile must have put DoorsFragment in the container.
        assertTrue(navigation.getFragmentManager().findFragmentById(R.id.container) instanceof DoorsFragment);
        RecyclerView list = navigation.findViewById(R.id.listView);
        // Three sections with their doors; the section without doors is left out.
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        String shown = DynamicRegistersCategoriesFragmentTest.texts(list);
        // indexOf checks order within the joined texts: each earlier name must appear before the
        // later one.
        assertTrue(shown, shown.indexOf("Portería principal") < shown.indexOf("Entrada peatonal norte")
                && shown.indexOf("Talanquera de vehículos") < shown.indexOf("Zona deportiva")
                && shown.contains("Puerta del gimnasio"));
        assertFalse(shown, shown.contains("Bodegas"));
        save("doors-01-list", navigation);

        // button1 is the open button of the row whose texts include the door's name.
        row(list, "Puerta del gimnasio").findViewById(R.id.button1).performClick();
        // Waiting on both the stored request and the dialog means the request was made and its
        // answer shown.
        waitFor(() -> Files.exists(data.resolve("posted/setabrirpuerta.json")) && "Registro guardado".equals(dialogMessage()));
        // The request names door "3", the gym door's id.
        assertTrue(Files.readString(data.resolve("posted/setabrirpuerta.json")).contains("\"IDPuerta\": \"3\""));
        save("doors-02-opened", navigation);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Part of a door's name finds it, in its section.
        ((EditText) navigation.findViewById(R.id.filterText)).setText("sal");
        navigation.findViewById(R.id.filterButton).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Each row's texts end with a newline: the section, the button's "Abrir", then the door's
        // name.
        assertEquals("Zona social\nAbrir\nPuerta del salón social\n", DynamicRegistersCategoriesFragmentTest.texts(list));
        save("doors-03-search", navigation);

        ((EditText) navigation.findViewById(R.id.filterText)).setText("Piscina");
        navigation.findViewById(R.id.filterButton).performClick();
        // A search the server fails shows an error dialog and leaves the previous two items in
        // place.
        waitFor(() -> "No se encontraron puertas con ese nombre".equals(dialogMessage()));
        assertEquals(2, list.getAdapter().getItemCount());
        save("doors-04-search-failed", navigation);
    }

    @Test
    public void theEarlierDoorsFragmentListsTheDoorsBySection() throws Exception {
        // This test only reads, so it uses the shared server start rather than a data copy.
        ReservationStepTestSupport.startServer();
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        // The fragment has no module tile here, so a fragment transaction puts it into the
        // container.
        navigation.getFragmentManager().beginTransaction()
                .replace(R.id.container, NotUsed_ClubDoorsFragment_.builder().build()).commit();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = navigation.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
        // getView with no recycled view builds each row fresh, so rows can be read without laying
        // the list out.
        assertEquals("Portería principal", list.getAdapter().getView(0, null, list).<TextView>findViewById(R.id.title1).getText().toString());
        assertEquals("Entrada peatonal", list.getAdapter().getView(1, null, list).<TextView>findViewById(R.id.title1).getText().toString());
    }

    /**
     * Returns null unless the latest dialog is a showing AlertDialog with a message view, so waits
     * can poll it safely.
     */
    static String dialogMessage() {
        if (!(ShadowDialog.getLatestDialog() instanceof AlertDialog) || !ShadowDialog.getLatestDialog().isShowing())
            return null;
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Matches by substring over each row's gathered texts and returns the first row that matches;
     * throws if none does.
     */
    static View row(RecyclerView list, String text) {
        ClubReservationsMemberActivityTest.layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder texts = new StringBuilder();
            ClubStartTest.collect(list.getChildAt(i), texts);
            if (texts.toString().contains(text))
                return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }
}
