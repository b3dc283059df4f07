package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;

/**
 * Message dialog with one button, or two when typeCallBack is 1, tinted with the club colour.
 * Button labels come either as string resources or as texts.
 */
public class AlertMessageDialogFragment extends DialogFragment {

    /**
     * The typeCallBack value that adds the second (negative) button. Any other value shows one.
     */
    private static final int DIALOG_TWO_BUTTON = 1;

    /**
     * Set by newInstance. It is not kept in the arguments, so a fragment recreated by the system
     * has none and its buttons only close the dialog.
     */
    private AlertMessageDialogFragmentListener mListener;

    public static AlertMessageDialogFragment newInstance(String colorClub, String message,
                                                         int button1, int button2, int typeCallBack,
                                                         AlertMessageDialogFragmentListener listener) {
        AlertMessageDialogFragment fragment = new AlertMessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("colorClub", colorClub);
        args.putString("title", message);
        args.putInt("button1", button1);
        args.putInt("button2", button2);
        args.putInt("typeCallBack", typeCallBack);
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    public static AlertMessageDialogFragment newInstance(String colorClub, String message,
                                                         String button1TextLabel, String button2TextLabel,
                                                         int typeCallBack,
                                                         AlertMessageDialogFragmentListener listener) {
        AlertMessageDialogFragment fragment = new AlertMessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("colorClub", colorClub);
        args.putString("title", message);
        args.putString("button1TextLabel", button1TextLabel);
        args.putString("button2TextLabel", button2TextLabel);
        args.putInt("typeCallBack", typeCallBack);
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(args.getString("title"));

        // boton 1 - OK
        builder.setPositiveButton(label(args, "button1TextLabel", "button1", R.string.dialog_ok),
                (dialog, which) -> {
                    if (mListener != null) mListener.doButtonPositive();
                });

        // boton 2 (negativo)
        if (args.getInt("typeCallBack") == DIALOG_TWO_BUTTON) {
            builder.setNegativeButton(label(args, "button2TextLabel", "button2", R.string.dialog_cancel),
                    (dialog, which) -> {
                        if (mListener != null) mListener.doButtonNegative();
                    });
        }
        return builder.create();
    }

    /**
     * The text label wins; otherwise the resource id; otherwise the given default string.
     */
    private CharSequence label(Bundle args, String textKey, String resKey, int defaultRes) {
        String text = args.getString(textKey);
        if (!TextUtils.isEmpty(text)) return text;
        int res = args.getInt(resKey);
        return getString(res != 0 ? res : defaultRes);
    }

    /**
     * The message view and the buttons exist only once the dialog is shown, so styling is done
     * here and not in onCreateDialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog == null) return;
        String colorClub = getArguments() != null ? getArguments().getString("colorClub") : null;
        ClubDialogStyle.styleMessage(getActivity(), (TextView) dialog.findViewById(android.R.id.message));
        ClubDialogStyle.styleButtons(getActivity(), dialog, colorClub);
    }
}
