package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfConfigActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfSelectClubActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The golf games module from the program's start, for the golf tests: socio1 logs in and taps
 * "Juegos de golf"; then its items (0 Jugar, 1 Otros hándicaps, 2 Mis grupos, 3 Mis juegos) and
 * the screens they open (a new game's club and configuration, its groups), each result handed
 * back to the screen that opened it.
 */
final class GameGolfStart {

    private static final Map<Activity, Activity> OPENER = new IdentityHashMap<>();

    private GameGolfStart() {
    }

    /** The main navigation showing the module to socio1, its four items loaded. */
    static ClubMainNavigationActivity openModule() throws Exception {
        return openModule("socio1", "1234");
    }

    static ClubMainNavigationActivity openModule(String user, String password) throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher(user, password);
        ClubStartTest.tapModule(navigation, "Juegos de golf");
        RecyclerView items = navigation.findViewById(R.id.submodulesList);
        waitFor(() -> items.getAdapter().getItemCount() == 4);
        ClubReservationsMemberActivityTest.layout(items);
        return navigation;
    }

    /**
     * From the start on a copy of the stand-in's data (data), with no game in course: Jugar, the
     * clubs listed (to socio1, or to the member who logs in with user and password).
     */
    static GameGolfSelectClubActivity selectClub(Path data) throws Exception {
        return selectClub(data, "socio1", "1234");
    }

    static GameGolfSelectClubActivity selectClub(Path data, String user, String password) throws Exception {
        Files.writeString(data.resolve("actions/getjuegosgolfjuegoactivo.json"), "{\"byField\": \"IDSocio\", \"values\": {\"101\": []}}");
        GameGolfSelectClubActivity select = tapItem(openModule(user, password), 0, GameGolfSelectClubActivity.class);
        RecyclerView clubs = select.findViewById(R.id.submodulesList);
        waitFor(() -> clubs.getAdapter().getItemCount() == 2);
        ClubReservationsMemberActivityTest.layout(clubs);
        return select;
    }

    /** The first club chosen: its game configuration. */
    static GameGolfConfigActivity configureOnFirstClub(GameGolfSelectClubActivity select) throws Exception {
        RecyclerView clubs = select.findViewById(R.id.submodulesList);
        clubs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parentLayout).performClick();
        select.findViewById(R.id.next).performClick();
        return follow(select, GameGolfConfigActivity.class);
    }

    /** The configuration's players and groups choice (0 manual, 1 my groups, 2 random) and the screen it opens. */
    static <T extends Activity> T makeGroup(GameGolfConfigActivity config, int mode, Class<T> screen) throws Exception {
        config.findViewById(R.id.players_and_groups_selector).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ReservationStepTestSupport.chooseInDialog(mode);
        return follow(config, screen);
    }

    /** Taps the module's item and opens the screen it starts. */
    static <T extends Activity> T tapItem(ClubMainNavigationActivity navigation, int position, Class<T> screen) throws Exception {
        RecyclerView items = navigation.findViewById(R.id.submodulesList);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return follow(navigation, screen);
    }

    /** Opens the next screen that from starts (waiting for it), which must be of that class. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, next[0]).setup().visible().get();
        OPENER.put(opened, from);
        return opened;
    }

    /**
     * Lets the requests a screen started on its own answer: a refresh it started while another
     * request hid the loading view may still be on its way.
     */
    static void settle(View loading) throws Exception {
        Thread.sleep(300);
        waitFor(() -> loading.getVisibility() == View.GONE);
    }

    /** The finished screen's result goes to the screen that opened it; returns that one. */
    static Activity back(Activity finished) {
        assertTrue(finished.isFinishing());
        Activity opener = OPENER.remove(finished);
        ShadowActivity result = shadowOf(finished);
        shadowOf(opener).receiveResult(finished.getIntent(), result.getResultCode(), result.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return opener;
    }
}
