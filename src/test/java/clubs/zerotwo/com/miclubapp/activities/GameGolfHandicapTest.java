/*
 * Walks the golf module and its handicap flow from login under Robolectric. Each test logs in
 * against a server started before and stopped after it, taps the module, and builds every next
 * activity from the intent the previous screen started. A name search goes through a list screen
 * of matches, whose result is fed back by hand. A code search goes straight to the handicap
 * screen. There, choose drives the club, field and tee marker dialogs in order before the
 * calculation and the games list.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.GameGolfFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.handicap.GameGolfHandicapActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.handicap.GameGolfHandicapGamesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.handicap.GameGolfHandicapSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The golf games module ("Juegos de golf") from the program's start against the stand-in club
 * server: its menu and active game; the handicap search of a federation player by name and by
 * code; his course handicap from a club, a field and a tee marker, and his games.
 */
@RunWith(RobolectricTestRunner.class)
public class GameGolfHandicapTest {

    @Before
    public void startServer() throws Exception {
        ReservationStepTestSupport.startServer();
    }

    @After
    public void stopServer() {
        ReservationStepTestSupport.stopServer();
    }

    @Test
    public void theModuleListsItsItemsAndTheActiveGameAndTheHandicapItemOpensTheSearch() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubStartTest.tapModule(navigation, "Juegos de golf");
        // getFragmentManager is the framework manager, matching the android.app.Fragment import;
        // the module screen sits in container.
        Fragment screen = navigation.getFragmentManager().findFragmentById(R.id.container);
        assertTrue(screen instanceof GameGolfFragment);
        RecyclerView items = navigation.findViewById(R.id.submodulesList);
        // The four items and the visible active-game header both come from the server, so the wait
        // needs both.
        waitFor(() -> items.getAdapter().getItemCount() == 4
                && navigation.findViewById(R.id.header_active_game).getVisibility() == View.VISIBLE);
        ClubReservationsMemberActivityTest.layout(items);
        String shown = DynamicRegistersCategoriesFragmentTest.texts(items);
        // The message argument carries all the shown texts, so a failure reports what was there.
        assertTrue(shown, shown.contains("Jugar") && shown.contains("Otros hándicaps")
                && shown.contains("Mis grupos") && shown.contains("Mis juegos"));
        String header = ((TextView) navigation.findViewById(R.id.title1_header)).getText().toString();
        assertTrue(header, header.startsWith("Juego en curso:") && header.endsWith("Club Campestre Demo - Cancha Norte"));
        save("golf-handicap-01-module", navigation);

        // Row 1 is the item openSearch also taps to reach the handicap search. A tap only starts
        // it, so just the intent is checked.
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(navigation).getNextStartedActivity();
        assertEquals(GameGolfHandicapSearchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPlayerSearchedByNameIsChosenFromTheListAndHisHandicapShows() throws Exception {
        GameGolfHandicapSearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.filterText)).setText("Fernández");
        search.findViewById(R.id.confirmButton).performClick();
        // A one-element array lets the lambda store the intent. Checking it for null first keeps a
        // found intent, because getNextStartedActivity removes it from the queue and a later poll
        // would return null.
        Intent[] list = new Intent[1];
        waitFor(() -> list[0] != null || (list[0] = shadowOf(search).getNextStartedActivity()) != null);
        // Two players match the surname, in this order.
        assertArrayEquals(new String[]{"Luisa Fernández", "Andrés Fernández Mejía"}, list[0].getStringArrayExtra("VALUES_PARAM"));

