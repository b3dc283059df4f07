/*
 * Runs the billing module and the payment flow under Robolectric, against ClubStandInServer and
 * the Wompi server from WompiAccountActivityTest, both started on a per-test copy of the data. One
 * test ticks bills in the billing list and follows the pay button through the bill detail to the
 * web billing, checking the payment-code request and the URL that loads. Two tests reach the pay
 * types through a caddie request awaiting payment, then check each type's action, the bonus
 * screen, and the error shown when the club server is down. Screens are chained by taking each
 * activity's next started Intent from its shadow and building the target from it.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.billing.ClubBillingDetailSelectVariusActivity;
import clubs.zerotwo.com.miclubapp.activities.billing.ClubBillingDetailSelectVariusActivity_;
import clubs.zerotwo.com.miclubapp.activities.billing.ClubWebBillingActivity;
import clubs.zerotwo.com.miclubapp.activities.caddiesRequest.CaddiesSummaryActivity_;
import clubs.zerotwo.com.miclubapp.activities.pay.PayBonusSystemActivity_;
import clubs.zerotwo.com.miclubapp.activities.pay.PayTypesActivity;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;
import clubs.zerotwo.com.miclubapp.stubs.WompiStandInServer;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;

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
 * The billing module and the pay path, from the start against the stand-in (on a copy of its data,
 * since the jobs write).
 */
@RunWith(RobolectricTestRunner.class)
public class ClubBillingsFragmentTest {

