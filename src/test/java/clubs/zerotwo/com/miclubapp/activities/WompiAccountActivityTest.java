/*
 * Drives Wompi payments end to end. Each test logs in, opens a caddie request's pay types through
 * ClubBillingsFragmentTest and taps a pay type, then walks the account, method and response
 * screens, building each from the Intent its predecessor recorded. Two local servers run per test:
 * the club server on a temporary data copy and Wompi's server on the same copy, each reached
 * through a system property the app reads. Checks cover what the club server saved under posted/,
 * the transaction Wompi's server recorded, and the texts shown. PayManager's singleton carries the
 * Wompi user and the result transaction to the assertions, and advance runs the main looper's
 * timers for status polling.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.pay.PayTypesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities.WompiAccountActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities.WompiBancolombiaWebActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities.WompiCardActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities.WompiNequiActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities.WompiPSEWebActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities.WompiResponseTransactionActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities.WompiSavedFontPayTransacitonActivity;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;
import clubs.zerotwo.com.miclubapp.stubs.WompiStandInServer;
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
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Wompi payments from the program's start (login, a caddie request's pay button, the main
 * navigation's pay types) against the stand-in club server (on a copy of its data) and Wompi's
 * stand-in, which leaves every payment unpaid unless a test's own code approves it.
 */
