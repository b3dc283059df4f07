/*
 * Binds one news item to a recycled list row. It fills the date, title, introduction, like count
 * and tag texts, picks the image scale mode from a setting string, and loads the like icon and the
 * news picture. It also wires row and like taps back to the caller's OnItemListener. The bound
 * item is captured in the click handlers, so each bind replaces the previous item's handlers.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ClubNewsListHolder extends ClubBaseHolder {

    /**
     * Callbacks the row reports to: onSelectNews for a tap on the row layout, onLikeUnlikeNews for
     * a tap on the like area.
     */
    public interface OnItemListener {
        void onSelectNews(ClubNews module);
        void onLikeUnlikeNews(ClubNews module);
    }

    View like;
    ImageView imageView;
    ImageView likeImage;
    TextView title1, title2, title3, title4;
    ViewGroup parentLayout;
    /**
     * Shared by the like icon load and the picture load, both of which receive it through a
     * ClubSimpleImageLoadingListener.
     */
    ProgressBar progressBar;

    TextView tag;

    public ClubNewsListHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.image);
        likeImage = (ImageView) itemView.findViewById(R.id.likeImage);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
        title1 = (TextView) itemView.findViewById(R.id.title1);
        title2 = (TextView) itemView.findViewById(R.id.title2);
        title3 = (TextView) itemView.findViewById(R.id.title3);
        title4 = (TextView) itemView.findViewById(R.id.title4);
        tag = (TextView) itemView.findViewById(R.id.tag);
        like = (View) itemView.findViewById(R.id.likeParent);

        parentLayout = (ViewGroup) itemView.findViewById(R.id.parentLayout);
    }

    /**
     * Text fields are set when the value is non-empty and cleared otherwise, so a recycled row
     * never keeps the previous item's text.
     */
    public void setData(
            String colorClub,
            final ClubNews module,
            String sImageFit,
            boolean bNumLikes,
            String imageLike,
            String imageUnlike,
            final OnItemListener listener) {

        // Carga
        if (!TextUtils.isEmpty(module.date)) {
            title1.setText(module.date);
        } else {
            title1.setText("");
        }

        if (!TextUtils.isEmpty(module.title)) {
            title2.setText(module.title);
        } else {
            title2.setText("");
        }

        if (!TextUtils.isEmpty(module.introduction)) {
            title3.setText(module.introduction);
        } else {
            title3.setText("");
        }
        // Concatenating with an empty string turns the count into text, because passing an int to
        // setText would be read as a string resource id.
        title4.setText(module.likesCount+"");

        if (!TextUtils.isEmpty(module.tagName)) {
            tag.setText(module.tagName);
        } else {
            tag.setText("");
        }

        // Only the values Ajustada and Expandida, compared ignoring case, change the scale type.
        // Any other value leaves the ImageView with the scale type it already had.
        if (!TextUtils.isEmpty(sImageFit)) {
            if (sImageFit.equalsIgnoreCase("Ajustada")) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            if (sImageFit.equalsIgnoreCase("Expandida")) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        // Like
        like.setVisibility((bNumLikes) ? View.VISIBLE : View.GONE);

        // The remote like icons are used only when both URLs are given: imageLike if the item is
        // liked, imageUnlike if not. Otherwise the built-in filled or outline heart is shown.
        String imageToLoad = imageLike;
        if (!TextUtils.isEmpty(imageLike) && !TextUtils.isEmpty(imageUnlike)) {
            if (!module.hasMakeLike()) {
                imageToLoad = imageUnlike;
            }
            ImageLoader.getInstance().displayImage(imageToLoad, likeImage, options,
                    new ClubSimpleImageLoadingListener(progressBar));
        } else {
            likeImage.setImageResource(module.hasMakeLike() ? R.drawable.ic_heart_fill : R.drawable.ic_heart);

        }


        // The news picture prefers picture3 and falls back to picture1 when picture3 is empty.
        String imageToLoadd = module.picture3;
        if (TextUtils.isEmpty(imageToLoadd)) {
            imageToLoadd =module.picture1;
        }

        if (!TextUtils.isEmpty(imageToLoadd)) {
            ImageLoader.getInstance().displayImage(imageToLoadd, imageView, options,
                    new ClubSimpleImageLoadingListener(progressBar));
        } else {
            // With no picture to load, the placeholder is shown and the progress bar is hidden
            // directly, since no loading listener is started for this view.
            imageView.setImageResource(R.drawable.thumbail_empty);
            progressBar.setVisibility(View.GONE);
        }

        // Listener
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectNews(module);
            }
        });

        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               listener.onLikeUnlikeNews(module);
            }
        });

        Utils.setColor(parentLayout, colorClub);
    }
}
