/*
 * Builds an alert dialog around an inflated layout that holds an HTML text view. newInstance
 * stores the colour, text and button labels in the arguments and keeps the listener on the
 * instance. onCreateDialog reads them back to fill the view and set the buttons. onStart runs
 * after the dialog exists and tints its buttons through ClubDialogStyle. With a null listener the
 * buttons still close the dialog but report nothing.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;

/**
 * Shows an HTML text (links can be tapped) in a scrolling view, with one button, or two when a
 * second label is given. The buttons report to an AlertMessageDialogFragmentListener.
 */
public class AlertHtmlTextDialogFragment extends DialogFragment {

    /**
     * Set by newInstance and not kept in the arguments, so a recreated fragment has none.
     */
    private AlertMessageDialogFragmentListener mListener;

    public static AlertHtmlTextDialogFragment newInstance(String colorClub, String htmlText,
                                                          String button1, String button2,
                                                          AlertMessageDialogFragmentListener listener) {
        AlertHtmlTextDialogFragment fragment = new AlertHtmlTextDialogFragment();
        Bundle args = new Bundle();
        args.putString("colorClub", colorClub);
        args.putString("htmlText", htmlText);
        args.putString("button1", button1);
        args.putString("button2", button2);
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to an empty bundle, so a fragment made without newInstance shows no text and
        // a single OK button instead of failing on null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String htmlText = args.getString("htmlText");
        String button1 = args.getString("button1");
        String button2 = args.getString("button2");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_alert_html_text, null);

        TextView text = view.findViewById(R.id.htmlText);
        if (!TextUtils.isEmpty(htmlText)) {
            // Html.fromHtml with a mode flag exists from API 24 (N); older devices use the
            // one-argument form. An empty or null text leaves the view as the layout defines it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                text.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
            } else {
                text.setText(Html.fromHtml(htmlText));
            }
        }
        // Needed for links in the HTML to open on tap. Without it they render but do nothing.
        text.setMovementMethod(LinkMovementMethod.getInstance());

        builder.setView(view);
        // An empty or null first label falls back to the dialog_ok string resource.
        builder.setPositiveButton(TextUtils.isEmpty(button1) ? getString(R.string.dialog_ok) : button1,
                (dialog, which) -> {
                    if (mListener != null) mListener.doButtonPositive();
                });
        // The second button only exists when a label for it is given.
        if (!TextUtils.isEmpty(button2)) {
            builder.setNegativeButton(button2, (dialog, which) -> {
                if (mListener != null) mListener.doButtonNegative();
            });
        }
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and then there is nothing
        // to style.
        if (dialog == null) return;
        String colorClub = getArguments() != null ? getArguments().getString("colorClub") : null;
        ClubDialogStyle.styleButtons(getActivity(), dialog, colorClub);
    }
}
