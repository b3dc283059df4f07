/*
 * Shows a member's carpool area, with one tab for trips the member has published and one for the
 * member's trip requests, plus actions to browse trips to or from the club and to create a trip.
 * onCreate reads the launch flags and member, then fetches the carpool config through service, and
 * that fetch goes on to highlight and load the current tab. Each tab load calls the service, waits
 * for the list, groups it by date into a flat header-plus-items list, and redraws the sectioned
 * RecyclerView adapter built over that list. Selections are passed to other screens through the
 * CarpoolModuleContext singleton (selected item, title, direction, trip to edit) before the
 * matching activity starts. The notify methods clear and refill the lists created in init, so init
 * has to have run before a tab load reaches them.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolCreateEditActivity_;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolMyPublicationDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolMyRequestDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolTravelAvalaiblesActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.CarpoolMyPublicationsCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.CarpoolMyRequestCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolMyRequest;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Builds on ClubBaseFragment, from which it uses mContext, colorClub, the progress and dialog
 * helpers, and the parentClubLayout and mProgressView slots that init fills.
 */
public class ClubCarpoolFragment extends ClubBaseFragment {

    /**
     * Handed to the base class as mProgressView in init, so the base progress helper toggles this
     * view.
     */
    View mServiceProgressView;

    RelativeLayout parentLayout;
    LinearLayout bTab1;
    LinearLayout bTab2;
    RecyclerView mypublicationsList;
    RecyclerView myRequestList;

    ViewGroup parentMyPublications;
    ViewGroup parentMyRequests;


    ImageView image3;
    ProgressBar progress3;
    TextView title3;
    ImageView image4;
    ProgressBar progress4;
    TextView title4;
    TextView title2;
    TextView tTab1;
    TextView tTab2;


    /**
     * Launch flags read from the arguments in onCreate to choose the first tab; setConfig resets
     * both to false so they take effect only once.
     */
    private boolean showMyReservations;
    private boolean showMyPublications;

    ClubServiceClient service;
    CarpoolModuleContext moduleContext;

    DisplayImageOptions options;

    ClubMember mMember;

    public static final String TAB_SELETED = "TAB_SELETED";
    /**
     * Tab ids; for loading, onTabSelected treats any value other than TAB_MY_PUBLICATIONS as the
     * requests tab.
     */
    public static final int TAB_MY_PUBLICATIONS = 0;
    public static final int TAB_MY_REQUESTS = 1;
    int tabSelected = TAB_MY_PUBLICATIONS;
    /**
     * Raw server results; they stay null until a load succeeds, and a failed load keeps the
     * previous value.
     */
    List<CarpoolResponse> myPublications;
    List<CarpoolMyRequest> myRequests;
    /**
     * Stays null if the config fetch fails; most label users check for null and fall back to
     * string resources, while the cell holders receive it as is.
     */
    CarpoolConfig config;

    /**
     * Request codes that let onActivityResult tell which launched screen has returned.
     */
    private static final int EDIT_TRAVEL = 7771;
    private static final int SHOW_MY_PUBLICATIONS = 7772;

    /**
     * Flat rows for the publications adapter: one GenericHeader per date, each followed by that
     * date's CarpoolResponse rows; it is cleared and refilled in place on each refresh.
     */
    List<Sectionable> listMyPublications;
    RecyclerSectionExpandibleAdapter<CarpoolMyPublicationsCellHolder, GenericHeaderHolder, Sectionable> adapterMyPublications;

    List<Sectionable> listMyRequests;
    RecyclerSectionExpandibleAdapter<CarpoolMyRequestCellHolder, GenericHeaderHolder, Sectionable> adapterMyRequests;

    /**
     * Date-keyed groupings rebuilt from scratch on every refresh, only as a step toward the flat
     * lists.
     */
    Map<String, List<CarpoolResponse>> mListMyPublicationsFilter;
    Map<String, List<CarpoolMyRequest>> mListMyRequestsFilter;

    public ClubCarpoolFragment() {
        super();
    }

