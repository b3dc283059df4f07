/*
 * Shows a form in an AlertDialog for a guest's name and, when their flags are set, a document id,
 * an email and a birth date, and passes the values to a listener. newInstance keeps the options in
 * the arguments and the listener on the instance. onCreateDialog builds the views, shows the
 * dialog and then attaches the validating OK handler. The birth date is not typed: its button
 * calls the listener's doBirthDateShow, and the value comes back through setBirthDate, which
 * stores it in sBirthDate for validation.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * Collects a guest's name and, depending on the flags, document, email and birth date. The result
 * goes to the listener given to newInstance.
 */
public class GuestReservationInputDialogFragment extends DialogFragment {
    /**
     * Set by newInstance. It is not kept in the arguments, so a fragment recreated by the system
     * has none.
     */
    private GuestReservationInputDialogFragmentListener mlistener;

    /**
     * The raw birth date as passed to setBirthDate; validation tests this value, not the text on
     * the button.
     */
    String sBirthDate;
    /**
     * Assigned in onCreateDialog; shows the formatted birth date and opens the picker through the
     * listener.
     */
    Button birthDate;

    /**
     * labelText goes to the pay label and labelPay to the value label, under the keys
     * labelPayGuest and labelValueGuest.
     */
    public static GuestReservationInputDialogFragment newInstance(String color, String title, boolean showPayInfo, boolean showEmail,
                                                                  boolean showIdCC, boolean showBirthDate, String labelText, String labelPay, String labelHintId,
                                                                  GuestReservationInputDialogFragmentListener listener) {
        GuestReservationInputDialogFragment fragment = new GuestReservationInputDialogFragment();
        Bundle args = new Bundle();
        args.putString("colorClub", color);
        args.putString("title", title);
        args.putBoolean("showPayInfo", showPayInfo);
        args.putBoolean("showEmail", showEmail);
        args.putBoolean("showIdCC", showIdCC);
        args.putBoolean("showBirthDate", showBirthDate);
        args.putString("labelPayGuest", labelText);
        args.putString("labelValueGuest", labelPay);
        args.putString("labelDocumentGuest", labelHintId);

        fragment.setArguments(args);
        fragment.mlistener = listener;

        return fragment;
    }