        // Stands in for the list screen's answer. The returned id "1" leads to Andrés Fernández
        // Mejía, as the asserts below confirm.
        shadowOf(search).receiveResult(list[0], Activity.RESULT_OK, new Intent().putExtra("PARAM_ID_FOR_RESULT", "1"));
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(search).getNextStartedActivity()) != null);
        assertEquals(GameGolfHandicapActivity.class.getName(), next[0].getComponent().getClassName());
        GameGolfHandicapActivity handicap = Robolectric.buildActivity(GameGolfHandicapActivity.class, next[0]).setup().get();
        assertEquals("Andrés Fernández Mejía", text(handicap, R.id.nameUser));
        assertEquals("Index: 22.3", text(handicap, R.id.indexUser));
        save("golf-handicap-02-by-name", handicap);
    }

    @Test
    public void theHandicapOfAClubFieldAndTeeMarkerIsCalculatedAndHisGamesOpen() throws Exception {
        GameGolfHandicapSearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.filterDoc)).setText("45821");
        // A code finds one player, so the search goes straight to the handicap screen without a
        // list.
        search.findViewById(R.id.confirmButton).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(search).getNextStartedActivity()) != null);
        GameGolfHandicapActivity handicap = Robolectric.buildActivity(GameGolfHandicapActivity.class, next[0]).setup().get();
        assertEquals("Ana María Gómez Restrepo", text(handicap, R.id.nameUser));
        // Before any choice, the prompt asks for the club and the calculate button stays hidden.
        assertEquals("Seleccione el club", text(handicap, R.id.selectionTitle));
        assertEquals(View.GONE, handicap.findViewById(R.id.calculateHandicap).getVisibility());

        // Each choose fills the next missing step: 0 picks the club, then 1 the field, then 1 the
        // tee marker. After the third, the selection button hides.
        choose(handicap, 0);
        assertEquals("Club Campestre Demo", text(handicap, R.id.clubTitle));
        assertEquals("Seleccione el campo", text(handicap, R.id.selectionTitle));
        choose(handicap, 1);
        assertEquals("Cancha Sur", text(handicap, R.id.fieldTitle));
        choose(handicap, 1);
        assertEquals("Blanca", text(handicap, R.id.brandTitle));
        assertEquals(View.GONE, handicap.findViewById(R.id.selectionParent).getVisibility());

        // The handicap arrives asynchronously; the result panel shows once it is in, here 12.
        handicap.findViewById(R.id.calculateHandicap).performClick();
        waitFor(() -> handicap.findViewById(R.id.handicapParent).getVisibility() == View.VISIBLE);
        assertEquals("12", text(handicap, R.id.handicap));
        save("golf-handicap-03-calculated", handicap);

        // detailHandicap starts the games list for this player.
        handicap.findViewById(R.id.detailHandicap).performClick();
        Intent gamesIntent = shadowOf(handicap).getNextStartedActivity();
        assertEquals(GameGolfHandicapGamesActivity.class.getName(), gamesIntent.getComponent().getClassName());
        GameGolfHandicapGamesActivity games = Robolectric.buildActivity(GameGolfHandicapGamesActivity.class, gamesIntent).setup().get();
        RecyclerView list = games.findViewById(R.id.recyclerHistory);
        // The adapter may still be unset when the screen opens, hence the null check before
        // counting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        save("golf-handicap-04-games", games);
    }

    /** From the start: the login, the module and its handicap item, with the labels loaded. */
    private GameGolfHandicapSearchActivity openSearch() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubStartTest.tapModule(navigation, "Juegos de golf");
        RecyclerView items = navigation.findViewById(R.id.submodulesList);
        waitFor(() -> items.getAdapter().getItemCount() == 4);
        ClubReservationsMemberActivityTest.layout(items);
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(navigation).getNextStartedActivity();
        GameGolfHandicapSearchActivity search = Robolectric.buildActivity(GameGolfHandicapSearchActivity.class, intent).setup().get();
        // The doc header label comes from the server, so this wait makes sure labels are loaded
        // before the screenshot and any typing.
        waitFor(() -> "Código Fedegolf".equals(text(search, R.id.docHeader)));
        save("golf-handicap-search", search);
        return search;
    }

    /** Taps the button of the next step still missing and picks the row of its list. */
    private static void choose(GameGolfHandicapActivity handicap, int position) throws Exception {
        // Remembering the latest dialog before the click lets the wait tell a new dialog from the
        // one left by the previous step. It is null on the first call, and casting null is
        // allowed.
        AlertDialog before = (AlertDialog) ShadowDialog.getLatestDialog();
        handicap.findViewById(R.id.selectionParent).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Picks the row at position in the list of the dialog now showing.
        ReservationStepTestSupport.chooseInDialog(position);
    }

    /**
     * Reads a TextView's text; any other view type makes the cast throw ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
