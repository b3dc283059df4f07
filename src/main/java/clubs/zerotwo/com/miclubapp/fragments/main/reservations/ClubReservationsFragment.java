/*
 * Loads the club's reservation services, shows them as a grid, and starts a reservation flow for
 * the service the user picks or that pending state asks for. onCreate reads one-shot flags from
 * the ReservationsModuleContext singleton. It then calls getServices, which fetches on a
 * background thread and hands off to setGridAdapter on the UI thread. setGridAdapter fills the
 * grid, or may jump straight to a submodule or notification service. A selection goes through
 * member choice (employees only), then a geo check when the service is geo-referenced, then
 * startReservation. startReservation picks a ClubReservationStrategy from the service's navigation
 * value and stores it in ClubContext. Results from the member filter and geo check screens come
 * back through onActivityResult, keyed by two request codes.
 */
package clubs.zerotwo.com.miclubapp.fragments.main.reservations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationMultipleListActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationsMemberActivity_;
import clubs.zerotwo.com.miclubapp.activities.raffleTurns.RafflesTurnSelectDateActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.ClubReservationsWaitingListActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubGridImageAdapter;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleService;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.RaffleModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubAssociatedReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResServiceComparator;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResServiceNavigation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationAssistansStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationDateStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationDateTypeServiceStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationDoubleElementStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationElementStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationGolfStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationHourStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationModeStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationMultipleStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationRandomElementStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.multiple.ClubResAssociatedService;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Screens should use newInstance, which returns the generated ClubReservationsFragment_ subclass;
 * that subclass performs the view, bean and click injection this class relies on.
 */
public class ClubReservationsFragment extends ClubBaseFragment {

    //Request code for the member filter screen
    private static final int SHOW_FILTER_MEMBER = 200;
    /**
     * Injected after the layout is built; setGridAdapter checks it for null because the fetch
     * started in onCreate may finish on its own schedule.
     */
    @ViewById
    GridView gridView;
    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById
    Button showMyReservations;
    /**
     * Injected bean that makes the network calls; getServices and releaseTurn both go through it.
     */
    @Bean
    ClubServiceClient service;
    /**
     * When it carries a reservation, setGridAdapter starts that service directly instead of
     * leaving the user on the grid.
     */
    ClubSubmoduleInfo submoduleInfo;
    //Service data
    List<ClubResService> mServices;
    /**
     * Service currently being reserved; set by a grid tap, filterStartServiceId, the submodule
     * lookup or the notification lookup, and read by the geo check and startReservation.
     */
    ClubResService mService;
    ReservationsModuleContext moduleContext;
    @ViewById(R.id.service_progress)
    View mServiceProgressView;
    ClubGridImageAdapter mAdapter;
    //Notification Data
    private String reservationState;
    /**
     * Filled only in onCreate for the timeout and continue states; releaseTurn reads it.
     */
    ClubReservationStrategy mStrategy;
    String serverSendGeneralReservation = "setreservageneral";
    String serverSendGolfReservation = "setreservagolf";
    public String serverReleaseTurnAction = "setliberareserva";
    /**
     * Member the reservation is made for; employees set it from the member filter, and
     * startReservation otherwise falls back to the logged-in member. Once set, it stays for later
     * selections.
     */
    ClubMember memberEmployee;
    private OnFragmentInteractionListener mListener;
    /**
     * Request code for the geo check screen; onActivityResult tells it apart from
     * SHOW_FILTER_MEMBER.
     */
    private int REQUEST_GPS_CHECK = 2;
    /**
     * Consumed once in setGridAdapter, which then opens the member reservations screen for
     * idElement.
     */
    private boolean showDetail;
    private String idElement;
    /**
     * When true, startReservation finishes the host activity after handling the service, whatever
     * branch ran.
     */
    boolean finishActivity = false;
    /**
     * Replaced only when the module context gives an associated club with a non-empty id; sent
     * with the service fetch, the member filter and each new reservation object.
     */
    String idAssociatedClub = "";
    String nameAssociatedClub = "";
    ClubGeoInfo geoInfo;
    /**
     * Consumed once in setGridAdapter to start the service named by the module context's
     * notification id.
     */
    private boolean openStartReservation;
    ClubReservationConfig config;
    @ViewById
    Button showMyWaitingList;
    /**
     * When non-empty, getServices selects the service with this id right after fetching.
     */
    private String mIdService;
    String idSectionSelected;

