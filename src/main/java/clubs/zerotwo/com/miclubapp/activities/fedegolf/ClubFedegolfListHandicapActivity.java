/*
 * Shows a list of handicap games for either a user code passed in the intent or the logged-in
 * member, and opens a detail screen for a tapped game that has a score. init picks the lookup key
 * and calls loadHandicapGames, which records the request as pending before getHandicapGames
 * fetches on a background thread and hands the result to setListAdapter on the UI thread. onStop
 * cancels the background task and, if the load had not finished, flags it so onResume repeats the
 * same request. mGames is written by the background call and read by setListAdapter, and
 * shownGames is the list the click listener reads.
 */
package clubs.zerotwo.com.miclubapp.activities.fedegolf;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.fedegolf.ClubListHandicapAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapGame;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_fedegolf_list_handicap)
public class ClubFedegolfListHandicapActivity extends ClubesActivity {

    /**
     * Intent extra key for the user code; also used as the key in the saved state bundle and
     * passed on to the detail screen.
     */
    public static final String PARAM_USER_CODE_FEDEGOLF = "PARAM_USER_CODE_FEDEGOLF";

    @ViewById(R.id.lResponsive)
    RelativeLayout parentLayout;
    @ViewById(R.id.lProgress)
    View mServiceProgressView;
    @ViewById(R.id.listView)
    ListView listView;

    @Bean
    ClubServiceClient service;

    /**
     * Built fresh on every successful load over the list that has just been fetched.
     */
    ClubListHandicapAdapter mAdapter;
    /**
     * Last list returned by the service; on a failed fetch the assignment never happens, so it
     * keeps the previous value, or null on the first load.
     */
    List<ClubFedegolfHandicapGame> mGames;
    /**
     * The list last bound to the adapter, so click positions line up with the rows on screen even
     * if mGames is replaced meanwhile.
     */
    List<ClubFedegolfHandicapGame> shownGames;

    /**
     * Null or empty when the screen loads by member id; forwarded to the detail screen as given.
     */
    private String codeUser;

    /**
     * Arguments of the most recent load, kept so onResume can repeat exactly that request.
     */
    private String pendingIdMember;
    private String pendingCodeUser;
    /**
     * True from loadHandicapGames until setListAdapter runs on the UI thread, i.e. while a fetch
     * is in flight.
     */
    private boolean loadPending;
    /**
     * Set by onStop only when a load was still pending, and consumed by the next onResume.
     */
    private boolean restartLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // A first resume finds this false, so the load started in init is not issued twice.
        if (restartLoad) {
            restartLoad = false;
            loadHandicapGames(pendingIdMember, pendingCodeUser);
        }

    }

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        if (application != null) {
            ClubContext clubContext = application.getContext();
            if (clubContext != null) {
                codeUser = getIntent().getStringExtra(PARAM_USER_CODE_FEDEGOLF);

                // A non-empty intent code wins: the load is keyed by that code with an empty
                // member id; otherwise the member's id is used with an empty code. With neither,
                // nothing is loaded and the list stays empty.
                if (!TextUtils.isEmpty(codeUser)) {
                    loadHandicapGames("", codeUser);
                } else {
                    ClubMember member = clubContext.getMemberInfo(null);
                    if (member != null && !TextUtils.isEmpty(member.idMember)) {
                        loadHandicapGames(member.idMember, "");
                    }
                }

            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // shownGames is null until the first list is bound, so taps before that do
                // nothing; rows with an empty score also open nothing.
                if ((shownGames != null) &&
                        (shownGames.get(position) != null)) {

                    String score = shownGames.get(position).score;

                    if (!TextUtils.isEmpty(score)) {
                        // codeUser may be null here when the list was loaded by member id.
                        Intent intent = new Intent(ClubFedegolfListHandicapActivity.this, ClubFedegolfHandicapDetailActivity_.class);
                        intent.putExtra("PARAM_SCORE", score);
                        intent.putExtra(PARAM_USER_CODE_FEDEGOLF, codeUser);

                        startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * The request is stored before the task starts so that a cancel in onStop can be replayed from
     * these fields in onResume.
     */
    private void loadHandicapGames(String idmember, String codigoUser) {
        pendingIdMember = idmember;
        pendingCodeUser = codigoUser;
        loadPending = true;
        getHandicapGames(idmember, codigoUser);
    }

    /**
     * The id is what onStop and onDestroy pass to BackgroundExecutor.cancelAll to stop this task.
     */
    @Background(id = "getHandicapGames")
    public void getHandicapGames(String idmember, String codigoUser) {
        showProgressDialog(true);
        try {

            // mGames is replaced here on the background thread and read later by the UI thread in
            // setListAdapter, which keeps the list it shows for the click listener.
            mGames = service.getHandicapGames(this, idmember, codigoUser);

            // A null or empty result only shows the not-found message; execution still falls
            // through to setListAdapter.
            if ((mGames == null) || (mGames.size() == 0)) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Reached after success and after every caught failure, so the progress view is hidden and
        // loadPending cleared in all those cases.
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);
        // Marks the load complete, so a later onStop will not schedule a reload.
        loadPending = false;

        // A null list clears the adapter; an empty list is bound as an adapter with no rows.
        if (mGames == null) {
            listView.setAdapter(null);
        } else {
            for (ClubFedegolfHandicapGame game : mGames) {
                // Fills each game's third text line from the format resource; the argument order
                // here must match that resource's placeholders.
                game.setText3(String.format(getString(R.string.activity_handicap_cell_game),
                        game.date,
                        game.club,
                        game.course,
                        game.record,
                        game.scoreAdjust,
                        game.diff,
                        game.curvePattern,
                        game.fieldPattern
                ));
            }

            // Published together with the new adapter so the click listener indexes the same list
            // the rows come from.
            shownGames = mGames;
            mAdapter = new ClubListHandicapAdapter(this, mGames, colorClub);
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The true flag lets a running fetch be interrupted as well as dropping queued ones.
        BackgroundExecutor.cancelAll("getHandicapGames", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also cancelled on stop; a load cut short there is started again when the screen comes
        // back.
        if (loadPending) {
            // Only an unfinished load is flagged; a completed one is not fetched again on return.
            restartLoad = true;
        }
        BackgroundExecutor.cancelAll("getHandicapGames", true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

        // Restored in onRestoreInstanceState, so the detail screen still gets the code after
        // recreation.
        outState.putString(PARAM_USER_CODE_FEDEGOLF, codeUser);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        codeUser = savedInstanceState.getString(PARAM_USER_CODE_FEDEGOLF);
    }
}
