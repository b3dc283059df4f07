package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * Receives the button taps of AlertMessageThreeDialogFragment: first, second and third button.
 */
public interface AlertMessageThreeDialogFragmentListener {

    void doButtonPositive();

    void doButtonNegative();

    void doButtonNeutral();
}
