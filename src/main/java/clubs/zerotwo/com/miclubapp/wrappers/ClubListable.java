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
}
