/*
 * Drives a sectioned ListView in which each element of the list becomes either a header row or a
 * cell row. getItemViewType sorts the elements into the two kinds, so the ListView recycles header
 * views only into headers and cell views only into cells. getView inflates the layout for the
 * row's kind and tints it once, when it is created. It then fills title1 for both kinds, and for
 * cells it binds the check box and button1 again on each call. Taps reach the listener only as a
 * position, so the caller looks the item up in its own list.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import java.util.List;

/**
 * List adapter of a sectioned list: rows of type 0 are section headers, the others cells. Each
 * row shows its text1 in title1; a cell's check box (checked when its text2 is "S") reports a tap
 * as onClickCell and its button1 as onClickCellButton2, with the row's position.
 */
public class ClubListSectionsAdapter extends ClubAdapter {

    protected List<? extends ClubListable> mListables;
    protected int mResourceHeader;
    protected int mResourceCell;
    ClubListSectionListener listener;

    /**
     * The list is kept by reference rather than copied.
     */
    public ClubListSectionsAdapter(Context context, List<? extends ClubListable> listables, String club,
                                   int resourceHeader, int resourceCell, ClubListSectionListener listener) {
        super(context, club);
        mListables = listables;
        mResourceHeader = resourceHeader;
        mResourceCell = resourceCell;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mListables != null ? mListables.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListables != null ? mListables.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Has to match the two values getItemViewType returns, 0 and 1, because the ListView keeps
        // a separate pool of recycled views for each type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Every cell type other than 0 (1, 2, -1 and so on) collapses into type 1, so all rows
        // that are not headers share mResourceCell.
        return mListables.get(position).getListCellType() == 0 ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ClubListable listable = mListables.get(position);
        boolean header = getItemViewType(position) == 0;
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(header ? mResourceHeader : mResourceCell, parent, false);
            // The colour is applied only when a view is inflated, since a recycled view already
            // carries it and colorClub never changes for this adapter.
            setColor((ViewGroup) view.findViewById(R.id.parentLayout), colorClub);
        }//end if

        TextView title1 = view.findViewById(R.id.title1);
        if (title1 != null)
            title1.setText(listable.getText1());
        // Headers stop here, so they get no check box state and no click handlers.
        if (header)
            return view;

        CheckBox checkBox = view.findViewById(R.id.checkbox);
        if (checkBox != null) {
            // The checked state is rewritten from text2 on every bind, so a recycled row does not
            // keep the previous item's tick. The tap handler never writes back to the item, so the
            // next bind shows text2 again unless the listener changes it.
            checkBox.setChecked(Utils.checkShowServiceField(listable.getText2()));
            // The handlers are replaced on every bind, so the position they capture is the row's
            // current one, not the one it had when it was inflated.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onClickCell(position);
                }
            });
        }//end if
        View button1 = view.findViewById(R.id.button1);
        if (button1 != null) {
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onClickCellButton2(position);
                }
            });
        }//end if
        return view;
    }
}
