package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.movility.MovilityHistory;

import java.util.List;

/**
 * List adapter for history rows: the entry's name in title1 and its date in title2. Each item must
 * be a MovilityHistory, because getView casts every element without checking its type.
 */
public class ClubListAdapter extends ClubAdapter {
    public List mListables;
    public int mResource;

    /**
     * The list is kept by reference rather than copied.
     */
    public ClubListAdapter(Context context, List listables, String club, int resource) {
        super(context, club);
        mListables = listables;
        mResource = resource;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ClubListHolder holder;
        View view = convertView;

        // The holder and the club colour are set up only when a row is inflated; recycled rows
        // reuse that holder from the view tag.
        if (view == null) {
            view = inflater.inflate(mResource, parent, false);
            holder = new ClubListHolder();
            setColor((ViewGroup) view.findViewById(R.id.parentLayout), colorClub);
            holder.title1 = (TextView) view.findViewById(R.id.title1);
            holder.title2 = (TextView) view.findViewById(R.id.title2);
            view.setTag(holder);
        } else {
            holder = (ClubListHolder) view.getTag();
        }

        MovilityHistory history = (MovilityHistory) mListables.get(position);
        if (history != null) {
            if (holder.title1 != null) {
                holder.title1.setVisibility(TextUtils.isEmpty(history.name) ? View.GONE : View.VISIBLE);
                holder.title1.setText(history.name);
            }
            if (holder.title2 != null) {
                holder.title2.setVisibility(TextUtils.isEmpty(history.date) ? View.GONE : View.VISIBLE);
                holder.title2.setText(history.date);
            }
        }
        return view;
    }
}
