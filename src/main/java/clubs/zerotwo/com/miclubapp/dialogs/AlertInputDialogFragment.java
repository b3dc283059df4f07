/*
 * Asks for one line of text in an alert dialog built from an inflated layout. newInstance stores
 * the message, the button resource, the default text and the optional inner label in the
 * arguments. onCreateDialog fills the input and wires both confirm paths to sendValue, which reads
 * mInput and calls the listener. onStart styles the message, the dialog buttons and the inner
 * button after the dialog exists.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;

/**
 * Asks for one line of text. The confirm button (a string resource) and, when buttonIntern has a
 * text, a second confirm button inside the dialog both send the text to the listener; the cancel
 * button calls doButtonNegative.
 */
public class AlertInputDialogFragment extends DialogFragment {

    /**
     * Set by newInstance and not kept in the arguments, so a recreated fragment has none.
     */
    private AlertInputDialogFragmentListener mListener;

    /**
     * Kept as a field so sendValue can read it from both confirm paths. It is set in
     * onCreateDialog, so sendValue only works after that.
     */
    private EditText mInput;

    public static AlertInputDialogFragment newInstance(String colorClub, String message, int button1,
                                                       AlertInputDialogFragmentListener listener,
                                                       String defaultValueText, String buttonIntern) {
        AlertInputDialogFragment fragment = new AlertInputDialogFragment();
        Bundle args = new Bundle();
        args.putString("colorClub", colorClub);
        args.putString("title", message);
        args.putInt("button1", button1);
        args.putString("defaultValueText", defaultValueText);
        args.putString("buttonIntern", buttonIntern);
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With the empty-bundle fallback, the dialog shows a blank message, an OK button and no
        // inner button.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String buttonIntern = args.getString("buttonIntern");
        // 0 is getInt's default when no resource was given; the OK string is then used instead.
        int button1 = args.getInt("button1");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_alert_input, null);

        TextView message = view.findViewById(R.id.message);
        mInput = view.findViewById(R.id.input);
        Button internButton = view.findViewById(R.id.buttonIntern);

        message.setText(args.getString("title"));
        String defaultValue = args.getString("defaultValueText");
        if (!TextUtils.isEmpty(defaultValue)) {
            mInput.setText(defaultValue);
            // Puts the cursor after the default text, so typing appends; for example, "abc" places
            // it at index 3.
            mInput.setSelection(defaultValue.length());
        }

        if (TextUtils.isEmpty(buttonIntern)) {
            internButton.setVisibility(View.GONE);
        } else {
            internButton.setText(buttonIntern);
            // dismiss comes first because this button belongs to the layout, not to the dialog's
            // button bar, and would not close the dialog by itself. The text is still readable
            // afterwards because mInput is kept.
            internButton.setOnClickListener(v -> {
                dismiss();
                sendValue();
            });
        }

        builder.setView(view);
        builder.setPositiveButton(button1 != 0 ? button1 : R.string.dialog_ok, (dialog, which) -> sendValue());
        builder.setNegativeButton(R.string.dialog_cancel, (dialog, which) -> {
            if (mListener != null) mListener.doButtonNegative();
        });
        return builder.create();
    }

    private void sendValue() {
        if (mListener != null) mListener.doButtonPositive(mInput.getText().toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog == null) return;
        String colorClub = getArguments() != null ? getArguments().getString("colorClub") : null;
        ClubDialogStyle.styleMessage(getActivity(), (TextView) dialog.findViewById(R.id.message));
        ClubDialogStyle.styleButtons(getActivity(), dialog, colorClub);
        // The inner button is styled even when hidden; styleButton skips it if the lookup finds
        // nothing.
        ClubDialogStyle.styleButton(getActivity(), (Button) dialog.findViewById(R.id.buttonIntern), colorClub);
    }
}
