package clubs.zerotwo.com.miclubapp.activities.submodules;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.rest.spring.annotations.RestService;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationsMemberActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubSubmoduleHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.notifications.BadgeNotificationManager;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubType;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmodule;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the sub-modules of one module and, when a sub-module id is passed in, opens that entry
 * straight away once the list has loaded.
 */
@EActivity(R.layout.activity_submodule)
public class ClubSubModuleActivity extends ClubesActivity implements BadgeNotificationManager.OnNotificationInteractionListener {

    public static final String PARAM_ID_MODULE  = "PARAM_ID_MODULE";
    public static final String PARAM_ID_SECTION = "PARAM_ID_SECTION";
    public static final String PARAM_ID_ELEMENT = "PARAM_ID_ELEMENT";
    public static final String PARAM_ID_SUBMODULE  = "PARAM_ID_SUBMODULE";


    @ViewById
    ViewGroup parentLayout;
    @ViewById
    Button showMyReservations;

    @ViewById
    View        mServiceProgressView;
    @RestService
    ClubServiceClient service;

    @ViewById
    RecyclerView submodulesList;

    @Extra(PARAM_ID_MODULE)
    String idModule;
    @Extra(PARAM_ID_SECTION)
    String idSection;
    @Extra(PARAM_ID_ELEMENT)
    String idElement;
    @Extra(PARAM_ID_SUBMODULE)
    String idSubModule;

    List<ClubSubmodule> submodulesServer;
    List<ClubSubmoduleInfo> submodules;

