package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Base list adapter of the club screens: the inflater, the club colour and the image options that
 * its subclasses use to build and tint their rows.
 */
public abstract class ClubAdapter extends BaseAdapter {

    protected Context mcontext;
    protected LayoutInflater inflater;
    protected String colorClub;
    protected DisplayImageOptions options;

    public ClubAdapter(Context context, String colorClub) {
        mcontext = context;
        inflater = LayoutInflater.from(context);
        this.colorClub = colorClub;

        // The same options as ClubBaseHolder: failed and empty images both show the empty
        // thumbnail.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbail_loading)
                .showImageForEmptyUri(R.drawable.thumbail_empty)
                .showImageOnFail(R.drawable.thumbail_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Tints a row with the club colour; a null view (a layout without that id) is skipped.
     */
    protected void setColor(ViewGroup view, String color) {
        Utils.setColor(view, color);
    }
}
