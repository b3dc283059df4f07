package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.activities.DynamicRegistersActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.activities.DynamicRegistersFormActivity;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/**
 * The form screen KTClubFormActivity. Nothing opens it as a screen of its own: it is the base of
 * the form screens, and the one of them in the build that draws a form the server sends is the
 * dynamic registers form. So from the program's start ("Registros", "Vehículos", new record), on
 * a copy of stubs/data: a required field left empty shows the code's message, then every kind of
 * field the form draws is filled, the signature drawn on the signature screen, and the form is sent
 * to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class KTClubFormActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void stopServer() {
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void everyKindOfFieldIsFilledAndSent() throws Exception {
        Path data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
        // Robolectric does not create the manifest's providers; Picasso's needs creating.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubStartTest.tapModule(navigation, "Registros");
        RecyclerView categories = navigation.findViewById(R.id.submodulesList);
        waitFor(() -> categories.getChildCount() == 2);
        categories.getChildAt(1).findViewById(R.id.parentLayout).performClick();
        Intent recordsIntent = shadowOf(navigation).getNextStartedActivity();
        DynamicRegistersActivity records = Robolectric.buildActivity(DynamicRegistersActivity.class, recordsIntent).setup().get();
        waitFor(() -> records.findViewById(R.id.newRegisterBtn) != null);
        records.findViewById(R.id.newRegisterBtn).performClick();
        Intent formIntent = DynamicRegistersCategoriesFragmentTest.nextForm(records);
        DynamicRegistersFormActivity form = Robolectric.buildActivity(DynamicRegistersFormActivity.class, formIntent).setup().get();
        LinearLayout fields = form.findViewById(R.id.parentFieldsLayout);
        waitFor(() -> fields.getChildCount() == 15);

        form.findViewById(R.id.confirmButton).performClick();
        assertEquals("Este campo es obligatorio Placa", ShadowToast.getTextOfLatestToast());

        ((EditText) form.getFieldViewById("21")).setText("KLM456");
        ((EditText) form.getFieldViewById("22")).setText("Mazda");
        assertEquals("Datos del vehículo", ((TextView) fields.getChildAt(0).findViewById(R.id.text1)).getText().toString());
        ((EditText) form.getFieldViewById("24")).setText("2022");
        ((EditText) form.getFieldViewById("25")).setText("socio1@correo.example");
        fields.getChildAt(5).findViewById(R.id.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, 2, 15);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        fields.getChildAt(6).findViewById(R.id.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(7, 30);
        time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) fields.getChildAt(5).findViewById(R.id.textView)).getText().toString().startsWith("Seleccionado: "));
        ((RadioGroup) form.getFieldViewById("28")).check(1);
        ((RadioGroup) form.getFieldViewById("29")).check(2);
        ((CheckBox) ((LinearLayout) form.getFieldViewById("30")).getChildAt(0)).setChecked(true);
        ((CheckBox) ((LinearLayout) form.getFieldViewById("30")).getChildAt(2)).setChecked(true);
        ((RatingBar) form.getFieldViewById("31")).setRating(4);
        ((EditText) form.getFieldViewById("32")).setText("Con parqueadero asignado");

        // The photo: after the permission, the device's images; the property card: an image too.
        fields.getChildAt(12).findViewById(R.id.sendButton).performClick();
        grant(form);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        pick(form, "foto.jpg");
        fields.getChildAt(13).findViewById(R.id.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ReservationStepTestSupport.chooseInDialog(1);
        grant(form);
        pick(form, "tarjeta.jpg");
        String card = ((TextView) fields.getChildAt(13).findViewById(R.id.fileName)).getText().toString();
        assertTrue(card, card.startsWith("Archivo: ") && card.endsWith("tarjeta.jpg"));
        // The signature is drawn with a finger on the signature screen, which gives back its image.
        fields.getChildAt(14).findViewById(R.id.sendButton).performClick();
        Intent sign = shadowOf(form).getNextStartedActivity();
        ClubSignatureActivity pad = Robolectric.buildActivity(ClubSignatureActivity.class, sign).setup().get();
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 20, 30}, {MotionEvent.ACTION_MOVE, 80, 60}, {MotionEvent.ACTION_UP, 140, 20}})
            pad.findViewById(R.id.signatureView).dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], touch[1], touch[2], 0));
        pad.findViewById(R.id.acceptButton).performClick();
        File signature = new File(shadowOf(pad).getResultIntent().getStringExtra("PARAM_PATH_IMAGE"));
        assertTrue(signature.getPath(), signature.getParentFile().equals(pad.getFilesDir()) && signature.length() > 0);
        shadowOf(form).receiveResult(sign, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        save("form-01-filled", form);

        DynamicRegistersCategoriesFragmentTest.confirm(form);
        // The form opens with a title: the record is named by its first field with a value.
        shadowOf(records).receiveResult(formIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitFor(() -> DynamicRegistersCategoriesFragmentTest.texts(records.findViewById(R.id.recordRecycler)).contains("KLM456"));
        String posted = Files.readString(data.resolve("posted/setregistrodinamico.json"));
        for (String value : new String[]{"KLM456", "Mazda", "2022", "socio1@correo.example", "2027-03-15", "Camioneta",
                "Eléctrico", "Parlante|Barras de techo", "4.0", "Con parqueadero asignado"})
            assertTrue(value + " in " + posted, posted.contains("\\\"Valor\\\":\\\"" + value + "\\\""));
        // The hour keeps the clock's seconds (getStringHourFormat).
        assertTrue(posted, posted.matches("(?s).*Valor[^,]*07:30:[0-9]{2}.*"));
        // The photo, the card and the signature go up as files.
        assertTrue(posted, posted.matches("(?s).*\"FotoVehiculo\": \"[0-9]+_foto\\.jpg\".*")
                && posted.matches("(?s).*\"TarjetaPropiedad\": \"[0-9]+_tarjeta\\.jpg\".*")
                && posted.contains("\"FirmaPropietario\": \"" + signature.getName() + "\""));
    }

    /** Grants the photo permissions the form asked for. */
    static void grant(DynamicRegistersFormActivity form) {
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        form.onRequestPermissionsResult(shadowOf(form).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the device's image picker, which the form opened, a small image the test writes. */
    void pick(DynamicRegistersFormActivity form, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File file = folder.newFile(name);
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
