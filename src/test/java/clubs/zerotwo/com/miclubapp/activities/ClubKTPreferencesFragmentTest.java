package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubKTPreferencesFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.activities.DeleteAccountActivity;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The user preferences module ("Mis preferencias") from the program's start, against the stand-in
 * club server: the sections show grouped by type with the member's choices; a change is saved at
 * the stand-in and shows when the module opens again. A club that allows it lets the member
 * delete the account with the code sent to their email; then the login shows and refuses it.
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

    @Test
    public void theAccountIsDeletedWithTheCodeSentToItsEmailAndTheLoginShows() throws Exception {
        Path data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        open(navigation);
        navigation.findViewById(R.id.deleteAccountBtn).performClick();
        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class,
                shadowOf(navigation).getNextStartedActivity()).setup().get();
        EditText email = delete.findViewById(R.id.emailText);
        delete.findViewById(R.id.sendEmailBtn).performClick();
        assertEquals("Campo obligatorio", email.getError().toString());
        email.setText("ana.gomez@clubcampestredemo.example");
        delete.findViewById(R.id.sendEmailBtn).performClick();
        waitFor(() -> delete.findViewById(R.id.codeLayout).getVisibility() == View.VISIBLE);
        save("preferences-03-delete-account-code", delete);

        // The stand-in keeps the code it would have sent by email with what was posted.
        Matcher sent = Pattern.compile("\"Codigo\": \"([0-9]+)\"").matcher(Files.readString(data.resolve("posted/setemaileliminarcuenta.json")));
        assertTrue(sent.find());
        EditText code = delete.findViewById(R.id.codeText);
        code.setText("9" + sent.group(1));
        delete.findViewById(R.id.deleteBtn).performClick();
        waitFor(() -> "El código no es válido".equals(DoorsFragmentTest.dialogMessage()));
        ShadowDialog.getLatestDialog().dismiss();
        code.setText(sent.group(1));
        delete.findViewById(R.id.deleteBtn).performClick();
        waitFor(delete::isFinishing);

        // Logged out: the main navigation, with no member, opens the login.
        ClubMainNavigationActivity again = Robolectric.buildActivity(ClubMainNavigationActivity.class,
                shadowOf(delete).getNextStartedActivity()).setup().get();
        Intent login = shadowOf(again).getNextStartedActivity();
        assertEquals(ClubLoginActivity.class.getName(), login.getComponent().getClassName());
        ClubLoginActivity loginScreen = Robolectric.buildActivity(ClubLoginActivity.class, login).setup().get();
        save("preferences-04-account-deleted-login", loginScreen);
        // The stored login is forgotten, so no start logs the member in again, and the stand-in refuses it.
        assertFalse(((ClubApplication) delete.getApplication()).getContext().hasSavedLogin(null));
        new ClubStartTest().submit(loginScreen, "socio1", "1234");
        waitFor(() -> "Usuario o clave incorrectos".equals(DoorsFragmentTest.dialogMessage()));
        assertFalse(loginScreen.isFinishing());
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
