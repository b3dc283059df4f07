/*
 * Binds one dose of a member's vaccination card to a recycler row. setData writes the dose date,
 * then passes the name field and the entity field, one at a time, to showField. For an absent
 * field, showField hides the row; otherwise it shows "key: values" and adds a tap that reports the
 * field. Both text rows follow the same hide-or-show rule through that shared helper.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserDataField;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserDose;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserInformation;

/**
 * Row holder for one received dose of a member's vaccination card: its date and, when given, the
 * vaccine's name and the entity as labelled fields; a tap on a field hands it to the listener.
 */
public class ClubVaccineUserDoseHolder extends ClubBaseHolder {

    /**
     * Receives the tapped view and the ClubVaccineUserDataField behind it, typed as Object.
     */
    public interface OnItemListener {
        void onItemRecyclerClick(View view, Object item);
    }

    ViewGroup parentLayout;
    TextView textDate;
    TextView textBrand;
    TextView textEntity;

    public ClubVaccineUserDoseHolder(View itemView) {
        super(itemView);
        parentLayout = (ViewGroup) itemView.findViewById(R.id.parentLayout);
        textDate = (TextView) itemView.findViewById(R.id.textDate);
        textBrand = (TextView) itemView.findViewById(R.id.textBrand);
        textEntity = (TextView) itemView.findViewById(R.id.textEntity);
    }

    /**
     * A field that is null hides its row.
     */
    public void setData(Activity context, String colorClub, ClubVaccineConfiguration configuration,
                        ClubVaccineUserInformation info, ClubVaccineUserDataField name,
                        ClubVaccineUserDataField entity, ClubVaccineUserDose dose, OnItemListener listener) {
        // dose must not be null. Its date is shown as given, with no formatting.
        textDate.setText(dose.date);
        showField(textBrand, name, listener);
        showField(textEntity, entity, listener);
        Utils.setColor(parentLayout, colorClub);
    }

    /**
     * Visibility is set in each branch because a recycled row may have been hidden for an earlier
     * dose. field.values is turned into text by string concatenation, whatever its type; for
     * example, key "Vaccine" with values "X" shows "Vaccine: X".
     */
    private void showField(TextView view, final ClubVaccineUserDataField field, final OnItemListener listener) {
        if (field == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(field.key + ": " + field.values);
        // A hidden row keeps any listener from an earlier bind, but a GONE view cannot be tapped.
        // The listener is called without a null check.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemRecyclerClick(v, field);
            }
        });
    }
}
