package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfConfigFormatsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfSelectFormatGamesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfSelectPlayersFormatGameActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfSubGroupsFormatGameActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfVsPlayersFormatGameActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfClub;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGame;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGroup;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;

import com.google.gson.Gson;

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
 * The formats of a new golf game against the stand-in club server: the game starts with the
 * server's default format, one format of each kind (options, one against another, subgroups) is
 * chosen from the server's list, and creating the game posts them all.
 */
@RunWith(RobolectricTestRunner.class)
public class GameGolfFormatsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Root of the copied server data; the posted game is read from posted/ here.
     */
    private Path data;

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
    public void chooseAFormatOfEachKindAndTheyAreInTheGame() throws Exception {
        // The login leaves socio1 signed in for the server calls these screens make; the
        // navigation screen it returns is not used.
        new ClubStartTest().loginFromLauncher("socio1", "1234");
        GameGolfManagerCreateGameContext manager = newGameOnCourse1();

        // Built directly, with no intent, because the singleton already holds the game that this
        // screen edits.
        GameGolfConfigFormatsActivity config = Robolectric.buildActivity(GameGolfConfigFormatsActivity.class).setup().get();
        TextView mainFormat = config.findViewById(R.id.name_format_main);
        waitFor(() -> "Medal Play".contentEquals(mainFormat.getText()));

        // options: the group format, 2 results of each group
        GameGolfSelectPlayersFormatGameActivity options = chooseFormat(config, "Mejores resultados del grupo", GameGolfSelectPlayersFormatGameActivity.class);
        assertEquals(View.VISIBLE, options.findViewById(R.id.select_num_results).getVisibility());
        options.findViewById(R.id.select_num_results).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 of the number-of-results dialog is 2.
        ReservationStepTestSupport.chooseInDialog(1);
        assertEquals("2", ((TextView) options.findViewById(R.id.text_anum_results)).getText().toString());
        save("golf-formats-options", options);
        confirm(options);

        // one against another: me against Carlos
        GameGolfVsPlayersFormatGameActivity vs = chooseFormat(config, "Match Play VS", GameGolfVsPlayersFormatGameActivity.class);
        vs.findViewById(R.id.select_player).performClick();
        tapPlayerInDialog("Carlos Pérez");
        assertEquals(View.VISIBLE, vs.findViewById(R.id.selected_player).getVisibility());
        save("golf-formats-vs", vs);
        confirm(vs);

        // subgroups: (me, Luisa) and (Carlos, Jorge)
        GameGolfSubGroupsFormatGameActivity sub = chooseFormat(config, "Mejor bola por parejas", GameGolfSubGroupsFormatGameActivity.class);
        ViewGroup pairs = sub.findViewById(R.id.pair_player_parent);
        // Two pairs are made from the four players of the two groups. The first pair's slot 0 is
        // left untouched, and the summary later shows Ana there.
        assertEquals(2, pairs.getChildCount());
        fillSlot(sub, 0, 1, "Luisa Fernández");
        fillSlot(sub, 1, 0, "Carlos Pérez");
        fillSlot(sub, 1, 1, "Jorge Ramírez");
        save("golf-formats-subgroups", sub);
        confirm(sub);

        ViewGroup added = config.findViewById(R.id.parent_games_format_added);
        String shown = texts(added);
        assertTrue(shown, shown.contains("Mejores resultados del grupo"));
        // The one-against-another summary lists the chosen player, Carlos, before the member.
        assertTrue(shown, shown.contains("Match Play VS\nCarlos Pérez VS Ana María Gómez Restrepo"));
        assertTrue(shown, shown.contains("Mejor bola por parejas\nG1:[Ana María Gómez Restrepo,Luisa Fernández]\nG2:[Carlos Pérez,Jorge Ramírez]"));
        // Four formats: the server's default Medal Play and the three chosen here.
        assertEquals(4, manager.getGameGolfGame().getGameFormatGames().size());
        save("golf-formats-config", config);

        config.findViewById(R.id.confirm).performClick();
        waitFor(config::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        String posted = Files.readString(data.resolve("posted/agregarjuegogolf.json"));
        // The formats are sent as a JSON string inside the posted JSON, so their quotes appear in
        // the file as \" and are matched that way.
        assertTrue(posted, posted.contains("\\\"IDFormatoJuego\\\":\\\"1\\\""));
        assertTrue(posted, posted.contains("\\\"IDFormatoJuego\\\":\\\"3\\\"") && posted.contains("\\\"NumeroDeResultados\\\":\\\"2\\\""));
        // Carlos (102) is posted as the first player and Ana (101) as the second, the same order
        // the summary shows.
        assertTrue(posted, posted.contains("\\\"IDJugador1\\\":\\\"102\\\",\\\"IDJugador2\\\":\\\"101\\\""));
        // Jorge (104) appears in the subgroup format's player list.
        assertTrue(posted, posted.contains("\\\"IDFormatoJuego\\\":\\\"5\\\"") && posted.contains("{ \\\"IDJugador\\\":\\\"104\\\"}"));
    }

    /** The game being created: course 1, 18 holes, two groups (Ana and Carlos, Luisa and Jorge). */
    private static GameGolfManagerCreateGameContext newGameOnCourse1() {
        GameGolfManagerCreateGameContext manager = GameGolfManagerCreateGameContext.Companion.getInstance();
        // The context is initialised before its game is read and filled in.
        manager.initCreateGameContext();
        GameGolfGame game = manager.getGameGolfGame();
        // The course is parsed with Gson from JSON in the server's field names, with one tee box
        // covering holes 1-18.
        game.setGameCourse(new Gson().fromJson("{\"IDGolfCourse\": \"1\", \"Nombre\": \"Club Campestre Demo - Cancha Norte\", "
                + "\"Marcas\": [{\"IDMarca\": \"1\", \"Nombre\": \"Azul\", \"Hoyos\": [\"1-18\"]}]}", GameGolfClub.class));
        game.initGameGolf();
        GamePlayer me = new GamePlayer("101", "Ana María Gómez Restrepo", "12");
        // Ana is marked as the app's user and set as the self player, the member the
        // one-against-another summary pairs with Carlos.
        me.setUserApp(true);
        manager.setSelfPlayer(me);
        game.getGroups().add(group("Grupo 1", me, new GamePlayer("102", "Carlos Pérez", "18")));
        game.getGroups().add(group("Grupo 2", new GamePlayer("103", "Luisa Fernández", "9"), new GamePlayer("104", "Jorge Ramírez", "21")));
        return manager;
    }

    private static GameGolfGroup group(String name, GamePlayer... players) {
        GameGolfGroup group = new GameGolfGroup(name);
        for (GamePlayer player : players)
            group.getPlayers().add(player);
        return group;
    }

    /** New format: the list of formats, a tap on the named one opens its screen. */
    static <T extends Activity> T chooseFormat(GameGolfConfigFormatsActivity config, String name, Class<T> screen) throws Exception {
        // The new-format button starts the list of formats, and follow builds that list screen.
        config.findViewById(R.id.new_format_game).performClick();
        GameGolfSelectFormatGamesActivity list = GameGolfStart.follow(config, GameGolfSelectFormatGamesActivity.class);
        RecyclerView formats = list.findViewById(R.id.submodulesList);
        // The list is filled from the server, so the test waits for all 8 formats.
        waitFor(() -> formats.getAdapter().getItemCount() == 8);
        formats.measure(0, 0);
        // Laid out 4000 tall so that all 8 rows get view holders and their texts can be searched.
        formats.layout(0, 0, 1000, 4000);
        save("golf-formats-list", list);
        // The exact title text is found and its parent is clicked, so the tap lands on the row
        // holding the title.
        View row = find(formats, name);
        ((View) row.getParent()).performClick();
        return GameGolfStart.follow(list, screen);
    }

    /** Confirms a format screen and hands its result back along the two screens that opened it. */
    static void confirm(Activity format) throws Exception {
        format.findViewById(R.id.confirm).performClick();
        // back is used twice: from the format screen to the list, then from the list to the
        // formats screen, carrying the format along.
        Activity list = GameGolfStart.back(format);
        GameGolfStart.back(list);
    }

    /**
     * group is the pair's index and slot the player's place within that pair.
     */
    private static void fillSlot(GameGolfSubGroupsFormatGameActivity sub, int group, int slot, String player) {
        ViewGroup pairs = sub.findViewById(R.id.pair_player_parent);
        ViewGroup players = pairs.getChildAt(group).findViewById(R.id.parent_players);
        players.getChildAt(slot).performClick();
        tapPlayerInDialog(player);
    }

    private static void tapPlayerInDialog(String name) {
        // Running the main looper lets the player dialog opened by the previous click show.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup players = dialog.findViewById(R.id.parentPlayers);
        View row = null;
        // Every row is scanned and the last one containing the name wins. If no row matches, row
        // stays null and the click throws, failing the test.
        for (int i = 0; i < players.getChildCount(); i++)
            if (texts(players.getChildAt(i)).contains(name))
                row = players.getChildAt(i);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the given text
     * exactly, or null if none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static String texts(View view) {
        StringBuilder text = new StringBuilder();
        ClubStartTest.collect(view, text);
        return text.toString();
    }
}
