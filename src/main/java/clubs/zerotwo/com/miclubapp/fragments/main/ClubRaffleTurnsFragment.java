/*
 * Loads the services the signed-in member can request raffle turns for and lists them by name.
 * Tapping one stores it in the shared RaffleModuleContext and opens the date selection screen.
 * init sets up the list and starts the load, and getServices fetches, draws, then hides the
 * progress view. showMyReservations opens the member's raffle requests screen.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.raffleTurns.RaffleMyReservationsActivity_;
import clubs.zerotwo.com.miclubapp.activities.raffleTurns.RafflesTurnSelectDateActivity_;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCell;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleService;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.RaffleModuleContext;

import java.io.IOException;
import java.util.List;

/**
 * The raffle turns module: lists the services whose turns are given out by raffle, starts a raffle
 * request for the one the member taps and opens the member's raffle requests.
 */
public class ClubRaffleTurnsFragment extends ClubBaseFragment {

    ViewGroup parentLayout;
    View mServiceProgressView;
    RecyclerView servicesList;

    ClubServiceClient service;
    List<ClubRaffleService> services;

    @Override
    protected void init() {
        super.init();
        // The base class's layout and progress fields are pointed at this fragment's views before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        // The layout manager is set before any adapter, since RecyclerView needs one to lay out
        // rows.
        servicesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        getUIServices();
    }

    public void getUIServices() {
        showProgressDialog(true);
        getServices();
    }

    public void getServices() {
        if (getActivity() == null || !isAdded())
            return;
        // Services are requested for the signed-in member's id.
        ClubMember member = mContext.getMemberInfo(null);
        try {
            services = service.getRaffleServices(getActivity(), member.idMember);
            // The list is drawn only after a successful fetch; on an error, any earlier list
            // stays.
            paintModules();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success and after each caught error; the early return when the fragment is
        // detached skips it.
        showProgressDialog(false);
    }//end method

    public void paintModules() {
        if (services == null || getActivity() == null)
            return;
        servicesList.setAdapter(new RecyclerFilterAdapter<ClubRaffleService, GenericCellHolder>(
                services, R.layout.item_raffle_cell, GenericCellHolder.class) {
            @Override
            protected void populateViewHolder(GenericCellHolder viewHolder, final ClubRaffleService model, int position) {
                // Each service becomes a GenericCell holding just its name. The tap handler closes
                // over model rather than position.
                viewHolder.setData(colorClub, new GenericCell(model.name, null), new RecyclerSectionExpandibleAdapter.OnItemListener<GenericCell>() {
                    @Override
                    public void onItemSelected(GenericCell cell) {
                        startRaffle(model);
                    }
                });
            }
        });
    }

    private void startRaffle(ClubRaffleService raffleService) {
        // The date screen gets no extras; the chosen service reaches it through the shared module
        // context, set before the activity starts.
        RaffleModuleContext.getInstance().setServiceSelected(raffleService);
        startActivity(new Intent(getActivity(), RafflesTurnSelectDateActivity_.class));
    }

    public void showMyReservations() {
        startActivity(new Intent(getActivity(), RaffleMyReservationsActivity_.class));
    }
}
