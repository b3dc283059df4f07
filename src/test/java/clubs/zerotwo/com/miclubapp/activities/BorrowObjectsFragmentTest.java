/*
 * Drives the borrow-objects screens end to end under Robolectric. Each test logs in through
 * ClubStartTest, opens the "Préstamo de objetos" module, and moves between screens by taking the
 * next started Intent from the current activity's shadow and building the target activity from it.
 * A result is handed back to the opening screen by calling receiveResult on its shadow with the
 * Intent that started the child, which makes that screen reload its counts. Before each test the
 * server is started on a fresh copy of the data folder, so the JSON bodies the app posts can be
 * read back from data/posted. Calling writeMemberInfo(null) ends one session so that another
 * account can log in within the same test.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities.BorrowObjectsAdminBorrows;
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities.BorrowObjectsCategoryDetailActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities.BorrowObjectsCreateBorrowActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities.BorrowObjectsMyBorrows;
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities.BorrowObjectsSearchMemberActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.BorrowObjectsFragment;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The borrow objects module from the program's start, against the stand-in club server on a copy
 * of stubs/data: the categories and a category's detail; a borrow made by the administrator that
 * shows in the member's borrows of its category and, given back, among those given back, the
 * category's counts following both; and a borrow given back in two parts through the return dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class BorrowObjectsFragmentTest {

    /**
     * TemporaryFolder gives each test its own directory and deletes it afterwards, so borrows and
     * returns written by one test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Path data;

    @Before
    public void startServer() throws Exception {
        // The returned path is the folder the server serves from and writes to, not merely the
        // folder that was passed in, so it is kept for reading posted files.
        data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
    }

    @After
    public void stopServer() {
        // System properties are JVM-wide, so the URL is cleared before the server stops, and a
        // later test cannot pick up this test's address.
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void theCategoriesShowAndACategoryOpensItsDetail() throws Exception {
        // prestamos1 is the administrator account and socio1 the member, as the later session
        // switches show.
        ClubMainNavigationActivity navigation = openModule("prestamos1", "5678");
        assertEquals("Categorías de objetos", ((TextView) navigation.findViewById(R.id.title)).getText().toString());
        // texts joins the view texts newline-separated in layout order, so the contains check
        // requires the three category names to appear consecutively in this order.
        String shown = texts(navigation.findViewById(R.id.submodulesList));
        assertTrue(shown, shown.contains("Balones de fútbol\nRaquetas de tenis\nSombrillas"));
        save("borrow-01-categories", navigation);

        // Position 0 is the first category, Balones de fútbol. openCategory waits until
        // stockNumber has text, so the counts asserted below are already loaded.
        BorrowObjectsCategoryDetailActivity detail = openCategory(navigation, 0, BorrowObjectsCategoryDetailActivity.class);
        assertEquals("Balones de fútbol disponibles", ((TextView) detail.findViewById(R.id.stockTitle)).getText().toString());
        assertEquals("Balones de fútbol entregados", ((TextView) detail.findViewById(R.id.deliveredTitle)).getText().toString());
        // 8 in stock and 2 delivered are the seeded counts for this category. The second test
        // moves them to 6 and 4 and then back.
        assertEquals("8", ((TextView) detail.findViewById(R.id.stockNumber)).getText().toString());
        assertEquals("2", ((TextView) detail.findViewById(R.id.deliveredNumber)).getText().toString());
        assertEquals("Prestar objetos", ((TextView) detail.findViewById(R.id.createBorrowTitle)).getText().toString());
        save("borrow-02-category-detail", detail);
    }

    @Test
    public void aBorrowMadeByTheAdministratorShowsInTheMembersBorrows() throws Exception {
        BorrowObjectsCategoryDetailActivity detail = openCategory(openModule("prestamos1", "5678"), 0, BorrowObjectsCategoryDetailActivity.class);
        BorrowObjectsCreateBorrowActivity create = openCreateBorrow(detail);
        // The first search result becomes the borrowing member. The summary later names Ana María
        // Gómez Restrepo, and the post carries IDSocioPrestamo 101.
        chooseMember(create, 0);
        // The quantity starts at 0 and each tap of addQuantity adds one, so two taps give the 2
        // checked below.
        create.findViewById(R.id.addQuantity).performClick();
        create.findViewById(R.id.addQuantity).performClick();
        assertEquals("2", ((TextView) create.findViewById(R.id.quantity)).getText().toString());
        // The choose helper picks option 0 of the delivery-place picker. That choice shows as
        // Portería principal and is posted as IDLugarEntrega 11.
        ClubRequestCaddiesFragmentTest.choose(create.getWindow().getDecorView(), R.id.deliveryPlaceParent, 0);
        assertEquals("Portería principal", ((TextView) create.findViewById(R.id.deliveryPlaceTitle)).getText().toString());

        create.findViewById(R.id.createBorrowBtn).performClick();
        // The summary is a DialogFragment found by its tag. shownDialog waits until its dialog is
        // showing before any view in it is read.
        DialogFragment summary = shownDialog(create, "dialog_summary_borrow_object");
        View summaryView = summary.getDialog().getWindow().getDecorView();
        assertEquals("Ana María Gómez Restrepo", ((TextView) summaryView.findViewById(R.id.name)).getText().toString());
        assertEquals("Balones de fútbol", ((TextView) summaryView.findViewById(R.id.productName)).getText().toString());
        save("borrow-03-summary", create);
        summaryView.findViewById(R.id.confirmButton).performClick();
        assertEquals("Registro guardado", messageShown());
        // Fields are matched as substrings, so the written JSON must keep the exact "key": "value"
        // spacing used in the strings below.
        String posted = Files.readString(data.resolve("posted/setobjetoprestado.json"));
        for (String field : new String[]{"\"IDSocioPrestamo\": \"101\"", "\"IDCategoriaObjeto\": \"1\"", "\"Cantidad\": \"2\"", "\"IDLugarEntrega\": \"11\""})
            assertTrue(posted, posted.contains(field));
        // pressOk clicks the positive button and then idles the main looper, so work posted by the
        // click has run before the form is checked.
        pressOk();
        // The form is emptied for the next borrow.
        assertEquals("0", ((TextView) create.findViewById(R.id.quantity)).getText().toString());
        assertEquals(View.VISIBLE, create.findViewById(R.id.parentSearch).getVisibility());
        // + now stops at the 6 left in stock.
        waitFor(() -> create.findViewById(R.id.mServiceProgressView).getVisibility() == View.GONE);
        // The wait above lets the form finish reloading stock first. Stock is now 8 − 2 = 6, so
        // seven taps go one past it and the quantity must stop at 6.
        for (int i = 0; i < 7; i++)
            create.findViewById(R.id.addQuantity).performClick();
        assertEquals("6", ((TextView) create.findViewById(R.id.quantity)).getText().toString());
        // Back on the category, 2 fewer are in stock and 2 more lent.
        shadowOf(detail).receiveResult(create.getIntent(), Activity.RESULT_OK, null);
        // The counts update asynchronously after the result, so both are polled together: 8 − 2 =
        // 6 in stock and 2 + 2 = 4 delivered.
        waitFor(() -> "6".contentEquals(((TextView) detail.findViewById(R.id.stockNumber)).getText())
                && "4".contentEquals(((TextView) detail.findViewById(R.id.deliveredNumber)).getText()));

        // The administrator's session ends; the member logs in and opens the same category.
        ((ClubApplication) RuntimeEnvironment.getApplication()).getContext().writeMemberInfo(null);
        // Logged in as a member, the same category row opens BorrowObjectsMyBorrows instead of the
        // detail screen.
        BorrowObjectsMyBorrows mine = openCategory(openModule("socio1", "1234"), 0, BorrowObjectsMyBorrows.class);
        RecyclerView list = mine.findViewById(R.id.recyclerObjectsList);
        waitFor(() -> list.getChildCount() == 1);
        String shown = texts(list);
        // Each row reads category, delivery place, status and quantity, in that order.
        assertTrue(shown, shown.contains("Balones de fútbol\nPortería principal\nPendiente\n2"));
        save("borrow-04-my-borrows", mine);

        // The administrator finds it among the category's pending borrows and takes it all back;
        // the member's lists follow.
        ((ClubApplication) RuntimeEnvironment.getApplication()).getContext().writeMemberInfo(null);
        BorrowObjectsCategoryDetailActivity again = openCategory(openModule("prestamos1", "5678"), 0, BorrowObjectsCategoryDetailActivity.class);
        // Two rows are pending: Carlos's seeded borrow at row 0 and the one just made at row 1.
        BorrowObjectsAdminBorrows borrows = adminBorrows(again, 2);
        String pending = texts(borrows.findViewById(R.id.recyclerObjectsList));
        assertTrue(pending, pending.contains("Ana María Gómez Restrepo\nCantidad\n2"));
        // The dialog quantity starts at 0, so two + taps reach the full 2 lent and the whole
        // borrow comes back.
        assertEquals("2", giveBack(borrows, 1, 2, 0));
        shadowOf(again).receiveResult(borrows.getIntent(), Activity.RESULT_OK, null);
        // With both objects returned, the counts are back to the seeded 8 in stock and 2
        // delivered.
        waitFor(() -> "8".contentEquals(((TextView) again.findViewById(R.id.stockNumber)).getText())
                && "2".contentEquals(((TextView) again.findViewById(R.id.deliveredNumber)).getText()));
        ((ClubApplication) RuntimeEnvironment.getApplication()).getContext().writeMemberInfo(null);
        BorrowObjectsMyBorrows after = openCategory(openModule("socio1", "1234"), 0, BorrowObjectsMyBorrows.class);
        // Nothing is pending for the member any more, so the first tab shows its no-data text.
        waitFor(() -> after.findViewById(R.id.noDataFoundText).getVisibility() == View.VISIBLE);
        // bTab2 switches the list to borrows already given back.
        after.findViewById(R.id.bTab2).performClick();
        RecyclerView given = after.findViewById(R.id.recyclerObjectsList);
        // Only this category's: Ana's umbrella given back before stays out.
        waitFor(() -> given.getChildCount() == 2);
        assertTrue(texts(given), texts(given).contains("Balones de fútbol\nPortería principal\nEntregado\n2") && !texts(given).contains("Sombrillas"));
        save("borrow-04-my-borrows-given-back", after);
    }

    @Test
    public void theAdministratorTakesABorrowBackAndAMissingDeliveryPlaceIsAskedFor() throws Exception {
        BorrowObjectsCategoryDetailActivity detail = openCategory(openModule("prestamos1", "5678"), 0, BorrowObjectsCategoryDetailActivity.class);
        // Only Carlos's seeded borrow is pending here, because each test runs on its own copy and
        // the second test's borrow does not exist.
        BorrowObjectsAdminBorrows borrows = adminBorrows(detail, 1);
        RecyclerView list = borrows.findViewById(R.id.recyclerObjectsList);
        assertTrue(texts(list), texts(list).contains("Carlos Pérez Díaz\nCantidad\n2"));
        save("borrow-05-admin-borrows", borrows);

        // A part given back (+ stops at the 2 lent, then -): the borrow stays pending and the
        // part shows among those given back.
        assertEquals("1", giveBack(borrows, 0, 3, 1));
        borrows.findViewById(R.id.bTab2).performClick();
        // A partial return appears on the given-back tab with the amount returned and the amount
        // still pending, here 1 and 1.
        waitFor(() -> texts(list).contains("Carlos Pérez Díaz\nCantidad entregada\n1\nPendiente por entregar\n1"));
        save("borrow-07-part-given-back", borrows);
        borrows.findViewById(R.id.bTab1).performClick();
        // Back on the pending tab the borrow remains as one row, since 1 of its 2 is still out.
        waitFor(() -> list.getChildCount() == 1 && texts(list).contains("Carlos Pérez Díaz"));

        // The rest given back (+ stops at the 1 still pending): no borrow is left pending.
        assertEquals("1", giveBack(borrows, 0, 2, 0));
        // The return request names Carlos's borrow by IDObjetoPrestamo 501 with a Cantidad of 1.
        String posted = Files.readString(data.resolve("posted/setdevolucionobjetoprestado.json"));
        assertTrue(posted, posted.contains("\"IDObjetoPrestamo\": \"501\"") && posted.contains("\"Cantidad\": \"1\""));
        // The two returns of 1 cover the 2 lent, so the pending list shows its no-data text.
        waitFor(() -> borrows.findViewById(R.id.noDataFoundText).getVisibility() == View.VISIBLE);

        BorrowObjectsCreateBorrowActivity create = openCreateBorrow(detail);
        // Position 1 is the other of the two members the search lists.
        chooseMember(create, 1);
        // The X takes the member off the form.
        create.findViewById(R.id.checkMember).performClick();
        // With no member on the form, pressing create is refused with a message and nothing is
        // sent.
        create.findViewById(R.id.createBorrowBtn).performClick();
        assertEquals("Debe seleccionar un socio", messageShown());
        pressOk();
        chooseMember(create, 1);
        // A member and quantity 1 are set but no delivery place is chosen, so the next refusal
        // concerns the place.
        create.findViewById(R.id.addQuantity).performClick();
        create.findViewById(R.id.createBorrowBtn).performClick();
        assertEquals("Debe seleccionar un lugar de entrega", messageShown());
        save("borrow-08-missing-place", create);
    }

    /** The administrator's pending borrows of the category, once they show count rows. */
    static BorrowObjectsAdminBorrows adminBorrows(BorrowObjectsCategoryDetailActivity detail, int count) throws Exception {
        // parentRegisterReturn opens the administrator's list of the category's pending borrows.
        detail.findViewById(R.id.parentRegisterReturn).performClick();
        BorrowObjectsAdminBorrows borrows = next(detail, BorrowObjectsAdminBorrows.class);
        RecyclerView list = borrows.findViewById(R.id.recyclerObjectsList);
        // The wait is for the exact row count, so callers must pass the number of pending borrows
        // the data holds.
        waitFor(() -> list.getChildCount() == count);
        return borrows;
    }

    /** Gives back the pending borrow in the row, + and - tapped the times given: the quantity sent. */
    static String giveBack(BorrowObjectsAdminBorrows borrows, int row, int plus, int minus) throws Exception {
        ((RecyclerView) borrows.findViewById(R.id.recyclerObjectsList)).getChildAt(row).findViewById(R.id.parentDeliveredBtn).performClick();
        // The return dialog uses the same tag as the borrow summary, dialog_summary_borrow_object.
        View dialogView = shownDialog(borrows, "dialog_summary_borrow_object").getDialog().getWindow().getDecorView();
        // All + taps run before any − tap. For plus 3 and minus 1 the order is +, +, +, −.
        for (int i = 0; i < plus + minus; i++)
            dialogView.findViewById(i < plus ? R.id.addQuantity : R.id.minusQuantity).performClick();
        // The quantity is read before confirming, because confirming sends it and closes the
        // dialog.
        String quantity = ((TextView) dialogView.findViewById(R.id.quantity)).getText().toString();
        save("borrow-06-return-dialog", borrows);
        dialogView.findViewById(R.id.confirmButton).performClick();
        // This waits for the result message but ignores its text, and pressOk then dismisses it.
        messageShown();
        pressOk();
        return quantity;
    }

    ClubMainNavigationActivity openModule(String user, String password) throws Exception {
        // A new ClubStartTest instance is created only to use its login-from-launcher helper.
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher(user, password);
        ClubStartTest.tapModule(navigation, "Préstamo de objetos");
        Fragment screen = navigation.getFragmentManager().findFragmentById(R.id.container);
        assertTrue(screen instanceof BorrowObjectsFragment);
        RecyclerView list = navigation.findViewById(R.id.submodulesList);
        // The module lists three categories, and later row positions depend on all three being
        // laid out.
        waitFor(() -> list.getChildCount() == 3);
        return navigation;
    }

    /**
     * The target class depends on the logged-in role: the detail screen for the administrator, and
     * the member's borrows otherwise. next asserts that the started Intent matches it.
     */
    static <T extends Activity> T openCategory(ClubMainNavigationActivity navigation, int position, Class<T> screen) throws Exception {
        RecyclerView list = navigation.findViewById(R.id.submodulesList);
        list.getChildAt(position).findViewById(R.id.parentLayout).performClick();
        T activity = next(navigation, screen);
        // Only the detail screen has stockNumber. Waiting for it to be non-empty means the
        // category's counts have arrived.
        if (activity instanceof BorrowObjectsCategoryDetailActivity)
            waitFor(() -> ((TextView) activity.findViewById(R.id.stockNumber)).getText().length() > 0);
        return activity;
    }

    static BorrowObjectsCreateBorrowActivity openCreateBorrow(BorrowObjectsCategoryDetailActivity detail) throws Exception {
        detail.findViewById(R.id.parentCreateBorrow).performClick();
        return next(detail, BorrowObjectsCreateBorrowActivity.class);
    }

    /**
     * Searches the member from the borrow form and taps the one at the position.
     */
    static void chooseMember(BorrowObjectsCreateBorrowActivity create, int position) throws Exception {
        create.findViewById(R.id.parentSearch).performClick();
        // getNextStartedActivity removes the Intent from the queue, so a later call sees only
        // later starts.
        Intent intent = shadowOf(create).getNextStartedActivity();
        assertEquals(BorrowObjectsSearchMemberActivity.class.getName(), intent.getComponent().getClassName());
        // The search screen is built directly from that Intent, so it runs without the form being
        // paused.
        BorrowObjectsSearchMemberActivity search = Robolectric.buildActivity(BorrowObjectsSearchMemberActivity.class, intent).setup().get();
        RecyclerView members = search.findViewById(R.id.recyclerList);
        // The search lists two members, and callers use positions 0 and 1.
        waitFor(() -> members.getChildCount() == 2);
        // The name is read before the tap so it can be compared with what the form shows
        // afterwards.
        String name = ((TextView) members.getChildAt(position).findViewById(R.id.title1)).getText().toString();
        members.getChildAt(position).findViewById(R.id.parentLayout).performClick();
        // Tapping a member must finish the search with a result.
        assertTrue(search.isFinishing());
        // No result data is passed, yet the assertion after this line expects the chosen name on
        // the form.
        shadowOf(create).receiveResult(intent, shadowOf(search).getResultCode(), null);
        assertEquals(name, ((TextView) create.findViewById(R.id.name)).getText().toString());
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        // Peek does not consume the Intent. The start can follow background work after the click,
        // so it is polled.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so its views and first
        // loads are in place.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static DialogFragment shownDialog(Activity activity, String tag) throws Exception {
        // Idling first runs posted fragment transactions, so a dialog shown by a click is added
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up once, so it must already be added after the idle. The wait
        // below only covers the dialog itself appearing.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        waitFor(() -> dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing());
        return dialog;
    }

    /**
     * The text of the message dialog that the screen shows once it is showing.
     */
    static String messageShown() throws Exception {
        // Waits for the latest dialog to be showing and to have a message view, as a message
        // dialog does.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the button click posted, such as a form reset or a screen finishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String texts(View view) {
        StringBuilder shown = new StringBuilder();
        // ClubStartTest.collect walks the view tree and appends the visible texts
        // newline-separated.
        ClubStartTest.collect(view, shown);
        return shown.toString();
    }
}
