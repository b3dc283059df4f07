/*
 * Links a progress view's visibility to one Universal Image Loader request: onLoadingStarted makes
 * it VISIBLE, and each of the three ending callbacks (failed, complete, cancelled) sets it to
 * GONE. GONE also frees the view's layout space.
 */
package clubs.zerotwo.com.miclubapp.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the given progress view while an image loads and hides it when the load ends.
 */
public class ClubSimpleImageLoadingListener extends SimpleImageLoadingListener {

    /**
     * May be null. Every callback then does nothing, so the listener also works where no progress
     * view exists.
     */
    private final View progress;

    public ClubSimpleImageLoadingListener(View progress) {
        this.progress = progress;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (progress != null) progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (progress != null) progress.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (progress != null) progress.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (progress != null) progress.setVisibility(View.GONE);
    }
}
