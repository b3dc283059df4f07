/*
 * Lists club entry log records passed in through the intent extra PARAM_LOG_STORY. When a tapped
 * record has otherData, that text is shown as HTML in a dialog. The same list is saved to and
 * restored from the instance state under the same key.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.access.ClubStoryAccessListAdapter;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

import java.util.ArrayList;

/**
 * Consulta las entradas a la club, me deja mostrar más información con un dialog en el campo other.
 */
public class ClubStoryActivity extends ClubesActivity {

    public static final String PARAM_LOG_STORY = "PARAM_LOG_STORY";

    RelativeLayout parentLayout;
    ImageView logoClub;
    View mServiceProgressView;
    TextViewSFUIDisplayThin textView;

    ArrayList<ClubLogGuest> logGuest;

    ListView listView;
    ClubStoryAccessListAdapter mAdapter;

    void init() {

        // The layout views are handed to inherited fields before setupClubInfo is called.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        logGuest = getIntent().getParcelableArrayListExtra(PARAM_LOG_STORY);

        // Listeners
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes logGuest directly, which matches the rows because the adapter
                // is built from this same list. A record that is null or has empty otherData shows
                // nothing.
                if (logGuest != null) {
                    ClubLogGuest guestModule = logGuest.get(position);
                    boolean success = (guestModule != null);

                    success = success && !TextUtils.isEmpty(guestModule.otherData);
                    if (success) {
                        showHtmlTextDialog(guestModule.otherData, R.string.dialog_ok, null);
                    }
                }
            }
        });

        setListAdapter();

    }


    public void setListAdapter() {
        // With no list from the intent, the adapter is cleared so the ListView shows no rows.
        if (logGuest == null) {
            listView.setAdapter(null);
        } else {
            mAdapter = new ClubStoryAccessListAdapter(this, logGuest, colorClub, R.layout.item_access_story);
            listView.setAdapter(mAdapter);
        }
    }

    //region -- SAVE INSTANCE STATE --

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelableArrayList(PARAM_LOG_STORY, logGuest);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the list back from the bundle under the key used in onSaveInstanceState.
        logGuest = savedInstanceState.getParcelableArrayList(PARAM_LOG_STORY);

    }
    //endregion
}
