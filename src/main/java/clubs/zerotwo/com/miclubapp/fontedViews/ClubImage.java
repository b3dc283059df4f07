/*
 * Tints the image with the foreground colour that ClubConstants.STYLE_APP derives from a club
 * colour given as text; the constructors only pass through to ImageView.
 */
package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import clubs.zerotwo.com.miclubapp.ClubConstants;

/**
 * ImageView whose image is tinted with the club colour (as the app style gives it).
 */
public class ClubImage extends ImageView implements ClubViewComponent {

    public ClubImage(Context context) {
        super(context);
    }

    public ClubImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setClubColor(String colorHex) {
        // An empty or unreadable colour leaves the current filter. In the white style, "#1F3A93"
        // tints with that same colour.
        Integer color = ClubViewSupport.parseColor(colorHex);
        if (color == null) return;
        setColorFilter(ClubConstants.STYLE_APP.getForegroundColor(color));
    }
}
