/*
 * Lists a player's handicap games in the fixed item_fedegolf_handicap_cell layout, without the
 * caller choosing one. getView inflates a row once and caches title1 and title2 in a
 * ClubListHolder kept in the view's tag. Recycled rows take that holder back from the tag and only
 * have their text and visibility rewritten. Both views are used without a null check, so that
 * layout has to contain both ids. A null list gives an empty adapter.
 */
package clubs.zerotwo.com.miclubapp.adapters.fedegolf;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListHolder;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapGame;

import java.util.List;

/**
 * List adapter of a player's handicap games: the game's score in title1 and, in title2, the line
 * the screen built from the game (text3).
 */
public class ClubListHandicapAdapter extends ClubAdapter {

    List<ClubFedegolfHandicapGame> mGames;

    /**
     * The list is kept by reference rather than copied.
     */
    public ClubListHandicapAdapter(Context context, List<ClubFedegolfHandicapGame> games, String colorClub) {
        super(context, colorClub);
        mGames = games;
    }

    @Override
    public int getCount() {
        return mGames != null ? mGames.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mGames != null ? mGames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClubListHolder holder;
        View view = convertView;

        if (view == null) {
            view = inflater.inflate(R.layout.item_fedegolf_handicap_cell, parent, false);
            holder = new ClubListHolder();
            // Tinted only on inflate, because recycled rows keep the colour they were given then.
            setColor((ViewGroup) view.findViewById(R.id.parentLayout), colorClub);
            holder.title1 = (TextView) view.findViewById(R.id.title1);
            holder.title2 = (TextView) view.findViewById(R.id.title2);
            view.setTag(holder);
        } else {
            holder = (ClubListHolder) view.getTag();
        }

        ClubFedegolfHandicapGame game = mGames.get(position);
        // When the game is null the fill is skipped, and a recycled row keeps the previous game's
        // text.
        if (game != null) {
            // Visibility is reset on every bind, so a row hidden for a game without a score shows
            // again for the next game that has one. The formatted text is still set while the view
            // is hidden.
            holder.title1.setVisibility(TextUtils.isEmpty(game.score) ? View.GONE : View.VISIBLE);
            holder.title1.setText(mcontext.getString(R.string.fedegolf_handicap_score, game.score));
            // text3 is shown as it is, and title2's visibility is never changed.
            holder.title2.setText(game.text3);
        }
        return view;
    }
}
