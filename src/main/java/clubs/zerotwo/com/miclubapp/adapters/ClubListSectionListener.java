package clubs.zerotwo.com.miclubapp.adapters;

/**
 * Taps on the parts of a list row, each reported with the row's position.
 */
public interface ClubListSectionListener {
    void onClickCell(int position);

    void onClickCellButton2(int position);

    void onClickCellParent(int position);

    void onClickCellImageParent(int position);
}
