/*
 * Drives the sports kits module end to end under Robolectric: socio1 logs in, the module is opened
 * from the main navigation, and its screens run against the local club server started on a
 * temporary copy of stubs/data. Each screen is built with Robolectric from the Intent the previous
 * one recorded, and finished screens have their results relayed back by hand with receiveResult.
 * The shared module context is cleared before each test, and openModule waits until that context
 * holds a loaded config. Posted requests are read back from files under the copy's posted folder.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.qr.ClubQRActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.SportsKitsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities.SportsKitsDeliverRegisterKitActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities.SportsKitsRacesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities.SportsKitsRegistersActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsModuleContext;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/**
 * The sports kits module from the program's start, against the stand-in club server on a copy of
 * stubs/data: the races and their registers, a kit searched by document and through the QR screen,
 * delivered with a photo, then shown delivered; and a search that finds no kit.
 */
@RunWith(RobolectricTestRunner.class)
public class SportsKitsFragmentTest {

    /**
     * A new folder per test holds both the data copy and the picked photo, so what one test posts
     * lands only in its own copy.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Root of this test's data copy; the delivery's request is read back from
     * posted/setkitusuario.json under it.
     */
    Path data;

    @Before
    public void startServer() throws Exception {
        // Copies the data into the temporary folder and points the app at a server on that copy;
        // the returned path is the copy itself.
        data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
        // The module's context lives as long as the process: nothing is loaded at the start.
        SportsKitsModuleContext.getInstance().setConfig(null);
    }

