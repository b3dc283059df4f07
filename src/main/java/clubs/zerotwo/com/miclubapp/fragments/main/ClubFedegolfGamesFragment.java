package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.fedegolf.ClubFedegolfListHandicapActivity_;
import clubs.zerotwo.com.miclubapp.adapters.fedegolf.ClubListHandicapAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapGame;

import java.io.IOException;
import java.util.List;

/**
 * The Fedegolf handicap module: the signed-in member's handicap games; a tap on a game opens the
 * handicap list screen, where each game opens its detail.
 */
public class ClubFedegolfGamesFragment extends ClubBaseFragment {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;

    ClubServiceClient service;

    ClubListHandicapAdapter mAdapter;
    List<ClubFedegolfHandicapGame> mGames;

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The handicap list screen looks the member up by the member id when no user code
                // is passed.
                startActivity(new Intent(getActivity(), ClubFedegolfListHandicapActivity_.class));
            }
        });

        ClubMember member = mContext.getMemberInfo(null);
        if (member != null && !TextUtils.isEmpty(member.idMember)) {
            getUIHandicaps(member.idMember, "");
        }//end if
    }

    // Runs on the UI thread in the generated subclass
    public void getUIHandicaps(String idMember, String codeUser) {
        showProgressDialog(true);
        getHandicapGames(idMember, codeUser);
    }

    // Runs on a background thread in the generated subclass
    public void getHandicapGames(String idMember, String code) {
        if (getActivity() == null || !isAdded())
            return;
        try {
            mGames = service.getHandicapGames(getActivity(), idMember, code);
            if ((mGames == null) || (mGames.size() == 0)) {
                showDialogResponse(getString(R.string.server_not_found));
            }//end if
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        setListAdapter();
    }//end method

    // Runs on the UI thread in the generated subclass
    public void setListAdapter() {
        showProgressDialog(false);
        if (getActivity() == null || listView == null)
            return;
        if (mGames == null) {
            listView.setAdapter(null);
            return;
        }//end if
        for (ClubFedegolfHandicapGame game : mGames) {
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
        mAdapter = new ClubListHandicapAdapter(getActivity(), mGames, colorClub);
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
}
