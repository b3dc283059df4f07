/*
 * Answers a movility poll whose fields show and hide depending on earlier answers, then checks
 * what the server kept and what the history shows. Fields are found by tag, and each tag is the
 * field id as a string. The choose and tick helpers idle the main looper after each click, so a
 * field that a choice reveals or hides is already settled for the next step. The next helper turns
 * the intent an activity started into a built activity of the expected class and is used for both
 * the form and the history. The server runs on a temporary copy of the data, so the answers it
 * stores can be read from its actions file.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.movility.ClubMovilityFragmentActivity;
import clubs.zerotwo.com.miclubapp.activities.movility.ClubMovilityHistoryActivity_;
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.web.KTClubTextDetailActivity;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;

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
 * The movility module from the program's start, against the stand-in club server on a copy of
 * stubs/data: a poll answered with its conditional fields, kept by the server and listed in the
 * history with its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubMovilityListPollsFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Path data;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own copy of the data, so the history it writes always starts from the
        // same state.
        data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
    }

    @After
    public void stopServer() {
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void anAnsweredPollIsKeptAndListedInTheHistory() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubStartTest.tapModule(navigation, "Movilidad");
        RecyclerView polls = navigation.findViewById(R.id.listView);
        waitFor(() -> polls.getAdapter() != null && polls.getChildCount() == 2);
        save("movility-01-polls", navigation);
        polls.getChildAt(0).performClick();

        Activity form = next(navigation, ClubMovilityFragmentActivity.class);
        LinearLayout fields = form.findViewById(R.id.parentFieldsLayout);
        // Three fields show before any answer; the others appear only through a choice.
        waitFor(() -> fields.getChildCount() == 3);
        // "Carro" shows the number of people; "Bicicleta" hides it again and shows the days.
        choose(fields, "2", 0);
        waitFor(() -> fields.findViewWithTag("3") != null);
        ((EditText) fields.findViewWithTag("3")).setText("2");
        // Switching field 2 to its second option removes field 3, so the 2 typed above must not be
        // sent.
        choose(fields, "2", 1);
        waitFor(() -> fields.findViewWithTag("3") == null && fields.findViewWithTag("4") != null);
        // Options 0 and 2 of field 4 are kept as Lunes,Viernes with answer ids 41,43: the checked
        // values and their ids are each joined with commas.
        tick(fields, "4", 0);
        tick(fields, "4", 2);
        ((EditText) fields.findViewWithTag("6")).setText("Llego por la ciclorruta");
        save("movility-02-form", form);

        form.findViewById(R.id.sendButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(form::isFinishing);

        // The history file is read only after the form finishes, once the server has stored the
        // answers.
        String kept = Files.readString(data.resolve("actions/getmovilidadhistorial.json"));
        // The answers are kept as an embedded JSON string, hence the escaped quotes in the
        // expected text.
        assertTrue(kept, kept.contains("{\\\"IDCampo\\\":\\\"4\\\",\\\"Valor\\\":\\\"Lunes,Viernes\\\",\\\"IDRespuesta\\\":\\\"41,43\\\"}"));
        assertFalse("a hidden field's answer is not sent", kept.contains("\\\"IDCampo\\\":\\\"3\\\""));

        navigation.findViewById(R.id.showHistory).performClick();
        Activity history = next(navigation, ClubMovilityHistoryActivity_.class);
        ListView list = history.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getCount() == 2);
        // getView builds row 1 straight from the adapter instead of reading a laid-out child, so
        // the check does not depend on how many rows fit on screen.
        View answered = list.getAdapter().getView(1, null, list);
        // Row 1 is the poll just answered, dated today.
        assertEquals(java.time.LocalDate.now().toString(), ((TextView) answered.findViewById(R.id.title2)).getText().toString());
        save("movility-03-history", history);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        // The history opens the detail as a text screen; its intent is checked before the screen
        // is built from it.
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(KTClubTextDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("TEXT_PARAM").contains("Llego por la ciclorruta"));
        assertEquals("Detalle", detail.getStringExtra("TITLE_PARAM"));
        save("movility-04-detail", Robolectric.buildActivity(KTClubTextDetailActivity.class, detail).setup().get());
    }

    /**
     * Idles the main looper so that a start posted by the click is recorded, then consumes the
     * next started intent. It fails unless that intent targets type, and it returns the activity
     * built and set up from it. Each call takes one intent, so two starts from the same activity
     * need two calls.
     */
    static Activity next(Activity from, Class<? extends Activity> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Clicks the radio button at index option in the group tagged idField. The tag must name a
     * RadioGroup whose children are RadioButtons, or the cast fails.
     */
    static void choose(ViewGroup fields, String idField, int option) {
        RadioGroup group = fields.findViewWithTag(idField);
        ((RadioButton) group.getChildAt(option)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits first because the group may only appear after an earlier choice. Its checkboxes sit
     * directly in a LinearLayout tagged idField.
     */
    static void tick(ViewGroup fields, String idField, int option) throws InterruptedException {
        waitFor(() -> fields.findViewWithTag(idField) != null);
        LinearLayout group = fields.findViewWithTag(idField);
        ((CheckBox) group.getChildAt(option)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
