package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubRaffleTurnsFragmentTest.next;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.memberPhoto.EditPhotoMemberActivity_;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/**
 * The profile's photo from the program's start, against the stand-in club server on a copy of
 * stubs/data: the photo picked in the gallery is sent as the member's.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPhotoMemberActivityTest {

    /**
     * Gives each test its own folder, deleted afterwards, which holds both the server's data copy
     * and the image handed back as the gallery pick.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Root of the copied server data; the server records each posted request as a file under
     * posted/ here, and the test reads that file back.
     */
    Path data;

    @Before
    public void startServer() throws Exception {
        data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
    }

    @After
    public void stopServer() {
        // Cleared so that a later test cannot pick up this server's address before starting its
        // own.
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void thePhotoPickedInTheGalleryReachesTheClub() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubStartTest.tapModule(navigation, "Mi perfil");
        EditPhotoMemberActivity_ photo = next(navigation, EditPhotoMemberActivity_.class);

        // The permission asked, then camera or gallery: the gallery
        photo.findViewById(R.id.changePhoto).performClick();
        // Granting on the application does not deliver a result to the activity. So the request
        // code Robolectric recorded is read next, and onRequestPermissionsResult is called by hand
        // with a grant.
        shadowOf(photo.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        int requestCode = shadowOf(photo).getLastRequestedPermission().requestCode;
        photo.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The chooser dialog appears only after the permission answer has been handled, so waitFor
        // polls until an AlertDialog is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted to the main looper, so that the pick intent is started
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = folder.newFile("perfil.png");
        // A real 8x8 PNG is written so that the activity has a readable image file behind the
        // returned URI.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", image);
        // Delivers the file URI to the activity's onActivityResult as if the gallery had answered
        // with RESULT_OK.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        shadowOf(Looper.getMainLooper()).idle();

        photo.findViewById(R.id.send).performClick();
        // Sending is asynchronous: the test first waits for the server to record the post, then
        // for the "Registro guardado" dialog.
        waitFor(() -> Files.exists(data.resolve("posted/setfotosocio.json")));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "Registro guardado".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        save("photo-01-sent", photo);
        String posted = Files.readString(data.resolve("posted/setfotosocio.json"));
        // Matched as text, so the spacing must match the file the server writes; 101 is the id
        // posted for socio1.
        assertTrue(posted.contains("\"IDSocio\": \"101\""));
        // Only the file name's ending is checked, because the full path lies inside the temporary
        // folder.
        assertTrue(posted.contains("perfil.png\""));
    }
}
