/*
 * onCreate reads the chosen service from RaffleModuleContext, and init shows its name and loads
 * its dates through getDates. getDates fills dates from the server and hands off to
 * setListAdapter, which draws one row per date. Tapping a row passes the raw date string to
 * selectDate. selectDate stores it in the context, then opens the guest step or the elements step,
 * chosen by the service's askGuests. The screen closes at once when no service has been chosen.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCell;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleService;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.RaffleModuleContext;

import java.io.IOException;
import java.util.List;

/**
 * First step of a raffle request: the dates on which the chosen service takes requests. The date
 * tapped goes on to the guests, where the service asks for them, or to the elements and turns.
 */
public class RafflesTurnSelectDateActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    RecyclerView listView;
    TextView textView;

    ClubServiceClient service;
    RaffleModuleContext moduleContext;
    ClubRaffleService raffleService;
    /**
     * Date strings as the server sends them; rows show a formatted copy but selectDate stores the
     * raw value.
     */
    List<String> dates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleContext = RaffleModuleContext.getInstance();
        raffleService = moduleContext.getServiceSelected();
    }

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Without a chosen service there is nothing to load, and the return keeps
        // raffleService.name and raffleService.id from being read on null.
        if (raffleService == null) {
            finish();
            return;
        }//end if
        textView.setText(raffleService.name);
        // Hidden at the end of getDates whether the load succeeded or one of the caught exceptions
        // ended it.
        showProgressDialog(true);
        getDates();
    }

    public void getDates() {
        try {
            // On a failure dates stays null and setListAdapter is skipped, leaving the list empty.
            dates = service.getRaffleDates(this, raffleService.id);
            setListAdapter();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    public void setListAdapter() {
        // Guards against a null result: a new adapter is attached only when there are dates to
        // give it.
        if (dates == null)
            return;
        listView.setAdapter(new RecyclerFilterAdapter<String, GenericCellHolder>(
                dates, R.layout.item_raffle_cell, GenericCellHolder.class) {
            @Override
            protected void populateViewHolder(GenericCellHolder viewHolder, final String date, int position) {
                // The row shows the date formatted with Utils.FORMAT_DATE, while the captured date
                // keeps the raw string for selectDate.
                viewHolder.setData(colorClub, new GenericCell(Utils.getvisualFormatDate(date, Utils.FORMAT_DATE), null),
                        new RecyclerSectionExpandibleAdapter.OnItemListener<GenericCell>() {
                            @Override
                            public void onItemSelected(GenericCell cell) {
                                selectDate(date);
                            }
                        });
            }
        });
    }

    private void selectDate(String date) {
        // The date is stored before either next screen starts, because later steps read it from
        // the context; validateGuests sends it as Fecha.
        moduleContext.setDateSelected(date);
        // Utils.checkShowServiceField on the service's askGuests decides whether guests are asked
        // for before the turns.
        if (Utils.checkShowServiceField(raffleService.askGuests))
            startActivity(new Intent(this, RafflesTurnGuestActivity_.class));
        else
            startActivity(new Intent(this, RaffleElementTurnsActivity_.class));
    }
}