    @Override
    @AfterViews
    protected void init() {
        // The base init runs first; the two assignments after it give the base class this
        // fragment's layout and progress view.
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // Taps before the first fetch completes are ignored because mServices is still
                // null.
                if (mServices != null) {
                    mService = mServices.get(position);
                    selectServiceAndStartReservation();
                }//end if
            }//end method
        });
        // With no config the waiting-list button keeps its layout text and visibility.
        config = moduleContext.getReservationConfig();
        String labelMyReservations = mContext.getLabelMyReservations();
        if (!TextUtils.isEmpty(labelMyReservations)) {
            showMyReservations.setText(labelMyReservations);
        }//end if
        if (config != null) {
            String myWaitingListLabel = config.labelMyWaitingListBtn;
            // The text comes from Utils.getStringText, given the default string and the configured
            // label.
            showMyWaitingList.setText(Utils.getStringText(getString(R.string.my_waiting_list), myWaitingListLabel));
            showMyWaitingList.setVisibility(Utils.checkShowServiceField(config.showMyWaitingListBtn) ? View.VISIBLE : View.GONE);
        }//end if
        // User type is compared without regard to case. Employees reserve on behalf of members, so
        // both personal-list buttons are hidden even if config showed the waiting list.
        if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
            showMyReservations.setVisibility(View.GONE);
            showMyWaitingList.setVisibility(View.GONE);
        }//end if
    }//end method

    /**
     * Select service
     */
    private void selectServiceAndStartReservation() {
        if (mService != null) {
            setAnalyticsViewItem(mService.id, mService.name, "", "reservation-service", "select_content");
        }//end if
        if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
            selectMemberReservation();
        } else {
            checkGeoServiceReservation();
        }//end else
    }//end method

    /**
     * Open the member filter to pick the member of the reservation
     */
    public void selectMemberReservation() {
        // The associated club id goes along with the request, and the chosen member returns under
        // SHOW_FILTER_MEMBER.
        Intent intent = new Intent(getActivity(), ClubSimpleMemberFilterActivity_.class);
        intent.putExtra("ID_CLUB_ASSOCIATED_EXTRA", idAssociatedClub);
        startActivityForResult(intent, SHOW_FILTER_MEMBER);
    }//end method

    /**
     * Start reservation
     */
    private void startReservation() {
        // Builds the reservation object and strategy for mService and moves to the first step that
        // strategy expects. For example, a general service whose threeNavigation is DATE gets a
        // ClubReservationHourStrategy, starting at HOUR_SELECTION. RANDOM, ASSISTAN, MODE, DOUBLE
        // and MULTIPLE start at DATE_SELECTION. Raffle and external-link services create no
        // strategy, so the context's current reservation is left as it was.
        if (mService != null) {
            ClubApplication clubApplication = (ClubApplication) getActivity().getApplication();
            ClubContext context = clubApplication.getContext();
            ClubReservationStrategy strategy = null;
            // Members never pass through the filter, so their reservation uses their own member
            // info.
            if (memberEmployee == null) {
                memberEmployee = context.getMemberInfo(null);
            }//end if
            if (mService.isGeneral()) {
                ClubReservation reservation = Utils.createReservationObjectFromService(mService, serverSendGeneralReservation, memberEmployee, idAssociatedClub, nameAssociatedClub);
                reservation.allowExpandList = mService.isAllowExpandList();
                if (ClubResServiceNavigation.ELEMENTS.equalsIgnoreCase(mService.threeNavigation)) {
                    strategy = new ClubReservationElementStrategy(reservation);
                    context.setmCurrentReservation(strategy);
                    strategy.nextStep(getActivity(), ClubReservationState.ELEMENT_SELECTION.toString());
                }//end if
                if (ClubResServiceNavigation.DATE.equalsIgnoreCase(mService.threeNavigation)) {
                    strategy = new ClubReservationHourStrategy(reservation);
                    context.setmCurrentReservation(strategy);
                    strategy.nextStep(getActivity(), ClubReservationState.HOUR_SELECTION.toString());
                }//end if
                if (ClubResServiceNavigation.DATE_ELEMENTS.equalsIgnoreCase(mService.threeNavigation)) {
                    strategy = new ClubReservationDateStrategy(reservation);
                    context.setmCurrentReservation(strategy);
                    strategy.nextStep(getActivity(), ClubReservationState.DATE_SELECTION.toString());
                }//end if
                if (ClubResServiceNavigation.DATE_ELEMENTS_TYPE_SERVICE.equalsIgnoreCase(mService.threeNavigation)) {
                    strategy = new ClubReservationDateTypeServiceStrategy(reservation);
                    context.setmCurrentReservation(strategy);
                    strategy.nextStep(getActivity(), ClubReservationState.DATE_SELECTION_TYPE.toString());
                }//end if
                if (ClubResServiceNavigation.RANDOM_ELEMENT.equalsIgnoreCase(mService.threeNavigation)) {
                    strategy = new ClubReservationRandomElementStrategy(reservation);
                    context.setmCurrentReservation(strategy);
                    strategy.nextStep(getActivity(), ClubReservationState.DATE_SELECTION.toString());
                }//end if
                if (ClubResServiceNavigation.ASSISTAN_ELEMENT.equalsIgnoreCase(mService.threeNavigation)) {
                    // The assistant label must be on the reservation before the strategy is built
                    // from it.
                    reservation.assistantLabel = mService.assistantText;
                    strategy = new ClubReservationAssistansStrategy(reservation);
                    context.setmCurrentReservation(strategy);
                    strategy.nextStep(getActivity(), ClubReservationState.DATE_SELECTION.toString());
                }//end if
                if (ClubResServiceNavigation.MODE_ELEMENT.equalsIgnoreCase(mService.threeNavigation)) {
                    strategy = new ClubReservationModeStrategy(reservation);
                    context.setmCurrentReservation(strategy);
                    strategy.nextStep(getActivity(), ClubReservationState.DATE_SELECTION.toString());
                }//end if
                if (ClubResServiceNavigation.DOUBLE_ELEMENT.equalsIgnoreCase(mService.threeNavigation)) {
                    strategy = new ClubReservationDoubleElementStrategy(reservation);
                    context.setmCurrentReservation(strategy);
                    strategy.nextStep(getActivity(), ClubReservationState.DATE_SELECTION.toString());
                }//end if
                if (ClubResServiceNavigation.MULTIPLE_RESERVATION.equalsIgnoreCase(mService.threeNavigation)) {
                    // May be null when the service lists no associated services or none are
                    // loaded.
                    List<ClubResService> services = fillInfoReservationsService(mService);
                    strategy = new ClubReservationMultipleStrategy(reservation, services);
                    context.setmCurrentReservation(strategy);
                    strategy.nextStep(getActivity(), ClubReservationState.DATE_SELECTION.toString());
                }//end if
                if (ClubResServiceNavigation.RAFFLE_RESERVATION.equalsIgnoreCase(mService.threeNavigation)) {
                    // Raffle services use their own module singleton and date screen, not a
                    // reservation strategy.
                    ClubRaffleService raffleService = mService.createFromRaffleService();
                    RaffleModuleContext.getInstance().setServiceSelected(raffleService);
                    startActivity(new Intent(getActivity(), RafflesTurnSelectDateActivity_.class));
                }//end if
                if (ClubResServiceNavigation.EXTERNAL_LINK.equalsIgnoreCase(mService.threeNavigation)) {
                    showURL(mService.externalLink);
                }//end if
            } else if (mService.name.equalsIgnoreCase("GOLF")) {
                ClubGolfReservation reservation = Utils.createReservationGolfFromService(mService, serverSendGolfReservation, memberEmployee, idAssociatedClub, nameAssociatedClub);
                reservation.allowExpandList = mService.isAllowExpandList();
                strategy = new ClubReservationGolfStrategy(reservation);
                context.setmCurrentReservation(strategy);
                strategy.nextStep(getActivity(), ClubReservationState.GOLF_SELECTION.toString());
            }//end else
            // Stores the strategy once more after the branches; for branches that already stored
            // it, this is the same object.
            if (strategy != null) {
                context.setmCurrentReservation(strategy);
            }//end if
            // Runs even when no branch started anything.
            if (finishActivity) {
                getActivity().finish();
            }//end if
        }//end if
    }//end method

    /**
     * Get the info about services associated to a bunch of services
     */
    private List<ClubResService> fillInfoReservationsService(ClubResService service) {
        if (service == null) {
            return null;
        }//end if
        if (service.multipleAssociatedServices == null || service.multipleAssociatedServices.size() == 0) {
            return null;
        }//end if
        if (mServices == null) {
            return null;
        }//end if

        List<ClubResService> associatedServices = null;
        associatedServices = new ArrayList<>();
        for (ClubResService currentService : mServices) {
            for (ClubResAssociatedService associate : service.multipleAssociatedServices) {
                if (currentService.id.equalsIgnoreCase(associate.id)) {
                    associatedServices.add(currentService);
                }//end if
            }//end for
        }//end for
        return associatedServices;
    }//end method

    /**
     * On result function
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hides the progress view for any result. Only RESULT_OK is acted on.
        super.onActivityResult(requestCode, resultCode, data);
        showProgressDialog(false);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_GPS_CHECK) {
                // The geo screen reports whether the user is allowed to reserve here; false ends
                // the flow silently.
                boolean canStartReservation = data.getBooleanExtra("PARAM_RESULT", false);
                if (canStartReservation) {
                    startReservation();
                }//end if
            }//end if
            if (requestCode == SHOW_FILTER_MEMBER) {
                ClubMember memberSelected = data.getParcelableExtra("REQUEST_FIELD_EXTRA");
                // Assigned even when null, so an empty result clears an earlier choice and the geo
                // check is skipped.
                memberEmployee = memberSelected;
                if (memberSelected != null) {
                    checkGeoServiceReservation();
                }//end if
            }//end if
        }//end if
    }//end method

    /**
     * Check GEO service for reservation
     */
    private void checkGeoServiceReservation() {
        // geoInfo is reset on every call so a previous service's coordinates are not reused.
        // Services that are not geo-referenced start at once.
        if (mService != null) {
            geoInfo = null;
            if (mService.isGeoReferenced()) {
                geoInfo = new ClubGeoInfo(mService.latitude, mService.longitude, mService.range, mService.rangeMessage, mService.isGeoReferenced());
                Intent intent = new Intent(getActivity(), ClubGeoCheckActivity_.class);
                intent.putExtra("PARAM_GEO_OBJ", geoInfo);
                startActivityForResult(intent, REQUEST_GPS_CHECK);
            } else {
                startReservation();
            }//end else
        }//end if
    }//end method

    /**
     * Get services from ClubApp
     */
    @Background
    public void getServices() {
        //Not attached to an activity
        if (getActivity() == null) {
            return;
        }//end if
        //Fragment removed
        if (!isAdded()) {
            return;
        }//end if
        ClubMember currenMember = mContext.getMemberInfo(null);
        if (currenMember == null) {
            return;
        }//end if
        showProgressDialog(true);
        try {
            // On any caught exception mServices keeps its earlier value. setGridAdapter still runs
            // below with whatever it holds.
            mServices = service.getServices(idAssociatedClub, idSectionSelected);
            if (mServices != null && !TextUtils.isEmpty(mIdService)) {
                filterStartServiceId(mIdService);
            }//end if
        } catch (IllegalStateException e) {
            // A state error is only printed, with no dialog, unlike the network and server errors
            // below.
            e.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }//end catch
        setGridAdapter();
    }//end method

    /**
     * Filter Start service Id
     *
     * @param idService
     */
    private void filterStartServiceId(String idService) {
        if (mServices == null) {
            return;
        }//end if
        for (ClubResService service : mServices) {
            if (service.id.equals(idService)) {
                mService = service;
                selectMemberReservation();
            }//end if
        }//end for
    }//end method

    /**
     * Set the adapter to GridView
     */
    @UiThread
    public void setGridAdapter() {
        showProgressDialog(false);
        if (mServices != null) {

            //Start the reservation of the service given by the submodule
            if (submoduleInfo != null && submoduleInfo.reservation != null) {
                for (ClubResService resService : mServices) {
                    if (resService.id.equals(submoduleInfo.reservation.idService)) {
                        mService = resService;
                        break;
                    }//end if
                }//end for
                if (mService != null) {
                    checkGeoServiceReservation();
                    return;
                }//end if
                // The activity is told to finish when no service is selected, but the grid is
                // still filled below.
                getActivity().finish();
            }//end if
            if (gridView == null) {
                return;
            }//end if
            // Uses the width from the base class for factor 0.5 both as the grid column width and
            // as the adapter's cell size.
            int separation = getSizeColumn(0.5f);
            gridView.setColumnWidth(separation);
            // Sorting in place before building the adapter keeps onItemClick's get(position)
            // aligned with what is shown.
            Collections.sort(mServices, new ClubResServiceComparator());
            mAdapter = new ClubGridImageAdapter(getActivity(), mServices, colorClub, separation, R.layout.item_grid_reservation_cell);
            gridView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            //Open the reservation detail if requested
            if (showDetail) {
                // Both the local flag and the module context flag are cleared so the detail does
                // not open again on the next fetch.
                showDetail = false;
                moduleContext.cleanDetailNotificationShowFlag();
                goToMyReservations(idElement);
            }//end if
            if (openStartReservation) {
                openStartReservation = false;
                moduleContext.cleanStartReservationNotificationShowFlag();
                //Find the service
                mService = findServiceInNofitications(moduleContext.getNotifcationmoduleidservice());
                if (mService != null) {
                    selectServiceAndStartReservation();
                }//end if
            }//end if
        }//end if
    }//end method

    /**
     * Returns the first service whose id matches without regard to case, or null when nothing is
     * loaded or nothing matches.
     */
    private ClubResService findServiceInNofitications(String idService) {
        if (mServices != null) {
            for (ClubResService service : mServices) {
                if (service.id.equalsIgnoreCase(idService)) {
                    return service;
                }//end if
            }//end for
        }//end if
        return null;
    }//end method

    public static ClubReservationsFragment_ newInstance() {
        return new ClubReservationsFragment_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads all pending navigation state from the singleton before any fetch, so
        // setGridAdapter later sees these flags.
        moduleContext = ReservationsModuleContext.getInstance();
        if (moduleContext != null) {
            reservationState = moduleContext.getReservationState();
            mIdService = moduleContext.getIdReservation();
            submoduleInfo = moduleContext.getSubdmodule();
            finishActivity = moduleContext.isFinishActivity();
            showDetail = moduleContext.isShowDetail();
            openStartReservation = moduleContext.isOpenStartReservation();
            idElement = moduleContext.getIdElement();
            ClubAssociatedReservation club = moduleContext.getClubAssociatedSelected();
            if (club != null && !TextUtils.isEmpty(club.id)) {
                idAssociatedClub = club.id;
                nameAssociatedClub = club.name;
            }//end if
            idSectionSelected = moduleContext.getIdSectionSelected();
            //Check if we need to show a warning
            if (reservationState != null && !TextUtils.isEmpty(reservationState)) {
                //Time Out
                if (reservationState.equals(getString(R.string.reservation_timeout_state))) {
                    showMessageOneButton(getString(R.string.reservation_time_out_message), R.string.reservation_notification_ok, null);
                    // On timeout the pending turn held by the current strategy is released on the
                    // server, so the slot is not left blocked. releaseTurn runs its network call
                    // in the background.
                    mStrategy = mContext.getCurrentReservation();
                    if (mStrategy != null) {
                        releaseTurn();
                    }//end if
                }//end if
                if (reservationState.equals(getString(R.string.reservation_continue_state))) {
                    // Resumes a reservation in progress on the multiple list screen, only when a
                    // strategy is still held.
                    mStrategy = mContext.getCurrentReservation();
                    if (mStrategy != null) {
                        //Start the screen
                        startActivity(new Intent(getActivity(), ClubReservationMultipleListActivity_.class));
                    }//end if
                }//end if
                moduleContext.cleanReservationState();
            }//end if
        }//end if
        // Starts the fetch before the views exist; the result reaches the grid only later through
        // setGridAdapter.
        getUIServices();
    }//end method

    /**
     * Get services from the UI
     */
    public void getUIServices() {
        getServices();
    }//end method

    /**
     * Sends the release action for the turn held by mStrategy. Employees send the member of the
     * reservation as IDSocio and themselves as IDUsuario. Members send only their own id as
     * IDSocio. The result is reported through mListener only when the host activity implements
     * OnFragmentInteractionListener. On network errors a message is shown and the listener is told
     * the release failed.
     */
    public void releaseTurn() {
        if (mStrategy != null) {
            showProgressDialog(true);
            try {
                MultiValueMap<String, String> postData = new LinkedMultiValueMap<String, String>();
                postData.add("action", serverReleaseTurnAction);
                if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                    // Reads the member from the strategy's reservation; when none is present,
                    // IDSocio is left out for employees.
                    ClubMember memberReservation = mStrategy.getService() != null ? mStrategy.getService().memberReservation : null;
                    if (mStrategy.getService() != null && memberReservation != null && !TextUtils.isEmpty(memberReservation.idMember)) {
                        postData.add("IDSocio", memberReservation.idMember);
                    }//end if
                    //This is the employe who request this action
                    postData.add("IDUsuario", mContext.getMemberInfo(null).idMember);
                } else {
                    postData.add("IDSocio", mContext.getMemberInfo(null).idMember);
                }//end else
                // Service fields are sent only when the strategy has a reservation; that
                // reservation must then have an element and an hour selected.
                if (mStrategy.getService() != null) {
                    postData.add("IDServicio", mStrategy.getService().id);
                    postData.add("IDElemento", mStrategy.getService().elementSelected.id);
                    postData.add("Fecha", mStrategy.getService().dateSelected);
                    postData.add("Hora", mStrategy.getService().hourSelected.hour);
                    postData.add("IDClubAsociado", mStrategy.getService().idClubAssociatedReservation);
                }//end if
                // A null response counts as a failed release.
                if (service.sendPostAction(getActivity(), postData) != null) {
                    if (mListener != null) {
                        mListener.onReleaseTurn(true);
                    }//end if
                } else {
                    if (mListener != null) {
                        mListener.onReleaseTurn(false);
                    }//end if
                }//end else
            } catch (IOException e) {
                onReleaseTurnError(getString(R.string.conection_error));
            } catch (ClubServiceClient.ServerDataException e) {
                onReleaseTurnError(e.getMessage());
            } catch (ClubServiceClient.TimeOutException e) {
                onReleaseTurnError(getString(R.string.conection_error));
            }//end catch
            // Runs after both success and caught errors, so the progress view is always hidden.
            showProgressDialog(false);
        }//end if
    }//end method

    /**
     * Shows the error text and reports failure to the listener, if any.
     */
    private void onReleaseTurnError(String message) {
        showDialogResponse(message);
        if (mListener != null) {
            mListener.onReleaseTurn(false);
        }//end if
    }//end method

    /**
     * These lifecycle overrides only delegate to the base class; no state is saved or restored
     * here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }//end method

    @Override
    public void onDetach() {
        super.onDetach();
    }//end method

    @Override
    public void onResume() {
        super.onResume();
    }//end method

    @Override
    public void onPause() {
        super.onPause();
    }//end method

    @Override
    public void onStart() {
        super.onStart();
    }//end method

    @Override
    public void onStop() {
        super.onStop();
    }//end method

    @Click
    public void showMyReservations() {
        goToMyReservations("");
    }//end method

    @Click
    public void showMyWaitingList() {
        //WAITING LIST
        startActivity(new Intent(getActivity(), ClubReservationsWaitingListActivity_.class));
    }//end method

    /**
     * The id travels to the member reservations screen as PARAM_ID_RESERVATION.
     */
    private void goToMyReservations(String idElement) {
        Intent intent = new Intent(getActivity(), ClubReservationsMemberActivity_.class);
        intent.putExtra("PARAM_ID_RESERVATION", idElement);
        startActivity(intent);
    }//end method


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        }//end if
    }//end method

    /**
     * Host activity callback that receives true when the release call returned a response, and
     * false on a null response or a caught error.
     */
    public interface OnFragmentInteractionListener {
        public void onReleaseTurn(boolean result);
    }//end interface

}//end class
