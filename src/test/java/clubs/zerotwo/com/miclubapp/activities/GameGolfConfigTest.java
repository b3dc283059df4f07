package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static clubs.zerotwo.com.miclubapp.activities.ReservationStepTestSupport.chooseInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfClubDetailActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfConfigActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfConfigFormatsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfSelectClubActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfSelectPlayersFormatGameActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.GameGolfManualGroupActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.mygames.GameGolfMyGamesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.play.GameGolfHolesTableActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.results.GameGolfResultsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameHole;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A new golf game from the program's start (the module's Jugar item, with no game in course)
 * against the stand-in club server on a copy of its data: the club is chosen and its detail seen,
 * the game is configured (tee box, holes, initial hole, a group made in the manual group screen
 * with its players' tee boxes and handicaps), created with its main format and Stableford, opened
 * in the holes table and played for a few holes; My games lists it and shows its results. Another
 * member's new game has him as its player.
 */
@RunWith(RobolectricTestRunner.class)
public class GameGolfConfigTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Root of this test's copied server data; it stays null until loginAndSelectClub, or the test
     * itself, starts the server.
     */
    private Path data;

    @After
    public void stopServer() {
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void selectAClubSeeItsDetailAndMarkItFavourite() throws Exception {
        GameGolfSelectClubActivity select = loginAndSelectClub();
        RecyclerView clubs = select.findViewById(R.id.submodulesList);
        // The order of the rows comes from the server's data copy, north course first.
        assertEquals("Club Campestre Demo - Cancha Norte", rowText(clubs, 0, R.id.title1));
        assertEquals("Club Campestre Demo - Cancha Sur", rowText(clubs, 1, R.id.title1));
        save("golf-config-select-club", select);

        clubs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.show_detail).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        // Robolectric records the started intent without launching it, so the detail activity is
        // built from that intent.
        GameGolfClubDetailActivity detail = Robolectric.buildActivity(GameGolfClubDetailActivity.class, next).setup().get();
        assertEquals("Club Campestre Demo - Cancha Norte", ((TextView) detail.findViewById(R.id.title1)).getText().toString());
        assertEquals("Cancha de 18 hoyos, par 72, entre lagos y bosque nativo.", ((TextView) detail.findViewById(R.id.text1)).getText().toString());
        // The body is loaded into the WebView as data with a base URL, so the last load is
        // inspected rather than rendered text.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.body)).getLastLoadDataWithBaseURL().data.contains("Cancha Norte"));
        save("golf-config-club-detail", detail);

        // the star: the server keeps the mark and the reloaded list shows it
        clubs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.favorite).performClick();
        waitFor(() -> Files.exists(data.resolve("posted/setfavoritojuegogolfcourse.json")));
        // After the reload the rows are rebound, so layout runs inside the condition on each poll.
        // getCreatedFromResId shows which drawable resource the star now has.
        waitFor(() -> layout(clubs) && ((ImageView) clubs.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.favorite)).getDrawable() != null
                && shadowOf(((ImageView) clubs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.favorite))
                .getDrawable()).getCreatedFromResId() == R.drawable.ic_star_full);

        // A club chosen and then unchosen: Next opens nothing.
        for (int tap = 0; tap < 2; tap++) {
            // The row is laid out again before each tap because the adapter may have rebound it;
            // two taps on the same row select it and then clear the selection.
            layout(clubs);
            clubs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parentLayout).performClick();
        }
        select.findViewById(R.id.next).performClick();
        // peekNextStartedActivity returns null when no screen was started.
        assertNull(shadowOf(select).peekNextStartedActivity());
    }

    @Test
    public void configureTheGameTeeBoxHolesAndAGroupWithItsPlayersHandicaps() throws Exception {
        GameGolfConfigActivity config = configureGame();

        ViewGroup firstGroup = config.findViewById(R.id.first_group);
        String group = texts(firstGroup);
        // The group's full text is the failure message, so a mismatch shows everything the group
        // displayed.
        assertTrue(group, group.contains("Configuración del Grupo 1"));
        assertTrue(group, group.contains("Ana María Gómez Restrepo (Tú)"));
        assertTrue(group, group.contains("Carlos Pérez"));
        assertEquals(View.VISIBLE, config.findViewById(R.id.continue_formats).getVisibility());
        assertEquals(View.VISIBLE, config.findViewById(R.id.add_new_group).getVisibility());
        save("golf-config-game", config);

        // Carlos plays from the blue tee box: the server recalculates his handicap (5 -> 10)
        ViewGroup players = firstGroup.findViewById(R.id.parent_views);
        // Child 1 is Carlos and child 0 the member himself, in the order configureGame added them.
        players.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The player dialog belongs to a DialogFragment found by its tag; getDialog gives access
        // to its views.
        Dialog playerDialog = ((DialogFragment) config.getFragmentManager().findFragmentByTag("dialog_tee_box_player")).getDialog();
        playerDialog.findViewById(R.id.parent_teebox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 0 of the tee box list is the blue tee box named in the comment above.
        chooseInDialog(0);
        EditText handicap = playerDialog.findViewById(R.id.handicap);
        // The new handicap comes back from the server asynchronously, so the test polls the field
        // rather than reading it once.
        waitFor(() -> "10".equals(handicap.getText().toString()));
        playerDialog.findViewById(R.id.confirm).performClick();
        waitFor(() -> texts(config.findViewById(R.id.first_group)).contains("Marca: Azul"));
        // Only Carlos's row is read, so that the member's own "Marca: Roja" and "Hándicap: 10"
        // cannot satisfy the check.
        String carlos = texts((ViewGroup) ((ViewGroup) config.findViewById(R.id.first_group).findViewById(R.id.parent_views)).getChildAt(1));
        assertTrue(carlos, carlos.contains("Marca: Azul") && carlos.contains("Hándicap: 10"));
        save("golf-config-game-player-teebox", config);

        config.findViewById(R.id.continue_formats).performClick();
        assertEquals(GameGolfConfigFormatsActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewGameIsSetUpAndOpensInTheHolesTableWithItsPlayers() throws Exception {
        GameGolfConfigActivity config = configureGame();
        config.findViewById(R.id.continue_formats).performClick();
        GameGolfConfigFormatsActivity formats = GameGolfStart.follow(config, GameGolfConfigFormatsActivity.class);
        // The default main format arrives from the server, so the test waits for it before adding
        // another format.
        waitFor(() -> "Medal Play".contentEquals(((TextView) formats.findViewById(R.id.name_format_main)).getText()));
        GameGolfFormatsTest.confirm(GameGolfFormatsTest.chooseFormat(formats, "Stableford", GameGolfSelectPlayersFormatGameActivity.class));
        save("golf-config-formats", formats);
        formats.findViewById(R.id.confirm).performClick();
        // Confirming posts the game to the server and then finishes the formats screen.
        waitFor(formats::isFinishing);
        String posted = Files.readString(data.resolve("posted/agregarjuegogolf.json"));
        // These are the choices made in configureGame: course 1 (north), the red tee box, the back
        // nine and starting hole 12.
        assertTrue(posted, posted.contains("\"IDGolfCourse\": \"1\"") && posted.contains("\"IDMarca\": \"3\"")
                && posted.contains("\"NumeroHoyos\": \"10-18\"") && posted.contains("\"HoyoInicial\": \"12\""));

        // the new game's id goes back through the configuration and the club selection to the
        // module, which opens the game in the holes table
        Activity select = GameGolfStart.back(GameGolfStart.back(formats));
        ClubMainNavigationActivity navigation = (ClubMainNavigationActivity) GameGolfStart.back(select);
        // The navigation screen starts the holes table for the returned game id; follow builds the
        // screen it started.
        GameGolfHolesTableActivity table = GameGolfStart.follow(navigation, GameGolfHolesTableActivity.class);
        // only holes 10-18 of the course, which the app numbers 1 to 9: from 12 (the third) round
        waitFor(() -> table.getTableHoles().size() == 9 * 3);
        // The app's hole ids 1 to 9 stand for course holes 10 to 18, so the start, hole 12, is id
        // 3, and the order wraps round to ids 1 and 2 (holes 10 and 11).
        assertEquals(List.of("3", "4", "5", "6", "7", "8", "9", "1", "2"), table.getHolesOrder().stream().map(GameHole::getIdHole).collect(Collectors.toList()));
        String shown = texts(table.findViewById(R.id.playersList));
        // "Marca Roja" is the red tee box chosen in configureGame.
        assertTrue(shown, shown.contains("Ana María Gómez Restrepo") && shown.contains("Carlos Pérez") && shown.contains("Marca Roja"));
        save("golf-config-new-game-table", table);

        // and the server holds it as the member's game in course
        String id = GameGolfManagerPlayGameContext.Companion.getInstance().getIdGame();
        assertTrue(Files.readString(data.resolve("actions/getjuegosgolfjuegoactivo.json")).contains("\"IDJuegoGolf\": \"" + id + "\""));

        // holes 10 (par 4, 4th hardest of the nine), 11 (par 3, easiest) and 12 (par 5, hardest), the
        // table's columns 7, 8 and 0, are played: Ana's 10 strokes over nine holes give her 1 on each and 2 on 12; Carlos's 5 one on 10 and 12
        RecyclerView holes = table.findViewById(R.id.holesList);
        // In each pair the first stroke count is Ana's and the second Carlos's, in the order the
        // register taps enter them. For example, hole 11 at par 3 gives Ana 9 - 1 = 8 net; her
        // Stableford points there would be 2 + 3 - 8 = -3, which counts as 0.
        String[][] hits = {{"4", "5"}, {"9", "4"}, {"3", "4"}};
        // Each hole takes three adapter positions (27 for nine holes), so column c starts at c*3
        // and c*3+1 is the cell tapped to open its entry. Column 7, hole 10, is at 22.
        int[] columns = {7, 8, 0};
        for (int hole = 0; hole < 3; hole++) {
            // Scrolling first and laying out afterwards makes the list create a view holder for
            // that position.
            holes.scrollToPosition(columns[hole] * 3 + 1);
            layout(holes);
            holes.findViewHolderForAdapterPosition(columns[hole] * 3 + 1).itemView.findViewById(R.id.parentLayout).performClick();
            for (String n : hits[hole]) {
                ((EditText) table.findViewById(R.id.score_input)).setText(n);
                table.findViewById(R.id.register).performClick();
            }
            table.findViewById(R.id.confirm).performClick();
            // The register panel hides once the hole's scores are confirmed, so the next hole can
            // be opened.
            waitFor(() -> table.findViewById(R.id.parent_register).getVisibility() == View.GONE);
        }

        // My games lists it, and its results show each of its formats
        GameGolfMyGamesActivity games = GameGolfStart.tapItem(navigation, 3, GameGolfMyGamesActivity.class);
        // The new game is the third game, after the two already in the data copy.
        waitFor(() -> games.getGames().size() == 3);
        assertEquals(id, games.getGames().get(2).getIdGolfGame());
        layout(games.findViewById(R.id.recyclerGames));
        GameGolfResultsActivity results = GameGolfResultsTest.openResultsOfMyGame(games, 2, 2);
        // Format 0 is the main Medal Play and format 1 the Stableford added above.
        assertEquals("Stableford", results.getFormatsGameGolf().get(1).getName());
        // medal play, net on par 12: Carlos 4, 4, 3 (-1), Ana 3, 8, 1 (E)
        assertEquals("Carlos Pérez Díaz", results.getTableCardsResultNormalGolf().get(0).getTitle());
        assertEquals("E", results.getTableCardsResultNormalGolf().get(1).getScoreToPAR());
        save("golf-config-new-game-results", results);
        // Stableford, 2 + par - net a hole: Ana 3 + 0 + 6, Carlos 2 + 1 + 4
        GameGolfResultsTest.tapFormat(results, 1);
        waitFor(() -> "9 pts".equals(results.getTableCardsResultNormalGolf().get(0).getScoreToPAR()));
        assertEquals("7 pts", results.getTableCardsResultNormalGolf().get(1).getScoreToPAR());
        save("golf-config-new-game-stableford", results);

        // another member's My games don't list it
        ((ClubApplication) results.getApplication()).getContext().writeMemberInfo(null);
        GameGolfMyGamesActivity theirs = GameGolfStart.tapItem(GameGolfStart.openModule("socio2", "abcd"), 3, GameGolfMyGamesActivity.class);
        waitFor(() -> theirs.getGames().size() == 1);
        // "502" is the only game socio2 has in the data copy; the game socio1 created is not among
        // his.
        assertEquals("502", theirs.getGames().get(0).getIdGolfGame());
        save("golf-config-other-member-games", theirs);
    }

    @Test
    public void anotherMemberSetsUpAGameAndPlaysInItUnderTheirOwnName() throws Exception {
        // The server is started here rather than through loginAndSelectClub, because this test
        // logs in as socio2.
        data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
        GameGolfConfigActivity config = GameGolfStart.configureOnFirstClub(GameGolfStart.selectClub(data, "socio2", "abcd"));
        GameGolfManualGroupActivity manual = GameGolfStart.makeGroup(config, 0, GameGolfManualGroupActivity.class);
        // The logged-in member joins the group on his own first, and the test waits for that
        // before it creates the group.
        waitFor(() -> GameGolfManagerCreateGameContext.Companion.getInstance().getCurrentPlayersGroupToEdit().size() == 1
                && manual.loading.getVisibility() == View.GONE);
        GameGolfStart.settle(manual.loading);
        manual.findViewById(R.id.create_group).performClick();
        // Going back hands the created group to the configuration screen.
        GameGolfStart.back(manual);
        // "(Tú)" marks the logged-in member, now Carlos rather than Ana.
        waitFor(() -> texts(config.findViewById(R.id.first_group)).contains("Carlos Pérez Díaz (Tú)"));
        assertFalse(texts(config.findViewById(R.id.first_group)).contains("Ana"));

        config.findViewById(R.id.continue_formats).performClick();
        GameGolfConfigFormatsActivity formats = GameGolfStart.follow(config, GameGolfConfigFormatsActivity.class);
        waitFor(() -> "Medal Play".contentEquals(((TextView) formats.findViewById(R.id.name_format_main)).getText()));
        // Confirmed with only the default main format.
        formats.findViewById(R.id.confirm).performClick();
        waitFor(formats::isFinishing);
        // Three backs pass the new game from the formats screen, through the configuration and the
        // club selection, to the navigation screen.
        ClubMainNavigationActivity navigation = (ClubMainNavigationActivity) GameGolfStart.back(GameGolfStart.back(GameGolfStart.back(formats)));
        GameGolfHolesTableActivity table = GameGolfStart.follow(navigation, GameGolfHolesTableActivity.class);
        // 18 × 2 cells here against 9 × 3 in the two-player game, matching one cell per player
        // plus one for each hole.
        waitFor(() -> table.getTableHoles().size() == 18 * 2);
        String shown = texts(table.findViewById(R.id.playersList));
        assertTrue(shown, shown.contains("Carlos Pérez Díaz") && !shown.contains("Ana"));
        save("golf-config-other-member-new-game-table", table);
    }

    private GameGolfSelectClubActivity loginAndSelectClub() throws Exception {
        // Each call copies the data into a new subfolder of this test's temporary folder.
        data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
        return GameGolfStart.selectClub(data);
    }

    /**
     * The north course chosen, the red tee box, holes 10-18 starting at 12, and a group made by
     * hand with socio1 and Carlos Pérez, found in the manual group screen's search.
     */
    private GameGolfConfigActivity configureGame() throws Exception {
        GameGolfSelectClubActivity select = loginAndSelectClub();
        GameGolfConfigActivity config = GameGolfStart.configureOnFirstClub(select);
        // These are the course's defaults before any choice is made.
        assertEquals("Azul", text(config, R.id.tee_box_text));
        assertEquals("18 hoyos", text(config, R.id.holes_text));
        assertEquals("1", text(config, R.id.initial_hole_text));

        config.findViewById(R.id.tee_box_selector).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 2 of each of the three dialogs is chosen: the red tee box, the back nine, and the
        // third hole of 10 to 18, which is 12.
        chooseInDialog(2);
        assertEquals("Roja", text(config, R.id.tee_box_text));
        config.findViewById(R.id.holes_selector).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chooseInDialog(2);
        assertEquals("9 hoyos, [10–18]", text(config, R.id.holes_text));
        // Choosing the holes moves the initial hole to the first hole of the new range.
        assertEquals("10", text(config, R.id.initial_hole_text));
        config.findViewById(R.id.initial_hole_selector).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chooseInDialog(2);
        assertEquals("12", text(config, R.id.initial_hole_text));

        GameGolfManualGroupActivity manual = GameGolfStart.makeGroup(config, 0, GameGolfManualGroupActivity.class);
        RecyclerView found = manual.findViewById(R.id.submodulesList);
        // the member himself joins first (the screen's own search runs again then)
        waitFor(() -> GameGolfManagerCreateGameContext.Companion.getInstance().getCurrentPlayersGroupToEdit().size() == 1
                && found.getAdapter().getItemCount() == 4 && manual.loading.getVisibility() == View.GONE);
        GameGolfStart.settle(manual.loading);
        ((EditText) manual.findViewById(R.id.search)).setText("Carlos");
        manual.findViewById(R.id.search_action).performClick();
        waitFor(() -> found.getAdapter().getItemCount() == 1 && manual.loading.getVisibility() == View.GONE);
        layout(found);
        // Checking Carlos adds him, and size_group then shows "+2".
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkAction).performClick();
        waitFor(() -> "+2".contentEquals(((TextView) manual.findViewById(R.id.size_group)).getText()) && manual.loading.getVisibility() == View.GONE);
        manual.findViewById(R.id.create_group).performClick();
        GameGolfStart.back(manual);

        // the server's handicaps on the red tee box: 10 for socio1, 5 for Carlos
        waitFor(() -> texts(config.findViewById(R.id.first_group)).contains("Hándicap: 5"));
        String group = texts(config.findViewById(R.id.first_group));
        assertTrue(group, group.contains("Marca: Roja") && group.contains("Hándicap: 10"));
        // The initial hole 12 chosen above also appears inside the group's view.
        assertEquals("12", text(config.findViewById(R.id.first_group), R.id.initial_hole_text));
        return config;
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out, and
     * findViewHolderForAdapterPosition returns null without them. The fixed 1000x2000 bounds are
     * enough for the rows these tests touch. It returns true so that it can sit inside a waitFor
     * condition.
     */
    private static boolean layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return true;
    }

    /**
     * Throws if the row at that position has not been laid out, because its view holder is null
     * then.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Gathers every text under the view into one string, so that checks can match with contains.
     */
    private static String texts(View view) {
        StringBuilder text = new StringBuilder();
        ClubStartTest.collect(view, text);
        return text.toString();
    }
}
