/*
 * Loads the member's reservations for the module selected in ReservationsTimeTableContext and
 * lists them in a sectioned RecyclerView, one header per date. init() hands the layout and
 * progress view to the ClubesActivity base and starts getReservations(). getReservations() fetches
 * off the UI thread and then calls setAdapter() to group the result. setAdapter() reads the
 * reservations field that the fetch writes, so it has to run after it; a service error ends in a
 * dialog instead.
 */
package clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCell;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableMyReservations;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The member's time-table reservations in the module, grouped by date.
 */
public class ReservationsTimeTableReservationsActivity extends ClubesActivity {

    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    View mServiceProgressView;
    @ViewById
    RecyclerView listView;
    @ViewById
    TextView noReservationText;

    @Bean
    ClubServiceClient service;

    /**
     * Written by getReservations() and read by setAdapter(); it is null until a fetch succeeds,
     * and setAdapter() treats null like an empty list.
     */
    List<ReservationsTimeTableMyReservations> reservations;

    @AfterViews
    void init() {
        // The base class shows its progress and club info through these two fields, so they are
        // set before setupClubInfo and before any load starts.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        listView.setLayoutManager(new LinearLayoutManager(this));
        getReservations();
    }

    @Background(id = "getReservations")
    public void getReservations() {
        showProgressDialog(true);
        try {
            reservations = service.getReservationsTimeTableMyReservations(ReservationsTimeTableContext.getInstance().getIdModuleSelected());
            setAdapter();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Shows the reservations under a header for each date, in date order; the empty-list text
     * when there are none.
     */
    @UiThread
    public void setAdapter() {
        // A TreeMap keeps the dates sorted as strings, which is date order when every date uses
        // the same fixed-width, year-first form.
        Map<String, List<ReservationsTimeTableMyReservations>> byDate = new TreeMap<>();
        if (reservations != null)
            for (ReservationsTimeTableMyReservations reservation : reservations) {
                // A reservation without a date has no section to go under, so it is left out.
                if (reservation == null || TextUtils.isEmpty(reservation.date))
                    continue;
                if (!byDate.containsKey(reservation.date))
                    byDate.put(reservation.date, new ArrayList<ReservationsTimeTableMyReservations>());
                byDate.get(reservation.date).add(reservation);
            }//end for

        List<Sectionable> list = new ArrayList<>();
        for (List<ReservationsTimeTableMyReservations> ofDate : byDate.values()) {
            // Each list holds at least one element, because a list is created only just before its
            // first add, so get(0) cannot fail; the header text comes from that first reservation.
            ReservationsTimeTableMyReservations first = ofDate.get(0);
            list.add(new GenericHeader(Utils.getStringText(Utils.getvisualFormatDate(first.date, Utils.FORMAT_DATE), first.visualDate), null, false));
            list.addAll(ofDate);
        }//end for
        // The empty text shows when no reservation had a date, which also covers a null or empty
        // result.
        noReservationText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);

        listView.setAdapter(new RecyclerSectionExpandibleAdapter<GenericCellHolder, GenericHeaderHolder, Sectionable>(
                list, R.layout.item_reservations_time_table_header_cell, R.layout.item_reservations_time_table_cell,
                GenericCellHolder.class, GenericHeaderHolder.class) {
            @Override
            protected void populateViewHolder(RecyclerView.ViewHolder viewHolder, Sectionable model, int position) {
                // Headers and reservation rows share one list, and the holder type tells which is
                // which; both listeners ignore taps.
                if (viewHolder instanceof GenericHeaderHolder)
                    ((GenericHeaderHolder) viewHolder).setData(colorClub, (GenericHeader) model, new OnItemListener<GenericHeader>() {
                        @Override
                        public void onItemSelected(GenericHeader header) {
                        }
                    });
                if (viewHolder instanceof GenericCellHolder)
                    ((GenericCellHolder) viewHolder).setData(colorClub, cellOf((ReservationsTimeTableMyReservations) model), new OnItemListener<GenericCell>() {
                        @Override
                        public void onItemSelected(GenericCell cell) {
                        }
                    });
            }
        });
    }

    /**
     * The service, then the element, the hour and the child the reservation is for.
     */
    private GenericCell cellOf(ReservationsTimeTableMyReservations reservation) {
        // Empty parts are dropped before joining, so no stray separators appear. For example,
        // element Court 1, an hour text of 8:00 from Utils.getStringText and no child give Court 1
        // - 8:00.
        List<String> details = new ArrayList<>();
        for (String detail : new String[]{reservation.nameElement,
                Utils.getStringText(reservation.hour, reservation.visualHour), reservation.nameChild})
            if (!TextUtils.isEmpty(detail))
                details.add(detail);
        return new GenericCell(reservation.nameService, TextUtils.join(" - ", details));
    }
}
