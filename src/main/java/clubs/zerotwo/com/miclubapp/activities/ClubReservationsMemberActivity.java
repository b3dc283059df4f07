package clubs.zerotwo.com.miclubapp.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.MyReservationCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * The member's reservations (getreservasocio), grouped under one header per day. Tapping a
 * reservation shows it with the option to cancel it (eliminareservageneral); a raffle entry is
 * deleted with its delete button (eliminarsorteoreserva). After either the list is loaded again.
 * Started as ClubReservationsMemberActivity_, which binds the views, runs the loads in the
 * background and the list updates on the UI thread. The extra PARAM_ID_RESERVATION names a
 * reservation to show as soon as the list has loaded (empty: none).
 */
public class ClubReservationsMemberActivity extends ClubesActivity {

    public static final String PARAM_ID_RESERVATION = "PARAM_ID_RESERVATION";

    RelativeLayout parentLayout;
    View mServiceProgressView;
    RecyclerView listView;
    TextView noReservationText;

    ClubServiceClient service;

    ClubMember mMember;

    RecyclerSectionExpandibleAdapter<MyReservationCellHolder, GenericHeaderHolder, Sectionable> adapter;

    /**
     * The rows the adapter shows: a GenericHeader per day followed by that day's reservations.
     */
    List<Sectionable> list;
    List<ClubMyReservation> reservations;

    /**
     * The reservation to show once loaded; cleared when shown, so a reload does not show it again.
     */
    String idReservation;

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
        setTitle(getString(R.string.my_reservations));
        setupClubInfo(true, null);

        idReservation = getIntent().getStringExtra(PARAM_ID_RESERVATION);
        list = new ArrayList<>();
        setAdapter();
        getReservations();
    }

    /**
     * Runs on a background thread in the subclass. On a caught failure the list keeps what it had.
     */
    public void getReservations() {
        if (mMember == null)
            return;
        showProgressDialog(true);
        try {
            reservations = service.getReservations(this, mMember.idMember);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setNotifyAdapter();
    }

    public void setAdapter() {
        listView.setAdapter(adapter = new RecyclerSectionExpandibleAdapter<MyReservationCellHolder, GenericHeaderHolder, Sectionable>(
                list, R.layout.item_my_reservation_header_cell, R.layout.item_new_my_reservation_cell,
                MyReservationCellHolder.class, GenericHeaderHolder.class) {

            @Override
            protected void populateViewHolder(RecyclerView.ViewHolder viewHolder, Sectionable target, int position) {
                if (viewHolder instanceof MyReservationCellHolder) {
                    ((MyReservationCellHolder) viewHolder).setData(options, colorClub, (ClubMyReservation) target, new MyReservationCellHolder.OnItemListener() {
                        @Override
                        public void onItemSelected(ClubMyReservation reservation) {
                            showReservation(reservation);
                        }

                        @Override
                        public void onItemDeleted(ClubMyReservation reservation) {
                            confirmDeleteRaffle(reservation);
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
     * Rebuilds the rows from reservations: per day (in day order) a header with the day in the
     * club's format, then that day's reservations. Reservations without a day come first, without
     * a header. Then shows the reservation named by PARAM_ID_RESERVATION, once.
     */
    public void setNotifyAdapter() {
        if (reservations == null)
            return;

        fillByDate(list, reservations, reservation -> reservation.date);
        noReservationText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(idReservation)) {
            for (ClubMyReservation reservation : reservations) {
                if (reservation != null && idReservation.equals(reservation.idReservation)) {
                    showReservation(reservation);
                    break;
                }
            }
            idReservation = null;
        }
    }

    /**
     * Puts in list, per day (in day order), a header with the day in the club's format and then
     * that day's items; items without a day come first, without a header.
     */
    public static <T extends Sectionable> void fillByDate(List<Sectionable> list, List<T> items, Function<T, String> dateOf) {
        list.clear();
        Map<String, List<T>> byDate = new TreeMap<>();
        for (T item : items) {
            if (item == null)
                continue;
            String date = TextUtils.isEmpty(dateOf.apply(item)) ? "" : dateOf.apply(item);
            if (!byDate.containsKey(date))
                byDate.put(date, new ArrayList<T>());
            byDate.get(date).add(item);
        }
        for (String date : byDate.keySet()) {
            if (!TextUtils.isEmpty(date))
                list.add(new GenericHeader("", Utils.getvisualFormatDate(date, Utils.FORMAT_DATE), false));
            list.addAll(byDate.get(date));
        }
    }

    /**
     * The reservation's service, element, day, hour, guests and associated club, with the option
     * to cancel it.
     */
    public void showReservation(final ClubMyReservation reservation) {
        StringBuilder text = new StringBuilder();
        String[] lines = {reservation.nameService, reservation.nameElement,
                Utils.getvisualFormatDate(reservation.date, Utils.FORMAT_DATE),
                Utils.checkShowServiceField(reservation.hideHourInDetails) ? null : Utils.getvisualFormatDate(reservation.hour, Utils.FORMAT_HOUR),
                reservation.groupGuestFormat, reservation.nameClubReservationAssociated};
        for (String line : lines) {
            if (TextUtils.isEmpty(line))
                continue;
            if (text.length() > 0)
                text.append('\n');
            text.append(line);
        }
        showMessageTwoButton(text.toString(), R.string.my_reservations_cancel, R.string.my_reservations_close, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                removeReservation(reservation, ClubServicesConstants.SERVER_REMOVE_RESERVATION_ACTION);
            }

            @Override
            public void doButtonNegative() {

            }
        }, true);
    }

    public void confirmDeleteRaffle(final ClubMyReservation reservation) {
        showMessageTwoButton(getString(R.string.my_reservations_delete_raffle), R.string.my_reservations_delete, R.string.my_reservations_close, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                removeReservation(reservation, ClubServicesConstants.SERVER_POST_DELETE_RAFFLE);
            }

            @Override
            public void doButtonNegative() {

            }
        }, true);
    }

    /**
     * Runs on a background thread in the subclass: posts the member and the reservation with the
     * given action, shows the server's answer and loads the list again.
     */
    public void removeReservation(ClubMyReservation reservation, String action) {
        if (mMember == null || reservation == null)
            return;
        showProgressDialog(true);
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        params.add("action", action);
        params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        params.add("IDReserva", reservation.idReservation);
        ClubServerResponse response = null;
        try {
            response = service.sendPostAction(this, params);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        if (response != null) {
            if (!TextUtils.isEmpty(response.message))
                showDialogResponse(response.message);
            getReservations();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BackgroundExecutor.cancelAll("getReservations", true);
    }
}
