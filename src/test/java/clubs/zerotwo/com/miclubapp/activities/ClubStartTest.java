/*
 * Robolectric tests of the start from the launcher, plus the helpers every screen test in this
 * package builds on. loginFromLauncher chains openLogin, submit, a wait for the login to finish
 * and the building of the main navigation from the recorded intent. waitFor polls a condition
 * while running the main looper, and save with collect writes each screen's visible texts to a
 * file, including a dialog shown over it. Each test starts ClubStandInServer and sets the app's
 * server URL before any screen is built.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.AboutUsFragment;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * The start, run from the launcher against the stand-in club server: the login, the main
 * navigation's modules and a module's screen. Also the README's start command: what each screen
 * shows is saved under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubStartTest {

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server bind any free port; the bound port is read back into the URL.
        int port = ClubStandInServer.start(0, Paths.get("stubs/data")).getAddress().getPort();
        System.setProperty(ClubApplication.SERVER_URL_SETTING, "http://127.0.0.1:" + port + "/services/club.php");
    }

    @After
    public void stopServer() {
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void memberLogsInAndSeesTheClubsModules() throws Exception {
        ClubMainNavigationActivity navigation = loginFromLauncher("socio1", "1234");

        ListView modules = navigation.findViewById(R.id.modules);
        // The module list must not be empty, and its first item must be the about-us module.
        assertTrue(modules.getCount() > 0);
        assertEquals("Quiénes somos", modules.getItemAtPosition(0));

        // The laid-out first row is passed as the clicked view, with position 0 also used as the
        // id.
        modules.performItemClick(modules.getChildAt(0), 0, 0);
        // Idling runs the fragment transaction the click queued, so the container holds the new
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment screen = navigation.getFragmentManager().findFragmentById(R.id.container);
        assertTrue(screen instanceof AboutUsFragment);
        save("04-module", navigation);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysOnTheLogin() throws Exception {
        ClubLoginActivity login = openLogin();
        submit(login, "socio1", "mala");
        // The server's answer arrives on the main looper, so the dialog is waited for rather than
        // checked at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Usuario o clave incorrectos", message.getText().toString());
        // A refused login starts no other activity.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        save("03-login-refused", login);
    }

    /**
     * Returns only after the login activity finishes itself and the module list has an adapter;
     * any step that does not happen fails its wait.
     */
    ClubMainNavigationActivity loginFromLauncher(String user, String password) throws Exception {
        ClubLoginActivity login = openLogin();
        submit(login, user, password);
        // The login finishes itself only after a successful answer; a refused one keeps it open
        // and times out here.
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        // Robolectric does not start the recorded activity itself, so the navigation is built from
        // the intent, extras included.
        ClubMainNavigationActivity navigation = Robolectric.buildActivity(ClubMainNavigationActivity.class, next).setup().get();
        waitFor(() -> ((ListView) navigation.findViewById(R.id.modules)).getAdapter() != null);
        save("02-main-navigation", navigation);
        return navigation;
    }

    /**
     * Taps the module with the given name in the main navigation's list.
     */
    static void tapModule(ClubMainNavigationActivity navigation, String name) {
        ListView modules = navigation.findViewById(R.id.modules);
        // Every item with the given name is clicked; getChildAt indexes laid-out rows, so an item
        // not laid out gets a null view.
        for (int i = 0; i < modules.getCount(); i++)
            if (name.equals(modules.getItemAtPosition(i)))
                modules.performItemClick(modules.getChildAt(i), i, i);
        // Idling runs the transaction the click queued before the caller looks at the container.
        shadowOf(Looper.getMainLooper()).idle();
    }

    ClubLoginActivity openLogin() throws IOException {
        // The navigation, opened without a session, starts the login at once; that recorded intent
        // is what is built next.
        Activity launcher = Robolectric.buildActivity(ClubMainNavigationActivity.class).setup().get();
        Intent login = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(login);
        ClubLoginActivity activity = Robolectric.buildActivity(ClubLoginActivity.class, login).setup().get();
        save("01-login", activity);
        return activity;
    }

    void submit(ClubLoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.user)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    /**
     * Checks the condition first, then up to 200 times sleeps 50 ms and idles the main looper,
     * about ten seconds in all; a condition still false then fails the test through the final
     * assertTrue, with no message.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Writes the texts that the screen and a dialog open over it show, in order, to
     * target/screens/NAME.txt.
     */
    static void save(String name, Activity activity) throws IOException {
        // The activity's simple class name is the first line, so each file names the screen it
        // shows.
        StringBuilder text = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        collect(activity.getWindow().getDecorView(), text);
        // Only the latest dialog is added, and only while it is showing.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())
            collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        Path dir = Paths.get("target/screens");
        Files.createDirectories(dir);
        // A file of the same name is overwritten, and the text is written in the platform's
        // default charset.
        Files.write(dir.resolve(name + ".txt"), text.toString().getBytes());
    }

    static void collect(View view, StringBuilder text) {
        // GONE and INVISIBLE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            text.append(((TextView) view).getText()).append('\n');
        // A ListView's items are read through getItemAtPosition, including rows not laid out, and
        // its child views are not walked, so no item is written twice.
        if (view instanceof ListView)
            for (int i = 0; i < ((ListView) view).getCount(); i++)
                text.append("- ").append(((ListView) view).getItemAtPosition(i)).append('\n');
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), text);
    }
}