    /**
     * Keeps the raw value and shows the version formatted by Utils.getvisualFormatDate. birthDate
     * is assigned in onCreateDialog, so this has to be called after the dialog is created.
     */
    public void setBirthDate(String pSbirthDate) {
        sBirthDate = pSbirthDate;
        String sDateFormated = Utils.getvisualFormatDate(pSbirthDate, Utils.FORMAT_DATE);
        birthDate.setText(sDateFormated);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // colorClub is later passed to Color.parseColor, so it must be a valid colour string or
        // building the dialog throws.
        String colorClub = getArguments().getString("colorClub");
        getArguments().getString("title");

        boolean showPayInfo = getArguments().getBoolean("showPayInfo");
        boolean showEmail = getArguments().getBoolean("showEmail");
        boolean showIdCC = getArguments().getBoolean("showIdCC");
        boolean showBirthDate = getArguments().getBoolean("showBirthDate");
        String labelPay = getArguments().getString("labelPayGuest");
        String labelPayValue = getArguments().getString("labelValueGuest");
        String labelHintId = getArguments().getString("labelDocumentGuest");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View viewDialog = inflater.inflate(R.layout.dialog_guest_reservation_input, null);

        EditText sName = viewDialog.findViewById(R.id.name);
        EditText sCc = viewDialog.findViewById(R.id.cc);
        EditText sEmail = viewDialog.findViewById(R.id.email);
        birthDate = viewDialog.findViewById(R.id.birthDate);
        ViewGroup labelParentPayText = viewDialog.findViewById(R.id.labelParentPayText);
        // Hidden fields are skipped by validation below and are sent to the listener as empty
        // strings.
        labelParentPayText.setVisibility(showPayInfo?View.VISIBLE:View.GONE);
        sCc.setVisibility(showIdCC?View.VISIBLE:View.GONE);
        // The document hint is replaced only when a label was given; otherwise the hint from the
        // layout stays.
        if(!TextUtils.isEmpty(labelHintId)) {
            sCc.setHint(labelHintId);
        }
        sEmail.setVisibility(showEmail?View.VISIBLE:View.GONE);
        birthDate.setVisibility(showBirthDate?View.VISIBLE:View.GONE);

        TextViewSFUIDisplayThin subTitle1 = viewDialog.findViewById(R.id.labelGuestPay);
        subTitle1.setText(labelPay);
        TextViewSFUIDisplayThin subTitle2 = viewDialog.findViewById(R.id.labelGuestValue);
        subTitle2.setText(labelPayValue);
        birthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mlistener != null) {
                    mlistener.doBirthDateShow();
                }
            }
        });
        builder.setView(viewDialog);

        // The positive button runs this through its own click handler, set after show(), so the
        // dialog closes only when every shown field is filled. Failures are also reported through
        // doButtonNegativeFields.
        DialogInterface.OnClickListener okListener = (dialog, which) -> {
            // Errors from an earlier attempt are cleared first, so only the current problems show.
            sName.setError(null);
            sCc.setError(null);
            sEmail.setError(null);
            birthDate.setError(null);

            //validate fields
            boolean areFieldsWrong = false;

            //name
            String name = sName.getText().toString();

            // Only an empty string fails here; a name made of spaces passes.
            if (name.isEmpty()) {
                sName.setError(getString(R.string.empty_field));
                areFieldsWrong = true;
            }

            //cc
            String cc = "";
            if (showIdCC) {
                cc = sCc.getText().toString();

                if (cc.isEmpty()) {
                    sCc.setError(getString(R.string.empty_field));
                    areFieldsWrong = true;
                }
            }

            //email
            String email = "";
            if (showEmail) {
                email = sEmail.getText().toString();

                if (email.isEmpty()) {
                    sEmail.setError(getString(R.string.empty_field));
                    areFieldsWrong = true;
                }
            }

            //BirthDate
            if (showBirthDate && TextUtils.isEmpty(sBirthDate)) {
                // Tests the stored value, so a birth date counts only once setBirthDate has been
                // called.
                birthDate.setError(getString(R.string.empty_field));
                areFieldsWrong = true;
            }

            // The listener gets either the values or doButtonNegativeFields. With no listener, the
            // dialog still closes when the fields are valid.
            if (mlistener != null) {

                if (!areFieldsWrong) {
                    mlistener.doButtonPositive(name, cc, email, sBirthDate);
                } else {
                    mlistener.doButtonNegativeFields();
                }
            }
            if (!areFieldsWrong) {
                dialog.dismiss();
            }
        };
        builder.setPositiveButton(getString(R.string.dialog_ok), null);

        // The empty handler adds nothing; AlertDialog closes the dialog itself after a negative
        // click.
        builder.setNegativeButton(getString(R.string.dialog_cancel), (dialog, which) -> {

        });

        // getButton returns the buttons only after show(), which is why the styling and the OK
        // handler come after this line.
        AlertDialog alertDialog = builder.show();
        Button btnPositive = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
        Button btnNegative = alertDialog.getButton(Dialog.BUTTON_NEGATIVE);

        //Validating btns
        if (btnPositive != null) {
            Typeface tfButton = Utils.getTypeFace(getActivity(), "lato/Lato-Bold.ttf");
            Utils.setTypeFontTextView(btnPositive, tfButton);
            btnPositive.setTextColor(Color.parseColor(colorClub));
            // A listener set on the Button itself skips AlertDialog's automatic dismiss, so
            // okListener decides when to close.
            btnPositive.setOnClickListener(v -> okListener.onClick(alertDialog, Dialog.BUTTON_POSITIVE));
        }
        if (btnNegative != null) {
            Typeface tfButton = Utils.getTypeFace(getActivity(), "lato/Lato-Bold.ttf");
            Utils.setTypeFontTextView(btnNegative, tfButton);
            btnNegative.setTextColor(Color.parseColor(colorClub));

        }

        if (birthDate != null) {
            Typeface tfButton = Utils.getTypeFace(getActivity(), "lato/Lato-Bold.ttf");
            Utils.setTypeFontTextView(birthDate, tfButton);
            birthDate.setTextColor(Color.parseColor(colorClub));
        }
        return alertDialog;
    }
}
