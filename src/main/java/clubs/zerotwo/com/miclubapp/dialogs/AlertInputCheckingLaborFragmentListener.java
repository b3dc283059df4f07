package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * Receives what AlertInputCheckingLaborDialogFragment collects: the observations and the chosen
 * working place's id ("" when none), the notice that a required working place was not chosen, or
 * the cancel.
 */
public interface AlertInputCheckingLaborFragmentListener {

    void doButtonPositive(String value, String workPlace);

    void showErrorSelectWorkingPlace();

    void doButtonNegative();
}
