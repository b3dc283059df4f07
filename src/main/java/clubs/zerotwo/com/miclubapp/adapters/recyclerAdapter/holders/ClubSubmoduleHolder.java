/*
 * Binds one sub-module entry to a recycler row. The constructor looks up the row's views once.
 * setData then runs on every bind: it fills the title, starts the icon load through the shared
 * ImageLoader with the progress bar handed to the loading listener, sets the unread badge,
 * attaches the tap and tints the row with the club colour.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Row holder for one entry of a module's sub-module list: its icon, its name and the unread
 * notifications count; a tap hands the entry to the listener.
 */
public class ClubSubmoduleHolder extends ClubBaseHolder {

    /**
     * Implemented by the screen that owns the list. It gets the bound info object itself, not a
     * position.
     */
    public interface OnItemListener {
        void onHomeItemSelected(ClubSubmoduleInfo info);
    }

    ViewGroup parentLayout;
    ImageView imageView;
    ProgressBar progressBar;
    TextView title1;
    TextView badge;

    public ClubSubmoduleHolder(View itemView) {
        super(itemView);
        parentLayout = (ViewGroup) itemView.findViewById(R.id.parentLayout);
        imageView = (ImageView) itemView.findViewById(R.id.image);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
        title1 = (TextView) itemView.findViewById(R.id.title1);
        badge = (TextView) itemView.findViewById(R.id.badge);
    }

    /**
     * The badge shows only a count above zero.
     */
    public void setData(String colorClub, final ClubSubmoduleInfo info, final OnItemListener listener) {
        title1.setText(info.name);

        ImageLoader.getInstance().displayImage(info.icon, imageView, options,
                new ClubSimpleImageLoadingListener(progressBar));

        // Visibility is set in both cases because a recycled row keeps the state of the entry it
        // showed last. For example, a count of 3 shows "3" and a count of 0 hides the badge.
        badge.setVisibility(info.countNotReaded > 0 ? View.VISIBLE : View.GONE);
        badge.setText(String.valueOf(info.countNotReaded));

        // A new listener replaces the earlier one on each bind, so a tap reports the entry now
        // shown. The listener is called without a null check, so it must not be null.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHomeItemSelected(info);
            }
        });

        Utils.setColor(parentLayout, colorClub);
    }
}
