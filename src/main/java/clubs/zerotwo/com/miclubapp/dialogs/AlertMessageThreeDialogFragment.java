/*
 * Shows a plain message with three buttons. newInstance stores the message and three labels in the
 * arguments and keeps the listener on the instance. onCreateDialog maps the labels, in order, to
 * the positive, negative and neutral slots. onStart styles the message and buttons through
 * ClubDialogStyle after the dialog exists.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Message dialog with three buttons tinted with the club colour: the first is the positive
 * button, the second the negative and the third the neutral one.
 */
public class AlertMessageThreeDialogFragment extends DialogFragment {

    /**
     * Set by newInstance and not kept in the arguments, so a recreated fragment has none.
     */
    private AlertMessageThreeDialogFragmentListener mListener;

    public static AlertMessageThreeDialogFragment newInstance(String colorClub, String message,
                                                              String button1, String button2, String button3,
                                                              AlertMessageThreeDialogFragmentListener listener) {
        AlertMessageThreeDialogFragment fragment = new AlertMessageThreeDialogFragment();
        Bundle args = new Bundle();
        args.putString("colorClub", colorClub);
        args.putString("title", message);
        args.putString("button1", button1);
        args.putString("button2", button2);
        args.putString("button3", button3);
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to an empty bundle, so a fragment made without newInstance gets null message
        // and labels instead of failing on null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(args.getString("title"));
        // Unlike the other dialogs in this package, no default label is supplied; each label is
        // used exactly as passed.
        builder.setPositiveButton(args.getString("button1"), (dialog, which) -> {
            if (mListener != null) mListener.doButtonPositive();
        });
        builder.setNegativeButton(args.getString("button2"), (dialog, which) -> {
            if (mListener != null) mListener.doButtonNegative();
        });
        builder.setNeutralButton(args.getString("button3"), (dialog, which) -> {
            if (mListener != null) mListener.doButtonNeutral();
        });
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog == null) return;
        String colorClub = getArguments() != null ? getArguments().getString("colorClub") : null;
        // android.R.id.message is the platform view that setMessage fills.
        ClubDialogStyle.styleMessage(getActivity(), (TextView) dialog.findViewById(android.R.id.message));
        ClubDialogStyle.styleButtons(getActivity(), dialog, colorClub);
    }
}
