/*
 * Shows the club's mobility polls in a RecyclerView and opens the detail screen for a chosen one.
 * onCreate reads the member and the optional idElement argument, then getUIPolls starts a chain:
 * getConfig loads the mobility configuration, getMovilityPolls loads the list, and setListAdapter
 * sets up the history button from the config and binds the list. The subclass runs getConfig and
 * getMovilityPolls in the background and setListAdapter on the UI thread, so these fields are
 * written on one thread and read on another. A selected poll is passed to the detail activity
 * through the MovilityModuleContext singleton rather than through the Intent.
 */
package clubs.zerotwo.com.miclubapp.fragments.main.movility;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.movility.ClubMovilityFragmentActivity;
import clubs.zerotwo.com.miclubapp.activities.movility.ClubMovilityHistoryActivity_;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubMovilityHolder;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubMovility;
import clubs.zerotwo.com.miclubapp.wrappers.movility.MovilityConfig;
import clubs.zerotwo.com.miclubapp.wrappers.movility.MovilityModuleContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ClubMovilityListPollsFragment extends ClubBaseFragment {


    private String idElement;
    RecyclerView listView;
    List<ClubMovility> movilities;
    ClubMember mMember;
    ClubServiceClient service;

    MovilityConfig config;

    // Views
    RelativeLayout parentLayout;
    View mServiceProgressView;

    Button showHistory;


    // When set, the movility with idElement is opened once the list is loaded
    private boolean showDetail;

    /**
     * Builds the subclass instance with its arguments, treating a null map as empty. For the map
     * {"idElement": "7"} the bundle holds idElement "7" and showDetail true; for a missing or
     * empty id it stores only showDetail false.
     */
    public static ClubMovilityListPollsFragment_ newInstance(HashMap<String, Object> map) {
        ClubMovilityListPollsFragment_ myFragment = new ClubMovilityListPollsFragment_();
        if (map == null) map = new HashMap<>();
        Bundle args = new Bundle();

        boolean showDetail = false;
        String idElement = (String) map.get("idElement");
        if (!TextUtils.isEmpty(idElement)) {
            showDetail = true;
            args.putString("idElement", idElement);
        }
        args.putBoolean("showDetail", showDetail);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMember = mContext.getMemberInfo(null);
        if (getArguments()!= null){
            // The assignment stores the flag and tests it at once, so idElement is read only when
            // a detail view was requested.
            if (showDetail = getArguments().getBoolean("showDetail")){
                idElement = getArguments().getString("idElement");
            }
        }
        // Loading starts here in onCreate, before the fragment's view exists.
        getUIPolls();
    }

    public void getUIPolls(){
        getConfig();
    }

    @Override
    protected void init() {
        super.init();
        // Points the base class's parentClubLayout and mProgressView at this layout's views before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
    }

    /**
     * Linear scan that compares ids case-insensitively, so the id "A1" matches a request for "a1".
     * It returns null when the list is not loaded or nothing matches.
     */
    private ClubMovility findMovilityResponseById(String idResponse){
        if (movilities == null) return null;
        for (ClubMovility movility : movilities){
            if (movility.id.equalsIgnoreCase(idResponse)) return movility;
        }
        return null;
    }

    public void getConfig(){
        if(getActivity()==null) return;
        if(! isAdded()) return;
            showProgressDialog(true);
            try {
                // Every listed failure is caught and config keeps its previous value, which is
                // null on the first load. The list request below runs either way.
                config = service.getConfigMovility();
            } catch (ClubServiceClient.ServerDataException ex){
            } catch (ClubServiceClient.TimeOutException ex) {
            } catch (IOException ex) {
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            getMovilityPolls();
    }

    public void getMovilityPolls(){
        if(getActivity()==null) return;
        // Without a member, neither the list request nor setListAdapter runs; only the progress
        // shown by getConfig is hidden.
        if (mMember == null) {
            showProgressDialog(false);
            return;
        }

        showProgressDialog(true);
        try {
            // Each failure type shows its own dialog but leaves movilities unchanged. In every
            // case the progress is hidden and setListAdapter is called.
            movilities = service.getMovility();
        } catch (ClubServiceClient.ServerDataException ex){
            showDialogResponse(ex.getMessage());
        } catch (ClubServiceClient.TimeOutException ex) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (IOException ex) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        showProgressDialog(false);
        setListAdapter();
    }

    public void showHistory(){
        Intent i = new Intent(getActivity(), ClubMovilityHistoryActivity_.class);
        startActivity(i);
    }

    public void setListAdapter() {
        if(getActivity()==null) return;
        if(! isAdded()) return;

        // The history button is configured only when the config loaded; otherwise it keeps its
        // layout state.
        if(config != null){
            showHistory.setVisibility(Utils.checkShowServiceField(config.allowShowHistory) ? View.VISIBLE : View.GONE);
            showHistory.setText(Utils.getStringText(getString(R.string.show_history), config.labelShowHistory));
        }
        // With no list or an empty list the method stops here, leaving any earlier adapter in
        // place.
        if(movilities == null) return;
        if(movilities.size()==0) return;

        showProgressDialog(false);

        mAdapter = new RecyclerFilterAdapter<ClubMovility, ClubMovilityHolder>(movilities, R.layout.item_movility_poll, ClubMovilityHolder.class) {
            @Override
            protected void populateViewHolder(ClubMovilityHolder viewHolder, final ClubMovility model, int position) {
                viewHolder.setData(getActivity(), colorClub, model, new ClubMovilityHolder.OnItemListener() {
                    @Override
                    public void onHomeItemSelected(ClubMovility movility) {
                        setIntentMovilityDetail(movility);
                    }
                });
            }
        };
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // showDetail is cleared only when the requested poll is found, so the detail opens once.
        // If the id was absent, a later reload tries again.
        if (showDetail){
            ClubMovility movility = findMovilityResponseById(idElement);
            if (movility != null){
                showDetail = false;
                setIntentMovilityDetail(movility);
            }
        }
    }

    RecyclerFilterAdapter<ClubMovility, ClubMovilityHolder> mAdapter;

    private void setIntentMovilityDetail(ClubMovility movility){
        // The selection goes through the shared singleton, not the Intent, and is set before the
        // activity starts.
        MovilityModuleContext.getInstance().setMovilitySelected(movility);
        Intent i = new Intent(getActivity(), ClubMovilityFragmentActivity.class);
        startActivity(i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
