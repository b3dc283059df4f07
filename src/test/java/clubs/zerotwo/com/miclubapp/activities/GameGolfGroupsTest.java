/*
 * Drives the golf game's group screens end to end under Robolectric. Each test starts a local club
 * server on a copy of its data and walks from the club start to the screen under test. It builds
 * each next activity from the intent the previous one started, and feeds results back by hand with
 * receiveResult. The create-game context held in golf is shared by the screens and the test, so
 * assertions read the group being edited, the chosen players and the game's groups from it. Each
 * wait polls with waitFor until the context and the list adapters reach the expected counts and
 * the loading view is gone; only then are rows tapped.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfConfigActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.GameGolfManualGroupActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.mygroups.GameGolfMyGroupsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.mygroups.GameGolfSearchPlayerActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.mygroups.GameGolfSelectParticipantsMyGroupActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.random.GameGolfRandomGroupSelectParticipantsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.random.GameGolfRandomGroupsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.create.GameGolfCreateEditMyGroupActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.create.GameGolfGroupsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGroup;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer;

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
import java.util.ArrayList;
import java.util.List;

/**
 * The golf games' groups from the program's start against the stand-in club server (on a copy of
 * its data): in a new game's configuration, a group made by hand (searching players), from one of
 * my groups (adding a searched player), at random, with a new player; and, from the module's Mis
 * grupos item, my own groups created and edited.
 */
@RunWith(RobolectricTestRunner.class)
public class GameGolfGroupsTest {

    /**
     * Each test gets a fresh temporary root. newFolder("data") inside it holds the server's data
     * copy and fails if the folder already exists, so configuration() and the direct start in
     * myGroupIsCreatedAndThenEdited each run at most once per test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Obtained from the Companion's getInstance, so the assertions can read what the screens wrote
     * into the shared context after they act; the tests never build a context of their own.
     */
    private final GameGolfManagerCreateGameContext golf = GameGolfManagerCreateGameContext.Companion.getInstance();

    /**
     * Root of the data copy, stored by configuration().
     * newPlayerIsCreatedAddedToTheGroupAndFoundLater reads the recorded posted request from it. It
     * stays null in myGroupIsCreatedAndThenEdited, which starts the server without storing the
     * path, since JUnit builds a new instance for each test.
     */
    private Path data;

    @After
    public void stopServer() {
        ReservationStepTestSupport.stopServer();
    }

    @Test
    public void manualGroupWithTheMemberAndASearchedPlayer() throws Exception {
        GameGolfManualGroupActivity manual = openManual();
        RecyclerView found = manual.findViewById(R.id.submodulesList);

        ((EditText) manual.findViewById(R.id.search)).setText("Luisa");
        // Searching for "Luisa" narrows the four results openManual waited for down to one row.
        // The wait also needs the loading view gone, so the tap below does not land while the list
        // is still being replaced.
        manual.findViewById(R.id.search_action).performClick();
        waitFor(() -> found.getAdapter().getItemCount() == 1 && manual.loading.getVisibility() == View.GONE);
        // Checking the found player adds her to the group being edited, so the context's list
        // grows from the member alone to 2.
        row(found, 0).findViewById(R.id.checkAction).performClick();
        waitFor(() -> golf.getCurrentPlayersGroupToEdit().size() == 2 && manual.loading.getVisibility() == View.GONE);
        // The counter shows the group size with a plus sign: the member plus Luisa gives "+2".
        assertEquals("+2", ((TextView) manual.findViewById(R.id.size_group)).getText().toString());
        save("gamegolf-groups-manual", manual);

        manual.findViewById(R.id.create_group).performClick();
        // create_group finishes with RESULT_OK. The list assertion then checks order, member first
        // and the added player after, which is why names keeps the players' order.
        assertEquals(Activity.RESULT_OK, shadowOf(manual).getResultCode());
        assertEquals(List.of("Ana María Gómez Restrepo", "Luisa Fernández"), names(golf.getCurrentGroupToEdit().getPlayers()));
    }

