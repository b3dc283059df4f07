package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * Receives the button taps of AlertMessageDialogFragment and AlertHtmlTextDialogFragment.
 */
public interface AlertMessageDialogFragmentListener {

    void doButtonPositive();

    void doButtonNegative();
}
