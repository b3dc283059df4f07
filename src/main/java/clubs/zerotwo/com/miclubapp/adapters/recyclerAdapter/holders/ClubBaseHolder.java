/*
 * Base RecyclerView holder that gives subclasses shared image display options: placeholder
 * drawables while loading and for empty or failed URIs, memory and disk caching, EXIF orientation
 * handling and RGB_565 bitmaps.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ClubBaseHolder extends RecyclerView.ViewHolder {
    protected DisplayImageOptions options;
    String colorClub;

    public ClubBaseHolder(View itemView) {
        super(itemView);

        // Built once per holder; RGB_565 stores two bytes per pixel and no alpha, half the memory
        // of ARGB_8888.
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
}