    /**
     * Copies into the arguments only the keys present in mapConfig; a missing key or a null map
     * leaves the key out, and onCreate's getBoolean then reads false. A present value must be a
     * Boolean, or the cast throws ClassCastException. Example: {"showMyReservations": true} yields
     * arguments holding just that key, and the fragment opens on the requests tab.
     */
    public static  ClubCarpoolFragment_ newInstance(HashMap<String, Object> mapConfig) {
        ClubCarpoolFragment_ fragment = new ClubCarpoolFragment_();
        Bundle args = new Bundle();
        boolean showMyReservations = false;
        boolean showMyPublications = false;
        if (mapConfig != null) {
            if (mapConfig.get("showMyReservations") != null) {
                showMyReservations = (boolean) mapConfig.get("showMyReservations");
                args.putBoolean("showMyReservations", showMyReservations);
            }
            if (mapConfig.get("showMyPublications") != null) {
                showMyPublications = (boolean) mapConfig.get("showMyPublications");
                args.putBoolean("showMyPublications", showMyPublications);
            }
        }
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            showMyReservations = getArguments().getBoolean("showMyReservations");
            showMyPublications =  getArguments().getBoolean("showMyPublications");
        }

        // A null member makes the config fetch, the tab loads and the delete request all return
        // without calling the service.
        mMember = mContext.getMemberInfo(null);

        moduleContext= CarpoolModuleContext.getInstance();
        // Image options shared by the publication cells and putImageAndTextInView; RGB_565 uses
        // two bytes per pixel, half of ARGB_8888, and failed or empty URIs both show the empty
        // thumbnail.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbail_loading) // resource or drawable
                .showImageForEmptyUri(R.drawable.thumbail_empty) // resource or drawable
                .showImageOnFail(R.drawable.thumbail_empty) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        getUIConfig();

