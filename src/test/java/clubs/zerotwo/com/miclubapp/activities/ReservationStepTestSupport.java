package clubs.zerotwo.com.miclubapp.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationDateTypeServiceStrategy;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;

/**
 * What the tests of the reservation steps share: the stand-in server, socio1 logged in from the
 * launcher with a reservation of a tennis court under way, a step's screen started on it, and a tap
 * on an option of the list dialog that is open.
 */
final class ReservationStepTestSupport {

    private ReservationStepTestSupport() {
    }

    static void startServer() throws Exception {
        int port = ClubStandInServer.start(0, Paths.get("stubs/data")).getAddress().getPort();
        System.setProperty(ClubApplication.SERVER_URL_SETTING, "http://127.0.0.1:" + port + "/services/club.php");
    }

    static void stopServer() {
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    /**
     * Logs socio1 in and puts the reservation of a court (element 7, on 2030-05-10) in the club
     * context as the running flow.
     */
    static ClubReservation loginWithReservation() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubContext context = ((ClubApplication) navigation.getApplication()).getContext();
        ClubReservation reservation = new ClubReservation();
        reservation.id = "1";
        reservation.name = "Canchas de tenis";
        reservation.serverAction = "setreservageneral";
        reservation.memberReservation = context.getMemberInfo(null);
        reservation.dateSelected = "2030-05-10";
        reservation.elementSelected = new ClubResElement();
        reservation.elementSelected.id = "7";
        reservation.elementSelected.name = "Cancha 1";
        context.setmCurrentReservation(new ClubReservationDateTypeServiceStrategy(reservation));
        return reservation;
    }

    static ClubReservationMember externalGuest(String name) {
        ClubReservationMember guest = new ClubReservationMember();
        guest.external = true;
        guest.memberName = name;
        guest.document = "80123456";
        guest.email = "pedro.ruiz@correo.example";
        return guest;
    }

    static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, new Intent(Intent.ACTION_VIEW).setClassName("clubs.zerotwo.com.miclubapp", screen.getName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Taps the option at the given position of the list dialog on top (SingleChoiceDialogFragment).
     */
    static void chooseInDialog(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
