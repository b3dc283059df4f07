package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * Receives the result of AlertInputTextAreaDialogFragment: the typed text, or the second button.
 */
public interface AlertInputTextAreaDialogFragmentListener {

    void doButtonPositive(String value);

    void doButtonNegative();
}