    @Test
    public void groupFromMyGroupWithAPlayerFoundInTheSearch() throws Exception {
        // makeGroup is given index 1 and returns the my-groups screen of the new game's
        // configuration.
        GameGolfMyGroupsActivity myGroups = GameGolfStart.makeGroup(configuration(), 1, GameGolfMyGroupsActivity.class);
        RecyclerView groups = myGroups.findViewById(R.id.groupList);
        // The member has two saved groups in the copied data. The second (row 1) is selected
        // before next, which starts the participant selection as an intent rather than a running
        // screen.
        waitFor(() -> groups.getAdapter().getItemCount() == 2);
        row(groups, 1).findViewById(R.id.parentCard).performClick();
        myGroups.findViewById(R.id.next).performClick();
        Intent toParticipants = shadowOf(myGroups).getNextStartedActivity();
        assertEquals(GameGolfSelectParticipantsMyGroupActivity.class.getName(), toParticipants.getComponent().getClassName());

        // Robolectric does not launch started activities, so the next screen is built from the
        // captured intent to carry its extras.
        GameGolfSelectParticipantsMyGroupActivity participants = Robolectric.buildActivity(GameGolfSelectParticipantsMyGroupActivity.class, toParticipants).setup().get();
        RecyclerView members = participants.findViewById(R.id.playersSelecteList);
        // The selected group's users load into the context asynchronously. One user means the
        // adapter holds a header row plus her row, two items.
        waitFor(() -> golf.getUsersFromMyGroup() != null && golf.getUsersFromMyGroup().size() == 1);
        assertEquals(2, members.getAdapter().getItemCount()); // the header and Marta
        // Row 1 checks Marta. Then the header's search button starts the player search, whose
        // intent is kept so its result can be returned later.
        row(members, 1).findViewById(R.id.checkAction).performClick();
        row(members, 0).findViewById(R.id.search_parent_player).performClick();
        Intent toSearch = shadowOf(participants).getNextStartedActivity();

        GameGolfSearchPlayerActivity search = Robolectric.buildActivity(GameGolfSearchPlayerActivity.class, toSearch).setup().get();
        RecyclerView found = search.findViewById(R.id.submodulesList);
        // The search first lists four players, the same count the manual screen shows, before the
        // filter cuts it to one.
        waitFor(() -> found.getAdapter().getItemCount() == 4);
        ((EditText) search.findViewById(R.id.search)).setText("Luisa");
        search.findViewById(R.id.search_action).performClick();
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        save("gamegolf-groups-search-player", search);
        // Checking a row in the search ends that screen at once, so isFinishing is already true
        // right after the click.
        row(found, 0).findViewById(R.id.checkAction).performClick();
        assertTrue(search.isFinishing());
        // Results are not routed back on their own here. The search's result code and intent are
        // handed to the participants screen, adding Luisa: the member, Marta and Luisa make "+3".
        shadowOf(participants).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("+3", ((TextView) participants.findViewById(R.id.size_group)).getText().toString());
        save("gamegolf-groups-from-my-group", participants);

        // use_group writes the group into the game held by the context: one group in all.
        participants.findViewById(R.id.use_group).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(participants).getResultCode());
        List<GameGolfGroup> inGame = golf.getGameGolfGame().getGroups();
        assertEquals(1, inGame.size());
        List<String> players = names(inGame.get(0).getPlayers());
        // Only the member's place is fixed, first. The other two are checked as a set, with the
        // size of 3 ruling out extras.
        assertEquals("Ana María Gómez Restrepo", players.get(0));
        assertTrue(players.containsAll(List.of("Marta Salazar", "Luisa Fernández")) && players.size() == 3);
    }

    @Test
    public void randomGroupsOfTheChosenPlayers() throws Exception {
        // makeGroup given index 2 yields the random-group participant screen.
        GameGolfRandomGroupSelectParticipantsActivity choose = GameGolfStart.makeGroup(configuration(), 2, GameGolfRandomGroupSelectParticipantsActivity.class);
        RecyclerView found = choose.findViewById(R.id.playersSelecteList);
        // The screen starts with the member already chosen (size 1) and four candidate rows.
        waitFor(() -> golf.getUsersRandomGroups() != null && golf.getUsersRandomGroups().size() == 1
                && found.getAdapter().getItemCount() == 4 && choose.loading.getVisibility() == View.GONE);
        // Rows 0, 1 and 2 are checked one at a time, waiting after each so the next click sees the
        // refreshed list: the chosen players go 2, 3, 4.
        for (int i = 0; i < 3; i++) {
            row(found, i).findViewById(R.id.checkAction).performClick();
            // A copy of i is needed because the lambda may capture only effectively final locals,
            // and i changes each pass.
            int chosen = i + 2;
            waitFor(() -> golf.getUsersRandomGroups().size() == chosen && choose.loading.getVisibility() == View.GONE);
        }
        choose.findViewById(R.id.next).performClick();
        // The group-count dialog is posted to the main looper. Idling it makes the dialog exist
        // before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sizeDialog = ShadowDialog.getLatestDialog();
        ((EditText) sizeDialog.findViewById(R.id.num_groups)).setText("2");
        sizeDialog.findViewById(R.id.confirm).performClick();
        // Confirming 2 groups starts the random groups screen with the count in the "size" extra.
        Intent toGroups = shadowOf(choose).getNextStartedActivity();
        assertEquals(2, toGroups.getIntExtra("size", 0));

        GameGolfRandomGroupsActivity random = Robolectric.buildActivity(GameGolfRandomGroupsActivity.class, toGroups).setup().get();
        RecyclerView groups = random.findViewById(R.id.submodulesList);
        // Four chosen players split into two groups gives two rows, the first named "Grupo 1".
        assertEquals(2, groups.getAdapter().getItemCount());
        assertEquals("Grupo 1", ((TextView) row(groups, 0).findViewById(R.id.name_group)).getText().toString());
        save("gamegolf-groups-random", random);
        random.findViewById(R.id.confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(random).getResultCode());
        List<GameGolfGroup> inGame = golf.getGameGolfGame().getGroups();
        // After confirm the game holds both groups with two players each, 4 = 2 + 2, and the
        // member leads the first group.
        assertEquals(2, inGame.size());
        assertEquals(2, inGame.get(0).getPlayers().size());
        assertEquals(2, inGame.get(1).getPlayers().size());
        assertEquals("Ana María Gómez Restrepo", inGame.get(0).getPlayers().get(0).getName());
    }

    @Test
    public void newPlayerIsCreatedAddedToTheGroupAndFoundLater() throws Exception {
        GameGolfManualGroupActivity manual = openManual();
        RecyclerView found = manual.findViewById(R.id.submodulesList);

        // create_player opens a form dialog. The looper is idled so the dialog is showing before
        // it is read.
        manual.findViewById(R.id.create_player).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.names)).setText("Pedro Gil");
        ((EditText) form.findViewById(R.id.document)).setText("79123456");
        ((EditText) form.findViewById(R.id.email)).setText("pedro.gil@correo.example");
        ((EditText) form.findViewById(R.id.handicap)).setText("18");
        form.findViewById(R.id.confirm).performClick();
        // Confirming replaces the form with another dialog that has a close button. Waiting for a
        // dialog other than form keeps the form itself from being picked up.
        waitFor(() -> ShadowDialog.getLatestDialog() != form && ShadowDialog.getLatestDialog().findViewById(R.id.close) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        // After close, the new player joins the group (size 2) and the results grow from 4 to 5
        // rows.
        waitFor(() -> golf.getCurrentPlayersGroupToEdit().size() == 2 && found.getAdapter().getItemCount() == 5
                && manual.loading.getVisibility() == View.GONE);
        // Index 1, because the member stays at index 0.
        GamePlayer pedro = golf.getCurrentPlayersGroupToEdit().get(1);
        assertEquals("Pedro Gil", pedro.getName());
        assertEquals(18, pedro.getHandicap());
        assertTrue(pedro.isExternal());
        // The request body is read from the data copy's posted folder, which is why
        // configuration() keeps the path in data. It must hold the document and the name typed in
        // the form.
        String posted = Files.readString(data.resolve("posted/setjugadorexternojuegosgolf.json"));
        assertTrue(posted.contains("79123456") && posted.contains("Pedro Gil"));
        save("gamegolf-groups-new-player", manual);
    }

    @Test
    public void myGroupIsCreatedAndThenEdited() throws Exception {
        // This test starts from the module menu rather than a game configuration, so the path
        // returned here is not stored.
        ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
        // Item index 2 of the opened module leads to the groups screen, which starts with two
        // saved groups.
        GameGolfGroupsActivity mine = GameGolfStart.tapItem(GameGolfStart.openModule(), 2, GameGolfGroupsActivity.class);
        RecyclerView groups = mine.findViewById(R.id.groupList);
        waitFor(() -> groups.getAdapter().getItemCount() == 2);

        // next starts the create screen with no group. It is the same activity class that is later
        // opened for editing.
        mine.findViewById(R.id.next).performClick();
        Intent toCreate = shadowOf(mine).getNextStartedActivity();
        GameGolfCreateEditMyGroupActivity create = Robolectric.buildActivity(GameGolfCreateEditMyGroupActivity.class, toCreate).setup().get();
        RecyclerView found = create.findViewById(R.id.playersList);
        waitFor(() -> found.getAdapter().getItemCount() == 5); // the search header and 4 players
        // Rows 1 and 4 are the first and last players below the header, giving a group of two.
        row(found, 1).findViewById(R.id.checkAction).performClick();
        row(found, 4).findViewById(R.id.checkAction).performClick();
        ((EditText) create.findViewById(R.id.name_group)).setText("Martes de golf");
        save("gamegolf-groups-create-my-group", create);
        create.findViewById(R.id.confirm).performClick();
        // The screen finishes only after an asynchronous step, so the test waits for isFinishing
        // before taking its result.
        waitFor(create::isFinishing);
        shadowOf(mine).receiveResult(toCreate, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        // Once the result reaches the groups screen, its list reloads to three groups with the new
        // one last, at row 2.
        waitFor(() -> groups.getAdapter().getItemCount() == 3);
        assertEquals("Martes de golf", ((TextView) row(groups, 2).findViewById(R.id.title1)).getText().toString());
        assertEquals("2 participantes", ((TextView) row(groups, 2).findViewById(R.id.title2)).getText().toString());

        // The detail button on row 1 opens the create/edit screen filled from that group, named
        // "Familia".
        row(groups, 1).findViewById(R.id.detail).performClick();
        Intent toEdit = shadowOf(mine).getNextStartedActivity();
        GameGolfCreateEditMyGroupActivity edit = Robolectric.buildActivity(GameGolfCreateEditMyGroupActivity.class, toEdit).setup().get();
        EditText name = edit.findViewById(R.id.name_group);
        assertEquals("Familia", name.getText().toString());
        RecyclerView editFound = edit.findViewById(R.id.playersList);
        waitFor(() -> editFound.getAdapter().getItemCount() == 5);
        // Row 3 is toggled and the group renamed; the shown count is still 2 participants after
        // the save.
        row(editFound, 3).findViewById(R.id.checkAction).performClick();
        name.setText("Familia Salazar");
        edit.findViewById(R.id.confirm).performClick();
        waitFor(edit::isFinishing);
        shadowOf(mine).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The list refreshes asynchronously, so the row's title is polled instead of read once.
        waitFor(() -> "Familia Salazar".equals(((TextView) row(groups, 1).findViewById(R.id.title1)).getText().toString()));
        assertEquals("2 participantes", ((TextView) row(groups, 1).findViewById(R.id.title2)).getText().toString());
        save("gamegolf-groups-my-groups", mine);
    }

    /** From the start: a new game's configuration on the first club (on a copy of the stand-in's data). */
    private GameGolfConfigActivity configuration() throws Exception {
        data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
        return GameGolfStart.configureOnFirstClub(GameGolfStart.selectClub(data));
    }

    /** The configuration's manual group screen for a new group, the member in it. */
    private GameGolfManualGroupActivity openManual() throws Exception {
        // Index 0 makes the manual group screen. It opens with the member already in the group and
        // the four players of an empty search.
        GameGolfManualGroupActivity manual = GameGolfStart.makeGroup(configuration(), 0, GameGolfManualGroupActivity.class);
        RecyclerView found = manual.findViewById(R.id.submodulesList);
        waitFor(() -> golf.getCurrentPlayersGroupToEdit().size() == 1 && found.getAdapter().getItemCount() == 4
                && manual.loading.getVisibility() == View.GONE);
        GameGolfStart.settle(manual.loading); // the member's joining searches again
        return manual;
    }

    /**
     * Lays the list out before asking for a holder. RecyclerView binds holders only during layout,
     * and no layout pass runs by itself here, so without it findViewHolderForAdapterPosition
     * returns null. The large height lets several rows bind at once.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Keeps the players' order, so comparing with a List.of also checks order.
     */
    private static List<String> names(List<GamePlayer> players) {
        List<String> names = new ArrayList<>();
        for (GamePlayer p : players) names.add(p.getName());
        return names;
    }
}
