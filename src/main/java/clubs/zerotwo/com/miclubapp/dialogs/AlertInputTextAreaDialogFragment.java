/*
 * Collects multi-line text in an alert dialog built from an inflated layout. newInstance stores
 * the message, both labels and the default text in the arguments and keeps the listener on the
 * instance. onCreateDialog fills the view and wires the two buttons. onStart applies the font and
 * the club colour after the dialog is shown.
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
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;

/**
 * Asks for a text of several lines. The first button sends the text to the listener, the second
 * calls doButtonNegative; both are tinted with the club colour.
 */
public class AlertInputTextAreaDialogFragment extends DialogFragment {

    /**
     * Set by newInstance and not kept in the arguments, so a recreated fragment has none.
     */
    private AlertInputTextAreaDialogFragmentListener mListener;

    public static AlertInputTextAreaDialogFragment newInstance(String colorClub, String message,
                                                               String button1, String button2,
                                                               AlertInputTextAreaDialogFragmentListener listener,
                                                               String defaultValueText) {
        AlertInputTextAreaDialogFragment fragment = new AlertInputTextAreaDialogFragment();
        Bundle args = new Bundle();
        args.putString("colorClub", colorClub);
        args.putString("title", message);
        args.putString("button1", button1);
        args.putString("button2", button2);
        args.putString("defaultValueText", defaultValueText);
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty-bundle fallback gives a blank message with OK and Cancel labels.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String button1 = args.getString("button1");
        String button2 = args.getString("button2");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_alert_input_text_area, null);

        TextView message = view.findViewById(R.id.message);
        // A local, not a field: only the positive button's lambda reads it, capturing it as an
        // effectively final variable.
        EditText input = view.findViewById(R.id.input);

        message.setText(args.getString("title"));
        String defaultValue = args.getString("defaultValueText");
        if (!TextUtils.isEmpty(defaultValue)) {
            input.setText(defaultValue);
            // Places the cursor at the end of the default text; for example, "note" puts it at
            // index 4, so typing appends.
            input.setSelection(defaultValue.length());
        }

        builder.setView(view);
        // An empty or null first label falls back to dialog_ok. The second button below falls back
        // to dialog_cancel the same way.
        builder.setPositiveButton(TextUtils.isEmpty(button1) ? getString(R.string.dialog_ok) : button1,
                (dialog, which) -> {
                    // The text is read at tap time, so it holds what was typed, not only the
                    // default.
                    if (mListener != null) mListener.doButtonPositive(input.getText().toString());
                });
        builder.setNegativeButton(TextUtils.isEmpty(button2) ? getString(R.string.dialog_cancel) : button2,
                (dialog, which) -> {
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
        // R.id.message is found inside the dialog's content, which is the inflated layout's
        // message view.
        ClubDialogStyle.styleMessage(getActivity(), (TextView) dialog.findViewById(R.id.message));
        ClubDialogStyle.styleButtons(getActivity(), dialog, colorClub);
    }
}
