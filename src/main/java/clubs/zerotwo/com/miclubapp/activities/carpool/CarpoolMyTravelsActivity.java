/*
 * Shows the member's own carpool trips in two tabs, one for their publications and one for their
 * requests, each a RecyclerView with date headers. A fetch method calls the service in a blocking
 * way, stores the raw list, and then a notify method regroups it by date into the flat list that
 * backs that tab's adapter. CarpoolModuleContext is a shared singleton: list items are stored on
 * it before a detail or edit screen is opened. onCreate prepares member, context and image
 * options, and init must run after the views are bound; picking a tab is what starts a fetch.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.CarpoolMyPublicationsCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.CarpoolMyRequestCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolMyRequest;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.androidannotations.api.BackgroundExecutor;

public class CarpoolMyTravelsActivity extends ClubesActivity {

    /**
     * Key for the starting tab, read from the launch intent and also used for the saved-state
     * bundle.
     */
    public static final String TAB_SELETED = "TAB_SELETED";
    public static final int TAB_MY_PUBLICATIONS = 0;
    public static final int TAB_MY_REQUESTS = 1;
    /**
     * Request codes for startActivityForResult; onActivityResult compares against them to decide
     * when to reload publications.
     */
    private final static int EDIT_TRAVEL = 7771;
    private final static int SHOW_MY_PUBLICATIONS = 7772;

    RelativeLayout parentLayout;
    View mServiceProgressView;
    RecyclerView mypublicationsList;
    RecyclerView myRequestList;
    LinearLayout bTab1;
    TextView tTab1;
    LinearLayout bTab2;
    TextView tTab2;

    ClubServiceClient service;

    ClubMember mMember;
    CarpoolModuleContext moduleContext;

    RecyclerSectionExpandibleAdapter<CarpoolMyPublicationsCellHolder, GenericHeaderHolder, Sectionable> adapterMyPublications;
    RecyclerSectionExpandibleAdapter<CarpoolMyRequestCellHolder, GenericHeaderHolder, Sectionable> adapterMyRequests;

    /**
     * Flat lists backing the two adapters: each date header is followed by that date's items. The
     * notify methods clear and refill these same instances, so the adapters keep valid references.
     */
    List<Sectionable> listMyPublications;
    List<Sectionable> listMyRequests;

    /**
     * Raw server results; null means nothing has been stored yet, and the notify methods then
     * return without touching the lists.
     */
    List<CarpoolMyRequest> myRequests;
    List<CarpoolResponse> myPublications;

    /**
     * TreeMaps keyed by the raw date string, so groups come out in string order of that key.
     */
    Map<String, List<CarpoolResponse>> mListMyPublicationsFilter;
    Map<String, List<CarpoolMyRequest>> mListMyRequestsFilter;

    DisplayImageOptions options;

    int tabSelected = TAB_MY_PUBLICATIONS;


    /**
     * Runs once the views exist. It hands the layout and progress view to the base class for its
     * progress display, and creates the lists before the adapters because each adapter is built
     * around its list reference.
     */
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setTitle(moduleContext.getTitle());
        setupClubInfo(true, null);

        listMyPublications = new ArrayList<>();
        listMyRequests = new ArrayList<>();

        setMyPublicationsAdapter();
        setMyRequestsAdapter();

        // Defaults to the publications tab when the intent has no extra; the onTabSelected call
        // below draws the tabs and starts the first fetch.
        int savedTab = getIntent().getIntExtra(CarpoolMyTravelsActivity.TAB_SELETED, CarpoolMyTravelsActivity.TAB_MY_PUBLICATIONS);

        tabSelected = savedTab;
        onTabSelected(tabSelected);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No layout or view work happens here; views are looked up later, so the lists and tabs
        // are set up in init.
        mMember = mContext.getMemberInfo(null);
        moduleContext = CarpoolModuleContext.getInstance();

        // Shared by every publication cell: loading and empty/fail placeholders, memory and disk
        // caching, and RGB_565 bitmaps, which use two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbail_loading)
                .showImageForEmptyUri(R.drawable.thumbail_empty)
                .showImageOnFail(R.drawable.thumbail_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();


    }

    /**
     * Blocks on the service call, so it must not run on the main thread. If the context or member
     * is missing it returns before the progress view is shown.
     */
    public void getCarpoolMyPublications() {
        if (moduleContext == null) {
            return;
        }
        if (mMember == null) {
            return;
        }

        showProgressDialog(true);

        // On any of the four caught errors myPublications keeps its old value, so the notify step
        // below redraws the previous list, or does nothing if no list has ever loaded. Connection
        // and timeout errors show the same message, server errors show the server's text, and
        // IllegalStateException is only logged.
        try {
            myPublications = service.getCarpoolMyPublications();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);
        setMyPublicationsNotifyAdapter();
    }

    /**
     * Same flow as getCarpoolMyPublications, but for requests. In the subclass it runs under the
     * background id "getCarpoolRequest", which onDestroy cancels and onStop does not.
     */
    public void getCarpoolRequest() {

        if (moduleContext == null){
            return;
        }

        if (mMember == null){
            return;
        }

        showProgressDialog(true);

        try {
            myRequests = service.getCarpoolMyRequests();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);
        setMyRequestsNotifyAdapter();
    }

    public void setMyPublicationsAdapter() {
        // The adapter takes a header layout and a cell layout plus their holder classes;
        // populateViewHolder chooses the binding by holder type, not by position.
        mypublicationsList.setAdapter(adapterMyPublications = new RecyclerSectionExpandibleAdapter<CarpoolMyPublicationsCellHolder, GenericHeaderHolder, Sectionable>(
                listMyPublications, R.layout.item_carpool_header_cell, R.layout.item_carpool_my_publication_cell,
                CarpoolMyPublicationsCellHolder.class, GenericHeaderHolder.class) {

            protected void populateViewHolder(RecyclerView.ViewHolder viewHolder, Sectionable target, int position) {
                if (viewHolder instanceof CarpoolMyPublicationsCellHolder) {
                    // The cast relies on item cells only ever receiving CarpoolResponse entries
                    // from listMyPublications.
                    final CarpoolResponse item = (CarpoolResponse) target;

                    CarpoolMyPublicationsCellHolder holder = (CarpoolMyPublicationsCellHolder) viewHolder;
                    // A tap on the cell opens the publication detail; the reuse action opens the
                    // edit screen with this publication.
                    holder.setData(CarpoolMyTravelsActivity.this.colorClub, item, moduleContext.getConfig(), options, new CarpoolMyPublicationsCellHolder.OnItemListener() {
                        @Override
                        public void onItemSelected(CarpoolResponse item) {
                            startIntentMyPublicationDetail(item);
                        }

                        @Override
                        public void onItemReUsedSelected(CarpoolResponse response) {
                            startReUsetDetail(response);
                        }

                        @Override
                        public void onItemDeleteSelected(CarpoolResponse response) {

                        }
                    });
                }
                if (viewHolder instanceof GenericHeaderHolder) {
                    GenericHeaderHolder cell = (GenericHeaderHolder) viewHolder;
                    cell.setData(CarpoolMyTravelsActivity.this.colorClub, (GenericHeader) target, new RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader>() {
                        @Override
                        public void onItemSelected(GenericHeader item) {

                        }
                    });
                }
            }
        });
    }

    public void setMyRequestsAdapter() {
        myRequestList.setAdapter(adapterMyRequests = new RecyclerSectionExpandibleAdapter<CarpoolMyRequestCellHolder, GenericHeaderHolder, Sectionable>(listMyRequests,
                R.layout.item_carpool_header_cell, R.layout.item_carpool_my_request_cell, CarpoolMyRequestCellHolder.class, GenericHeaderHolder.class) {

            protected void populateViewHolder(RecyclerView.ViewHolder viewHolder, Sectionable target, int position) {
                // Si target es un Item:
                if (viewHolder instanceof CarpoolMyRequestCellHolder) {
                    // Request cells get a CarpoolMyRequest and only a tap callback, which opens
                    // the request detail.
                    final CarpoolMyRequest item = (CarpoolMyRequest) target;

                    CarpoolMyRequestCellHolder holder = (CarpoolMyRequestCellHolder) viewHolder;
                    holder.setData(CarpoolMyTravelsActivity.this.colorClub, item, new CarpoolMyRequestCellHolder.OnItemListener() {
                        @Override
                        public void onItemSelected(CarpoolMyRequest item) {
                            startIntentMyRequestDetail(item);
                        }
                    });
                }
                // Si target es un Header:
                if (viewHolder instanceof GenericHeaderHolder) {
                    GenericHeaderHolder cell = (GenericHeaderHolder) viewHolder;
                    cell.setData(CarpoolMyTravelsActivity.this.colorClub, (GenericHeader) target, new RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader>() {
                        @Override
                        public void onItemSelected(GenericHeader item) {

                        }
                    });
                }
            }
        });
    }

    /**
     * The publication reaches the edit screen through the shared module context rather than intent
     * extras. On RESULT_OK, onActivityResult reloads the publications tab.
     */
    private void startReUsetDetail(CarpoolResponse response) {

        if (response != null) {
            moduleContext.setCarpoolToEdit(response);
            Intent i = new Intent(this, CarpoolCreateEditActivity_.class);
            startActivityForResult(i, EDIT_TRAVEL);
        }
    }

    /**
     * Started without a request code, so coming back from this detail triggers no reload through
     * onActivityResult.
     */
    private void startIntentMyRequestDetail(CarpoolMyRequest item) {
        if (item != null) {
            moduleContext.setMyRequestSelected(item);
            Intent i = new Intent(this, CarpoolMyRequestDetailActivity_.class);
            startActivity(i);
        }
    }

    /**
     * Any return from this detail, whatever its result code, reloads the publications tab.
     */
    private void startIntentMyPublicationDetail(CarpoolResponse item) {

        if (item != null){
            moduleContext.setMyPublicationSelected(item);
            Intent i = new Intent(this, CarpoolMyPublicationDetailActivity_.class);
            startActivityForResult(i, SHOW_MY_PUBLICATIONS);
        }

    }

    public void setMyRequestsNotifyAdapter() {
        if (myRequests == null) {
            return;
        }

        // The whole list is rebuilt on each call. Requests that are null, have no travel, or have
        // an empty travel date are skipped and never shown.
        listMyRequests.clear();
        mListMyRequestsFilter = new TreeMap<>();

        for (CarpoolMyRequest item : myRequests) {
            if (item != null && item.travel != null && !TextUtils.isEmpty(item.travel.date)) {

                if (mListMyRequestsFilter.containsKey(item.travel.date)) {
                    mListMyRequestsFilter.get(item.travel.date).add(item);
                } else {
                    List<CarpoolMyRequest> list = new ArrayList<>();
                    list.add(item);
                    mListMyRequestsFilter.put(item.travel.date, list);
                }
            }
        }

        if (mListMyRequestsFilter != null && mListMyRequestsFilter.keySet().size() > 0) {

            //Agrupado por fecha
            for (String dateInput : mListMyRequestsFilter.keySet()) {
                List<CarpoolMyRequest> series = mListMyRequestsFilter.get(dateInput);
                GenericHeader headerByDate;
                if (series != null && series.size() > 0) {

                    if (series.get(0).travel != null) {
                        // The header label is the first item's visualDate when set; otherwise it
                        // is the raw date key.
                        if (!TextUtils.isEmpty(series.get(0).travel.visualDate)) {
                            headerByDate = new GenericHeader("", series.get(0).travel.visualDate, true);
                        } else {
                            headerByDate = new GenericHeader("", series.get(0).travel.date, true);
                        }
                    } else {
                        headerByDate = null;
                    }

                    listMyRequests.add(headerByDate);

                    listMyRequests.addAll(series);

                }
            }
        }

        // When no adapter exists, this calls the requests adapter setup.
        if (adapterMyRequests == null) {
            setMyRequestsAdapter();
        } else {
            adapterMyRequests.notifyDataSetChanged();
        }
    }

    public void setMyPublicationsNotifyAdapter() {

        if (myPublications == null) {
            return;
        }

        // Same grouping as for requests, keyed on the publication's own date. Publications with no
        // date are left out.
        listMyPublications.clear();
        mListMyPublicationsFilter = new TreeMap<>();

        for (CarpoolResponse item : myPublications) {
            if (item != null && !TextUtils.isEmpty(item.date)) {

                if (mListMyPublicationsFilter.containsKey(item.date)) {
                    mListMyPublicationsFilter.get(item.date).add(item);
                } else {
                    List<CarpoolResponse> list = new ArrayList<>();
                    list.add(item);
                    mListMyPublicationsFilter.put(item.date, list);
                }
            }
        }

        if (mListMyPublicationsFilter != null && mListMyPublicationsFilter.keySet().size() > 0) {

            //Mostrar Series agrupadas por Fecha
            for (String dateInput : mListMyPublicationsFilter.keySet()) {
                List<CarpoolResponse> series = mListMyPublicationsFilter.get(dateInput);
                GenericHeader headerByDate;
                if (series != null && series.size() > 0) {

                    // The header text comes from the first publication of the group, with the raw
                    // date as fallback.
                    if (!TextUtils.isEmpty(series.get(0).visualDate)) {
                        headerByDate = new GenericHeader("", series.get(0).visualDate, true);
                    } else {
                        headerByDate = new GenericHeader("", series.get(0).date, true);
                    }

                    listMyPublications.add(headerByDate);

                    listMyPublications.addAll(series);

                }
            }
        }

        if (adapterMyPublications == null) {
            setMyPublicationsAdapter();
        } else {
            adapterMyPublications.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the publications and requests fetches by their task ids. The interrupt flag is true.
        BackgroundExecutor.cancelAll("getCarpoolMyPublications", true);
        BackgroundExecutor.cancelAll("getCarpoolRequest", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the publications fetch is stopped when the screen leaves view; a requests fetch
        // keeps running.
        BackgroundExecutor.cancelAll("getCarpoolMyPublications", true);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches again only on the publications tab, and only while nothing has been stored yet.
        // A list that has already loaded is not refreshed on return.
        if (tabSelected == TAB_MY_PUBLICATIONS && myPublications == null)
            getCarpoolMyPublications();
    }

    public void bTab1() {
        onTabSelected(TAB_MY_PUBLICATIONS);
    }

    public void bTab2() {
        onTabSelected(TAB_MY_REQUESTS);
    }

    /**
     * The field is updated first, but everything else depends on colorClub. If it is empty, the
     * tab colors, list visibility and fetch are all skipped. Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse.
     */
    public void onTabSelected(int tabSelected) {
        this.tabSelected = tabSelected;
        if (!TextUtils.isEmpty(colorClub)) {

            if (tabSelected == TAB_MY_PUBLICATIONS) {
                bTab1.setBackgroundColor(Color.parseColor(colorClub));
                bTab2.setBackgroundColor(Color.parseColor("#97979c"));
            }

            if (tabSelected == TAB_MY_REQUESTS) {
                bTab2.setBackgroundColor(Color.parseColor(colorClub));
                bTab1.setBackgroundColor(Color.parseColor("#97979c"));
            }

            mypublicationsList.setVisibility(tabSelected == TAB_MY_PUBLICATIONS ? View.VISIBLE : View.GONE);
            myRequestList.setVisibility(tabSelected == TAB_MY_REQUESTS ? View.VISIBLE : View.GONE);


            // Every selection fetches again, even when that tab already holds data.
            if (tabSelected == TAB_MY_PUBLICATIONS) {
                getCarpoolMyPublications();
            } else {
                getCarpoolRequest();
            }

        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(TAB_SELETED, tabSelected);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only the field changes here; tab colors, visibility and data are not reapplied by this
        // method. getInt returns 0, the publications tab, when the key is absent.
        tabSelected = savedInstanceState.getInt(TAB_SELETED);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == EDIT_TRAVEL && resultCode == Activity.RESULT_OK){
            onTabSelected(TAB_MY_PUBLICATIONS);
        }

        if (requestCode == SHOW_MY_PUBLICATIONS){
            onTabSelected(TAB_MY_PUBLICATIONS);
        }
    }
}
