package clubs.zerotwo.com.miclubapp.wrappers;

/**
 * A row of a sectioned list: its row type (header, cell, bottom ...) and the image and texts the
 * row shows.
 */
public interface ClubListable {

    int getListCellType();

    String getImage();

    String getText1();

    String getText2();

    String getText4();

    /**
     * The row's third text; a row with one shows its extra button and image area. Rows without
     * it (the billing rows) have none.
     */
    default String getText3() {
        return null;
    }

    /**
     * Whether the row shows its second button; rows without one say no.
     */
    default boolean isButton2Available() {
        return false;
    }

    /**
     * The label of the row's second button (empty keeps the layout's own).
     */
    default String getTextButton2Text() {
        return null;
    }
}
