package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.ClubConstants;

/**
 * RelativeLayout whose background follows the club colour as the app style gives it (white in
 * the white style, where the texts and images inside take the club colour).
 */
public class ClubRelativeLayout extends RelativeLayout implements ClubViewComponent {

    public ClubRelativeLayout(Context context) {
        super(context);
    }

    public ClubRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setClubColor(String colorHex) {
        Integer color = ClubViewSupport.parseColor(colorHex);
        if (color == null) return;
        setBackgroundColor(ClubConstants.STYLE_APP.getBackgroundColor(color));
    }
}
