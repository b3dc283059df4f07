package clubs.zerotwo.com.miclubapp.fontedViews.style;

/**
 * How the fonted views apply the club colour: the colour for layout backgrounds and the colour
 * for texts and image tints. ClubConstants.STYLE_APP holds the app's style.
 */
public abstract class ClubStyle {

    public abstract int getBackgroundColor(int clubColor);

    public abstract int getForegroundColor(int clubColor);
}
