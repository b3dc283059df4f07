package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesActivity_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The guests step: a club member found with the search and an external guest entered in the
 * guest dialog join the reservation and the flow goes on; a required field left empty shows the
 * message, adds nobody and keeps the dialog open with what was typed; the dialog restored with a
 * recreated screen sends nothing to the closed one.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubReservationGuestActivityTest {

    private ClubReservation reservation;

    @Before
    public void setUp() throws Exception {
        ReservationStepTestSupport.startServer();
        reservation = ReservationStepTestSupport.loginWithReservation();
        // One member and one external guest are exactly the two additions the first test makes.
        reservation.membersNumber = 1;
        reservation.guestsNumber = 1;
        // With guest services allowed, the first test expects next to lead to the guest services
        // screen.
        reservation.bAllowSelectServicesGuest = true;
    }

    @After
    public void tearDown() {
        ReservationStepTestSupport.stopServer();
    }

    @Test
    public void memberAndExternalGuestAreAddedAndTheFlowGoesOn() throws Exception {
        ClubReservationGuestActivity_ screen = ReservationStepTestSupport.start(ClubReservationGuestActivity_.class);

        ((EditText) screen.findViewById(R.id.memberFilter)).setText("Gómez");
        screen.findViewById(R.id.searchMember).performClick();
        ListView members = screen.findViewById(R.id.membersList);
        ClubStartTest.waitFor(() -> members.getAdapter() != null && members.getCount() == 2);
        // Takes the second match (position 1), whose id and name are asserted later.
        members.performItemClick(members.getChildAt(1), 1, 1);

        screen.findViewById(R.id.addGuest).performClick();
        // Idling the main looper lets the dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog guestDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) guestDialog.findViewById(R.id.name)).setText("Pedro Ruiz");
        ((EditText) guestDialog.findViewById(R.id.cc)).setText("80123456");
        ((EditText) guestDialog.findViewById(R.id.email)).setText("pedro.ruiz@correo.example");
        guestDialog.findViewById(R.id.birthDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so 3 is April; the guest's date is asserted below as
        // "1990-04-12".
        picker.updateDate(1990, 3, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling after the date picker is closed first lets the date reach the guest dialog before
        // it is confirmed.
        guestDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The member was added before the external guest, so they sit at positions 0 and 1.
        assertEquals(2, reservation.guests.size());
        ClubReservationMember member = reservation.guests.get(0);
        assertFalse(member.external);
        assertEquals("105", member.idMember);
        assertEquals("Luis Felipe Gómez Restrepo", member.memberName);
        ClubReservationMember guest = reservation.guests.get(1);
        assertTrue(guest.external);
        assertEquals("Pedro Ruiz", guest.memberName);
        assertEquals("80123456", guest.document);
        assertEquals("pedro.ruiz@correo.example", guest.email);
        assertEquals("1990-04-12", guest.birthDate);
        assertEquals(2, ((ListView) screen.findViewById(R.id.guestsList)).getCount());
        ClubStartTest.save("w3-guests", screen);

        screen.findViewById(R.id.next).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ClubReservationGuestServicesActivity_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyRequiredFieldShowsTheMessageAndAddsNobody() throws Exception {
        ClubReservationGuestActivity_ screen = ReservationStepTestSupport.start(ClubReservationGuestActivity_.class);

        screen.findViewById(R.id.addGuest).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog guestDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) guestDialog.findViewById(R.id.name)).setText("Pedro Ruiz");
        ((EditText) guestDialog.findViewById(R.id.email)).setText("pedro.ruiz@correo.example");
        // The document field (cc) was left empty, which should make the dialog refuse to add the
        // guest.
        guestDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The latest dialog is now the message shown above the guest dialog, not the guest dialog
        // itself.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(screen.getString(R.string.empty_field), message.getText().toString());
        assertTrue(reservation.guests.isEmpty());
        // The guest dialog stays open, keeps the typed name and marks the empty field with the
        // same message.
        assertTrue(guestDialog.isShowing());
        assertEquals(screen.getString(R.string.empty_field), ((EditText) guestDialog.findViewById(R.id.cc)).getError().toString());
        assertEquals("Pedro Ruiz", ((EditText) guestDialog.findViewById(R.id.name)).getText().toString());
        ClubStartTest.save("w3-guest-empty-field", screen);
    }

    @Test
    public void theGuestDialogKeptAcrossARecreatedScreenLeavesTheClosedScreenAlone() throws Exception {
        // Built with a bare explicit intent and not through ReservationStepTestSupport.start.
        ActivityController<ClubReservationGuestActivity_> controller = Robolectric.buildActivity(ClubReservationGuestActivity_.class,
                new Intent(Intent.ACTION_VIEW).setClassName("clubs.zerotwo.com.miclubapp", ClubReservationGuestActivity_.class.getName())).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.addGuest).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation destroys the activity and builds a new one, and the dialog shown before is
        // expected to be restored with it.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog guestDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The date button of the restored dialog is tapped; it must open no date picker, so the
        // latest dialog is still the same instance.
        guestDialog.findViewById(R.id.birthDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(guestDialog, ShadowDialog.getLatestDialog());
    }
}
