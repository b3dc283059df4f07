package clubs.zerotwo.com.miclubapp.fontedViews.style;

import android.graphics.Color;

/**
 * White style: layouts stay white, texts and images take the club colour.
 */
public class ClubStyleWhite extends ClubStyle {

    @Override
    public int getBackgroundColor(int clubColor) {
        return Color.WHITE;
    }

    @Override
    public int getForegroundColor(int clubColor) {
        return clubColor;
    }
}
