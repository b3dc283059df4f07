package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * Receives the button taps of AlertMessageDialogFragment and AlertHtmlTextDialogFragment.
 */
public interface AlertMessageDialogFragmentListener {

    void doButtonPositive();

    /**
     * Does nothing unless overridden, so a one-button listener may be written as a lambda.
     */
    default void doButtonNegative() {
    }
}
