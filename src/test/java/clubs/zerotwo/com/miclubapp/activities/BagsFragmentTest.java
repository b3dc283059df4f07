/*
 * One test runs the whole bag flow on a copy of the server's data in a TemporaryFolder, so that
 * each request body the app posts can be read back from posted/<action>.json. The other test
 * starts the server plainly, because it only reads. Screens that the app starts are taken from the
 * shadow's next started intent and built with Robolectric. Their results are then played back into
 * the navigation activity, which reloads the bag list. The static helpers acceptTwice, row and
 * text are package-visible so other tests can reuse them.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.notused_bags.ClubBagHistoryActivity_;
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities.BagHistoryActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities.BagInventoryActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities.BagRequestActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.BagsFragment;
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

/**
 * The bags module ("Talegas") from the program's start, against the stand-in club server: the
 * member's bags show; a bag is requested for a beneficiary at a place, its inventory and the
 * history are seen, and the request is cancelled, each reaching the stand-in and the list. The
 * older history screen, which nothing opens, lists the same history.
 */
@RunWith(RobolectricTestRunner.class)
public class BagsFragmentTest {

    /**
     * A fresh folder for each test, deleted afterwards, keeps one run's posted files from showing
     * in the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void stopServer() {
        // Clearing the server URL setting and stopping the server after every test keeps later
        // tests from reaching this server.
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void aBagIsRequestedForABeneficiarySeenInItsInventoryAndTheHistoryThenCancelled() throws Exception {
        // The returned path is the copied data folder, and the posted bodies are read from it
        // later.
        Path data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubStartTest.tapModule(navigation, "Talegas");
        Fragment screen = navigation.getFragmentManager().findFragmentById(R.id.container);
        assertTrue(screen instanceof BagsFragment);
        RecyclerView bags = navigation.findViewById(R.id.newsList);
        // The bags and the beneficiary label load separately, so the list is read only once both
        // are in place.
        waitFor(() -> bags.getAdapter().getItemCount() == 2
                && "Talegas a nombre de".equals(text(navigation, R.id.textBeneficiary)));
        // texts gathers all the row texts, and passing them as the assertion message shows what
        // the list held when the check fails.
        String shown = DynamicRegistersCategoriesFragmentTest.texts(bags);
        assertTrue(shown, shown.contains("Talega de golf Titleist negra") && shown.contains("En bodega")
                && shown.contains("Talega de tenis Wilson") && shown.contains("Canchas de tenis"));
        save("bags-01-list", navigation);

        // The beneficiary: the member's name first, then the beneficiaries
        // (until the beneficiaries have loaded, the tap only says there are none)
        Intent[] picked = new Intent[1];
        // picked is a one-element array so that the lambda can hand the started intent out, since
        // locals it captures must be effectively final.
        waitFor(() -> {
            navigation.findViewById(R.id.showBeneficiary).performClick();
            picked[0] = shadowOf(navigation).getNextStartedActivity();
            return picked[0] != null;
        });
        Intent listIntent = picked[0];
        // The names travel in VALUES_PARAM, and index 1 is the first beneficiary after the member.
        String[] names = listIntent.getStringArrayExtra("VALUES_PARAM");
        assertEquals("Sofía Gómez Restrepo", names[1]);
        // The list screen itself is not run: its result is played back with id "1", and the
        // fragment then shows the chosen name in R.id.beneficiary.
        shadowOf(navigation).receiveResult(listIntent, Activity.RESULT_OK, new Intent().putExtra("PARAM_ID_FOR_RESULT", "1"));
        waitFor(() -> "Sofía Gómez Restrepo".equals(text(navigation, R.id.beneficiary)));

        // The request: a place and two balls
        row(bags, "Talega de golf Titleist negra").findViewById(R.id.b1).performClick();
        // b1 on the golf bag row starts the request screen, and its intent is replayed into a
        // BagRequestActivity built by Robolectric.
        Intent requestIntent = shadowOf(navigation).getNextStartedActivity();
        BagRequestActivity request = Robolectric.buildActivity(BagRequestActivity.class, requestIntent).setup().get();
        assertTrue(text(request, R.id.descBag).contains("Sofía Gómez Restrepo"));
        // The place tap is retried until a list dialog is showing with its list view, meaning the
        // places have loaded.
        waitFor(() -> {
            request.findViewById(R.id.place).performClick();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                    && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null;
        });
        ReservationStepTestSupport.chooseInDialog(0);
        assertEquals("Salida hoyo 1", text(request, R.id.place));
        RecyclerView objects = request.findViewById(R.id.newsList);
        // layout forces the RecyclerView to lay out its children so that getChildAt(0) exists, and
        // it is repeated after the first tap in case the row is rebound.
        ClubReservationsMemberActivityTest.layout(objects);
        objects.getChildAt(0).findViewById(R.id.plus).performClick();
        ClubReservationsMemberActivityTest.layout(objects);
        objects.getChildAt(0).findViewById(R.id.plus).performClick();
        // Two taps on plus must leave the row reading a quantity of 2.
        assertTrue(DynamicRegistersCategoriesFragmentTest.texts(objects).contains("Cantidad a entregar: 2"));
        save("bags-02-request", request);
        request.findViewById(R.id.setBag).performClick();
        // setBag first asks for confirmation and then shows the server's reply, and acceptTwice
        // answers both dialogs.
        acceptTwice();
        waitFor(request::isFinishing);
        // The requested objects travel as JSON text inside the posted JSON, so their quotes show
        // escaped, while the bag, beneficiary and place ids appear as plain fields.
        String posted = Files.readString(data.resolve("posted/setsolicitudtalega.json"));
        assertTrue(posted, posted.contains("\"IDTalega\": \"501\"") && posted.contains("\"IDBeneficiario\": \"103\"")
                && posted.contains("\"IDLugarTalega\": \"1\"") && posted.contains("\\\"CantidadSolicitada\\\":\\\"2\\\""));
        // The request screen returns RESULT_CANCELED with no data, and the list still reloads, as
        // the wait on the row's place shows.
        shadowOf(navigation).receiveResult(requestIntent, Activity.RESULT_CANCELED, null);
        waitFor(() -> DynamicRegistersCategoriesFragmentTest.texts(row(bags, "Talega de golf Titleist negra")).contains("Salida hoyo 1"));
        assertTrue(DynamicRegistersCategoriesFragmentTest.texts(row(bags, "Talega de golf Titleist negra")).contains("Solicitada"));
        save("bags-03-requested", navigation);

        // The inventory requested, then the request cancelled there
        row(bags, "Talega de golf Titleist negra").findViewById(R.id.b4).performClick();
        // b4 on the same row opens the inventory of what was requested.
        Intent inventoryIntent = shadowOf(navigation).getNextStartedActivity();
        BagInventoryActivity inventory = Robolectric.buildActivity(BagInventoryActivity.class, inventoryIntent).setup().get();
        String items = DynamicRegistersCategoriesFragmentTest.texts(inventory.findViewById(R.id.newsList));
        assertTrue(items, items.contains("Bolas de golf") && items.contains("Cantidad solicitada: 2"));
        // text6 shows the place chosen in the request.
        assertEquals("Salida hoyo 1", text(inventory, R.id.text6));
        save("bags-04-inventory", inventory);
        inventory.findViewById(R.id.cancelBag).performClick();
        acceptTwice();
        waitFor(inventory::isFinishing);
        // The cancel post must name the same bag and beneficiary as the request did.
        posted = Files.readString(data.resolve("posted/setcancelarsolicitudtalega.json"));
        assertTrue(posted, posted.contains("\"IDTalega\": \"501\"") && posted.contains("\"IDBeneficiario\": \"103\""));
        shadowOf(navigation).receiveResult(inventoryIntent, Activity.RESULT_CANCELED, null);
        // After the cancel the bag's row goes back to the state it showed at the start.
        waitFor(() -> DynamicRegistersCategoriesFragmentTest.texts(row(bags, "Talega de golf Titleist negra")).contains("En bodega"));
        save("bags-05-cancelled", navigation);

        // The history
        navigation.findViewById(R.id.showHistory).performClick();
        BagHistoryActivity history = Robolectric.buildActivity(BagHistoryActivity.class,
                shadowOf(navigation).getNextStartedActivity()).setup().get();
        RecyclerView lines = history.findViewById(R.id.listView);
        // The history lists two lines, one of which is the delivery at the chosen place.
        waitFor(() -> lines.getAdapter().getItemCount() == 2);
        assertTrue(DynamicRegistersCategoriesFragmentTest.texts(lines).contains("entregada en Salida hoyo 1"));
        save("bags-06-history", history);
    }

    @Test
    public void theOlderHistoryScreenListsTheBagsHistory() throws Exception {
        // This test posts nothing, so the server's own data is used instead of a copy.
        ReservationStepTestSupport.startServer();
        new ClubStartTest().loginFromLauncher("socio1", "1234");
        // The older screen is built with no intent and gets its data from the logged-in session.
        ClubBagHistoryActivity_ history = Robolectric.buildActivity(ClubBagHistoryActivity_.class).setup().get();
        ListView lines = history.findViewById(R.id.listView);
        // The ListView has no adapter until the history arrives, so both the adapter and its count
        // are polled.
        waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 2);
        // The item's string value carries the line's text.
        assertTrue(String.valueOf(lines.getAdapter().getItem(0)).contains("entregada en Salida hoyo 1"));
        save("bags-07-older-history", history);
    }

    /** Accepts the question on top, then closes the stand-in's answer. */
    static void acceptTwice() throws Exception {
        // The dialog on top is remembered so the wait can tell when a new one appears.
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // The question dialog is kept so that the reply dialog shown after it can be told apart.
        Dialog sure = ShadowDialog.getLatestDialog();
        ((AlertDialog) sure).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != sure && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // The reply must read "Registro guardado" before it is closed with its positive button.
        assertEquals("Registro guardado", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Only laid-out children are searched, matched by the text in title3, so the bag must be on
     * screen; otherwise the error lists the rows that were shown.
     */
    static View row(RecyclerView list, String name) {
        ClubReservationsMemberActivityTest.layout(list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.title3)).getText().toString()))
                return list.getChildAt(i);
        throw new AssertionError("no bag " + name + " in " + DynamicRegistersCategoriesFragmentTest.texts(list));
    }

    /**
     * Reads the text of the TextView with the given id in the activity.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
