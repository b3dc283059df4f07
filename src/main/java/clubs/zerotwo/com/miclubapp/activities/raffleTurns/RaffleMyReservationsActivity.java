/*
 * Shows the signed-in member's raffle requests in an expandable list with a section for each date,
 * and lets the member withdraw one. onCreate fetches the member; init() then hands the bound views
 * to the base class, creates the backing list, builds the adapter and loads the data.
 * getReservations asks the service for the member's requests, and setNotifyAdapter groups them by
 * date into header-plus-rows entries in that same list, then refreshes the adapter. Deleting a row
 * posts a delete action and reloads. onStop and onDestroy cancel background tasks with the id
 * "getReservations", and onRestart reloads only when nothing has been stored.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.MyReservationCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

public class RaffleMyReservationsActivity extends ClubesActivity {
    ClubServiceClient service;

    /**
     * Member whose requests are listed; getReservations and deleteReservation both read its
     * idMember.
     */
    ClubMember mMember;

    @AfterViews
    void init()
    {
        // The base-class layout and progress fields get this screen's bound views before
        // setupClubInfo and any progress call use them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // The list must exist before setAdapter builds the adapter on it; setNotifyAdapter later
        // clears and refills this same object rather than replacing it.
        list = new ArrayList<>();
        setAdapter();
        getReservations();
    }

    /**
     * Loads the member's raffle requests and shows them.
     */
    public void getReservations() {
        showProgressDialog(true);
        try {
            // If the call throws, reservations keeps its previous value; it becomes null only if
            // the service itself returns null.
            reservations = service.getRaffleReservations(this, mMember.idMember);
            setNotifyAdapter();
        } catch (IOException e) {
            // An unreachable server and a timeout get different messages, while a server data
            // error shows the server's own text.
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Also runs after any of the three caught failures, so the progress view is hidden either
        // way.
        showProgressDialog(false);
    }

    /**
     * Withdraws a raffle request (its member, service and date name it) and loads the list again.
     */
    public void deleteReservation(ClubRaffleMyReservation reservation) {
        // The linked map keeps the form fields in insertion order; the user-id key name comes from
        // the context, and the service id and date come from the tapped request.
        MultiValueMap<String, Object> valueMap = new LinkedMultiValueMap<>();
        valueMap.add("action", ClubServicesConstants.SERVER_POST_DELETE_RAFFLE);
        valueMap.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        valueMap.add("IDServicio", reservation.idService);
        valueMap.add("Fecha", reservation.date);
        try {
            service.sendPostAction(this, valueMap);
            // The list is reloaded only after the post succeeds, so a failed delete leaves the
            // list as it was.
            getReservations();
        } catch (IOException ex) {
            // Here an IOException shows the connection message, whereas getReservations shows the
            // server-not-found one.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException ex) {
            showDialogResponse(ex.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must happen before init() runs, since getReservations dereferences mMember.
        mMember = this.mContext.getMemberInfo(null);
    }

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.listView)
    RecyclerView listView;
    /**
     * Built once in setAdapter, for reservation cells, generic headers and their shared
     * Sectionable type.
     */
    RecyclerSectionExpandibleAdapter<MyReservationCellHolder, GenericHeaderHolder, Sectionable> adapter;

    List<Sectionable> list;
    /**
     * Maps each date string to that date's requests; it is rebuilt on each non-empty refresh.
     */
    Map<String, List<ClubRaffleMyReservation>> mSectionsListFilter;
    List<ClubRaffleMyReservation> reservations;

    @ViewById(R.id.noReservationText)
    TextView noReservationText;

    public void setAdapter()
    {
        adapter = new RecyclerSectionExpandibleAdapter<MyReservationCellHolder, GenericHeaderHolder, Sectionable>(
                list,
                R.layout.item_raffle_my_res_header_cell,
                R.layout.item_new_my_reservation_cell,
                MyReservationCellHolder.class,
                GenericHeaderHolder.class) {
            @Override
            protected void populateViewHolder(RecyclerView.ViewHolder viewHolder, Sectionable session, int secondaryPosition) {

                // Rows are either reservation cells or date headers; the delete callback's cast
                // back to ClubRaffleMyReservation holds because only those and GenericHeader
                // entries are put in the list.
                if(viewHolder instanceof MyReservationCellHolder)
                    ((MyReservationCellHolder) viewHolder).setData(options, colorClub, (ClubMyReservation) session, new MyReservationCellHolder.OnItemListener() {
                        @Override
                        public void onItemSelected(ClubMyReservation reservation) {

                        }

                        @Override
                        public void onItemDeleted(ClubMyReservation reservation) {
                            deleteReservation((ClubRaffleMyReservation) reservation);
                        }
                    });
                if(viewHolder instanceof GenericHeaderHolder)
                    ((GenericHeaderHolder) viewHolder).setData(colorClub, (GenericHeader) session, new OnItemListener<GenericHeader>() {
                        @Override
                        public void onItemSelected(GenericHeader reservation) {
                        }
                    });

            }
        };
        listView.setAdapter(adapter);
    }

    public void setNotifyAdapter()
    {
        // Null and empty both show the empty-state text, empty the list and return early.
        if(reservations == null || reservations.size() == 0) {
            noReservationText.setVisibility(View.VISIBLE);
            list.clear();
            adapter.notifyDataSetChanged();
            return;
        }

        noReservationText.setVisibility(View.GONE);
        list.clear();

        if(reservations != null)
        {
            // TreeMap orders the date keys as strings, so sections appear chronologically only
            // when the date format sorts that way.
            mSectionsListFilter  = new TreeMap<>();

            // Group reservations by date
            for (ClubRaffleMyReservation ses : reservations)
            {
                // An entry with no date cannot be placed in a section, so it is dropped.
                if(ses == null || TextUtils.isEmpty(ses.date))
                    continue;

                if(mSectionsListFilter.containsKey(ses.date))
                    mSectionsListFilter.get(ses.date).add(ses);
                else {
                    List<ClubRaffleMyReservation> list = new ArrayList<>();
                    list.add(ses);
                    mSectionsListFilter.put(ses.date, list);
                }
            }
        }

        // Each date's header, then its reservations, go into the adapter's list cleared above.
        if(mSectionsListFilter != null && mSectionsListFilter.keySet().size() > 0)
            for (String key : mSectionsListFilter.keySet())
            {
                // This local list shadows the field; this.list below is the adapter's backing
                // list.
                List<ClubRaffleMyReservation> list = mSectionsListFilter.get(key);
                if(list != null)
                {
                    // The header shows the key reformatted for display, while the map key stays
                    // the raw date string.
                    this.list.add(new GenericHeader(Utils.getvisualFormatDate(key, Utils.FORMAT_DATE), null, false));
                    this.list.addAll(list);
                }
            }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels, allowing interruption, any background task registered under the id
        // "getReservations".
        BackgroundExecutor.cancelAll("getReservations", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getReservations", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // reservations stays null until a load stores a value, so coming back to the screen
        // retries only then; a list that has loaded is not refreshed here.
        if (reservations == null)
            getReservations();
    }
}