        // If both flags are set, the requests tab wins; with neither, publications is the default.
        if (showMyReservations) {
            tabSelected = TAB_MY_REQUESTS;
        } else if (showMyPublications){
            tabSelected = TAB_MY_PUBLICATIONS;
        } else {
            tabSelected = TAB_MY_PUBLICATIONS;
        }
    }


    /**
     * Registers this fragment's layout and progress view with the base class before setupClubInfo,
     * and creates the row lists before the adapters because each adapter is built over its list.
     */
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        listMyPublications = new ArrayList<>();
        listMyRequests = new ArrayList<>();
        setMyPublicationsAdapter();
        setMyRequestsAdapter();

    }

    /**
     * Shows progress, fetches the member's published trips, then hides progress and regroups the
     * rows whatever the outcome. Network and timeout errors show a connection dialog, server
     * errors show their message, and IllegalStateException is only printed. After a failure
     * myPublications keeps its old value, so the old rows are redrawn, or nothing changes if
     * nothing has ever loaded.
     */
    public void getCarpoolMyPublications() {
        if(moduleContext == null){
            return;
        }
        if(mMember == null) {
            return;
        }
        showProgressDialog(true);
        try {
            myPublications = service.getCarpoolMyPublications();
        } catch(IllegalStateException e){
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setMyPublicationsNotifyAdapter();

    }

    /**
     * Same flow as getCarpoolMyPublications, for the member's requests and the requests adapter.
     */
    public void getCarpoolRequest() {
        if(moduleContext == null){
            return;
        }
        if(mMember == null) {
            return;
        }
        showProgressDialog(true);
        try {
            myRequests = service.getCarpoolMyRequests();
        } catch(IllegalStateException e){
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setMyRequestsNotifyAdapter();
    }

    /**
     * Builds the publications adapter with a header layout and a cell layout; populateViewHolder
     * chooses the binding from the holder's type.
     */
    public void setMyPublicationsAdapter() {
        adapterMyPublications = new RecyclerSectionExpandibleAdapter<CarpoolMyPublicationsCellHolder, GenericHeaderHolder, Sectionable>(
                listMyPublications,
                R.layout.item_carpool_header_cell,
                R.layout.item_carpool_my_publication_cell,
                CarpoolMyPublicationsCellHolder.class,
                GenericHeaderHolder.class) {
            @Override
            protected void populateViewHolder(RecyclerView.ViewHolder viewHolder, Sectionable model, final int position) {
                // Publication cells get the club color, the row, the config and the image options,
                // plus callbacks for reusing, opening and deleting that trip.
                if(viewHolder instanceof CarpoolMyPublicationsCellHolder){
                    ((CarpoolMyPublicationsCellHolder) viewHolder).setData(colorClub, (CarpoolResponse) model, config, options,
                            new CarpoolMyPublicationsCellHolder.OnItemListener() {
                                @Override
                                public void onItemReUsedSelected(CarpoolResponse item) {
                                    startReUsetDetail(item);
                                }

                                @Override
                                public void onItemSelected(CarpoolResponse item) {
                                    startIntentMyPublicationDetail(item);
                                }

                                @Override
                                public void onItemDeleteSelected(CarpoolResponse item) {
                                    deleteRouteAndRefresh(item);
                                }
                            });
                }

                // Header rows are bound for display only; tapping them does nothing.
                if(viewHolder instanceof GenericHeaderHolder){
                    ((GenericHeaderHolder) viewHolder).setData(colorClub, (GenericHeader) model,
                            new OnItemListener<GenericHeader>() {
                                @Override
                                public void onItemSelected(GenericHeader item) {
                                }
                            });
                }
            }
        };

        // Setting the adapter replaces any adapter already on this RecyclerView.
        mypublicationsList.setAdapter(adapterMyPublications);
    }

    /**
     * Request rows follow the same pattern as publications, except that a cell offers only the
     * open-detail action and gets no config or image options.
     */
    public void setMyRequestsAdapter() {
        adapterMyRequests = new RecyclerSectionExpandibleAdapter<CarpoolMyRequestCellHolder, GenericHeaderHolder, Sectionable>(
                listMyRequests,
                R.layout.item_carpool_header_cell,
                R.layout.item_carpool_my_request_cell,
                CarpoolMyRequestCellHolder.class,
                GenericHeaderHolder.class) {
            @Override
            protected void populateViewHolder(RecyclerView.ViewHolder viewHolder, Sectionable model, int position) {
                if(viewHolder instanceof CarpoolMyRequestCellHolder){
                    ((CarpoolMyRequestCellHolder) viewHolder).setData(colorClub, (CarpoolMyRequest) model,
                            new CarpoolMyRequestCellHolder.OnItemListener() {
                                @Override
                                public void onItemSelected(CarpoolMyRequest item) {
                                    startIntentMyRequestDetail(item);
                                }
                            });
                }

                if(viewHolder instanceof GenericHeaderHolder){
                    ((GenericHeaderHolder) viewHolder).setData(colorClub, (GenericHeader) model,
                            new OnItemListener<GenericHeader>() {
                                @Override
                                public void onItemSelected(GenericHeader item) {
                                }
                            });
                }
            }
        };

        myRequestList.setAdapter(adapterMyRequests);
    }

    /**
     * Uses a published trip as the template for a new one: stores it as the trip to edit, opens
     * the create/edit form, and waits for EDIT_TRAVEL so that a successful save reloads
     * publications. The title is set only when config exists; otherwise the context keeps whatever
     * title it already holds.
     */
    private void startReUsetDetail(CarpoolResponse item) {
        if (item != null) {
            if (config != null) {
                moduleContext.setTitle(Utils.getStringText(getString(R.string.carpool_use_again), config.labelReuse));
            }
            moduleContext.setCarpoolToEdit(item);
            Intent i = new Intent(getContext(), CarpoolCreateEditActivity_.class);
            startActivityForResult(i, EDIT_TRAVEL);
        }
    }

    /**
     * Opened without a request code, so coming back from the request detail does not reload the
     * list.
     */
    private void startIntentMyRequestDetail(CarpoolMyRequest item) {
        if (item != null) {
            moduleContext.setMyRequestSelected(item);
            Intent i = new Intent(getContext(), CarpoolMyRequestDetailActivity_.class);
            startActivity(i);
        }
    }

    /**
     * Opened for a result; onActivityResult reloads publications on any result code from this
     * screen.
     */
    private void startIntentMyPublicationDetail(CarpoolResponse item) {
        if (item != null) {
            moduleContext.setMyPublicationSelected(item);
            Intent i = new Intent(getContext(), CarpoolMyPublicationDetailActivity_.class);
            startActivityForResult(i, SHOW_MY_PUBLICATIONS);
        }
    }

    /**
     * Asks for confirmation before deleting. The configured label replaces the generic wording
     * only when config is present and the label is non-empty.
     */
    public void deleteRouteAndRefresh(final CarpoolResponse item) {
        String message = getString(R.string.sure_delete);
        if (config != null && !TextUtils.isEmpty(config.labelDeleteRoute)) {
            message = String.format(getString(R.string.are_you_sure_to), config.labelDeleteRoute);
        }

        // The delete request is sent only from the positive button; cancelling does nothing.
        showMessageTwoButton(message, R.string.delete, R.string.cancel_button,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        setDeleteRoute(item);
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
    }

    /**
     * Posts the deletion as form parameters: the action name, the member id under the key mContext
     * supplies, and the trip id as IDViaje. It returns before showing progress if the activity,
     * member or item is missing.
     */
    public void setDeleteRoute(CarpoolResponse item) {

        if(getActivity() == null) {
            return;
        }

        if(mMember == null) {
            return;
        }

        if (item == null) {
            return;
        }

        showProgressDialog(true);
        // LinkedMultiValueMap keeps insertion order and allows several values per key, matching
        // form-encoded POST data.
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        params.add("action", "seteliminarrutapublicadacarpool");
        params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        params.add("IDViaje", item.id);
        try {
            ClubServerResponse r = service.sendPostAction(getActivity(), params);
            // On success the list reloads only after the user taps OK on the server's message; if
            // status is false, no message is shown and nothing reloads.
            if (r.status) {
                showMessageOneButtonNotCancellable(r.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        onTabSelected(tabSelected);
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Groups requests by travel.date and flattens them into header-then-rows order. Example:
     * requests with dates B, A, B give the TreeMap order A, B, so the rows become [header A, r2,
     * header B, r1, r3]. Returns before clearing when nothing has loaded, so the last rows stay on
     * screen.
     */
    public void setMyRequestsNotifyAdapter() {
        if (myRequests == null) {
            return;
        }
        listMyRequests.clear();
        // This is a TreeMap, so the sections follow the sorted order of the date keys.
        mListMyRequestsFilter = new TreeMap<>();
        for (CarpoolMyRequest travel : myRequests) {
            // Requests with no travel or an empty date are dropped and never shown.
            if (travel != null && travel.travel != null && !TextUtils.isEmpty(travel.travel.date)) {
                if (mListMyRequestsFilter.containsKey(travel.travel.date)) {
                    mListMyRequestsFilter.get(travel.travel.date).add(travel);
                } else {
                    List<CarpoolMyRequest> list = new ArrayList<>();
                    list.add(travel);
                    mListMyRequestsFilter.put(travel.travel.date, list);
                }
            }
        }

        if (mListMyRequestsFilter != null && mListMyRequestsFilter.keySet().size() > 0) {
            for (String key : mListMyRequestsFilter.keySet()) {
                List<CarpoolMyRequest> list = mListMyRequestsFilter.get(key);
                if (list != null && list.size() > 0 ) {
                    GenericHeader headerItem = null;
                    // The filter above ensures travel is non-null, so a header is always built; it
                    // shows the first row's visualDate, or the raw date key when that is empty.
                    if (list.get(0).travel != null) {
                        if (!TextUtils.isEmpty(list.get(0).travel.visualDate)) {
                            headerItem = new GenericHeader("", list.get(0).travel.visualDate, true);
                        } else {
                            headerItem = new GenericHeader("", list.get(0).travel.date, true);
                        }
                    }
                    listMyRequests.add(headerItem);
                    listMyRequests.addAll(list);
                }
            }
        }

        // Builds the adapter if none exists, otherwise asks the existing one to redraw from the
        // refilled list.
        if (adapterMyRequests == null) {
            setMyRequestsAdapter();
        } else {
            adapterMyRequests.notifyDataSetChanged();
        }
    }

    /**
     * Works like setMyRequestsNotifyAdapter, except that the date is read directly from
     * CarpoolResponse. The sections follow the sorted order of the date keys.
     */
    public void setMyPublicationsNotifyAdapter() {
        if (myPublications == null) {
            return;
        }
        listMyPublications.clear();
        mListMyPublicationsFilter = new TreeMap<>();
        for (CarpoolResponse travel : myPublications) {
            // Publications with an empty date are dropped and never shown.
            if (travel != null && !TextUtils.isEmpty(travel.date)) {
                if (mListMyPublicationsFilter.containsKey(travel.date)) {
                    mListMyPublicationsFilter.get(travel.date).add(travel);
                } else {
                    List<CarpoolResponse> list = new ArrayList<>();
                    list.add(travel);
                    mListMyPublicationsFilter.put(travel.date, list);
                }
            }
        }
        if (mListMyPublicationsFilter != null && mListMyPublicationsFilter.keySet().size() > 0) {
            for (String key : mListMyPublicationsFilter.keySet()) {
                List<CarpoolResponse> list = mListMyPublicationsFilter.get(key);
                if (list != null && list.size() > 0 ) {
                    GenericHeader headerItem = null;
                    if (!TextUtils.isEmpty(list.get(0).visualDate)) {
                        headerItem = new GenericHeader("", list.get(0).visualDate, true);
                    } else {
                        headerItem = new GenericHeader("", list.get(0).date, true);
                    }

                    listMyPublications.add(headerItem);
                    listMyPublications.addAll(list);
                }
            }
        }

        if(adapterMyPublications == null){
            setMyPublicationsAdapter();
        }else{
            adapterMyPublications.notifyDataSetChanged();
        }
    }

    /**
     * Only delegates to getConfig, which also starts the first tab load.
     */
    public void getUIConfig(){
        getConfig();
    }

    /**
     * Fetches the carpool config, then applies it and loads the current tab even when the fetch
     * failed, leaving config at its previous value. Returns early without loading anything if the
     * activity or member is missing.
     */
    public void getConfig() {
        if(getActivity() == null) {
            return;
        }
        if(mMember == null) {
            return;
        }

        showProgressDialog(true);

        try {
            config = service.getCarpoolConfig();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);
        setConfig();
        onTabSelected(tabSelected);
    }

    /**
     * Shares the config with other carpool screens through the module context and relabels the
     * create button, the to-club and from-club tiles, and both tabs. Views keep their previous
     * text when config is null.
     */
    public void setConfig() {
        if (config != null) {
            CarpoolModuleContext.getInstance().setConfig(config);
            title2.setText(Utils.getStringText(getString(R.string.create_route_carpool), config.labelCreate));
            putImageAndTextInView(config.labelToClub, getString(R.string.to_club_carpool), config.iconToClub, image3, progress3, title3);
            putImageAndTextInView(config.labelFromClub, getString(R.string.from_club_carpool), config.iconFromClub, image4, progress4, title4);

            tTab1.setText(Utils.getStringText(getString(R.string.carpool_show_my_travels), config.labelMyPublications));
            tTab2.setText(Utils.getStringText(getString(R.string.carpool_show_my_requests), config.labelMyRequests));
        }
        if (showMyReservations) {
            showMyReservations = false;
        }
        if (showMyPublications) {
            showMyPublications = false;
        }
    }

    /**
     * With an icon URL the image loads asynchronously and the listener receives the progress bar;
     * with no icon it shows the empty thumbnail and hides the spinner right away, since no load
     * will finish to hide it.
     */
    private void putImageAndTextInView(String label, String labelDefault, String icon, ImageView image, ProgressBar progress, TextView title) {
        if (!TextUtils.isEmpty(icon)){
            ImageLoader.getInstance().displayImage(icon, image, options, new ClubSimpleImageLoadingListener(progress));
        } else {
            image.setImageResource(R.drawable.thumbail_empty);
            progress.setVisibility(View.GONE);
        }
        title.setText(Utils.getStringText(labelDefault, label));
    }

    /**
     * Stores the direction string and a title in the shared context, then opens the
     * available-trips list; the config label replaces the default title even when that label is
     * empty.
     */
    public void toClub() {
        CarpoolModuleContext.getInstance().setDirectionSelected("HaciaClub");
        String title = getString(R.string.to_club_carpool);
        if (config != null) {
            title = config.labelToClub;
        }
        CarpoolModuleContext.getInstance().setTitle(title);
        startActivity(new Intent(getActivity(), CarpoolTravelAvalaiblesActivity_.class));
    }

    /**
     * Same as toClub, with the opposite direction string and the from-club labels.
     */
    public void fromClub() {
        CarpoolModuleContext.getInstance().setDirectionSelected("DesdeClub");
        String title = getString(R.string.from_club_carpool);
        if (config != null) {
            title = config.labelFromClub;
        }
        CarpoolModuleContext.getInstance().setTitle(title);
        startActivity(new Intent(getActivity(), CarpoolTravelAvalaiblesActivity_.class));
    }

    /**
     * Clears any trip left from an earlier reuse, so the form does not receive it, then opens the
     * create/edit screen without waiting for a result.
     */
    public void create() {
        String title = getString(R.string.create_route_carpool);
        if(config != null){
            title = config.labelCreate;
        }
        CarpoolModuleContext.getInstance().setTitle(title);
        CarpoolModuleContext.getInstance().setCarpoolToEdit(null);
        startActivity(new Intent(getActivity(), CarpoolCreateEditActivity_.class));
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onDetach() {
        super.onDetach();
    }

    /**
     * Switches to the publications tab and reloads it.
     */
    public void bTab1() {
        onTabSelected(TAB_MY_PUBLICATIONS);
    }

    /**
     * Switches to the requests tab and reloads it.
     */
    public void bTab2() {
        onTabSelected(TAB_MY_REQUESTS);
    }

    /**
     * Does nothing at all while colorClub is empty: no highlight, no visibility change, no load.
     * Color.parseColor throws IllegalArgumentException if colorClub is not a valid color string.
     */
    public void onTabSelected(int type) {
        if (TextUtils.isEmpty(colorClub)) {
            return;
        }
        // The chosen tab gets the club color and the other the fixed grey; for any other value
        // neither background changes.
        if (type == TAB_MY_PUBLICATIONS) {
            bTab1.setBackgroundColor(Color.parseColor(colorClub));
            bTab2.setBackgroundColor(Color.parseColor("#97979c"));
        }
        if (type == TAB_MY_REQUESTS) {
            bTab2.setBackgroundColor(Color.parseColor(colorClub));
            bTab1.setBackgroundColor(Color.parseColor("#97979c"));
        }
        parentMyPublications.setVisibility(type == TAB_MY_PUBLICATIONS ? View.VISIBLE : View.GONE);
        parentMyRequests.setVisibility(type == TAB_MY_REQUESTS ? View.VISIBLE : View.GONE);
        // Any value other than TAB_MY_PUBLICATIONS loads requests, while only TAB_MY_REQUESTS
        // shows the requests panel.
        if (type == TAB_MY_PUBLICATIONS) {
            getCarpoolMyPublications();
        } else {
            getCarpoolRequest();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An edit reloads publications only on RESULT_OK, so a cancelled form leaves the list as
        // it was.
        if (requestCode == EDIT_TRAVEL && resultCode == Activity.RESULT_OK) {
            // Refrescamos pantalla
            onTabSelected(TAB_MY_PUBLICATIONS);
        }

        // Returning from the publication detail reloads on any result, including cancel, because
        // the detail screen may have changed the trip.
        if (requestCode == SHOW_MY_PUBLICATIONS) {
            // Refrescamos pantalla
            onTabSelected(TAB_MY_PUBLICATIONS);
        }
    }
}
