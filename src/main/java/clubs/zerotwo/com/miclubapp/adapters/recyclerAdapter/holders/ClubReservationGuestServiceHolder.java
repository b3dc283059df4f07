/*
 * Shows one reservation member row with the member name, an add button that asks the caller to add
 * a service for that member, and one cell per selected service characteristic. Each cell lists the
 * characteristic's name, description and total price. Each cell also has a delete button that
 * clears that characteristic's values and rebuilds all cells in place, without going back through
 * the caller.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;

/**
 * Muestra el icono de servicios invitados y si hay algún servicio seleccionado lo muestra.
 */
public class ClubReservationGuestServiceHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onItemAddService(ClubReservationMember module);
    }

    ViewGroup parentText;
    ViewGroup parentServices;
    TextView title1;
    ImageButton addButton;
    /**
     * Kept in a field because createServicesViews also runs later from delete clicks, after
     * setData has returned, and formats prices from this value.
     */
    boolean bAllowShowDecimal;

    public ClubReservationGuestServiceHolder(View itemView) {
        super(itemView);
        parentText = (ViewGroup)itemView.findViewById(R.id.parentLayout);
        parentServices = (ViewGroup)itemView.findViewById(R.id.parentServices);
        title1 = (TextView) itemView.findViewById(R.id.title1);
        addButton = (ImageButton) itemView.findViewById(R.id.addButton);
    }

    public void setData(
            final Activity activity,
            String colorClub,
            boolean bAllowShowDecimal,
            final ClubReservationMember module,
            final OnItemListener listener) {

        // colorClub is an inherited field, and storing it here lets cells created by later
        // rebuilds use the same color.
        this.colorClub = colorClub;
        this.bAllowShowDecimal = bAllowShowDecimal;

        Utils.setColor(parentText, colorClub);

        // The name is only written when present; otherwise title1 keeps whatever text it already
        // shows.
        if (module != null && !TextUtils.isEmpty(module.memberName)) {
            title1.setText(module.memberName);
        }

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAddService(module);
                }
            }
        });

        createServicesViews(activity, module);

    }

    public void createServicesViews(final Activity mActivity, final ClubReservationMember module) {
        // Clearing first makes each call a full rebuild, so a rerun after a delete replaces the
        // cells instead of appending to them. A null or empty list leaves the container empty.
        parentServices.removeAllViews();

        if (module.getCharacteristicsToPaint() == null || module.getCharacteristicsToPaint().size() == 0) {
            return;
        }

        for (int idx=0; idx<module.getCharacteristicsToPaint().size(); idx++) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            if (inflater != null) {
                final ServiceCharacteristics characteristic = module.getCharacteristicsToPaint().get(idx);

                LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.item_services_guest_service_cell, null);

                Utils.setColor(linearLayout, colorClub);

                TextView cellName = (TextView) linearLayout.findViewById(R.id.name);
                // Cell text takes the form name, a colon, the description, then on a new line the
                // total in parentheses after a dollar sign. The total is formatted by
                // Utils.getPriceValue with or without decimals.
                String textName = characteristic.name + ": ";
                textName += characteristic.getCharacteristicsDesc();
                textName += "\n($"+ Utils.getPriceValue(characteristic.getTotalCharacteristicsSelected(), bAllowShowDecimal)+")";
                cellName.setText(textName);

                ImageButton cellDeleteButton = (ImageButton) linearLayout.findViewById(R.id.delete);
                cellDeleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the values of this characteristic, then rebuilds every cell from
                        // the module's current list.
                        characteristic.cleanValues();
                        createServicesViews(mActivity, module);
                    }
                });

                parentServices.addView(linearLayout);
            }
        }

    }
}
