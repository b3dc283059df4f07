/*
 * Binds a list of Benefit objects to rows of a single item layout for a ListView-style adapter,
 * reusing rows through a ClubListHolder kept in each row's tag. getView looks up the row's child
 * views once when a row is inflated. On every bind it then fills the image, up to four text lines
 * and a tag, and shows or hides parts of the row from the benefit's flags. Clicks on buttons and
 * areas of the row are forwarded with the row position to the ClubListSectionListener given to
 * setListener; that field is read at click time, so the listener may be set after the list is
 * shown.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.Benefit;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClubListBefitsAdapter extends ClubAdapter {
    /**
     * Elements are cast to Benefit in getView, so each item must be a Benefit or null; a null list
     * yields zero rows.
     */
    public List mListables;
    /**
     * Layout inflated for each new row; any child id it lacks is found as null, and the matching
     * step in getView is then skipped.
     */
    public int mResource;
    /**
     * Compared case-insensitively against "Ajustada", "Expandida" and "Default" to pick the image
     * scale type.
     */
    public String mImageType;
    /**
     * May stay null; every click handler checks it and does nothing until a listener is set.
     */
    protected ClubListSectionListener mListener;


    public ClubListBefitsAdapter(Context context, List listables, String club, int resource, String imageType) {
        super(context, club);
        mListables = listables;
        mResource = resource;
        mImageType = imageType;
    }

    public void setListener(ClubListSectionListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mListables != null ? mListables.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListables != null ? mListables.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ClubListHolder holder;
        View view = convertView;

        // Only a freshly inflated row runs the findViewById lookups; a recycled row takes the
        // holder stored in its tag, so the lookups run once per row view rather than once per
        // bind.
        if (view == null) {
            view = inflater.inflate(mResource, parent, false);
            holder = new ClubListHolder();

            // The club colour is applied only at inflation, since a recycled row already carries
            // it.
            setColor((RelativeLayout) view.findViewById(R.id.parentLayout), colorClub);
            holder.parentText = (ViewGroup) view.findViewById(R.id.parentTextLayout);
            holder.parentRelative = (RelativeLayout) view.findViewById(R.id.imageView2);
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            holder.title1 = (TextView) view.findViewById(R.id.title1);
            holder.title2 = (TextView) view.findViewById(R.id.title2);
            holder.title3 = (TextView) view.findViewById(R.id.title3);
            holder.title4 = (TextView) view.findViewById(R.id.title4);
            holder.button1 = (Button) view.findViewById(R.id.button1);
            holder.button2 = (Button) view.findViewById(R.id.button2);
            holder.imageButton = (ImageButton) view.findViewById(R.id.imagebutton1);
            holder.imageButton2 = (ImageButton) view.findViewById(R.id.imagebutton2);
            holder.tag = (TextView) view.findViewById(R.id.tag);
            holder.parentImage = (ViewGroup) view.findViewById(R.id.elementImage);
            view.setTag(holder);
        } else {
            holder = (ClubListHolder) view.getTag();
        }
        if (mListables != null) {
            final Benefit benefit = (Benefit) mListables.get(position);

            if (benefit != null) {

                // The image block runs only when the layout has the image, the progress bar and
                // the image container; when Utils.checkShowServiceField returns true for
                // hideMainImage the container is GONE, but the image is still loaded.
                if (holder.imageView != null && holder.progressBar != null && holder.parentRelative != null) {
                    holder.parentRelative.setVisibility(Utils.checkShowServiceField(benefit.hideMainImage) ? View.GONE : View.VISIBLE);
                    // A non-empty headPhoto wins over getImage(): with image "a.jpg" and headPhoto
                    // "b.jpg" the row loads "b.jpg", and with an empty headPhoto it loads "a.jpg".
                    String url = benefit.getImage();
                    if (benefit.headPhoto != null && !TextUtils.isEmpty(benefit.headPhoto)) {
                        url = benefit.headPhoto;
                    }

                    // Only "Ajustada" keeps the whole picture inside the view (CENTER_INSIDE);
                    // "Expandida" and "Default" both crop to fill (CENTER_CROP), and any other
                    // value leaves the scale type untouched.
                    if (mImageType.equalsIgnoreCase("Ajustada")) {
                        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }

                    if (mImageType.equalsIgnoreCase("Expandida")) {
                        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    if (mImageType.equalsIgnoreCase("Default")) {
                        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    // With no URL, a placeholder drawable replaces any image from an earlier bind
                    // and the progress bar is hidden, because no load is started.
                    if (!TextUtils.isEmpty(url)) {
                        ImageLoader.getInstance().displayImage(url, holder.imageView, options, new ClubSimpleImageLoadingListener(holder.progressBar));
                    } else {
                        holder.imageView.setImageResource(R.drawable.thumbail_empty);
                        holder.progressBar.setVisibility(View.GONE);
                    }
                }

                if (holder.title1 != null) {
                    // Each text line is hidden when its text is empty, but its text is still set,
                    // so a recycled row never keeps text from the benefit it showed before.
                    holder.title1.setVisibility(TextUtils.isEmpty(benefit.getText1()) ? View.GONE : View.VISIBLE);
                    holder.title1.setText(benefit.getText1());
                }

                if (holder.title2 != null) {
                    holder.title2.setVisibility(TextUtils.isEmpty(benefit.getText2()) ? View.GONE : View.VISIBLE);
                    holder.title2.setText(benefit.getText2());
                }
                if (holder.title3 != null) {
                    holder.title3.setVisibility(TextUtils.isEmpty(benefit.getText3()) ? View.GONE : View.VISIBLE);
                    holder.title3.setText(benefit.getText3());
                }

                if (holder.title4 != null) {
                    holder.title4.setVisibility(TextUtils.isEmpty(benefit.getText4()) ? View.GONE : View.VISIBLE);
                    holder.title4.setText(benefit.getText4());
                }

                if (holder.tag != null) {
                    holder.tag.setVisibility(TextUtils.isEmpty(benefit.getTag()) ? View.GONE : View.VISIBLE);
                    holder.tag.setText(benefit.getTag());
                }

                if (holder.imageButton != null) {
                    // The phone button and button1 both report onClickCell; the web button and
                    // button2 both report onClickCellButton2.
                    holder.imageButton.setVisibility(Utils.checkShowServiceField(benefit.hidePhone) ? View.GONE : View.VISIBLE);
                    // Listeners are replaced on every bind so that each one captures the current
                    // position; otherwise a recycled row would report the position it was first
                    // bound to.
                    holder.imageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null)
                                mListener.onClickCell(position);
                        }
                    });
                }

                if (holder.imageButton2 != null) {
                    holder.imageButton2.setVisibility(Utils.checkShowServiceField(benefit.hideWebPage) ? View.GONE : View.VISIBLE);
                    holder.imageButton2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null)
                                mListener.onClickCellButton2(position);
                        }
                    });
                }

                if (holder.button1 != null) {
                    holder.button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null)
                                mListener.onClickCell(position);
                        }
                    });
                }

                if (holder.button2 != null) {
                    holder.button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null)
                                mListener.onClickCellButton2(position);
                        }
                    });
                }

                // Taps on the text area go to onClickCellParent and taps on the image area go to
                // onClickCellImageParent, so the host can tell them apart from button taps.
                if (holder.parentText != null) {
                    holder.parentText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null)
                                mListener.onClickCellParent(position);
                        }
                    });
                }

                if (holder.parentImage != null) {
                    // This visibility tests getImage() only, so a benefit with just a headPhoto
                    // hides this area, while the image container above can still show the
                    // headPhoto.
                    holder.parentImage.setVisibility(TextUtils.isEmpty(benefit.getImage()) ? View.GONE : View.VISIBLE);
                    holder.parentImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null)
                                mListener.onClickCellImageParent(position);
                        }
                    });
                }
            }
        }
        return view;
    }
}
