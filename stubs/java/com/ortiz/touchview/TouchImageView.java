package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for TouchImageView (com.ortiz.touchview, not on Maven Central): an ImageView usable from
 * layouts. Its callers only set images and touch listeners, so it adds no zoom of its own.
 */
public class TouchImageView extends ImageView {

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
