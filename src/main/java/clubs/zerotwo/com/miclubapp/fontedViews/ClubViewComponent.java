package clubs.zerotwo.com.miclubapp.fontedViews;

/**
 * A view that takes the club colour (for example "#1F3A93"); ViewGroup.setColor in
 * utils/ExtensionsKt.kt walks a layout and calls it on each one. A null or unreadable colour is
 * ignored.
 */
public interface ClubViewComponent {

    void setClubColor(String colorHex);
}
