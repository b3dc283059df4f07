package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import clubs.zerotwo.com.miclubapp.R;

/**
 * Lists options with the given one marked. Tapping an option closes the dialog and reports it;
 * the cancel button or the back key report onCancel.
 */
public class SingleChoiceDialogFragment extends DialogFragment {

    /**
     * Set by newInstance and not kept in the arguments, so a recreated fragment has none.
     */
    private SingleChoiceFragmentListener mListener;

    public static SingleChoiceDialogFragment newInstance(String title, String[] options, int selected,
                                                         SingleChoiceFragmentListener listener) {
        SingleChoiceDialogFragment fragment = new SingleChoiceDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putStringArray("options", options);
        args.putInt("selected", selected);
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String[] argOptions = args.getStringArray("options");
        final String[] options = argOptions != null ? argOptions : new String[0];

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(args.getString("title"));
        builder.setSingleChoiceItems(options, args.getInt("selected"), (dialog, which) -> {
            dismiss();
            if (mListener != null) mListener.onChoicesSelected(options[which], which);
        });
        builder.setNegativeButton(R.string.dialog_cancel, (dialog, which) -> {
            if (mListener != null) mListener.onCancel();
        });
        return builder.create();
    }

    /**
     * Back key or a tap outside the dialog. The cancel button does not come through here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) mListener.onCancel();
    }

    public interface SingleChoiceFragmentListener {

        /**
         * The tapped option's text and its position in the options array.
         */
        void onChoicesSelected(String choice, int position);

        void onCancel();
    }
}
