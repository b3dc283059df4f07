package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * Receives what GuestReservationInputDialogFragment collects: the guest's data when every shown
 * field is filled, the notice that a shown field was left empty, and the request to pick the birth
 * date (answered with the dialog's setBirthDate).
 */
public interface GuestReservationInputDialogFragmentListener {

    void doButtonPositive(String name, String cc, String email, String birthDate);

    void doButtonNegativeFields();

    void doBirthDateShow();
}
