/*
 * onCreate reads the member, and init builds the list field, attaches the adapter and starts the
 * first load. getWaitingList keeps the server's entries in waitingList and calls setNotifyAdapter,
 * which refills list through ClubReservationsMemberActivity.fillByDate keyed on each entry's date.
 * A delete runs confirmDelete, then deleteWaitingList and, after a reply, getWaitingList again.
 * The list object is created once in init and passed both to the adapter and to fillByDate.
 * onDestroy cancels load tasks that are queued or running.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationsMemberActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.MyReservationWaitingListCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservationWaitingList;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The member's waiting-list entries (getlistaesperareservasocio), grouped under one header per
 * day. An entry's delete button, once confirmed, takes the member off that waiting list
 * (eliminarlistaesperasocio) and the list is loaded again. Started as
 * ClubReservationsWaitingListActivity_, which binds the views, runs the loads in the background and
 * the list updates on the UI thread.
 */
public class ClubReservationsWaitingListActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    RecyclerView listView;
    TextView noReservationText;

    ClubServiceClient service;

    /**
     * Read in onCreate; both network methods return at once when it is null.
     */
    ClubMember mMember;

    RecyclerSectionExpandibleAdapter<MyReservationWaitingListCellHolder, GenericHeaderHolder, Sectionable> adapter;

    /**
     * The rows the adapter shows: a GenericHeader per day followed by that day's entries.
     */
    List<Sectionable> list;
    /**
     * Last successful answer; null until a load succeeds, and setNotifyAdapter does nothing while
     * it is null.
     */
    List<ClubMyReservationWaitingList> waitingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMember = mContext.getMemberInfo(null);
    }

    /**
     * Runs from onViewChanged once the layout is bound.
     */
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setTitle(getString(R.string.my_waiting_list));
        setupClubInfo(true, null);

        // list must exist before setAdapter builds the adapter on it and before any load result is
        // grouped into it.
        list = new ArrayList<>();
        setAdapter();
        getWaitingList();
    }

    /**
     * Runs on a background thread in the subclass. On a caught failure the list keeps what it had.
     */
    public void getWaitingList() {
        // Without a member nothing is requested and the progress is never shown.
        if (mMember == null)
            return;
        showProgressDialog(true);
        try {
            // If this throws, waitingList keeps its earlier value, so the refresh below redraws
            // the previous entries.
            waitingList = service.getReservationsWaitingList(this, mMember.idMember);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        // Runs after failures too, redrawing from the previous waitingList, or doing nothing when
        // none has loaded yet.
        setNotifyAdapter();
    }

    public void setAdapter() {
        listView.setAdapter(adapter = new RecyclerSectionExpandibleAdapter<MyReservationWaitingListCellHolder, GenericHeaderHolder, Sectionable>(
                list, R.layout.item_my_reservation_header_cell, R.layout.item_my_reservation_waiting_list_cell,
                MyReservationWaitingListCellHolder.class, GenericHeaderHolder.class) {

            @Override
            protected void populateViewHolder(RecyclerView.ViewHolder viewHolder, Sectionable target, int position) {
                // The adapter uses two holder types; the instanceof test picks the one matching
                // this row, and target is cast to the model that goes with it.
                if (viewHolder instanceof MyReservationWaitingListCellHolder) {
                    ((MyReservationWaitingListCellHolder) viewHolder).setData(options, colorClub, (ClubMyReservationWaitingList) target, new MyReservationWaitingListCellHolder.OnItemListener() {
                        @Override
                        public void onItemDeleted(ClubMyReservationWaitingList entry) {
                            // The delete button only asks for confirmation; the request is sent
                            // only from the dialog's positive button.
                            confirmDelete(entry);
                        }
                    });
                }
                if (viewHolder instanceof GenericHeaderHolder) {
                    ((GenericHeaderHolder) viewHolder).setData(colorClub, (GenericHeader) target, new RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader>() {
                        @Override
                        public void onItemSelected(GenericHeader header) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Rebuilds the rows from waitingList, grouped by day.
     */
    public void setNotifyAdapter() {
        // Skips the rebuild before the first successful load, so the empty-list text is not shown
        // on a failed first load.
        if (waitingList == null)
            return;

        // Each entry's date is the grouping key, so entries with equal date strings end up under
        // the same header.
        ClubReservationsMemberActivity.fillByDate(list, waitingList, entry -> entry.date);
        // The empty text is driven by the row count after the rebuild, headers included.
        noReservationText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    public void confirmDelete(final ClubMyReservationWaitingList entry) {
        showMessageTwoButton(getString(R.string.my_waiting_list_delete), R.string.my_reservations_delete, R.string.my_reservations_close, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                // Only the positive button deletes; the negative one just closes the dialog.
                deleteWaitingList(entry);
            }

            @Override
            public void doButtonNegative() {

            }
        }, true);
    }

    /**
     * Runs on a background thread in the subclass: posts the member and the entry, shows the
     * server's answer and loads the list again.
     */
    public void deleteWaitingList(ClubMyReservationWaitingList entry) {
        if (mMember == null || entry == null)
            return;
        showProgressDialog(true);
        // Form parameters: the action, the member id under the key the context supplies, and the
        // entry's waiting-list id.
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        params.add("action", ClubServicesConstants.SERVER_MEMBER_POST_DELETE_RESERVATIONS_WAITING_LIST);
        params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        params.add("IDListaEspera", entry.idWaitingList);
        // Stays null when a caught exception ends the request, which skips the reload below.
        ClubServerResponse response = null;
        try {
            response = service.sendPostAction(this, params);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        // The list reloads after any reply; the server's message is shown first only when it is
        // not empty.
        if (response != null) {
            if (!TextUtils.isEmpty(response.message))
                showDialogResponse(response.message);
            // Called on the subclass, this queues a new background load rather than running
            // inline.
            getWaitingList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only tasks with id getWaitingList are cancelled, and true also interrupts one already
        // running; deletes use another id and are not cancelled here.
        BackgroundExecutor.cancelAll("getWaitingList", true);
    }
}
