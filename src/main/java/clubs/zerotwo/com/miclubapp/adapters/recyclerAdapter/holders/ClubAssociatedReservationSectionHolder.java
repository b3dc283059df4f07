/*
 * Recycler row holder for one associated club of the reservations. The constructor looks up the
 * row's views once. setData then binds the row on each call: it stores and applies the colour,
 * shows the name, loads the icon through the shared ImageLoader with the options inherited from
 * ClubBaseHolder, and makes the whole row tappable.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubAssociatedReservation;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Row of the list of associated clubs of the reservations: its icon and name; a tap selects
 * the club.
 */
public class ClubAssociatedReservationSectionHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onHomeItemSelected(ClubAssociatedReservation club);
    }

    ViewGroup parentLayout;
    ImageView image;
    TextView title1;

    public ClubAssociatedReservationSectionHolder(View itemView) {
        super(itemView);
        parentLayout = (ViewGroup) itemView.findViewById(R.id.parentLayout);
        image = (ImageView) itemView.findViewById(R.id.image);
        title1 = (TextView) itemView.findViewById(R.id.title1);
    }

    public void setData(String colorClub, final ClubAssociatedReservation club, final OnItemListener listener) {
        // Stored in the field inherited from ClubBaseHolder as well as applied to parentLayout.
        this.colorClub = colorClub;
        Utils.setColor(parentLayout, colorClub);
        title1.setText(club.name);
        ImageLoader.getInstance().displayImage(club.icon, image, options);
        // Each bind replaces the earlier handler, so a recycled row reports the club it now shows;
        // with a null listener, taps do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHomeItemSelected(club);
                }
            }
        });
    }
}
