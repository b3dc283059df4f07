/*
 * Tests the dynamic registers module against ClubStandInServer. openRecords logs in, opens
 * "Registros", checks the two categories, opens the first one and waits for its two records. The
 * second test works on a data copy so it can read the requests the server stores. It fills a new
 * record's form and attaches a file, then edits that record and deletes another, checking the list
 * and the stored requests after each step. Robolectric starts no activity by itself, so form
 * screens are built from intents taken through nextForm. Their results go back to the records
 * screen through receiveResult. confirm works through the dialogs the form shows when it is sent.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.activities.DynamicRegistersActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.activities.DynamicRegistersFormActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.DynamicRegistersCategoriesFragment;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The dynamic registers module ("Registros") from the program's start, against the stand-in club
 * server: the categories and a category's records show; a new record is filled and sent with a
 * file, then opened with its answers, updated and opened again; a record is deleted; each reaches
 * the stand-in and the list.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicRegistersCategoriesFragmentTest {

    /**
     * A new folder per test holds the data copy the server writes into.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void stopServer() {
        // Removing the property and stopping the server keeps later tests from reaching this one's
        // server.
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void theCategoriesShowAndThenACategorysRecords() throws Exception {
        // This test only reads, so it uses the shared server start rather than a data copy.
        ReservationStepTestSupport.startServer();
        DynamicRegistersActivity records = openRecords();
        assertEquals("Mis registros de Mascotas", ((TextView) records.findViewById(R.id.listRecordTitle)).getText().toString());
        assertEquals("Nuevo registro", ((TextView) records.findViewById(R.id.newRegisterBtnText)).getText().toString());
        String shown = texts(records.findViewById(R.id.recordRecycler));
        assertTrue(shown, shown.contains("Luna") && shown.contains("Michi"));
        // "ABC123" belongs to the other category and must not show among these records.
        assertFalse("another category's record", shown.contains("ABC123"));
        save("dynamic-registers-02-records", records);
    }

    @Test
    public void aRecordIsCreatedWithAFileThenUpdatedAndDeleted() throws Exception {
        // The data copy is needed because creating, updating and deleting records makes the server
        // write under "posted".
        Path data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
        DynamicRegistersActivity records = openRecords();
        RecyclerView list = records.findViewById(R.id.recordRecycler);

        // A new record: its form, a required field left empty, then every kind of field and a file.
        records.findViewById(R.id.newRegisterBtn).performClick();
        // nextForm skips any other intent the button starts, such as permission requests.
        Intent formIntent = nextForm(records);
        DynamicRegistersFormActivity form = Robolectric.buildActivity(DynamicRegistersFormActivity.class, formIntent).setup().get();
        LinearLayout fields = form.findViewById(R.id.parentFieldsLayout);
        // Six fields: ids 11 to 15, then the file field at child index 5.
        waitFor(() -> fields.getChildCount() == 6);
        assertEquals("Guardar registro", ((TextView) form.findViewById(R.id.confirmButton)).getText().toString());
        form.findViewById(R.id.confirmButton).performClick();
        // Confirming with the required name empty shows a toast naming that field, and nothing is
        // sent.
        assertEquals("Este campo es obligatorio Nombre de la mascota", ShadowToast.getTextOfLatestToast());

        ((EditText) form.getFieldViewById("11")).setText("Toby");
        ((RadioGroup) form.getFieldViewById("12")).check(1);
        ((EditText) form.getFieldViewById("13")).setText("3");
        ((CheckBox) ((LinearLayout) form.getFieldViewById("14")).getChildAt(0)).setChecked(true);
        ((EditText) form.getFieldViewById("15")).setText("Muy juguetón");
        // The file field is the sixth child; pickFile fills it with the file the test writes.
        pickFile(form, (ViewGroup) fields.getChildAt(5));
        save("dynamic-registers-03-new-form", form);
        confirm(form);
        // The form's result code and intent are handed to the records screen, which then reloads
        // its list.
        shadowOf(records).receiveResult(formIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // Three records: the two from before plus the new one.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        String posted = Files.readString(data.resolve("posted/setregistrodinamico.json"));
        assertTrue(posted, posted.contains("\"IDTipoFormulario\": \"1\"") && posted.contains("\"IDSocio\": \"101\""));
        // The field answers are posted as a JSON text inside the request, so their quotes appear
        // escaped; "Gato" and "Rabia" come from the radio and checkbox choices.
        assertTrue(posted, posted.contains("\\\"IDCampoRegistroDinamico\\\":\\\"11\\\",\\\"Valor\\\":\\\"Toby\\\"")
                && posted.contains("\\\"Valor\\\":\\\"Gato\\\"") && posted.contains("\\\"Valor\\\":\\\"Rabia\\\""));
        // The stored file name is a run of digits followed by "_carne.jpg".
        assertTrue(posted, posted.matches("(?s).*\"CarneVacunacion\": \"[0-9]+_carne\\.jpg\".*"));
        waitFor(() -> texts(list).contains("Toby"));

        // The new record's detail opens in the form with the answers sent; the update reaches the
        // list, and the record opens again with the new answers.
        Intent[] editIntent = new Intent[1];
        DynamicRegistersFormActivity edit = edit(records, "Toby", editIntent);
        EditText name = (EditText) edit.getFieldViewById("11");
        assertEquals("Toby", name.getText().toString());
        assertEquals("Muy juguetón", ((EditText) edit.getFieldViewById("15")).getText().toString());
        name.setText("Toby Bello");
        save("dynamic-registers-04-edit-form", edit);
        confirm(edit);
        shadowOf(records).receiveResult(editIntent[0], shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> texts(list).contains("Toby Bello"));
        posted = Files.readString(data.resolve("posted/setactualizaregistrodinamico.json"));
        assertTrue(posted, posted.contains("\\\"Valor\\\":\\\"Toby Bello\\\"") && posted.contains("\\\"Valor\\\":\\\"Gato\\\""));
        // Opening the record again shows the updated name, so the update was stored as well as
        // listed.
        assertEquals("Toby Bello", ((EditText) edit(records, "Toby Bello", editIntent).getFieldViewById("11")).getText().toString());

        // A record deleted after confirming leaves the list.
        row(list, "Michi").findViewById(R.id.parentDeleteBtn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Record "102" is Michi's id in the delete request.
        assertTrue(Files.readString(data.resolve("posted/eliminarregistrodinamico.json")).contains("\"IDRegistroDinamico\": \"102\""));
        waitFor(() -> !texts(list).contains("Michi"));
        save("dynamic-registers-05-after-delete", records);
    }

    /** The form of the record of the name, opened from its edit button (intent: the form's). */
    static DynamicRegistersFormActivity edit(DynamicRegistersActivity records, String name, Intent[] intent) throws Exception {
        row(records.findViewById(R.id.recordRecycler), name).findViewById(R.id.parentEditBtn).performClick();
        intent[0] = nextForm(records);
        DynamicRegistersFormActivity form = Robolectric.buildActivity(DynamicRegistersFormActivity.class, intent[0]).setup().get();
        waitFor(() -> form.getFieldViewById("11") != null);
        return form;
    }

    DynamicRegistersActivity openRecords() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubStartTest.tapModule(navigation, "Registros");
        // The module tile must have put DynamicRegistersCategoriesFragment in the container.
        Fragment screen = navigation.getFragmentManager().findFragmentById(R.id.container);
        assertTrue(screen instanceof DynamicRegistersCategoriesFragment);
        RecyclerView categories = navigation.findViewById(R.id.submodulesList);
        // The wait needs both category rows and the title, so the whole screen has loaded before
        // it is read.
        waitFor(() -> categories.getChildCount() == 2
                && "¿Qué deseas registrar?".equals(((TextView) navigation.findViewById(R.id.title)).getText().toString()));
        String shown = texts(categories);
        assertTrue(shown, shown.contains("Mascotas") && shown.contains("Vehículos"));
        save("dynamic-registers-01-categories", navigation);

        // The first category is "Mascotas", which the records screen's title confirms.
        categories.getChildAt(0).findViewById(R.id.parentLayout).performClick();
        Intent intent = shadowOf(navigation).getNextStartedActivity();
        assertEquals(DynamicRegistersActivity.class.getName(), intent.getComponent().getClassName());
        DynamicRegistersActivity records = Robolectric.buildActivity(DynamicRegistersActivity.class, intent).setup().get();
        RecyclerView list = records.findViewById(R.id.recordRecycler);
        // Both the adapter count and the child count must reach two, so the rows are laid out and
        // can be read.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        return records;
    }

    /** The form the records screen opens next (other intents, as its permission requests, skipped). */
    static Intent nextForm(DynamicRegistersActivity records) throws Exception {
        // A one-element array lets the lambda record the intent it finds.
        Intent[] form = new Intent[1];
        waitFor(() -> {
            // Each pass takes started intents until one targets the form; the ones taken before it
            // are consumed and lost.
            for (Intent next = shadowOf(records).getNextStartedActivity(); next != null && form[0] == null;
                 next = shadowOf(records).getNextStartedActivity())
                if (next.getComponent() != null && DynamicRegistersFormActivity.class.getName().equals(next.getComponent().getClassName()))
                    form[0] = next;
            return form[0] != null;
        });
        return form[0];
    }

    /**
     * Chooses "a file" for the file field: the storage permission is granted and the picker gets a
     * small file the test writes.
     */
    void pickFile(DynamicRegistersFormActivity form, ViewGroup fileField) throws Exception {
        fileField.findViewById(R.id.sendButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // After the file button's AlertDialog shows, entry 2 of it is chosen.
        ReservationStepTestSupport.chooseInDialog(2);
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int requestCode = shadowOf(form).getLastRequestedPermission().requestCode;
        // Robolectric does not answer permission requests, so the grant is set on the application
        // and the form's handler is called with that request code.
        form.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(form).getNextStartedActivity();
        // Once permission is granted, the form asks for content with ACTION_GET_CONTENT, and the
        // test answers with a file URI.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File file = folder.newFile("carne.jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        // The field shows the chosen file's name once the result is handled.
        assertEquals("Archivo: carne.jpg", ((TextView) fileField.findViewById(R.id.fileName)).getText().toString());
    }

    /** Confirms the form, accepts sending it and closes the answer of the stand-in. */
    static void confirm(DynamicRegistersFormActivity form) throws Exception {
        // The dialog showing before the click is kept so the wait below cannot take that older
        // dialog for the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.confirmButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog sure = ShadowDialog.getLatestDialog();
        ((AlertDialog) sure).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The server's answer is the next showing dialog with a close view; its message must read
        // "Registro guardado".
        waitFor(() -> ShadowDialog.getLatestDialog() != sure && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.close) != null);
        assertEquals("Registro guardado", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView2)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the answer finishes the form, which lets its result be delivered.
        assertTrue(form.isFinishing());
    }

    /**
     * Matches a record's name view exactly, unlike the substring match in the doors test; throws
     * with the list's texts if no row matches.
     */
    static View row(RecyclerView list, String name) {
        ClubReservationsMemberActivityTest.layout(list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString()))
                return list.getChildAt(i);
        throw new AssertionError("no record " + name + " in " + texts(list));
    }

    /**
     * The view is laid out first, then the texts of it and its children are joined into one
     * string.
     */
    static String texts(View view) {
        ClubReservationsMemberActivityTest.layout(view);
        StringBuilder text = new StringBuilder();
        ClubStartTest.collect(view, text);
        return text.toString();
    }
}
