/*
 * Confirms a labour check-in or check-out in an alert dialog built from an inflated layout.
 * newInstance puts the texts, the working-place list and its two flags in the arguments and keeps
 * the listener on the instance. onCreateDialog fills the message and the observations box. When
 * places are allowed and a list is given, it also fills a radio group with one button per place,
 * tagged with its id. On OK, the checked button's tag is read, and the listener gets either the
 * missing-place error or the text and place id. onStart styles the message and buttons once the
 * dialog exists.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingWorkingPlace;

import java.util.ArrayList;

/**
 * Confirms a labour check-in or check-out: shows the confirmation text, takes the observations
 * and, when the club allows it, the working place among the configured ones (required when the
 * club says so).
 */
public class AlertInputCheckingLaborDialogFragment extends DialogFragment {

    /**
     * Set by newInstance and not kept in the arguments, so a recreated fragment has none.
     */
    private AlertInputCheckingLaborFragmentListener mListener;

    public static AlertInputCheckingLaborDialogFragment newInstance(String colorClub, String message, String labelObservations,
                                                                    String defaultValueText, ArrayList<ClubCheckingWorkingPlace> workingPlaces,
                                                                    boolean allowWorkPlace, boolean mandatoryWorkPlace, String labelWorkPlace,
                                                                    AlertInputCheckingLaborFragmentListener listener) {
        AlertInputCheckingLaborDialogFragment fragment = new AlertInputCheckingLaborDialogFragment();
        Bundle args = new Bundle();
        args.putString("colorClub", colorClub);
        args.putString("title", message);
        args.putString("labelObservations", labelObservations);
        args.putString("defaultValueText", defaultValueText);
        // Stored as Serializable, so the places must be serializable for the arguments to survive
        // being saved with the fragment state.
        args.putSerializable("workingPlaces", workingPlaces);
        args.putBoolean("allowWorkPlace", allowWorkPlace);
        args.putBoolean("mandatoryWorkPlace", mandatoryWorkPlace);
        args.putString("labelWorkPlace", labelWorkPlace);
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // There is no empty-bundle fallback here, so the fragment must be made through newInstance
        // or the reads below fail on null.
        Bundle args = getArguments();
        // Unchecked cast: the value is the list newInstance stored, or null when none was given.
        final ArrayList<ClubCheckingWorkingPlace> places = (ArrayList<ClubCheckingWorkingPlace>) args.getSerializable("workingPlaces");
        final boolean allowWorkPlace = args.getBoolean("allowWorkPlace");
        final boolean mandatoryWorkPlace = args.getBoolean("mandatoryWorkPlace");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_input_checking_labor, null);

        TextView message = view.findViewById(R.id.message);
        final EditText input = view.findViewById(R.id.input);
        TextView labelWorkPlace = view.findViewById(R.id.labelWorkPlace);
        final RadioGroup workPlaces = view.findViewById(R.id.workPlaces);

        message.setText(args.getString("title"));
        input.setHint(args.getString("labelObservations"));
        input.setText(args.getString("defaultValueText"));

        // With allowWorkPlace false or no list, the label and group are hidden; the OK tap then
        // finds nothing checked and sends an empty place. An empty list keeps the label visible
        // and shows no options.
        if (allowWorkPlace && places != null) {
            labelWorkPlace.setText(args.getString("labelWorkPlace"));
            for (ClubCheckingWorkingPlace place : places) {
                // RadioGroup gives each added button a generated id, which getCheckedRadioButtonId
                // returns on OK.
                RadioButton option = new RadioButton(getActivity());
                option.setText(place.name);
                // The id is read back on OK with a cast to String, so it must be a String.
                option.setTag(place.id);
                workPlaces.addView(option);
            }//end for
        } else {
            labelWorkPlace.setVisibility(View.GONE);
            workPlaces.setVisibility(View.GONE);
        }//end else

        builder.setView(view);
        builder.setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
            // Without a listener the tap only closes the dialog and nothing is checked.
            if (mListener == null) return;
            // getCheckedRadioButtonId returns -1 when nothing is checked. findViewById then
            // returns null, and workPlace becomes "".
            View chosen = workPlaces.findViewById(workPlaces.getCheckedRadioButtonId());
            String workPlace = chosen == null ? "" : (String) chosen.getTag();
            // For example, with places allowed and required and nothing checked, the error
            // callback runs instead of doButtonPositive. The dialog closes after the tap either
            // way.
            if (allowWorkPlace && mandatoryWorkPlace && TextUtils.isEmpty(workPlace)) {
                mListener.showErrorSelectWorkingPlace();
                return;
            }//end if
            mListener.doButtonPositive(input.getText().toString(), workPlace);
        });
        builder.setNegativeButton(R.string.dialog_cancel, (dialog, which) -> {
            if (mListener != null) mListener.doButtonNegative();
        });
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog == null) return;
        String colorClub = getArguments() != null ? getArguments().getString("colorClub") : null;
        ClubDialogStyle.styleMessage(getActivity(), (TextView) dialog.findViewById(R.id.message));
        ClubDialogStyle.styleButtons(getActivity(), dialog, colorClub);
    }
}
