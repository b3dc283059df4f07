/*
 * Checks the handicap history screen. The test logs in and places a player built from JSON into
 * the play-game context before the screen is created. It then waits for that player's two games,
 * taps the second and builds the detail from the started intent. The server is started before and
 * stopped after each test.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.handicap.GameGolfHandicapDetailActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.handicap.GameGolfHandicapGamesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapUser;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The golf games' handicap history against the stand-in club server: after the login, the games
 * of the player held in the play context are listed and a tap opens that game's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class GameGolfHandicapGamesActivityTest {

    @Before
    public void startServer() throws Exception {
        ReservationStepTestSupport.startServer();
    }

    @After
    public void stopServer() {
        ReservationStepTestSupport.stopServer();
    }

    @Test
    public void handicapGamesListAndOpenTheDetailOfTheTappedGame() throws Exception {
        new ClubStartTest().loginFromLauncher("socio1", "1234");
        // Gson maps the keys CodigoJugador and nombre onto the model, so they must match its
        // serialized names. The user is set in the context before the activity is built, since the
        // screen lists that player's games.
        GameGolfHandicapUser user = new Gson().fromJson("{\"CodigoJugador\": \"45821\", \"nombre\": \"Ana\"}", GameGolfHandicapUser.class);
        GameGolfManagerPlayGameContext.Companion.getInstance().setHandicapSearchUser(user);

        // visible() also attaches the activity's window, unlike setup() alone.
        GameGolfHandicapGamesActivity games = Robolectric.buildActivity(GameGolfHandicapGamesActivity.class).setup().visible().get();
        RecyclerView list = games.findViewById(R.id.recyclerHistory);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Measure and layout by hand so view holders exist; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        save("gamegolf-handicap-games", games);

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.parentCard).performClick();
        Intent next = shadowOf(games).getNextStartedActivity();
        assertEquals(GameGolfHandicapDetailActivity.class.getName(), next.getComponent().getClassName());

        GameGolfHandicapDetailActivity detail = Robolectric.buildActivity(GameGolfHandicapDetailActivity.class, next).setup().get();
        // The detail's HTML arrives asynchronously and stays null until loaded; then it must name
        // the game's club.
        waitFor(() -> detail.getHtmlText() != null);
        assertTrue(detail.getHtmlText().contains("Club El Rancho"));
        save("gamegolf-handicap-detail", detail);
    }
}
