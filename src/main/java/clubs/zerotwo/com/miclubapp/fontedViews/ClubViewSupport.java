package clubs.zerotwo.com.miclubapp.fontedViews;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colour parsing shared by the fonted views.
 */
final class ClubViewSupport {

    private ClubViewSupport() {
    }

    /**
     * The colour as an int, or null when it is empty or Color.parseColor cannot read it.
     */
    static Integer parseColor(String colorHex) {
        if (TextUtils.isEmpty(colorHex)) return null;
        try {
            return Color.parseColor(colorHex);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
