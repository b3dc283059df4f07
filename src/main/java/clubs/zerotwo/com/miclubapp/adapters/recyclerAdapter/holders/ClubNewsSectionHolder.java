/*
 * Recycler row holder for one section, such as a reservations or news section. The constructor
 * looks up the row's views once. setData stores and applies the colour, shows the name and loads
 * the icon through the shared ImageLoader with the options inherited from ClubBaseHolder. It then
 * makes the whole row report the section when tapped.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Row of a list of sections (of the reservations, the news, ...): its icon and name; a tap
 * selects the section.
 */
public class ClubNewsSectionHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onHomeItemSelected(ClubSection section);
    }

    ViewGroup parentLayout;
    ImageView image;
    TextView title1;

    public ClubNewsSectionHolder(View itemView) {
        super(itemView);
        parentLayout = (ViewGroup) itemView.findViewById(R.id.parentLayout);
        image = (ImageView) itemView.findViewById(R.id.image);
        title1 = (TextView) itemView.findViewById(R.id.title1);
    }

    public void setData(String colorClub, final ClubSection section, final OnItemListener listener) {
        // Stored in the field inherited from ClubBaseHolder as well as applied to parentLayout.
        this.colorClub = colorClub;
        Utils.setColor(parentLayout, colorClub);
        title1.setText(section.name);
        ImageLoader.getInstance().displayImage(section.icon, image, options);
        // Replaced on every bind, so a recycled row reports the section it now shows; with a null
        // listener, taps do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHomeItemSelected(section);
                }
            }
        });
    }
}