    /**
     * Each test gets its own data folder, deleted afterwards, because the flows post files into
     * it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    Path data;

    @Before
    public void startServer() throws Exception {
        data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
        // The payment server is started over the same copied folder as the club server.
        WompiAccountActivityTest.startWompi(data);
    }

    @After
    public void stopServer() {
        // The server URL property is JVM-wide, so it is cleared before both servers stop.
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
        WompiAccountActivityTest.stopWompi();
    }

    @Test
    public void billsBySectionsTickedOpenTheirDetailAndTheWebBillingWithThem() throws Exception {
        ClubMainNavigationActivity nav = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubStartTest.tapModule(nav, "Facturación");
        ListView list = nav.findViewById(R.id.listView);
        // The adapter holds 5 sections, but only the first 3 are sure to be laid out, so only
        // those are accessed as child views.
        ClubStartTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5 && list.getChildCount() >= 3);
        assertEquals("Pendientes de pago", ((TextView) list.getChildAt(0).findViewById(R.id.title1)).getText().toString());
        assertEquals("Consumos restaurante", ((TextView) list.getChildAt(2).findViewById(R.id.title1)).getText().toString());
        // Section 3 is read through the adapter item, because its row may not be laid out.
        assertEquals("Pagadas", ((ClubListable) list.getItemAtPosition(3)).getText1());
        ((CheckBox) list.getChildAt(1).findViewById(R.id.selectCheckbox)).performClick();
        ((CheckBox) list.getChildAt(2).findViewById(R.id.selectCheckbox)).performClick();
        ClubStartTest.save("billing-01-sections", nav);
        // Ticking rows 1 and 2 selects bills 101 and 102, which reach the detail screen
        // comma-joined as "101,102".
        ClubWebBillingActivity web = payTicked(nav, "101,102");
        assertEquals("Facturas FV-2026-101 y FV-2026-102", ((TextView) web.findViewById(R.id.title1)).getText().toString());
        Path posted = data.resolve("posted/setcodigopagovariasfacturas.json");
        // The server receives the ids as a single comma-joined string.
        assertTrue(Files.readString(posted).contains("\"IDFacturas\": \"101,102\""));
        ClubStartTest.save("billing-03-web", web);

        // Another set of bills has a payment code of its own.
        ((CheckBox) list.getChildAt(2).findViewById(R.id.selectCheckbox)).performClick();
        // Unticking row 2 leaves only bill 101, so the path now expects ids "101" and the code
        // PG-101.
        payTicked(nav, "101");
    }

    /**
     * The pay button with the ticked bills: their detail, then the web billing, which loads the
     * payment page of the code the server made for them.
     */
    ClubWebBillingActivity payTicked(ClubMainNavigationActivity nav, String ids) throws Exception {
        nav.findViewById(R.id.payButton).performClick();
        Intent detailIntent = shadowOf(nav).getNextStartedActivity();
        assertEquals(ClubBillingDetailSelectVariusActivity_.class.getName(), detailIntent.getComponent().getClassName());
        // The ticked ids arrive as a string extra, in the same comma-joined form as the argument.
        assertEquals(ids, detailIntent.getStringExtra(ClubBillingDetailSelectVariusActivity.BILLING_DETAIL_ID_PARAM));
        ClubBillingDetailSelectVariusActivity_ detail = Robolectric.buildActivity(ClubBillingDetailSelectVariusActivity_.class, detailIntent).setup().get();
        // The pay button appears only once the detail has loaded.
        ClubStartTest.waitFor(() -> detail.findViewById(R.id.payButton).getVisibility() == View.VISIBLE);
        ClubStartTest.save("billing-02-detail-" + ids, detail);
        detail.findViewById(R.id.payButton).performClick();

        Intent webIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ClubWebBillingActivity.class.getName(), webIntent.getComponent().getClassName());
        // The web billing must be started with PARAM_TYPE_GROUP set to true for a set of bills.
        assertTrue(webIntent.getBooleanExtra(ClubWebBillingActivity.PARAM_TYPE_GROUP, false));
        ClubWebBillingActivity web = Robolectric.buildActivity(ClubWebBillingActivity.class, webIntent).setup().get();
        WebView page = web.findViewById(R.id.webView);
        // The page loads after the payment code comes back, so the last loaded URL is polled.
        ClubStartTest.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The URL carries code PG- followed by the same ids, for example PG-101,102.
        assertEquals("https://pagos.clubcampestredemo.example/pago?codigo=PG-" + ids, shadowOf(page).getLastLoadedUrl());
        return web;
    }

    @Test
    public void thePayTypesGoOnAsEachTypeSays() throws Exception {
        PayTypesActivity pay = openPayTypes();
        RecyclerView types = pay.findViewById(R.id.listView);

        // A Wompi type lists the saved sources of its type (and goes on to Wompi's screens).
        types.getChildAt(1).findViewById(R.id.parentText).performClick();
        // Tapping the type at position 1 shows fontsList holding the saved sources of that type.
        RecyclerView fonts = pay.findViewById(R.id.fontsList);
        ClubStartTest.waitFor(() -> fonts.getVisibility() == View.VISIBLE && fonts.getAdapter().getItemCount() == 1);
        // The row is created and bound from the adapter, so the check does not rely on the row
        // being laid out.
        RecyclerView.ViewHolder font = fonts.getAdapter().createViewHolder(fonts, 0);
        fonts.getAdapter().bindViewHolder(font, 0);
        assertEquals("Visa terminada en 4242", ((TextView) font.itemView.findViewById(R.id.title1)).getText().toString());
        // Choosing that type also stores its kind, CARD, in the shared PayManager instance.
        assertEquals("CARD", PayManager.getInstance().wompiPayType);

        // A saved source is deleted on the server.
        types.getChildAt(2).findViewById(R.id.deletePayType).performClick();
        Path deleted = data.resolve("posted/seteliminarfuentepagowompi.json");
        // The delete takes the list from 7 types to 6, and the wait covers both the posted file
        // and the smaller list.
        ClubStartTest.waitFor(() -> Files.exists(deleted) && types.getAdapter().getItemCount() == 6);
        assertTrue(Files.readString(deleted).contains("\"IDFuentePagoWompi\": \"9002\""));

        // The club's own type posts the charge's fields with its id.
        types.getChildAt(0).findViewById(R.id.parentText).performClick();
        Path posted = data.resolve("posted/settipopagocaddiereserva.json");
        // The club type's post and the dialog that follows it both arrive asynchronously, so the
        // wait covers both.
        ClubStartTest.waitFor(() -> Files.exists(posted) && ShadowDialog.getLatestDialog() != null);
        String post = Files.readString(posted);
        // IDSolicitud 301 is the caddie request selected in openPayTypes.
        assertTrue(post, post.contains("\"IDSolicitud\": \"301\"") && post.contains("\"IDTipoPago\": \"1\""));
        ClubStartTest.save("pay-02-club-post", pay);
    }

    @Test
    public void thePayBonusSystemShowsTheChargesBonuses() throws Exception {
        PayTypesActivity pay = openPayTypes();
        RecyclerView types = pay.findViewById(R.id.listView);
        // The bonus is the last type, below the screen's fold.
        RecyclerView.ViewHolder bonusType = types.getAdapter().createViewHolder(types, 0);
        // Position 6 is the last of the 7 types, bound by hand because it is below the visible
        // rows.
        types.getAdapter().bindViewHolder(bonusType, 6);
        assertEquals("Pagar con bonos del club", ((TextView) bonusType.itemView.findViewById(R.id.title1)).getText().toString());
        bonusType.itemView.findViewById(R.id.parentText).performClick();

        Intent bonusIntent = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayBonusSystemActivity_.class.getName(), bonusIntent.getComponent().getClassName());
        PayBonusSystemActivity_ bonus = Robolectric.buildActivity(PayBonusSystemActivity_.class, bonusIntent).setup().get();
        RecyclerView list = bonus.findViewById(R.id.listView);
        // The bonus screen lists two bonuses once its load finishes.
        ClubStartTest.waitFor(() -> list.getChildCount() == 2);
        assertEquals("$85.000", ((TextView) bonus.findViewById(R.id.totalPay)).getText().toString());
        assertEquals("Bono de cumpleaños", ((TextView) list.getChildAt(0).findViewById(R.id.title1)).getText().toString());
        ((CheckBox) list.getChildAt(0).findViewById(R.id.selectCheckbox)).performClick();
        ((CheckBox) list.getChildAt(1).findViewById(R.id.selectCheckbox)).performClick();
        // Ticking both bonuses fills totalBonus. It is compared as the exact string the screen
        // writes.
        assertEquals("90,000", ((TextView) bonus.findViewById(R.id.totalBonus)).getText().toString());
        ClubStartTest.save("pay-03-bonus", bonus);

        // With the club server out of reach, paying shows the connection message.
        ClubStandInServer.stop();
        // The club server was stopped just above, so the pay request cannot connect.
        bonus.findViewById(R.id.payBonus).performClick();
        ClubStartTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The message is compared with the app's conection_error string resource rather than with
        // literal text.
        assertEquals(bonus.getString(R.string.conection_error),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ClubStartTest.save("pay-04-bonus-no-connection", bonus);
    }

    /**
     * Login, the caddie request waiting for its payment, its pay button and the main navigation
     * it sends to, which opens the pay types.
     */
    PayTypesActivity openPayTypes() throws Exception {
        // Only the logged-in session is needed, so the returned navigation is not kept.
        new ClubStartTest().loginFromLauncher("socio1", "1234");
        // The summary is built without an Intent, so the request to show, 301, is set on the
        // shared CaddiesModulesContext first.
        CaddiesModulesContext.getInstance().setIdRequestSelected("301");
        CaddiesSummaryActivity_ summary = Robolectric.buildActivity(CaddiesSummaryActivity_.class).setup().get();
        ClubStartTest.waitFor(() -> summary.findViewById(R.id.pay).getVisibility() == View.VISIBLE);
        summary.findViewById(R.id.pay).performClick();
        Intent payLaunch = shadowOf(summary).getNextStartedActivity();
        // The pay button starts the main navigation, whose setup in turn starts PayTypesActivity.
        ClubMainNavigationActivity nav = Robolectric.buildActivity(ClubMainNavigationActivity.class, payLaunch).setup().get();
        Intent typesIntent = shadowOf(nav).getNextStartedActivity();
        assertEquals(PayTypesActivity.class.getName(), typesIntent.getComponent().getClassName());
        PayTypesActivity pay = Robolectric.buildActivity(PayTypesActivity.class, typesIntent).setup().get();
        RecyclerView types = pay.findViewById(R.id.listView);
        // Seven types must be loaded, and more than 2 rows laid out so that positions 0 to 2 can
        // be tapped.
        ClubStartTest.waitFor(() -> types.getAdapter().getItemCount() == 7 && types.getChildCount() > 2);
        ClubStartTest.save("pay-01-types", pay);
        return pay;
    }
}