    RecyclerFilterAdapter<ClubSubmoduleInfo, ClubSubmoduleHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views exist, so that a notification count arriving later only
        // takes effect once mAdapter is set, since setNotificationsCount returns early without it.
        BadgeNotificationManager.getInstance().addListener(this);
    }

    @AfterViews
    public void init(){
        // Reads the extras from the intent again, so these fields end up holding whatever the
        // intent carries, null included.
        idModule = getIntent().getStringExtra(PARAM_ID_MODULE);
        idSection = getIntent().getStringExtra(PARAM_ID_SECTION);
        idElement = getIntent().getStringExtra(PARAM_ID_ELEMENT);
        idSubModule = getIntent().getStringExtra(PARAM_ID_SUBMODULE);
        // The base class works on parentClubLayout and mProgressView, so both have to be assigned
        // before setupClubInfo and before any progress call.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);
        getSubModules();
    }

    /**
     * Runs off the UI thread. With an empty idModule it returns before the progress view is shown,
     * so nothing is loaded and the badge count is never requested.
     */
    @Background(id = "getInfoSubModules")
    public void getSubModules(){
        if (TextUtils.isEmpty(idModule))
            return;
        showProgressDialog(true);

        try {
            // On any caught failure, submodulesServer keeps its earlier value (null on the first
            // load), and fillSubModules still runs to hide the progress view.
            submodulesServer = service.getSubModules(this, idModule);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        fillSubModules();
        // Requested only after the list is queued for drawing, so the listener callback usually
        // finds an adapter to update.
        getNotificationsCount();
    }


    @Background
    public void getNotificationsCount(){
        try {
            // The final true flag and the member id go to BadgeNotificationManager. Its result
            // comes back through onFinishedLoadNotifications.
            BadgeNotificationManager.getInstance().loadNotifications(this, service, mContext.getMemberInfo(null).idMember, true);
        } catch (ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first element of the server list is used. Each content group adds at most one
     * entry, built from its first item, and then come one entry per reservation and one per
     * module, in that order.
     */
    @UiThread
    public void fillSubModules(){

        showProgressDialog(false);
        if (submodulesServer != null && submodulesServer.size() != 0) {
            submodules = new ArrayList<>();

            ClubSubmodule submodule = submodulesServer.get(0);

            if (submodule != null) {
                showMyReservations.setVisibility(submodule.isShowMyReservationButton() ? View.VISIBLE : View.GONE);
                // A non-null but empty list makes get(0) throw here, so the server has to send
                // either null or at least one item for each group.
                if (submodule.news != null && submodule.news.get(0) != null) {
                    ClubSubmoduleInfo subNew = submodule.news.get(0);
                    subNew.typeSubModule = ClubSubType.NEWS;
                    submodules.add(subNew);
                }
                if (submodule.galleries != null && submodule.galleries.get(0) != null) {
                    ClubSubmoduleInfo subGallery = submodule.galleries.get(0);
                    subGallery.typeSubModule = ClubSubType.GALLERY;
                    submodules.add(subGallery);
                }
                if (submodule.events != null && submodule.events.get(0) != null) {
                    ClubSubmoduleInfo subEvent = submodule.events.get(0);
                    subEvent.typeSubModule = ClubSubType.EVENT;
                    submodules.add(subEvent);
                }

                if (submodule.files != null && submodule.files.get(0) != null) {
                    ClubSubmoduleInfo subFile = submodule.files.get(0);
                    subFile.typeSubModule = ClubSubType.FILE;
                    submodules.add(subFile);
                }

                if (submodule.reservations != null) {
                    for (ClubSubReservation reservation : submodule.reservations) {
                        // Reservation entries are built from the reservation's name and icon and
                        // keep the reservation itself for the detail screen.
                        ClubSubmoduleInfo subRes = new ClubSubmoduleInfo(reservation.nameService, reservation.iconService);
                        subRes.typeSubModule = ClubSubType.RESERVATION;
                        submodules.add(subRes);
                        subRes.reservation = reservation;
                    }
                }

                if (submodule.modules != null && submodule.modules.size()>0) {
                    for (ClubAppModule module : submodule.modules) {
                        ClubSubmoduleInfo subMod = new ClubSubmoduleInfo(module.id, module.name, module.position, module.icon);
                        subMod.typeSubModule = ClubSubType.MODULE;
                        submodules.add(subMod);
                    }
                }
            }

            // Drawn before the auto-open below, so the list is in place when the user comes back
            // from the opened sub-module.
            paintSubModules();

            // Opens the first entry whose idModule matches idSubModule, and passes the section and
            // element ids on only in this case. Taps in the list below send the submodule alone.
            if (!TextUtils.isEmpty(idSubModule) && submodules != null){
                for (ClubSubmoduleInfo sInfo : submodules){
                    if (sInfo == null || TextUtils.isEmpty(sInfo.idModule) || !(sInfo.idModule.equals(idSubModule)))
                        continue;
                    Intent intent = new Intent(ClubSubModuleActivity.this, ClubFragmentSubmoduleActivity_.class);
                    intent.putExtra("submodule", sInfo);
                    intent.putExtra(PARAM_ID_SECTION,  idSection);
                    intent.putExtra(PARAM_ID_ELEMENT,  idElement);
                    startActivity(intent);
                    break;
                }
            }
        }

    }

    /**
     * Does nothing when mContext is missing or the list is empty, which also leaves mAdapter null
     * and makes later badge updates no-ops.
     */
    public void paintSubModules(){
        if (mContext == null)
            return;
        if (submodules == null || submodules.size() == 0)
            return;
        mAdapter = new RecyclerFilterAdapter<ClubSubmoduleInfo, ClubSubmoduleHolder>(submodules, R.layout.item_recycler_app_module_cell, ClubSubmoduleHolder.class) {
            @Override
            protected void populateViewHolder(ClubSubmoduleHolder viewHolder, final ClubSubmoduleInfo model, int position) {
                viewHolder.setData(colorClub, model, new ClubSubmoduleHolder.OnItemListener() {
                    @Override
                    public void onHomeItemSelected(ClubSubmoduleInfo info) {
                        if (info != null) {
                            Intent intent = new Intent(ClubSubModuleActivity.this, ClubFragmentSubmoduleActivity_.class);
                            intent.putExtra("submodule", info);
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        submodulesList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Click
    public void showMyReservations(){
        startActivity(new Intent(ClubSubModuleActivity.this, ClubReservationsMemberActivity_.class));
    }

    @Override
    public void onFinishedLoadNotifications(int countNotReaded) {
        setNotificationsCount(countNotReaded);
    }

    @Override
    public void onFinishedNotificationReads(String notificationId) {

    }

    /**
     * Puts the same unread count on every entry, because the manager reports one total, not a
     * count per sub-module.
     */
    public void setNotificationsCount(int countNotReaded){
        if (mAdapter == null)
            return;

        if (submodules != null && submodules.size() != 0) {
            for(ClubSubmoduleInfo subModule : submodules){
                if (subModule == null)
                    continue;

                subModule.countNotReaded = countNotReaded;
            }
        }

        mAdapter.notifyDataSetChanged();
    }
}
