/*
 * Recycler row holder for one movility poll. The constructor looks up the row's parent and title
 * once. setData shows the poll's name, sends taps on parentLayout to the listener and tints the
 * row.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubMovility;

/**
 * Row holder for one movility poll of the polls list: its name; a tap hands the poll to the
 * listener.
 */
public class ClubMovilityHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onHomeItemSelected(ClubMovility movility);
    }

    ViewGroup parentLayout;
    TextView title1;

    public ClubMovilityHolder(View itemView) {
        super(itemView);
        parentLayout = (ViewGroup) itemView.findViewById(R.id.parentLayout);
        title1 = (TextView) itemView.findViewById(R.id.title1);
    }

    public void setData(Context context, String colorClub, final ClubMovility movility, final OnItemListener listener) {
        title1.setText(movility.name);

        // The tap target is parentLayout, not itemView. The listener is used without a null check,
        // so it has to be non-null, and each bind replaces the handler so it holds the current
        // poll.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHomeItemSelected(movility);
            }
        });

        Utils.setColor(parentLayout, colorClub);
    }
}
