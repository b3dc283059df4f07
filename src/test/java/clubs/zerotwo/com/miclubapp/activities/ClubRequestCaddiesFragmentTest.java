/*
 * Each test runs against a copy of the server data made by
 * ClubReservationsMemberActivityTest.startServerOnCopy inside a JUnit TemporaryFolder, which the
 * rule deletes after the test. The first test drives a full request: club, service, date and hour
 * through dialogs (choose and chooseInDialog), the caddie filter, the summary, the pay launch back
 * into the main navigation, the payment types list, and then my requests and the waiting screen.
 * Each hop takes the intent from the shadow of the activity that started it and builds the next
 * activity from it. Server effects are checked in the posted request file of the copy. Shared
 * state is read from the PayManager and CaddiesModulesContext singletons, which keep their values
 * across activities and across tests.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.caddiesRequest.CaddiesFilterActivity_;
import clubs.zerotwo.com.miclubapp.activities.caddiesRequest.CaddiesMyRequestActivity_;
import clubs.zerotwo.com.miclubapp.activities.caddiesRequest.CaddiesSplashRequestActivity_;
import clubs.zerotwo.com.miclubapp.activities.caddiesRequest.CaddiesSummaryActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubRequestCaddiesFragment;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.activities.pay.PayTypesActivity;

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
 * The caddie requests module from the program's start, against the stand-in club server on a copy
 * of stubs/data: a request for a specific caddie sent and paid first, back to the waiting screen;
 * and the member's requests with their states.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubRequestCaddiesFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Path data;

    @Before
    public void startServer() throws Exception {
        // Returns the path of the data copy that the server is serving.
        data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
        // The module's context lives as long as the process: no request is waiting at the start.
        CaddiesModulesContext.getInstance().setFlagShowSplash(false);
        // Also cleared: the first test ends with the splash flag set. Left as it was, a later
        // test's tap on the module could open the waiting screen instead of the fragment.
        CaddiesModulesContext.getInstance().setShowWaitingSplashForPayInFuture(false);
    }

    @After
    public void stopServer() {
        // Clears the server URL so later tests do not reach this test's stopped server.
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void aCaddieRequestPaidFirstReachesTheServerOpensThePayLaunchAndThenTheWaitingScreen() throws Exception {
        ClubMainNavigationActivity navigation = openModule();
        View screen = navigation.findViewById(R.id.parentLayout);

        // Picks the first club and then the first service from the list dialogs these buttons
        // open.
        choose(screen, R.id.selectClub, 0);
        choose(screen, R.id.selectService, 0);
        screen.findViewById(R.id.selectDate).performClick();
        // The calendar dialog is told apart from the earlier list dialogs by its calendar view,
        // since those may still be the latest dialog while this one opens.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.calendarViewDialogCustom) != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting without picking a day keeps the day the calendar opened on. The button then
        // shows it as year-month-day.
        waitFor(() -> "2026-08-15".equals(((Button) screen.findViewById(R.id.selectDate)).getText().toString()));
        choose(screen, R.id.selectHour, 0);
        RecyclerView elements = screen.findViewById(R.id.elementsList);
        // Elements load after the hour is chosen; two are offered.
        waitFor(() -> elements.getChildCount() == 2);
        assertEquals("Salida hoyo 10", ((TextView) elements.getChildAt(1).findViewById(R.id.title1)).getText().toString());
        save("caddies-01-request", navigation);
        // Taps the second element's inner layout. The dialog it opens offers caddie types, and
        // option 1 asks for a specific caddie.
        elements.getChildAt(1).findViewById(R.id.parent_layout).performClick();
        chooseInDialog(1); // Caddie específico

        // Kept for receiveResult, which needs the same intent to return the filter's result.
        Intent filterIntent = shadowOf(navigation).getNextStartedActivity();
        assertEquals(CaddiesFilterActivity_.class.getName(), filterIntent.getComponent().getClassName());
        CaddiesFilterActivity_ filter = Robolectric.buildActivity(CaddiesFilterActivity_.class, filterIntent).setup().get();
        RecyclerView caddies = filter.findViewById(R.id.listView);
        // Three caddies are in the adapter. Only laid-out rows exist as children, so the test just
        // needs at least one.
        waitFor(() -> caddies.getAdapter() != null && caddies.getAdapter().getItemCount() == 3 && caddies.getChildCount() > 0);
        caddies.getChildAt(0).findViewById(R.id.parent_layout).performClick();
        // Runs the work the tap posted to the main thread before the label is polled.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> "Elegido".equals(((TextView) caddies.getChildAt(0).findViewById(R.id.title2)).getText().toString()));
        save("caddies-02-filter", filter);
        filter.findViewById(R.id.next).performClick();
        // Next finishes the filter at once, and the result is then handed back by hand.
        assertTrue(filter.isFinishing());
        shadowOf(navigation).receiveResult(filterIntent, Activity.RESULT_OK, null);

        // The summary starts only after the result is handled, so its intent is awaited.
        waitFor(() -> shadowOf(navigation).peekNextStartedActivity() != null);
        Intent summaryIntent = shadowOf(navigation).getNextStartedActivity();
        assertEquals(CaddiesSummaryActivity_.class.getName(), summaryIntent.getComponent().getClassName());
        // The server keeps the body it received in posted/. Each field is matched as a substring.
        // The caddie id sits inside a JSON string within the post, hence its escaped quotes.
        String posted = Files.readString(data.resolve("posted/setsolicitarcaddierappi.json"));
        for (String field : new String[]{"\"IDServicio\": \"81\"", "\"Fecha\": \"2026-08-15\"", "\"Hora\": \"07:00\"",
                "\"IDElemento\": \"12\"", "\"IDClubSeleccion\": \"1\"", "\"TipoCaddie\": \"Especial\"", "IDCaddie\\\":\\\"501"})
            assertTrue(posted, posted.contains(field));

        CaddiesSummaryActivity_ summary = Robolectric.buildActivity(CaddiesSummaryActivity_.class, summaryIntent).setup().get();
        // The summary starts the pay launch by itself during setup, so the test waits for that
        // intent.
        waitFor(() -> shadowOf(summary).peekNextStartedActivity() != null);
        assertTrue(((TextView) summary.findViewById(R.id.textView)).getText().toString().contains("Golf 18 hoyos\n2026-08-15 07:00\nSalida hoyo 10"));
        save("caddies-03-summary", summary);
        Intent payLaunch = shadowOf(summary).getNextStartedActivity();
        assertEquals(ClubMainNavigationActivity.class.getName(), payLaunch.getComponent().getClassName());
        // The launch code must be the pay launch; 0 is returned if the extra is missing.
        assertEquals(ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY, payLaunch.getIntExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, 0));
        assertTrue(summary.isFinishing());
        // The summary left the amount, the screen to open after paying and the post parameters in
        // the PayManager singleton.
        PayManager pay = PayManager.getInstance();
        assertEquals("85000", pay.value);
        assertEquals(ClubMainNavigationActivity.MY_CADDIES_REQUEST, pay.launchActivityAfterPay);
        assertEquals("settipopagocaddiereserva", pay.postParams.getFirst("action"));
        String id = CaddiesModulesContext.getInstance().getIdRequestSelected();
        // The new request's id must differ from 301 and be the id the payment will post.
        assertTrue(id, !"301".equals(id) && id.equals(pay.postParams.getFirst("IDSolicitud")));

        // Paid with the club's own type, the main navigation opens my caddie requests with the new one, confirmed.
        ClubMainNavigationActivity payNavigation = Robolectric.buildActivity(ClubMainNavigationActivity.class, payLaunch).setup().get();
        // Built from the pay launch, the navigation starts the payment types screen at once.
        Intent typesIntent = shadowOf(payNavigation).getNextStartedActivity();
        assertEquals(PayTypesActivity.class.getName(), typesIntent.getComponent().getClassName());
        PayTypesActivity payTypes = Robolectric.buildActivity(PayTypesActivity.class, typesIntent).setup().get();
        RecyclerView types = payTypes.findViewById(R.id.listView);
        waitFor(() -> types.getChildCount() == 1);
        // Kept so the wait below only accepts a dialog opened by the tap.
        Dialog before = ShadowDialog.getLatestDialog();
        types.getChildAt(0).findViewById(R.id.parentText).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work from the confirmation so the next activity has been started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent afterPay = shadowOf(payTypes).getNextStartedActivity();
        assertEquals(ClubMainNavigationActivity.MY_CADDIES_REQUEST, afterPay.getIntExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, 0));
        ClubMainNavigationActivity back = Robolectric.buildActivity(ClubMainNavigationActivity.class, afterPay).setup().get();
        // Waits until the main screen's module list has its adapter before my requests are read
        // from this activity.
        waitFor(() -> back.findViewById(R.id.modules) != null && ((android.widget.ListView) back.findViewById(R.id.modules)).getAdapter() != null);
        String shown = myRequests(back, 4, "caddies-04-my-requests-after-pay");
        // Four rows: the three from the data plus the new one. If the confirmed line were missing,
        // lastIndexOf gives -1 and the check fails. The new confirmed request must come after the
        // cancelled one.
        assertTrue(shown, shown.lastIndexOf("Golf 18 hoyos - 2026-08-15 07:00\nConfirmada") > shown.indexOf("Cancelada"));

        // Back in the module after paying, the request waits for its caddie on the waiting screen.
        ClubStartTest.tapModule(back, "Caddies");
        // With the paid request pending, tapping the module starts the waiting screen rather than
        // the fragment.
        waitFor(() -> shadowOf(back).peekNextStartedActivity() != null);
        Intent splashIntent = shadowOf(back).getNextStartedActivity();
        assertEquals(CaddiesSplashRequestActivity_.class.getName(), splashIntent.getComponent().getClassName());
        CaddiesSplashRequestActivity_ splash = Robolectric.buildActivity(CaddiesSplashRequestActivity_.class, splashIntent).setup().get();
        waitFor(() -> splash.findViewById(R.id.mServiceProgressView).getVisibility() == View.VISIBLE);
        assertEquals("Estamos buscando su caddie. Le avisaremos cuando acepte la solicitud.",
                ((TextView) splash.findViewById(R.id.title1)).getText().toString());
        // The waiting state is shared through the module context.
        assertTrue(CaddiesModulesContext.getInstance().isShowSplash());
        save("caddies-05-waiting", splash);
    }

    @Test
    public void myCaddieRequestsShowAllOfThemWithTheirStates() throws Exception {
        ClubMainNavigationActivity navigation = openModule();
        navigation.findViewById(R.id.myReservationsButton).performClick();
        // The data holds three requests, one for each state checked below.
        String shown = myRequests(navigation, 3, "caddies-06-my-requests");
        assertTrue(shown, shown.contains("Golf 18 hoyos - 2026-08-15 07:00\nPendiente de pago"));
        assertTrue(shown, shown.contains("Golf 9 hoyos - 2026-08-02 08:30\nConfirmada"));
        assertTrue(shown, shown.contains("Golf 18 hoyos - 2026-07-20 06:50\nCancelada"));
    }

    /**
     * My caddie requests as the main navigation opened them, once they show count requests.
     */
    static String myRequests(Activity from, int count, String screen) throws Exception {
        // Consumes the started intent, so the caller must already have triggered it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(CaddiesMyRequestActivity_.class.getName(), intent.getComponent().getClassName());
        CaddiesMyRequestActivity_ mine = Robolectric.buildActivity(CaddiesMyRequestActivity_.class, intent).setup().get();
        RecyclerView list = mine.findViewById(R.id.listView);
        // Waits until count rows are laid out before saving and reading them.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == count);
        save(screen, mine);
        StringBuilder shown = new StringBuilder();
        ClubStartTest.collect(list, shown);
        return shown.toString();
    }

    ClubMainNavigationActivity openModule() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubStartTest.tapModule(navigation, "Caddies");
        Fragment screen = navigation.getFragmentManager().findFragmentById(R.id.container);
        assertTrue(screen instanceof ClubRequestCaddiesFragment);
        // The button's label shows once the fragment's layout is in place.
        waitFor(() -> "Mis solicitudes de caddie".equals(((Button) navigation.findViewById(R.id.myReservationsButton)).getText().toString()));
        return navigation;
    }

    /**
     * Taps the button and then the option at the position of the list it opens.
     */
    static void choose(View screen, int button, int position) throws Exception {
        // The current dialog is remembered so the wait accepts only a dialog opened by this tap.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        chooseInDialog(position);
    }

    static void chooseInDialog(int position) throws Exception {
        // Waits for a showing list dialog, then lets ReservationStepTestSupport pick the option at
        // that position.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ReservationStepTestSupport.chooseInDialog(position);
    }
}