@RunWith(RobolectricTestRunner.class)
public class WompiAccountActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Root of this test's data copy, shared by both servers.
     */
    Path data;
    /**
     * Intent of the last account screen opened; the card test relays a result for it to the pay
     * types screen.
     */
    Intent accountIntent;

    @Before
    public void startServers() throws Exception {
        data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
        // Wompi's server reads its data from the same copy the club server uses.
        startWompi(data);
    }

    @After
    public void stopServers() {
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
        stopWompi();
    }

    static void startWompi(Path data) throws IOException {
        // Port 0 lets the system pick a free port, and the app is pointed at that port's /v1/ base
        // through WOMPI_URL_SETTING.
        int port = WompiStandInServer.start(0, data).getAddress().getPort();
        System.setProperty(ClubApplication.WOMPI_URL_SETTING, "http://127.0.0.1:" + port + "/v1/");
    }

    static void stopWompi() {
        System.clearProperty(ClubApplication.WOMPI_URL_SETTING);
        WompiStandInServer.stop();
    }

    @Test
    public void theAccountDataIsReadAndSavedAndAnInvalidEmailOrCardNumberShowsItsMessage() throws Exception {
        PayTypesActivity pay = openPayTypes();
        // Pay type 1 leads to the account screen; openAccount returns only once the member's saved
        // names and country are shown.
        WompiAccountActivity account = openAccount(pay, 1);
        assertEquals("Ana María Gómez Restrepo", text(account, R.id.names));
        assertEquals("3000000102", text(account, R.id.phone));
        assertEquals("Colombia (+57)", text(account, R.id.country_code));
        save("wompi-01-account", account);

        ((EditText) account.findViewById(R.id.email)).setText("ana.gomez");
        ((CheckBox) account.findViewById(R.id.checkTerms)).setChecked(true);
        account.findViewById(R.id.next).performClick();
        // An email with no domain is rejected through the field's error text.
        assertEquals("Correo electrónico no válido", String.valueOf(((EditText) account.findViewById(R.id.email)).getError()));
        ((EditText) account.findViewById(R.id.email)).setText("ana.maria@correo.example");
        ((EditText) account.findViewById(R.id.phone)).setText("3001234567");
        // With valid data, Next saves the account to the club server and opens the card screen.
        WompiCardActivity card = next(account, WompiCardActivity.class);
        String posted = Files.readString(data.resolve("posted/setwompiuserinfo.json"));
        for (String field : new String[]{"\"Nombres\": \"Ana María Gómez Restrepo\"", "\"Correo\": \"ana.maria@correo.example\"",
                "\"Celular\": \"3001234567\"", "\"IDPais\": \"1\"", "\"Indicativo\": \"57\"", "\"IDSocio\": \"101\""})
            assertTrue(posted, posted.contains(field));
        // The Wompi user keeps the phone with the country code in front: 57 followed by 3001234567
        // gives 573001234567.
        assertEquals("573001234567", PayManager.getInstance().wompiUser.getCelular());
        // The account screen reopens with what was saved.
        WompiAccountActivity again = openAccount(pay, 1);
        assertEquals("ana.maria@correo.example", text(again, R.id.email));
        assertEquals("3001234567", text(again, R.id.phone));
        save("wompi-01b-account-saved", again);

        // This number differs from the accepted 4242424242424242 only in its last digit.
        fillCard(card, "4242424242424241");
        card.findViewById(R.id.next).performClick();
        advance(() -> ShadowToast.getTextOfLatestToast() != null);
        // The rejection comes as a toast, polled with advance.
        assertEquals("El número de tarjeta no es válido\n", ShadowToast.getTextOfLatestToast());
        save("wompi-02-card-invalid", card);
    }

    @Test
    public void aCardPaymentCarriesTheAmountAndTheMembersDataAndIsDeclined() throws Exception {
        PayTypesActivity pay = openPayTypes();
        WompiCardActivity card = next(openAccount(pay, 1), WompiCardActivity.class);
        // With no expiration date typed, Next sends nothing.
        ((EditText) card.findViewById(R.id.number_card)).setText("4242424242424242");
        ((EditText) card.findViewById(R.id.name)).setText("Ana María Gómez");
        ((EditText) card.findViewById(R.id.security_code)).setText("123");
        card.findViewById(R.id.next).performClick();
        // Because the screen is not finishing, no payment step was taken.
        assertFalse(card.isFinishing());
        fillCard(card, "4242424242424242");
        card.findViewById(R.id.next).performClick();
        // Valid card data opens the installments list dialog.
        advance(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ReservationStepTestSupport.chooseInDialog(1); // 2 cuotas
        // The response screen opens after the status lookups, and this card payment reads Pago
        // rechazado.
        WompiResponseTransactionActivity result = result(card);
        assertEquals("Pago rechazado", text(result, R.id.result_transaction));
        Map<String, Object> sent = assertCarriesTheCharge(result, "CARD");
        assertEquals("2", String.valueOf(((Map<?, ?>) sent.get("payment_method")).get("installments")));
        assertTrue(Files.readString(data.resolve("posted/settransaccionwompi.json")).contains("\"IDModulo\": \"168\""));
        save("wompi-03-card-declined", result);

        // Paid (declined or not), the pay types go back to the main navigation's screen of the charge.
        shadowOf(pay).receiveResult(accountIntent, Activity.RESULT_OK, null);
        // Relaying RESULT_OK for the account Intent makes the pay types screen start the main
        // navigation.
        Intent back = shadowOf(pay).getNextStartedActivity();
        assertEquals(ClubMainNavigationActivity.class.getName(), back.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so the check also proves that the extra was set.
        assertEquals(ClubMainNavigationActivity.MY_CADDIES_REQUEST, back.getIntExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, 0));
    }

    @Test
    public void aNequiPaymentCarriesTheAmountAndTheMembersDataAndStaysPending() throws Exception {
        // Pay type 3 leads through the account screen to Nequi, where the amount shows as $85.000.
        WompiNequiActivity nequi = next(openAccount(3), WompiNequiActivity.class);
        assertEquals("$85.000", text(nequi, R.id.valueMoney));
        ((EditText) nequi.findViewById(R.id.phone)).setText("3000000102");
        nequi.findViewById(R.id.next).performClick();
        // Nequi's waiting dialog is recognised by its close button; closing it moves on to the
        // status lookups.
        advance(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.close) != null);
        save("wompi-04-nequi-push", nequi);
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        WompiResponseTransactionActivity result = result(nequi);
        assertEquals("Pago pendiente", text(result, R.id.result_transaction));
        Map<String, Object> sent = assertCarriesTheCharge(result, "NEQUI");
        assertEquals("3000000102", ((Map<?, ?>) sent.get("payment_method")).get("phone_number"));
        save("wompi-05-nequi-pending", result);
    }

    @Test
    public void aPSEPaymentCarriesTheAmountAndTheMembersDataOpensTheBankAndStaysPending() throws Exception {
        WompiPSEWebActivity pse = next(openAccount(4), WompiPSEWebActivity.class);
        // Each selector opens a list dialog, and position 0 is picked for the person type, the
        // document type and the bank.
        choose(pse, R.id.type_person, 0);
        choose(pse, R.id.type_document, 0);
        ((EditText) pse.findViewById(R.id.number_document)).setText("52123456");
        choose(pse, R.id.bank, 0);
        assertEquals("Bancolombia", text(pse, R.id.bank));
        pse.findViewById(R.id.next).performClick();
        WebView bank = pse.findViewById(R.id.body);
        // Next loads the bank's URL into the screen's WebView; the URL is polled with advance
        // because it is loaded only after the payment is sent.
        advance(() -> shadowOf(bank).getLastLoadedUrl() != null);
        assertTrue(shadowOf(bank).getLastLoadedUrl().contains("/banco/"));
        save("wompi-06-pse-bank", pse);

        // The bank sends the member back to the app.
        shadowOf(bank).getWebViewClient().shouldOverrideUrlLoading(bank, "https://miclubapp/pse");
        WompiResponseTransactionActivity result = result(pse);
        assertEquals("Pago pendiente", text(result, R.id.result_transaction));
        Map<String, Object> sent = assertCarriesTheCharge(result, "PSE");
        Map<?, ?> method = (Map<?, ?>) sent.get("payment_method");
        assertEquals("1007", method.get("financial_institution_code"));
        assertEquals("52123456", method.get("user_legal_id"));
        save("wompi-07-pse-pending", result);
    }

    @Test
    public void aBancolombiaTransferCarriesTheAmountAndTheMembersDataAndShowsWhatTheStandInSays() throws Exception {
        WompiBancolombiaWebActivity transfer = next(openAccount(5), WompiBancolombiaWebActivity.class);
        WebView bank = transfer.findViewById(R.id.body);
        advance(() -> shadowOf(bank).getLastLoadedUrl() != null);
        String id = shadowOf(bank).getLastLoadedUrl().replaceAll(".*/banco/", "");
        // The recorded transaction has no sandbox_status. The approval below is written straight
        // into the server's transaction map, and the status lookups then report it as approved.
        assertFalse(WompiStandInServer.transaction(id).containsKey("sandbox_status"));
        // The test's own code: the member paid at the bank.
        WompiStandInServer.transaction(id).put("status", "APPROVED");
        // Calling the WebView client's URL override with the app's return URL acts as the bank's
        // redirect.
        shadowOf(bank).getWebViewClient().shouldOverrideUrlLoading(bank, "https://miclubapp/bancolombia_transfer");
        WompiResponseTransactionActivity result = result(transfer);
        assertEquals("Pago aprobado", text(result, R.id.result_transaction));
        assertCarriesTheCharge(result, "BANCOLOMBIA_TRANSFER");
        save("wompi-08-bancolombia-approved", result);
    }

    @Test
    public void aSavedSourcePaymentGoesThroughTheClubServerAndStaysPending() throws Exception {
        // Whatever the data files say, a payment stays unpaid.
        Path file = data.resolve("wompi/transactions.json");
        // Every PENDING in transactions.json becomes APPROVED and Wompi's server is started again
        // on the file, yet the listed transaction still reads PENDING.
        Files.writeString(file, Files.readString(file).replace("PENDING", "APPROVED"));
        startWompi(data);
        assertEquals("PENDING", WompiStandInServer.transaction("15113-1767225600-9002").get("status"));
        PayTypesActivity pay = openPayTypes();
        tapType(pay, 2); // Nequi 300 *** 0102
        Intent intent = shadowOf(pay).getNextStartedActivity();
        assertEquals(WompiSavedFontPayTransacitonActivity.class.getName(), intent.getComponent().getClassName());
        WompiSavedFontPayTransacitonActivity saved = Robolectric.buildActivity(WompiSavedFontPayTransacitonActivity.class, intent).setup().get();
        WompiResponseTransactionActivity result = result(saved);
        assertEquals("Pago pendiente", text(result, R.id.result_transaction));
        // The member's own payment, made in Wompi from what was posted.
        String id = PayManager.getInstance().transactionResult.getId();
        Map<String, Object> made = WompiStandInServer.transaction(id);
        // Five fields are checked in one space-joined string: 8500000 cents of COP (85000 pesos),
        // reference CADDIE-301, source 9002 and method NEQUI.
        assertEquals("8500000 COP CADDIE-301 9002 NEQUI", made.get("amount_in_cents") + " " + made.get("currency") + " "
                + made.get("reference") + " " + made.get("payment_source_id") + " " + made.get("payment_method_type"));
        assertTrue(text(result, R.id.info_transaction).contains(id));
        assertTrue(text(result, R.id.info_transaction).contains("Referencia:CADDIE-301"));
        assertTrue(text(result, R.id.info_transaction).contains("Medio de pago:Nequi"));
        // The club server received the saved-source request with the same source, amount and
        // reference, plus the member's id.
        String posted = Files.readString(data.resolve("posted/setcreartransaccionwompifuentepago.json"));
        for (String field : new String[]{"\"IDFuentePagoWompi\": \"9002\"", "\"amount_in_cents\": \"8500000\"", "\"currency\": \"COP\"",
                "\"reference\": \"CADDIE-301\"", "\"IDSocio\": \"101\""})
            assertTrue(posted, posted.contains(field));
        save("wompi-09-saved-source-pending", result);
    }

    PayTypesActivity openPayTypes() throws Exception {
        // Reuses the billing test's path from login to the caddie request's pay types screen.
        return new ClubBillingsFragmentTest().openPayTypes();
    }

    WompiAccountActivity openAccount(int type) throws Exception {
        return openAccount(openPayTypes(), type);
    }

    /**
     * Taps the Wompi pay type and opens the member's account screen it goes to, once the saved
     * data is shown.
     */
    WompiAccountActivity openAccount(PayTypesActivity pay, int type) throws Exception {
        tapType(pay, type);
        advance(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // Also kept in accountIntent, so a later result can be relayed for this screen.
        Intent intent = accountIntent = shadowOf(pay).getNextStartedActivity();
        assertEquals(WompiAccountActivity.class.getName(), intent.getComponent().getClassName());
        WompiAccountActivity account = Robolectric.buildActivity(WompiAccountActivity.class, intent).setup().get();
        waitFor(() -> "Colombia (+57)".equals(text(account, R.id.country_code)) && !text(account, R.id.names).isEmpty());
        ((CheckBox) account.findViewById(R.id.checkTerms)).setChecked(true);
        return account;
    }

    static void tapType(PayTypesActivity pay, int position) {
        RecyclerView types = pay.findViewById(R.id.listView);
        // A new view holder is created and bound to the position instead of taking a laid-out row,
        // so the row's click handler is reached without a layout pass.
        RecyclerView.ViewHolder holder = types.getAdapter().createViewHolder(types, 0);
        types.getAdapter().bindViewHolder(holder, position);
        holder.itemView.findViewById(R.id.parentText).performClick();
        // Idling runs whatever the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the screen's next button and opens the screen it starts.
     */
    static <T extends Activity> T next(Activity screen, Class<T> cls) throws Exception {
        screen.findViewById(R.id.next).performClick();
        // peek leaves the Intent queued; get then removes it, so the next wait sees only the
        // following start.
        advance(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Follows the payment's status lookups to the response screen it opens. */
    static WompiResponseTransactionActivity result(Activity screen) throws Exception {
        advance(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(WompiResponseTransactionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WompiResponseTransactionActivity.class, intent).setup().get();
    }

    /**
     * The transaction Wompi's stand-in received carries the charge's amount, reference and the
     * member's data, and the response screen shows it.
     */
    static Map<String, Object> assertCarriesTheCharge(WompiResponseTransactionActivity result, String type) {
        // The id of PayManager's result transaction selects what Wompi's server recorded for this
        // payment.
        String id = PayManager.getInstance().transactionResult.getId();
        Map<String, Object> sent = WompiStandInServer.transaction(id);
        assertEquals(type, ((Map<?, ?>) sent.get("payment_method")).get("type"));
        assertEquals("8500000", String.valueOf(sent.get("amount_in_cents")));
        assertEquals("COP", sent.get("currency"));
        assertEquals("CADDIE-301", sent.get("reference"));
        assertEquals("ana.gomez@clubcampestredemo.example", sent.get("customer_email"));
        assertEquals("Ana María Gómez Restrepo", ((Map<?, ?>) sent.get("customer_data")).get("full_name"));
        assertEquals("573000000102", ((Map<?, ?>) sent.get("customer_data")).get("phone_number"));
        // 8500000 cents is 85000 pesos, which the screen shows as $85000 COP.
        assertEquals("$85000 COP", text(result, R.id.valueMoney));
        assertTrue(text(result, R.id.info_transaction).contains(id));
        return sent;
    }

    /**
     * Only the number varies between callers; 12/30 fills the expiry as MM/YY.
     */
    static void fillCard(WompiCardActivity card, String number) {
        ((EditText) card.findViewById(R.id.number_card)).setText(number);
        ((EditText) card.findViewById(R.id.name)).setText("Ana María Gómez");
        ((EditText) card.findViewById(R.id.expiration_date)).setText("12/30");
        ((EditText) card.findViewById(R.id.security_code)).setText("123");
    }

    static void choose(Activity screen, int field, int position) throws Exception {
        screen.findViewById(field).performClick();
        // Waits with advance until the selector's list dialog shows, then taps the option at the
        // position.
        advance(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ReservationStepTestSupport.chooseInDialog(position);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the condition while the screens' timers run (Wompi's status is looked up every
     * 3 s, up to 20 times).
     */
    static void advance(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 400 rounds; each sleeps 20 ms of real time for other threads and moves the
        // main looper 500 ms ahead. That allows up to 200 s of timers, enough for 20 lookups 3 s
        // apart (60 s).
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // The final check fails the test if the condition never held within the rounds.
        assertTrue(condition.getAsBoolean());
    }
}
