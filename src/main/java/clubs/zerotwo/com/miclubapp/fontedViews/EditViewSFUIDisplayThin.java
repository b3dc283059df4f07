package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import clubs.zerotwo.com.miclubapp.ClubConstants;
import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * EditText in the app's thin font (ClubConstants.FONT_THIN, when that asset exists) whose text takes
 * the club colour as the app style gives it.
 */
public class EditViewSFUIDisplayThin extends EditText implements ClubViewComponent {

    public EditViewSFUIDisplayThin(Context context) {
        super(context);
        init(context);
    }

    public EditViewSFUIDisplayThin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditViewSFUIDisplayThin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Keeps the style (bold, italic) set in the layout.
     */
    private void init(Context context) {
        Typeface typeface = Utils.getTypeFace(context, ClubConstants.FONT_THIN);
        if (typeface != null) {
            setTypeface(typeface, getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL);
        }
    }

    @Override
    public void setClubColor(String colorHex) {
        Integer color = ClubViewSupport.parseColor(colorHex);
        if (color == null) return;
        setTextColor(ClubConstants.STYLE_APP.getForegroundColor(color));
    }
}
