package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.MyReservationCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

/**
 * Lists the member's raffle reservations grouped by date in an expandable section adapter; views
 * are injected before init() runs.
 */
public class RaffleMyReservationsActivity extends ClubesActivity {
    ClubServiceClient service;

    ClubMember mMember;

    @AfterViews
    void init()
    {
        // The shared parent layout and progress view are pointed at this screen's views before
        // setupClubInfo uses them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // list must be created before setAdapter, because the adapter is built around this same
        // list instance.
        list = new ArrayList<>();
        setAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The member is read after super.onCreate, which has to leave mContext ready first.
        mMember = this.mContext.getMemberInfo(null);
    }

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.listView)
    RecyclerView listView;
    RecyclerSectionExpandibleAdapter<MyReservationCellHolder, GenericHeaderHolder, Sectionable> adapter;

    List<Sectionable> list;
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

                // Rows are told apart by holder type; each Sectionable is cast to the model class
                // matching its holder.
                if(viewHolder instanceof MyReservationCellHolder)
                    ((MyReservationCellHolder) viewHolder).setData(options, colorClub, (ClubMyReservation) session, new MyReservationCellHolder.OnItemListener() {
                        @Override
                        public void onItemSelected(ClubMyReservation reservation) {

                        }

                        @Override
                        public void onItemDeleted(ClubMyReservation reservation) {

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
        // Null and empty both show the empty-state text and return early, so the adapter and list
        // are left as they were.
        if(reservations == null || reservations.size() == 0) {
            noReservationText.setVisibility(View.VISIBLE);
            return;
        }

        noReservationText.setVisibility(View.GONE);
        list.clear();

        if(reservations != null)
        {
            // A TreeMap keeps the date keys in ascending string order, so sections appear ordered
            // by the date text.
            mSectionsListFilter  = new TreeMap<>();

            // Group reservations by date
            for (ClubRaffleMyReservation ses : reservations)
            {
                // Entries that are null or have no date are skipped and never reach any section.
                if(ses == null || TextUtils.isEmpty(ses.date))
                    continue;

                if(mSectionsListFilter.containsKey(ses.date))
                    mSectionsListFilter.get(ses.date).add(ses);
                else {
                    // This local list hides the list field, so reservations are added to the map's
                    // lists and not to the adapter's list.
                    List<ClubRaffleMyReservation> list = new ArrayList<>();
                    list.add(ses);
                    mSectionsListFilter.put(ses.date, list);
                }
            }
        }

        // Only the size of each group is read here; the adapter's list, cleared above, is not
        // refilled.
        if(mSectionsListFilter != null && mSectionsListFilter.keySet().size() > 0)
            for (String key : mSectionsListFilter.keySet())
            {
                List<ClubRaffleMyReservation> list = mSectionsListFilter.get(key);
                if(list != null)
                {
                    int n = list.size();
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
        // Tasks with the id "getReservations" are cancelled with interruption in both onStop and
        // onDestroy, so none of them can update views after the screen stops.
        BackgroundExecutor.cancelAll("getReservations", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getReservations", true);
    }
}
