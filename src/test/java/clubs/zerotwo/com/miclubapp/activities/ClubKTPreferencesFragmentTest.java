package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubKTPreferencesFragment;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The user preferences module ("Mis preferencias") from the program's start, against the stand-in
 * club server: the sections show grouped by type with the member's choices; a change is saved at
 * the stand-in and shows when the module opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubKTPreferencesFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void stopServer() {
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void thePreferenceGroupsShowAndAChangeIsKept() throws Exception {
        Path data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        RecyclerView list = open(navigation);
        // Groups in the order of their type, each under its header.
        String shown = DynamicRegistersCategoriesFragmentTest.texts(list);
        assertTrue(shown, shown.indexOf("Deportes") < shown.indexOf("Golf") && shown.indexOf("Tenis") < shown.indexOf("Eventos")
                && shown.indexOf("Fiestas") < shown.indexOf("Servicios") && shown.contains("Restaurantes"));
        assertTrue(checkBox(list, "Golf").isChecked());
        assertFalse(checkBox(list, "Tenis").isChecked());
        save("preferences-01-sections", (android.app.Activity) list.getContext());

        checkBox(list, "Tenis").performClick();
        // The stand-in keeps the posted choices and puts them over its sections.
        waitFor(() -> kept(data).matches("(?s).*\"IDSeccion\": \"2\",[^}]*\"PreferenciaSocio\": \"S\".*"));

        RecyclerView again = open(navigation);
        assertTrue(checkBox(again, "Tenis").isChecked());
        assertTrue(checkBox(again, "Golf").isChecked());
        save("preferences-02-reopened", (android.app.Activity) again.getContext());
    }

    static RecyclerView open(ClubMainNavigationActivity navigation) throws Exception {
        ClubStartTest.tapModule(navigation, "Mis preferencias");
        assertTrue(navigation.getFragmentManager().findFragmentById(R.id.container) instanceof ClubKTPreferencesFragment);
        RecyclerView list = navigation.findViewById(R.id.listView);
        // Three headers and four sections.
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        return list;
    }

    static String kept(Path data) {
        try {
            return Files.readString(data.resolve("actions/getseccionclub.json"));
        } catch (java.io.IOException e) {
            return "";
        }
    }

    static CheckBox checkBox(RecyclerView list, String name) {
        return DoorsFragmentTest.row(list, name).findViewById(R.id.checkbox);
    }
}
