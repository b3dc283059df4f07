package clubs.zerotwo.com.miclubapp.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

/**
 * Reservation step: the extra fields of the service, one input each. The answers are kept on the
 * reservation's fields (valueSelected); a required field left empty stops the step with a
 * message, otherwise the flow goes on with FIELD_ANSWERING.
 */
public class ClubReservationFieldsActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById
    LinearLayout fieldsLayout;
    ClubReservationStrategy mStrategy;
    List<EditText> inputs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStrategy = mContext.getCurrentReservation();
    }//end method

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        setTitle(getString(R.string.reservation_fields_title));
        setupClubInfo(true, null);
        // One input for each field, in the order the server gives them; an answer given before
        // shows again.
        fieldsLayout.removeAllViews();
        inputs.clear();
        for (ClubField field : mStrategy.getService().fields) {
            EditText input = new EditText(this);
            input.setHint(Utils.checkShowServiceField(field.required) ? field.name + " *" : field.name);
            input.setText(field.valueSelected);
            fieldsLayout.addView(input);
            inputs.add(input);
        }//end for
    }//end method

    /**
     * Keeps the answers and goes on, unless a required field is empty
     */
    @Click
    void next() {
        List<ClubField> fields = mStrategy.getService().fields;
        for (int i = 0; i < fields.size(); i++) {
            ClubField field = fields.get(i);
            field.valueSelected = inputs.get(i).getText().toString().trim();
            if (Utils.checkShowServiceField(field.required) && TextUtils.isEmpty(field.valueSelected)) {
                inputs.get(i).requestFocus();
                showDialogResponse(getString(R.string.reservation_field_required, field.name));
                return;
            }//end if
        }//end for
        mStrategy.nextStep(this, ClubReservationState.FIELD_ANSWERING.toString());
    }//end method

}//end class
