/*
 * Shows an access log, one row per entry. getView inflates a row once, keeps its three text views
 * in a ClubListHolder stored in the view's tag, and reuses that holder for recycled rows. Each
 * bind then builds three lines from the entry: who the person was, who authorised them, and their
 * entry and exit times. It writes them through setText, which hides any line that ends up empty. A
 * null list gives an empty adapter.
 */
package clubs.zerotwo.com.miclubapp.adapters.access;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListHolder;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;

import java.util.List;

/**
 * The entries of an access story, one row each: who and as what, who authorised it, and when the
 * person came in and left.
 */
public class ClubStoryAccessListAdapter extends ClubAdapter {

    protected List<ClubLogGuest> mEntries;
    protected int mResource;

    public ClubStoryAccessListAdapter(Context context, List<ClubLogGuest> entries, String color, int resource) {
        super(context, color);
        mEntries = entries;
        mResource = resource;
    }

    @Override
    public int getCount() {
        if (mEntries != null) {
            return mEntries.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (mEntries != null) {
            return mEntries.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ClubListHolder holder;
        View v = convertView;

        if (v == null) {
            v = inflater.inflate(mResource, parent, false);
            holder = new ClubListHolder();
            // The parent is kept in the holder, but it is tinted only here, on inflate.
            holder.parentLayout = (ViewGroup) v.findViewById(R.id.parentLayout);
            setColor(holder.parentLayout, colorClub);
            holder.title1 = (TextView) v.findViewById(R.id.title1);
            holder.title2 = (TextView) v.findViewById(R.id.title2);
            holder.title3 = (TextView) v.findViewById(R.id.title3);
            v.setTag(holder);
        } else {
            holder = (ClubListHolder) v.getTag();
        }

        ClubLogGuest entry = mEntries.get(position);
        // When the element is null the fill is skipped, and the row keeps whatever text a recycled
        // view last showed.
        if (entry != null) {
            // A name "P" with type "guest" gives "P - guest"; an empty type leaves just "P".
            String who = TextUtils.isEmpty(entry.type) ? entry.name : entry.name + " - " + entry.type;
            setText(holder.title1, who);
            // A null text makes setText hide title2, so an entry with no authoriser loses that
            // line instead of showing the formatted string.
            setText(holder.title2, TextUtils.isEmpty(entry.authorizedBy) ? null
                    : mcontext.getString(R.string.access_story_authorized_by, entry.authorizedBy));
            // Missing dates become "-", so title3 always has text and stays visible; a null
            // exitDate shows the entry date beside "-".
            setText(holder.title3, mcontext.getString(R.string.access_story_entry_exit,
                    TextUtils.isEmpty(entry.entryDate) ? "-" : entry.entryDate,
                    TextUtils.isEmpty(entry.exitDate) ? "-" : entry.exitDate));
        }//end if
        return v;
    }

    /**
     * Shows the text, or hides the view when there is none.
     */
    private void setText(TextView view, String text) {
        // A view that the row's layout lacks stays null in the holder and is skipped here.
        if (view == null)
            return;
        // Visibility is set on every call because a recycled row may arrive with the view hidden
        // by an earlier entry.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }
}
