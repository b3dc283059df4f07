package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.mygames.GameGolfMyGamesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.play.GameGolfHolesTableActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.results.GameGolfDetailVSGameActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.results.GameGolfResultsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerCardResult;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerCardVSResult;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerVsDetailCard;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The golf games' play and results from the program's start (the module's Jugar and Mis juegos
 * items) against the stand-in on a copy of stubs/data: game 501, in course, is played in the holes
 * table (the hits reach the stand-in and come back), its results are shown in
 * each visual format (the score table and the VS cards, then the VS detail) as the stand-in works
 * them out from the hits it holds, and my games open a game's results.
 */
@RunWith(RobolectricTestRunner.class)
public class GameGolfResultsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Path data;

    @Before
    public void startServer() throws Exception {
        data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
    }

    @After
    public void stopServer() {
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void theHitsOfAHoleAreRegisteredInTheHolesTableAndKept() throws Exception {
        // Jugar, with game 501 in course: the server's message, and Continuar opens its table
        ClubMainNavigationActivity navigation = GameGolfStart.openModule();
        RecyclerView items = navigation.findViewById(R.id.submodulesList);
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog inCourse = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Tienes un juego en curso. ¿Deseas continuarlo o terminarlo?", shadowOf(inCourse).getMessage().toString());
        inCourse.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameGolfHolesTableActivity table = GameGolfStart.follow(navigation, GameGolfHolesTableActivity.class);
        // a column per hole (18), a row for the header and each of the 4 players
        waitFor(() -> table.getTableHoles().size() == 18 * 5);
        assertEquals("5", table.getTableHoles().get(1).getPlayerScore());
        assertEquals(null, table.getTableHoles().get(9 * 5 + 1).getPlayerScore());

        RecyclerView holes = table.findViewById(R.id.holesList);
        holes.scrollToPosition(9 * 5 + 1);
        holes.measure(0, 0);
        holes.layout(0, 0, 2000, 1000);
        holes.findViewHolderForAdapterPosition(9 * 5 + 1).itemView.findViewById(R.id.parentLayout).performClick();
        assertEquals(View.VISIBLE, table.findViewById(R.id.parent_register).getVisibility());
        for (String hits : new String[]{"4", "4", "5", "3"}) {
            ((EditText) table.findViewById(R.id.score_input)).setText(hits);
            table.findViewById(R.id.register).performClick();
        }
        save("golf-holes-table-register", table);
        table.findViewById(R.id.confirm).performClick();
        waitFor(() -> table.findViewById(R.id.parent_register).getVisibility() == View.GONE);
        assertTrue(Files.readString(data.resolve("posted/setgolpesjuegogolf.json")).contains("\\\"Hoyo\\\":\\\"10\\\",\\\"IDJugador\\\":\\\"104\\\",\\\"NumeroGolpes\\\":\\\"3\\\""));

        // a new table reads the hits back from the stand-in, with each player's score to par
        GameGolfHolesTableActivity again = Robolectric.buildActivity(GameGolfHolesTableActivity.class).setup().visible().get();
        waitFor(() -> again.getTableHoles().size() == 18 * 5);
        assertEquals("4", again.getTableHoles().get(9 * 5 + 1).getPlayerScore());
        assertEquals("3", again.getTableHoles().get(9 * 5 + 4).getPlayerScore());
        assertEquals("+5", again.getTableCards().get(1).getGameAverageScore().getAverage());
        assertEquals("+6", again.getTableCards().get(4).getGameAverageScore().getAverage());
        save("golf-holes-table", again);
    }

    @Test
    public void theResultsShowEachFormatAndTheVSDetailWorkedOutFromTheHits() throws Exception {
        GameGolfResultsActivity results = openResultsOfMyGame(openMyGames(), 0, 4);
        assertEquals(2, results.getFormatsGameGolf().size());

        // medal play, net on the front nine: Carlos -2, Ana and Jorge -1, Luisa +2
        GameGolfGamerCardResult first = results.getTableCardsResultNormalGolf().get(0);
        assertEquals("Carlos Pérez", first.getTitle());
        assertEquals("-2", first.getScoreToPAR());
        assertEquals("9", first.getActualHole());
        assertEquals("2", results.getTableCardsResultNormalGolf().get(2).getPos());
        assertEquals("+2", results.getTableCardsResultNormalGolf().get(3).getScoreToPAR());
        RecyclerView normal = results.findViewById(R.id.normalList);
        normal.measure(0, 0);
        normal.layout(0, 0, 1000, 3000);
        normal.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parentLayout).performClick();
        assertTrue(first.isExpanded());
        normal.measure(0, 0);
        normal.layout(0, 0, 1000, 3000);
        save("golf-results-medal", results);

        // the VS format: Carlos wins the match 1 UP on the front nine
        tapFormat(results, 1);
        waitFor(() -> results.getTableCardsResultVSGolf().size() == 1);
        GameGolfGamerCardVSResult vs = results.getTableCardsResultVSGolf().get(0);
        assertEquals("Ana María Gómez Restrepo vs Carlos Pérez", vs.getTitle());
        assertEquals("1 UP", vs.getCardVSHoleMatch().getTotalTop());
        assertEquals("CP", vs.getCardVSHoleMatch().getTotalBottom());
        assertEquals("abajo", vs.getCardVSHoleMatch().getTotalShape());
        assertEquals("39", vs.getCardVSHitMedal().getPlayer1().getTotal());
        assertEquals("38", vs.getCardVSHitMedal().getPlayer2().getTotal());
        RecyclerView vsList = results.findViewById(R.id.vsList);
        vsList.measure(0, 0);
        vsList.layout(0, 0, 1000, 3000);
        save("golf-results-vs", results);

        vsList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detail).performClick();
        Intent next = shadowOf(results).getNextStartedActivity();
        assertEquals(GameGolfDetailVSGameActivity.class.getName(), next.getComponent().getClassName());
        GameGolfDetailVSGameActivity detail = Robolectric.buildActivity(GameGolfDetailVSGameActivity.class, next).setup().visible().get();
        waitFor(() -> detail.getTableCardsResultNormalGolf().size() == 1);
        GameGolfGamerVsDetailCard going = detail.getTableCardsResultNormalGolf().get(0).getCardGoing();
        assertEquals("1 UP", going.getTotal().getRankings());
        assertEquals("41", going.getTotal().getPlayer1());
        // Ana wins hole 2, Carlos hole 1
        assertEquals("Circular", going.getListPlayer1().get(1).getShape());
        assertEquals("Circular", going.getListPlayer2().get(0).getShape());
        save("golf-results-vs-detail", detail);
    }

    @Test
    public void myGamesListTheMembersGamesAndOpenTheResultsOfOne() throws Exception {
        GameGolfMyGamesActivity games = openMyGames();
        save("golf-my-games", games);
        GameGolfResultsActivity results = openResultsOfMyGame(games, 0, 4);
        assertEquals("501", GameGolfManagerPlayGameContext.Companion.getInstance().getIdGame());
        assertFalse(results.getIntent().getBooleanExtra("fromConfig", true));
        assertEquals("Medal play (por golpes)", results.getFormatsGameGolf().get(0).getName());
        assertEquals("Individual VS", results.getFormatsGameGolf().get(1).getName());

        // game 502, nine holes with stroke indexes 5, 13, 17, 1, 9, 7 on the 6 played: Carlos's 6 strokes
        // go to the 6 hardest holes (4 of those played), net 22 on par 24; Ana (10) is net 24
        GameGolfResultsActivity nine = openResultsOfMyGame(games, 1, 2);
        assertEquals("Carlos Pérez", nine.getTableCardsResultNormalGolf().get(0).getTitle());
        assertEquals("-2", nine.getTableCardsResultNormalGolf().get(0).getScoreToPAR());
        assertEquals("E", nine.getTableCardsResultNormalGolf().get(1).getScoreToPAR());
        // the group's best net result of each hole (4, 3, 3, 4, 4, 3) against par 24
        tapFormat(nine, 1);
        waitFor(() -> nine.getTableCardsResultNormalGolf().size() == 1);
        assertEquals("21", nine.getTableCardsResultNormalGolf().get(0).getScore());
        assertEquals("-3", nine.getTableCardsResultNormalGolf().get(0).getScoreToPAR());
        save("golf-results-nine-holes-group", nine);
    }

    /** From the start: the module's Mis juegos item, the member's games listed. */
    private static GameGolfMyGamesActivity openMyGames() throws Exception {
        GameGolfMyGamesActivity games = GameGolfStart.tapItem(GameGolfStart.openModule(), 3, GameGolfMyGamesActivity.class);
        waitFor(() -> games.getGames().size() == 2);
        RecyclerView list = games.findViewById(R.id.recyclerGames);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return games;
    }

    /** Taps the format at that position in the results' list of formats. */
    static void tapFormat(GameGolfResultsActivity results, int position) {
        RecyclerView top = results.findViewById(R.id.parentList);
        top.measure(0, 0);
        top.layout(0, 0, 1000, 300);
        top.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.parentRelative).performClick();
    }

    /** Taps a game of my games and opens its results, loaded (rows: the first format's lines). */
    static GameGolfResultsActivity openResultsOfMyGame(GameGolfMyGamesActivity games, int position, int rows) throws Exception {
        RecyclerView list = games.findViewById(R.id.recyclerGames);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.parentCard).performClick();
        GameGolfResultsActivity results = GameGolfStart.follow(games, GameGolfResultsActivity.class);
        waitFor(() -> results.getTableCardsResultNormalGolf().size() == rows);
        return results;
    }
}
