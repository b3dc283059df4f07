/*
 * Shows the clubs a member can book at and sends the member into the reservation flow for the
 * chosen club. onCreate reads one-shot flags from the shared ReservationsModuleContext singleton
 * and starts a load. getUIClubes hops to the UI thread, then getClubes fetches the list on a
 * background thread and hands it to showAppSections. showAppSections builds the list adapter and
 * then acts on any pending flags. Choosing a row stores that club in the module context and then
 * opens ClubReservationsFragmentActivity. The clubes field is written by the background load and
 * read on the UI thread.
 */
package clubs.zerotwo.com.miclubapp.fragments.main.reservations;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationsMemberActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.ClubReservationsFragmentActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.ClubReservationsWaitingListActivity_;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubAssociatedReservationSectionHolder;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubAssociatedReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.io.IOException;
import java.util.List;

@EFragment(R.layout.fragment_club_reservations_sections)
public class ClubReservationsAssociatedClubesFragment extends ClubBaseFragment {

    /**
     * Bound by id when the view is created and reset to null when it is destroyed, so it can be
     * null when the load finishes.
     */
    @ViewById
    RecyclerView submodulesList;

    /*
    *
    * General menu view
    * */
    @ViewById
    Button showMyReservations;

    @ViewById
    Button showMyWaitingList;

    @ViewById
    ViewGroup parentLayout;

    @ViewById
    View mServiceProgressView;

    /**
     * Null while a load is running and after a failed load; showAppSections does nothing with the
     * list in that case.
     */
    List<ClubAssociatedReservation> clubes;
    ClubServiceClient service;

    ClubReservationConfig config;

    RecyclerFilterAdapter<ClubAssociatedReservation, ClubAssociatedReservationSectionHolder> mAdapter;
    /**
     * Copied from the module context in onCreate and cleared when used, so a later showAppSections
     * call does not open the reservation screen a second time.
     */
    private boolean showDetail;
    private boolean openStartReservation;

    ReservationsModuleContext moduleContext;

    ClubMember member;

    /**
     * Runs only after the views are bound. Assigning parentClubLayout and mProgressView points
     * those base-class fields at this layout's own views.
     */
    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo();

        // When config is null, the waiting-list button keeps the label and visibility set by the
        // layout.
        config = moduleContext.getReservationConfig();
        String titlebtn = mContext.getLabelMyReservations();
        if (!TextUtils.isEmpty(titlebtn)) {
            showMyReservations.setText(titlebtn);
        }

        if (config != null){
            titlebtn = config.labelMyWaitingListBtn;
            // The label from config and the default string resource are both passed to
            // Utils.getStringText to produce the button text.
            showMyWaitingList.setText(Utils.getStringText(getString(R.string.my_waiting_list), titlebtn));
            showMyWaitingList.setVisibility(Utils.checkShowServiceField(config.showMyWaitingListBtn)?View.VISIBLE:View.GONE);
        }


        // This check runs last, so for user type "Empleado" (compared ignoring case) both buttons
        // are hidden even when config would show the waiting-list button.
        if (mContext.getUserType().equalsIgnoreCase("Empleado")){
            showMyReservations.setVisibility(View.GONE);
            showMyWaitingList.setVisibility(View.GONE);
        }

    }

    /**
     * The progress view is hidden first, so it goes away even when this method returns early. With
     * an empty list no adapter is built, but the pending flags below are still handled.
     */
    @UiThread
    public void showAppSections() {
        showProgressDialog(false);
        if (mContext == null || clubes == null) {
            return;
        }

        if (clubes.size() != 0) {

            // Each row's click passes that row's own item to selectClubNextStep.
            mAdapter = new RecyclerFilterAdapter<ClubAssociatedReservation, ClubAssociatedReservationSectionHolder>(clubes, R.layout.item_recycler_app_section_cell, ClubAssociatedReservationSectionHolder.class) {
                @Override
                protected void populateViewHolder(ClubAssociatedReservationSectionHolder itemHolder, ClubAssociatedReservation result, int position) {
                    itemHolder.setData(colorClub, result, new ClubAssociatedReservationSectionHolder.OnItemListener() {
                        @Override
                        public void onHomeItemSelected(ClubAssociatedReservation result) {
                            selectClubNextStep(result);
                        }
                    });
                }
            };

            if (submodulesList != null)
                submodulesList.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

        }

        if (showDetail){
            showDetail = false;
            setIntentReservations();
        }

        // Looks up the club whose id came from a notification. If no club matches,
        // selectClubNextStep receives null and does nothing.
        if (openStartReservation){
            openStartReservation = false;
            selectClubNextStep(findInClubesAsociatedClub(moduleContext.getNotificationmoduleidasociatedclub()));
        }

    }

    /**
     * The club is stored before the activity is started, so it is already set when the activity
     * launches.
     */
    private void selectClubNextStep(ClubAssociatedReservation result) {
        if (moduleContext == null || result == null){return;}
        moduleContext.setAssociatedReservation(result);
        setIntentReservations();
    }

    /**
     * Returns the first club whose id equals dataClub. Returns null when dataClub is null or
     * empty, or when the list is null or empty.
     */
    private ClubAssociatedReservation findInClubesAsociatedClub(String dataClub){
        if (TextUtils.isEmpty(dataClub))return null;
        if (clubes != null && clubes.size() != 0 ){
            for (ClubAssociatedReservation clubAsociado: clubes
                 ) {
                if (clubAsociado.id.equals(dataClub)){
                    return clubAsociado;
                }
            }
        }
        return null;
    }

    private void setIntentReservations() {
        Intent fragmentIntent = new Intent(getActivity(), ClubReservationsFragmentActivity.class);
        startActivity(fragmentIntent);
    }

    public static ClubReservationsAssociatedClubesFragment_ newInstance() {
        return new ClubReservationsAssociatedClubesFragment_();
    }

    /**
     * The club list is loaded only when member info is available. A non-empty reservation state
     * opens the reservation activity at once, whether or not the list load succeeds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleContext = ReservationsModuleContext.getInstance();
        if (moduleContext != null){
            showDetail = moduleContext.isShowDetail();
            openStartReservation = moduleContext.isOpenStartReservation();
            member = mContext.getMemberInfo(null);
            if (member != null){
                getUIClubes();
            }
            if (!TextUtils.isEmpty(moduleContext.getReservationState())){
                setIntentReservations();
            }
        }
    }

    @UiThread
    public void getUIClubes() {

        getClubes();
    }

    /**
     * Clears the list and shows progress before the request, so a concurrent showAppSections sees
     * null. On success the list is posted to showAppSections. Network, timeout and server-data
     * failures are each shown as a message dialog.
     */
    @Background
    public void getClubes() {

        if (getActivity() == null || !isAdded()) {
            return;
        }

        clubes = null;
        showProgressDialog(true);

        try {
            clubes = service.getClubesAssociatedReservations();
            showAppSections();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException time) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException se) {
            showDialogResponse(se.getMessage());
        }
    }

    @Click(R.id.showMyReservations)
    public void showMyReservations() {
        goToMyReservations();
    }

    @Click(R.id.showMyWaitingList)
    public void showMyWaitingList() {
        Intent intent = new Intent(getActivity(), ClubReservationsWaitingListActivity_.class);
        startActivity(intent);
    }

    private void goToMyReservations() {
        Intent intent = new Intent(getActivity(), ClubReservationsMemberActivity_.class);
        startActivity(intent);
    }
}
