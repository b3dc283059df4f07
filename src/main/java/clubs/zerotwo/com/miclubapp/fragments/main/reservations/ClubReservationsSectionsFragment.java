/*
 * Lists a club's reservation sections and opens the reservations screen for the section the user
 * picks. onCreate reads one-shot flags and the member from the shared ReservationsModuleContext.
 * When a member exists, it loads sections through getUISections and getSections, and getSections
 * passes the result to showAppSections. showAppSections builds the adapter and then acts on any
 * pending flag. Once views are bound, init sets the labels and visibility of the two buttons from
 * the reservation config and the user type. newInstance creates the underscore subclass, which
 * supplies view binding and moves work between threads.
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
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubNewsSectionHolder;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;

import java.io.IOException;
import java.util.List;

public class ClubReservationsSectionsFragment
        extends ClubBaseFragment {

    /**
     * Progress view; init hands it to the base class as mProgressView.
     */
    View mServiceProgressView;
    ViewGroup parentLayout;

    RecyclerView submodulesList;

    Button showMyReservations, showMyWaitingList;

    ClubServiceClient service;
    ClubMember member;
    /**
     * Set to null at the start of each fetch and left null if the fetch fails. showAppSections
     * returns early while it is null.
     */
    List<ClubSection> sections;
    ClubReservationConfig config;

    /**
     * One-shot flags copied from the module context in onCreate. showAppSections clears each one
     * on first use, so a later refresh does not open the screen again.
     */
    private boolean showDetail;
    ReservationsModuleContext moduleContext;
    private boolean openStartReservation;
    RecyclerFilterAdapter<ClubSection, ClubNewsSectionHolder> mAdapter;

    @Override
    protected void init() {
        super.init();
        // The base-class layout and progress fields are set from the bound views before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        // The config may be null, and then the waiting-list button keeps its layout text and
        // visibility.
        config = moduleContext.getReservationConfig();

        String myReservationsBtn = mContext.getLabelMyReservations();
        // An empty label leaves the button's layout text in place.
        if (!TextUtils.isEmpty(myReservationsBtn)) {
            showMyReservations.setText(myReservationsBtn);
        }
        if (config != null) {
            String label = getString(R.string.my_waiting_list);
            // The default resource label and the config label are both passed to
            // Utils.getStringText.
            showMyWaitingList.setText(Utils.getStringText(label, config.labelMyWaitingListBtn));
            boolean show = Utils.checkShowServiceField(config.showMyWaitingListBtn);
            showMyWaitingList.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        // Users whose type equals "Empleado", ignoring case, see neither button. This check comes
        // after the config-driven visibility so that it overrides it.
        if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
            showMyReservations.setVisibility(View.GONE);
            showMyWaitingList.setVisibility(View.GONE);
        }
    }

    public void showAppSections() {
        // Called with false before the null checks, so it runs even when the method returns early.
        showProgressDialog(false);
        if (mContext == null || sections == null)
            return;

        // An empty list creates no adapter, but the pending flags below are still processed.
        if (sections.size() != 0) {
            mAdapter = new RecyclerFilterAdapter<ClubSection, ClubNewsSectionHolder>(
                    sections, R.layout.item_recycler_app_section_cell,
                    ClubNewsSectionHolder.class) {
                @Override
                protected void populateViewHolder(ClubNewsSectionHolder viewHolder, ClubSection model, final int position) {
                    viewHolder.setData(colorClub, model, new ClubNewsSectionHolder.OnItemListener() {
                        @Override
                        public void onHomeItemSelected(ClubSection section) {
                            // Tapping any cell goes through the same path as a
                            // notification-requested section.
                            selectSectionNextStep(section);
                        }
                    });
                }
            };
            // The adapter is still created when the list view is null, for example after
            // onDestroyView.
            if (submodulesList != null)
                submodulesList.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
        if (showDetail) {
            showDetail = false;
            setIntentReservations();
        }
        if (openStartReservation) {
            openStartReservation = false;
            // The section comes from the notification section id. If no section matches, it is
            // null and selectSectionNextStep does nothing.
            ClubSection requestSection = findInSectionsClub(moduleContext
                    .getNotificationmoduleidsection());
            selectSectionNextStep(requestSection);
        }
    }

    /**
     * Linear search by id equality. It returns null for an empty id, a null or empty list, or no
     * match. For example, id "7" returns the first section whose id equals "7".
     */
    private ClubSection findInSectionsClub(String moduleidsection) {
        if (TextUtils.isEmpty(moduleidsection))
            return null;
        if (sections == null || sections.size() == 0)
            return null;
        for (ClubSection section : sections) {
            if (section.id.equals(moduleidsection)) {
                return section;
            }
        }
        return null;
    }

    private void selectSectionNextStep(ClubSection section) {
        if (moduleContext == null || section == null)
            return;
        // The chosen section id is stored in the shared module context before the activity starts.
        moduleContext.setIdSectionSelected(section.id);
        setIntentReservations();
    }

    private void setIntentReservations() {
        Intent intent = new Intent(getActivity(), ClubReservationsFragmentActivity.class);
        startActivity(intent);
    }

    public static ClubReservationsSectionsFragment_ newInstance() {
        // Returns the underscore subclass so that view binding and threading are in place.
        return new ClubReservationsSectionsFragment_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there is no module context instance, no flags are read and no sections are loaded.
        moduleContext = ReservationsModuleContext.getInstance();
        if (moduleContext != null) {
            showDetail = moduleContext.isShowDetail();
            openStartReservation = moduleContext.isOpenStartReservation();

            // Sections are fetched only when member info exists.
            member = mContext.getMemberInfo(null);
            if (member != null)
                getUISections();
            // A non-empty reservation state opens the reservations screen immediately, alongside
            // the section fetch.
            if (!TextUtils.isEmpty(moduleContext.getReservationState()))
                setIntentReservations();
        }
    }

    public void getUISections() {
        getSections();
    }

    public void getSections() {
        // A detached fragment skips the fetch, so no dialog or adapter work touches a missing
        // activity.
        if (getActivity() == null || !isAdded())
            return;
        sections = null;
        showProgressDialog(true);
        try {
            // In the subclass this blocking call runs on a background thread, and showAppSections
            // is posted back to the main thread. Failures are mapped as follows: IOException shows
            // server_not_found, a timeout shows conection_error, and ServerDataException shows its
            // own message.
            sections = service.getSectionsReservations();
            showAppSections();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
    }

    public void showMyReservations() {
        goToMyReservations();
    }

    public void showMyWaitingList() {
        Intent intent = new Intent(getActivity(), ClubReservationsWaitingListActivity_.class);
        startActivity(intent);
    }

    private void goToMyReservations() {
        Intent intent = new Intent(getActivity(), ClubReservationsMemberActivity_.class);
        startActivity(intent);
    }

}
