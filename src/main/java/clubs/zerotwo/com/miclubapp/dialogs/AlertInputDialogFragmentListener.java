package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * Receives the result of AlertInputDialogFragment: the typed text, or the cancel tap.
 */
public interface AlertInputDialogFragmentListener {

    void doButtonPositive(String value);

    void doButtonNegative();
}
