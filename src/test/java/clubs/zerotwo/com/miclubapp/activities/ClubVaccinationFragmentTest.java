/*
 * Drives the vaccination module through its screens, with ClubStandInServer serving a copy of the
 * data that a test can read back after the server writes to it. Each test logs in, opens
 * "Vacunación" through openModule and follows the screens the module starts. The first test reads
 * a member who already has both doses. The second answers the vaccinated question, registers the
 * date, then the first dose and then the second. After that it reopens the screens and reads the
 * server's stored file. Robolectric starts no activity and delivers no result between activities
 * by itself. Because of that, the static helpers (confirm, pickDate, chooseFromList, choosePhoto)
 * take the intents the screens start and hand their results back by hand.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubRaffleTurnsFragmentTest.next;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.vaccine.ClubIsVaccineUserActivity_;
import clubs.zerotwo.com.miclubapp.activities.vaccine.ClubRegisterDateVaccineActivity_;
import clubs.zerotwo.com.miclubapp.activities.vaccine.ClubRegisterVaccineActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubVaccinationFragment;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

/**
 * The vaccination module from the program's start, against the stand-in club server on a copy of
 * stubs/data: a member's vaccine and doses, and another member answering, registering the dates and
 * the vaccine's doses.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubVaccinationFragmentTest {

    /**
     * A fresh folder per test keeps the server's writes to its data copy from reaching other
     * tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The copy's root is kept so the last test can read what the server stored.
     */
    Path data;

    @Before
    public void startServer() throws Exception {
        // The returned path is the data copy the server reads and writes.
        data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
        // Robolectric does not create the manifest's providers; Picasso's needs creating.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        // The server URL property is removed so no later test reaches a stopped server.
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void theModuleShowsTheMembersVaccineAndDoses() throws Exception {
        ClubMainNavigationActivity navigation = openModule("socio1", "1234");
        Button areVaccine = navigation.findViewById(R.id.bAreVaccine);
        // The button text arrives only after the module's answer loads, so the test waits for the
        // button to turn visible.
        waitFor(() -> areVaccine.getVisibility() == View.VISIBLE);
        // For "socio1" the answer is yes: the question and "Si" on two lines.
        assertEquals("¿Está vacunado contra el COVID-19?\nSi", areVaccine.getText().toString());
        save("vaccine-01-module", navigation);

        navigation.findViewById(R.id.bRegisterVaccine).performClick();
        // next takes the screen the navigation started and returns it as the given class.
        ClubRegisterVaccineActivity_ vaccine = next(navigation, ClubRegisterVaccineActivity_.class);
        waitFor(() -> text(vaccine, R.id.textBrand).equals("Pfizer-BioNTech"));
        assertEquals("2021-06-10", text(vaccine, R.id.textDate));
        assertEquals("Punto de vacunación Unicentro", text(vaccine, R.id.textPlace));
        assertEquals("2021-07-01", text(vaccine, R.id.textDate2));
        // The second-dose data shows and the send button is hidden because this member has both
        // doses stored.
        assertEquals(View.VISIBLE, vaccine.findViewById(R.id.registerSecondVaccineData).getVisibility());
        assertEquals(View.GONE, vaccine.findViewById(R.id.sendButton).getVisibility());
        save("vaccine-02-doses", vaccine);
    }

    @Test
    public void theAnswerTheDatesAndTheVaccinesDosesAreKeptAndShown() throws Exception {
        ClubMainNavigationActivity navigation = openModule("socio2", "abcd");
        Button areVaccine = navigation.findViewById(R.id.bAreVaccine);
        // "socio2" starts out answering no.
        waitFor(() -> areVaccine.getText().toString().endsWith("\nNo"));

        // Is the member vaccinated: yes
        areVaccine.performClick();
        // The intent is peeked, not taken, so next can still open it; the copy kept here is what
        // the result at the end of this step is sent for.
        Intent answerIntent = shadowOf(navigation).peekNextStartedActivity();
        ClubIsVaccineUserActivity_ answer = next(navigation, ClubIsVaccineUserActivity_.class);
        answer.findViewById(R.id.rYes).performClick();
        answer.findViewById(R.id.sendButton).performClick();
        // Sending the answer brings two dialogs, one after the other, and each is accepted.
        confirm();
        confirm();
        waitFor(answer::isFinishing);
        // The answer screen's result is delivered to the navigation by hand; only then does the
        // module show the new answer.
        shadowOf(navigation).receiveResult(answerIntent, Activity.RESULT_OK, null);
        waitFor(() -> areVaccine.getText().toString().endsWith("\nSi"));

        // The date of the first dose: missing, then picked
        navigation.findViewById(R.id.bRegisterDateVaccination).performClick();
        ClubRegisterDateVaccineActivity_ dates = next(navigation, ClubRegisterDateVaccineActivity_.class);
        ((EditText) dates.findViewById(R.id.setEntity)).setText("Clínica Marly");
        dates.findViewById(R.id.sendButton).performClick();
        // Sending without a date marks the date field with the required-field error and does not
        // finish the screen.
        assertEquals("Este campo es obligatorio", ((EditText) dates.findViewById(R.id.setDate)).getError().toString());
        save("vaccine-03-date-missing", dates);
        // The month is zero-based, so 5 is June and the date stored is 2021-06-10, as the reopened
        // screen shows.
        pickDate(dates, R.id.setDate, 2021, 5, 10);
        dates.findViewById(R.id.sendButton).performClick();
        confirm();
        waitFor(dates::isFinishing);
        // Reopened, the stored date is sent as it stands.
        navigation.findViewById(R.id.bRegisterDateVaccination).performClick();
        ClubRegisterDateVaccineActivity_ stored = next(navigation, ClubRegisterDateVaccineActivity_.class);
        // The reopened screen fills the date from what the server kept.
        waitFor(() -> text(stored, R.id.setDate).equals("2021-06-10"));
        stored.findViewById(R.id.sendButton).performClick();
        confirm();
        waitFor(stored::isFinishing);

        // The vaccine and its first dose
        navigation.findViewById(R.id.bRegisterVaccine).performClick();
        ClubRegisterVaccineActivity_ vaccine = next(navigation, ClubRegisterVaccineActivity_.class);
        // The entity entered on the dates screen comes back prefilled on the vaccine screen.
        waitFor(() -> text(vaccine, R.id.setEntity).equals("Clínica Marly"));
        // The vaccine field opens a list screen for a result, which chooseFromList answers.
        vaccine.findViewById(R.id.setVaccine).performClick();
        chooseFromList(vaccine, "Pfizer-BioNTech");
        pickDate(vaccine, R.id.setDate, 2021, 5, 10);
        ((EditText) vaccine.findViewById(R.id.setPlace)).setText("Punto de vacunación Unicentro");
        choosePhoto(vaccine, R.id.setFile);
        vaccine.findViewById(R.id.sendButton).performClick();
        confirm();
        waitFor(vaccine::isFinishing);

        // The second dose
        navigation.findViewById(R.id.bRegisterVaccine).performClick();
        ClubRegisterVaccineActivity_ second = next(navigation, ClubRegisterVaccineActivity_.class);
        // The second dose's fields appear only once the first dose is stored.
        waitFor(() -> second.findViewById(R.id.registerSecondVaccine).getVisibility() == View.VISIBLE);
        // Month 6 is July (zero-based), so the second dose is 2021-07-01.
        pickDate(second, R.id.setDate2, 2021, 6, 1);
        ((EditText) second.findViewById(R.id.setPlace2)).setText("Punto de vacunación Unicentro");
        choosePhoto(second, R.id.setFile2);
        second.findViewById(R.id.sendButton).performClick();
        confirm();
        waitFor(second::isFinishing);

        // The module shows what the stand-in kept
        navigation.findViewById(R.id.bRegisterVaccine).performClick();
        ClubRegisterVaccineActivity_ shown = next(navigation, ClubRegisterVaccineActivity_.class);
        // The last field to load is waited for; the others are read once it shows.
        waitFor(() -> text(shown, R.id.textDate2).equals("2021-07-01"));
        assertEquals("Pfizer-BioNTech", text(shown, R.id.textBrand));
        assertEquals("Clínica Marly", text(shown, R.id.textEntity));
        assertEquals("2021-06-10", text(shown, R.id.textDate));
        save("vaccine-04-registered", shown);
        navigation.findViewById(R.id.bRegisterDateVaccination).performClick();
        ClubRegisterDateVaccineActivity_ datesShown = next(navigation, ClubRegisterDateVaccineActivity_.class);
        waitFor(() -> text(datesShown, R.id.setDate).equals("2021-06-10"));
        // The server's stored configuration must hold the yes answer as "S".
        assertTrue(Files.readString(data.resolve("actions/getconfiguracionvacunacionv2.json")).contains("\"EstoyVacunado\": \"S\""));
    }

    /**
     * Logs in and opens the module through its tile, and asserts the container now holds
     * ClubVaccinationFragment.
     */
    ClubMainNavigationActivity openModule(String user, String password) throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher(user, password);
        ClubStartTest.tapModule(navigation, "Vacunación");
        assertTrue(navigation.getFragmentManager().findFragmentById(R.id.container) instanceof ClubVaccinationFragment);
        return navigation;
    }

    /**
     * Presses the positive button of the dialog that the screen shows next.
     */
    static void confirm() throws Exception {
        // Any earlier dialog that is no longer showing is not taken; the idle after the click runs
        // whatever work the click posted.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the date field and sets the date in the picker it opens (month zero-based).
     */
    static void pickDate(Activity screen, int field, int year, int month, int day) {
        screen.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is the dialog of the fragment tagged "timePicker"; the casts fail if the
        // field opened anything else.
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) screen.getFragmentManager().findFragmentByTag("timePicker")).getDialog();
        // updateDate takes the month zero-based, like the pickDate arguments.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks the row with the given text in the list screen the activity opened for a result.
     */
    static void chooseFromList(Activity screen, String value) throws Exception {
        // The list intent is peeked so next can still open it, and kept so the result can be sent
        // back for it.
        Intent listIntent = shadowOf(screen).peekNextStartedActivity();
        Activity list = next(screen, ClubResultListActivity.class);
        ListView rows = list.findViewById(R.id.list);
        // Every row whose item equals the value is clicked; if none matches, nothing is clicked.
        for (int i = 0; i < rows.getCount(); i++)
            if (value.equals(rows.getItemAtPosition(i)))
                rows.performItemClick(rows.getChildAt(i), i, i);
        // The list screen's result intent is handed back to the screen that asked for it.
        shadowOf(screen).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    /**
     * Taps the photo button and hands the picker's callback a photo, as the gallery does.
     */
    static void choosePhoto(ClubesActivity screen, int button) throws Exception {
        screen.findViewById(button).performClick();
        // A four-byte file written to a temporary file serves as the chosen photo.
        File photo = File.createTempFile("carne", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The gallery callback is created on the screen before it is fetched. It is then given a
        // one-item list with the file's path, as the gallery picker would pass it.
        screen.createGalleryPickerCallBack();
        screen.getImagePickerCallBack().onImagesChosen(Collections.singletonList(
                new ChosenImage(photo.getPath(), photo.getName(), photo.getPath())));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a view's text as a string; the cast fails if the id is not a TextView.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