    @After
    public void stopServer() {
        // The URL setting is cleared along with the server, so the next test's app cannot reach
        // this run's address.
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void racesRegistersSearchesAndADeliveryWithItsPhotoReachTheServer() throws Exception {
        ClubMainNavigationActivity navigation = openModule();

        // The races and the registers of the first one, delivered and pending.
        SportsKitsRegistersActivity registers = registersOfTheFirstRace(navigation);
        RecyclerView kits = registers.findViewById(R.id.recyclerKitsList);
        // The rows arrive from an asynchronous load, so the count is polled; the first tab lists
        // one kit.
        waitFor(() -> kits.getChildCount() == 1);
        assertEquals("Laura Martínez", ((TextView) kits.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("1 kits", ((TextView) registers.findViewById(R.id.numberKits)).getText().toString());
        // The second tab lists two kits, and the second of them is still to be delivered.
        registers.findViewById(R.id.bTab2).performClick();
        waitFor(() -> kits.getChildCount() == 2);
        assertEquals("Por entregar", ((TextView) kits.getChildAt(1).findViewById(R.id.status)).getText().toString());
        save("kits-02-registers-pending", registers);

        // A search by document in the race chosen: the kit is pending delivery.
        pickRace(navigation, 0);
        assertEquals("Carrera 10K del Club", ((TextView) navigation.findViewById(R.id.raceText)).getText().toString());
        ((EditText) navigation.findViewById(R.id.filterText)).setText("80123456");
        navigation.findViewById(R.id.registerKitsBtn).performClick();
        // The found-kit dialog is told apart from a plain alert by its messageText view. Its
        // confirm button reads Entregar while the kit is pending, and the kit found becomes the
        // module's current search.
        Dialog found = waitForDialogWith(R.id.messageText);
        assertEquals("Entregar", ((TextView) found.findViewById(R.id.confirm)).getText().toString());
        assertEquals("502", SportsKitsModuleContext.getInstance().getCurrentKitSearch().getId());
        save("kits-03-search-found", navigation);
        found.findViewById(R.id.cancel).performClick();

        // The QR screen reads the code of another kit (typed in its stand-in), which is then delivered.
        navigation.findViewById(R.id.scanBtn).performClick();
        // The scan button only records the QR screen's Intent; the test builds that screen itself
        // and later feeds its result back.
        Intent qrIntent = shadowOf(navigation).getNextStartedActivity();
        assertEquals(ClubQRActivity.class.getName(), qrIntent.getComponent().getClassName());
        ClubQRActivity qr = Robolectric.buildActivity(ClubQRActivity.class, qrIntent).setup().get();
        ((EditText) qr.findViewById(R.id.codeText)).setText("KIT-10K-503");
        save("kits-03-qr", qr);
        // Reading the typed code finishes the QR screen. Its result code and Intent are then
        // handed to navigation, as on a real return, which starts the search for kit 503.
        qr.findViewById(R.id.readButton).performClick();
        assertTrue(qr.isFinishing());
        shadowOf(navigation).receiveResult(qrIntent, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        Dialog qrFound = waitForDialogWith(R.id.messageText);
        assertEquals("503", SportsKitsModuleContext.getInstance().getCurrentKitSearch().getId());
        qrFound.findViewById(R.id.confirm).performClick();
        Intent deliverIntent = shadowOf(navigation).getNextStartedActivity();
        assertEquals(SportsKitsDeliverRegisterKitActivity.class.getName(), deliverIntent.getComponent().getClassName());

        SportsKitsDeliverRegisterKitActivity deliver = Robolectric.buildActivity(SportsKitsDeliverRegisterKitActivity.class, deliverIntent).setup().get();
        ViewGroup form = deliver.findViewById(R.id.parentFieldsLayout);
        // The delivery form is built from the fields the server sends; a single field is expected,
        // and it is the one that takes the photo.
        waitFor(() -> form.getChildCount() == 1);
        assertEquals("Sofía Restrepo", ((EditText) deliver.findViewById(R.id.nameUser)).getText().toString());
        assertEquals("Tarjeta de identidad", ((TextView) deliver.findViewById(R.id.documentType)).getText().toString());
        assertEquals("Entregar kit", ((TextView) deliver.findViewById(R.id.confirmButton)).getText().toString());

        // The photo: from the device's images, a small image file handed to the picker.
        form.getChildAt(0).findViewById(R.id.sendButton).performClick();
        // The camera permission is answered as granted by calling the screen's callback directly
        // with its own request code, after which the screen asks where the photo comes from.
        deliver.onRequestPermissionsResult(deliver.getREQUEST_PERMISSIONS_FILE_PHOTO_NEW(), new String[]{"android.permission.CAMERA"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog source = (AlertDialog) waitForDialogWith(android.R.id.message);
        // The negative button chooses the device's images, so the next started activity is an
        // ACTION_GET_CONTENT picker.
        source.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pickImage = shadowOf(deliver).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pickImage.getAction());
        File photo = folder.newFile("entrega.png");
        // An 8x8 PNG written with ImageIO is returned as the picker's result through a file Uri;
        // the photo field then holds a path ending in its name.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(deliver).receiveResult(pickImage, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(deliver.getFields().get(0).getValueSelected().endsWith("entrega.png"));
        save("kits-04-deliver", deliver);

        deliver.findViewById(R.id.confirmButton).performClick();
        AlertDialog sure = (AlertDialog) waitForDialogWith(android.R.id.message);
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirmation, the test first waits for the posted file and then for a new
        // dialog other than the confirmation, which is the screen's answer to the delivery.
        waitFor(() -> Files.exists(data.resolve("posted/setkitusuario.json")));
        waitFor(() -> ShadowDialog.getLatestDialog() != sure && ShadowDialog.getLatestDialog().isShowing());
        save("kits-05-delivered", deliver);
        String posted = Files.readString(data.resolve("posted/setkitusuario.json"));
        // The posted JSON carries the kit, the holder's name, document and document type, and the
        // photo's path. The form's field values sit inside it as an escaped JSON string, hence the
        // backslashed quotes in the last check.
        for (String field : new String[]{"\"IDKit\": \"503\"", "\"Nombre\": \"Sofía Restrepo\"", "\"Documento\": \"1020304050\"",
                "\"IDTipoDocumento\": \"2\"", "\"FotoEntrega\": \"", "entrega.png\"", "IDCampoEntregaKit\\\":\\\"7"})
            assertTrue(posted, posted.contains(field));

        // The kit shows delivered in the search by its document and in its race's registers.
        pickRace(navigation, 0);
        ((EditText) navigation.findViewById(R.id.filterText)).setText("1020304050");
        navigation.findViewById(R.id.registerKitsBtn).performClick();
        // Once delivered, the same search shows Ver detalle instead of Entregar.
        assertEquals("Ver detalle", ((TextView) waitForDialogWith(R.id.messageText).findViewById(R.id.confirm)).getText().toString());
        SportsKitsRegistersActivity after = registersOfTheFirstRace(navigation);
        RecyclerView delivered = after.findViewById(R.id.recyclerKitsList);
        // The first tab now lists two kits, with the new delivery second.
        waitFor(() -> delivered.getChildCount() == 2);
        assertEquals("Sofía Restrepo", ((TextView) delivered.getChildAt(1).findViewById(R.id.name)).getText().toString());
        assertEquals("2 kits", ((TextView) after.findViewById(R.id.numberKits)).getText().toString());
        save("kits-07-registers-delivered", after);
    }

    @Test
    public void aSearchThatFindsNoKitShowsTheMessage() throws Exception {
        ClubMainNavigationActivity navigation = openModule();
        pickRace(navigation, 1);

        ((EditText) navigation.findViewById(R.id.filterText)).setText("11112222");
        navigation.findViewById(R.id.registerKitsBtn).performClick();
        // No found-kit dialog opens here; the message comes in a plain alert, so the wait is on
        // android.R.id.message.
        Dialog message = waitForDialogWith(android.R.id.message);
        assertEquals("No se encontró ningún kit para ese documento en la carrera",
                ((TextView) message.findViewById(android.R.id.message)).getText().toString());
        save("kits-06-search-not-found", navigation);
    }

    /** Picks the race at the position for the searches. */
    static void pickRace(ClubMainNavigationActivity navigation, int position) throws Exception {
        navigation.findViewById(R.id.selectRaceParent).performClick();
        // The races screen is built from the Intent the selector recorded. Tapping a row finishes
        // it, and a RESULT_OK with no data is relayed to navigation.
        Intent pickIntent = shadowOf(navigation).getNextStartedActivity();
        SportsKitsRacesActivity pick = Robolectric.buildActivity(SportsKitsRacesActivity.class, pickIntent).setup().get();
        RecyclerView pickList = pick.findViewById(R.id.recyclerRaces);
        waitFor(() -> pickList.getChildCount() == 2);
        pickList.getChildAt(position).findViewById(R.id.parentLayout).performClick();
        assertTrue(pick.isFinishing());
        shadowOf(navigation).receiveResult(pickIntent, Activity.RESULT_OK, null);
    }

    /** The registers of the first race, opened from the module's races (and left). */
    static SportsKitsRegistersActivity registersOfTheFirstRace(ClubMainNavigationActivity navigation) throws Exception {
        navigation.findViewById(R.id.seeRegisterKitsBtn).performClick();
        Intent racesIntent = shadowOf(navigation).getNextStartedActivity();
        SportsKitsRacesActivity races = Robolectric.buildActivity(SportsKitsRacesActivity.class, racesIntent).setup().get();
        RecyclerView raceList = races.findViewById(R.id.recyclerRaces);
        waitFor(() -> raceList.getChildCount() == 2);
        // Two races are listed, and the second one's name pins down their order.
        assertEquals("Media maratón 21K", ((TextView) raceList.getChildAt(1).findViewById(R.id.nameRace)).getText().toString());
        save("kits-01-races", races);
        raceList.getChildAt(0).findViewById(R.id.parentLayout).performClick();
        SportsKitsRegistersActivity registers = Robolectric.buildActivity(SportsKitsRegistersActivity.class,
                shadowOf(races).getNextStartedActivity()).setup().get();
        // A cancelled result for the races Intent is delivered to navigation, which closes that
        // request as if the member had come back from the races screen.
        shadowOf(navigation).receiveResult(racesIntent, Activity.RESULT_CANCELED, null);
        return registers;
    }

    ClubMainNavigationActivity openModule() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubStartTest.tapModule(navigation, "Kits deportivos");
        assertTrue(navigation.getFragmentManager().findFragmentById(R.id.container) instanceof SportsKitsFragment);
        // Waits for the module's config to reach the shared context; this only works because
        // startServer set it to null.
        waitFor(() -> SportsKitsModuleContext.getInstance().getConfig() != null);
        save("kits-00-module", navigation);
        return navigation;
    }

    static Dialog waitForDialogWith(int id) throws Exception {
        // The latest dialog must be showing and must contain the id, which tells a custom-layout
        // dialog (R.id.messageText) apart from a plain AlertDialog (android.R.id.message).
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }
}
