package com.dingo.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in for the Dingo library's GalleryPagerActivity (not on Maven Central): shows the image
 * URLs of IMAGES_PARAMETER in a swipeable pager, each with its caption from TEXTS_PARAMETER,
 * starting at INDEX_PARAMETER, under the title TITLE_PARAMETER. Its views are built in code.
 */
public class GalleryPagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] images = getIntent().getStringArrayExtra("IMAGES_PARAMETER");
        String[] texts = getIntent().getStringArrayExtra("TEXTS_PARAMETER");
        String title = getIntent().getStringExtra("TITLE_PARAMETER");
        if (title != null) setTitle(title);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }

        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new ImagesAdapter(images == null ? new String[0] : images, texts));
        if (savedInstanceState == null) {
            pager.setCurrentItem(getIntent().getIntExtra("INDEX_PARAMETER", 0), false);
        }
        setContentView(pager);
    }

    /** One page per URL: the image fitted to the screen, with its caption at the bottom when there is one. */
    private static class ImagesAdapter extends PagerAdapter {
        private final String[] images;
        private final String[] texts;

        ImagesAdapter(String[] images, String[] texts) {
            this.images = images;
            this.texts = texts;
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.getInstance().displayImage(images[position], image);

            String text = texts != null && position < texts.length ? texts[position] : null;
            if (!TextUtils.isEmpty(text)) {
                TextView caption = new TextView(container.getContext());
                caption.setText(text);
                caption.setTextColor(Color.WHITE);
                caption.setBackgroundColor(0x99000000);
                int padding = (int) (12 * container.getResources().getDisplayMetrics().density);
                caption.setPadding(padding, padding, padding, padding);
                page.addView(caption, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
