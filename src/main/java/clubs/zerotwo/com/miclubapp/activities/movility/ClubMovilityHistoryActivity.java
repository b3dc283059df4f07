/*
 * Shows a member's mobility history as a list, optionally filtered by a date, and opens an entry's
 * description in a text detail screen when it is tapped. init links the views to the base class
 * fields, reads the member and the idPoll extra, and starts the first load. getHistoryMovility
 * fetches the list and then calls setAdapter, which rebuilds the adapter from it. The date picker
 * and the clear control only change sDate, so a new fetch happens only when the filter button is
 * pressed. Loading is cancelled by id when the activity stops or is destroyed, and it is restarted
 * on return if no list has arrived yet.
 */
package clubs.zerotwo.com.miclubapp.activities.movility;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.web.KTClubTextDetailActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.movility.MovilityHistory;

import java.io.IOException;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public class ClubMovilityHistoryActivity extends ClubesActivity {
    RelativeLayout parentLayout;

    View mServiceProgressView;

    ListView listView;

    ViewGroup deleteFilterCategory;
    EditText setDate;

    String sDate;

    /**
     * Written by the loading thread and read on the UI thread, hence volatile; it stays null until
     * a fetch succeeds.
     */
    volatile List<MovilityHistory> movilityHistoryList;
    /**
     * The list the current adapter was built from, kept apart so a later fetch cannot shift
     * positions under a click.
     */
    List<MovilityHistory> shownHistoryList;

    ClubServiceClient service;
    ClubListAdapter mListAdapter;
    ClubMember mMember;
    String idPoll;


    void init() {
        // Handing these views to the base class lets its shared progress and layout handling act
        // on this screen.
        mProgressView = mServiceProgressView;
        parentClubLayout = parentLayout;
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        // Null when the intent lacks the extra; it is passed to the service as is.
        idPoll = getIntent().getStringExtra("idPoll");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the list the current adapter was built from, so position always matches
                // it.
                if (shownHistoryList != null) {
                    MovilityHistory movilityHistory = shownHistoryList.get(position);
                    goToDetail(movilityHistory);
                }
            }
        });
        getHistoryMovility();
    }

    private void goToDetail(MovilityHistory movilityHistory) {
        // Entries with no description open nothing.
        if(movilityHistory == null || TextUtils.isEmpty(movilityHistory.description))
            return;
        Intent i = new Intent(this, KTClubTextDetailActivity.class);
        i.putExtra("TEXT_PARAM", movilityHistory.description);
        i.putExtra("TITLE_PARAM", getString(R.string.detail_history_diagnosic));
        startActivity(i);
    }

    // Runs on a background thread in the generated subclass
    public void getHistoryMovility() {
        if (mMember == null)
            return;
        showProgressDialog(true);
        try {
            // On the first load sDate is null; after a clear it is the empty string. On failure
            // the previous list is kept, so setAdapter below shows it again.
            movilityHistoryList = service.getMovilityHistory(sDate, idPoll);
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        // Reached after both success and failure, which is what hides the progress indicator in
        // either case.
        setAdapter();
    }

    public void filterButton() {
        getHistoryMovility();
    }

    public void setDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int dayOfMonth) {
                // For example, picking a date stores it in sDate and in the field, but the list
                // keeps showing the old results until filterButton reloads.
                String dateSelected = getStringDateFormat(year, month, dayOfMonth);
                sDate = dateSelected;
                setDate.setText(sDate);
                deleteFilterCategory.setVisibility(View.VISIBLE);
            }
        });
    }

    public void deleteFilterCategory() {
        // Clearing also only resets the filter state; the shown list stays unchanged until the
        // next reload.
        sDate = "";
        setDate.setText(getString(R.string.select_date));
        deleteFilterCategory.setVisibility(View.GONE);
    }

    // Runs on the UI thread in the generated subclass
    public void setAdapter() {
        // Hidden first so the indicator goes away even on the early returns below.
        showProgressDialog(false);
        if (mMember == null)
            return;
        // Read once into a local so the null check and the adapter use the same list even if a
        // fetch replaces the field in the meantime.
        List<MovilityHistory> list = movilityHistoryList;
        if (list == null)
            return;
        listView.setVisibility(View.VISIBLE);
        shownHistoryList = list;
        mListAdapter = new ClubListAdapter(this, list, colorClub, R.layout.item_diagnosic_history_cell);
        listView.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels tasks queued under this id, interrupting one that is running.
        BackgroundExecutor.cancelAll("getHistoryMovility", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also cancelled on stop; a first load cut short there starts again on return.
        BackgroundExecutor.cancelAll("getHistoryMovility", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a missing list triggers a reload; a list already loaded, filtered or not, is kept
        // as is.
        if (movilityHistoryList == null)
            getHistoryMovility();
    }

}
