/*
 * Loads the trips in the direction stored in the carpool module context and shows them two ways:
 * as a sectioned list and as map markers. travels holds the last successful load, and
 * getTravelsFiltered narrows it by typeSelected. setNotifyAdapter and setMapInfo both rebuild from
 * that filtered result, so every load or filter change calls the pair. The map arrives
 * asynchronously, so the markers are drawn by whichever of the load and onMapReady finishes last.
 * A chosen trip is put in the module context before its detail screen starts.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.CarpoolTravelCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolPoint;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolVehicleType;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The trips other members offer in the direction chosen on the carpool screen (to or from the
 * club), as a list grouped by date or as markers on a map, optionally filtered by vehicle type.
 * Tapping a trip (or its marker's window) opens its detail, where a seat can be requested.
 */
public class CarpoolTravelAvalaiblesActivity extends ClubesActivity implements OnMapReadyCallback {

    /**
     * Tab ids passed to onTabSelected; bTab1 shows the list and bTab2 the map.
     */
    private static final int TAB_LIST = 0;
    private static final int TAB_MAP = 1;

    RelativeLayout parentLayout;
    View mServiceProgressView;
    RecyclerView listView;
    ViewGroup mapLayout;
    LinearLayout bTab1;
    TextView tTab1;
    LinearLayout bTab2;
    TextView tTab2;
    TextView textFilter;
    RelativeLayout parentFilter;
    ImageButton cancelFilter;
    ImageView arrowFilter;

    ClubServiceClient service;

    CarpoolModuleContext moduleContext;
    CarpoolConfig config;
    ClubMember mMember;

    MapFragment map;
    private GoogleMap mMap;

    /**
     * The last loaded trips, unfiltered. They are kept across filter changes, so changing the
     * filter needs no new request.
     */
    List<CarpoolResponse> travels;
    /**
     * The adapter's backing list of headers and trips. It is cleared and refilled in place, never
     * replaced, because the adapter was built on this instance.
     */
    List<Sectionable> listTravels;
    RecyclerSectionExpandibleAdapter<CarpoolTravelCellHolder, GenericHeaderHolder, Sectionable> adapter;
    /**
     * The vehicle type of the filter; null means no filter.
     */
    CarpoolVehicleType typeSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMember = mContext.getMemberInfo(null);
        moduleContext = CarpoolModuleContext.getInstance();
        config = moduleContext.getConfig();
    }

    // Called once the views have been bound
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setTitle(moduleContext.getTitle());
        setupClubInfo(true, null);

        // The map fragment is declared in the layout; its GoogleMap arrives later, in onMapReady.
        map = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        map.getMapAsync(this);

        // Without vehicle types there is nothing to filter by.
        parentFilter.setVisibility(config != null && config.typeVehicles != null && config.typeVehicles.size() > 0 ? View.VISIBLE : View.GONE);

        // Both lists must exist before setAdapter, which hands listTravels to the adapter, and
        // before the first filter or load reads travels.
        travels = new ArrayList<>();
        listTravels = new ArrayList<>();
        setAdapter();
        updatedFilterUI();
        // The list tab is shown first; the map stays hidden until bTab2.
        onTabSelected(TAB_LIST);
        getcarpoolAvalaibles();
    }

    /**
     * Runs on a background thread in the subclass; the list and the map are refreshed on the UI
     * thread afterwards. On a failure the previous trips stay.
     */
    public void getcarpoolAvalaibles() {
        if (mMember == null)
            return;

        showProgressDialog(true);
        try {
            // The direction chosen on the carpool screen selects which trips the server returns; a
            // null result counts as no trips.
            List<CarpoolResponse> result = service.getCarpoolAvalaibles(moduleContext.getDirectionSelected());
            travels = result != null ? result : new ArrayList<CarpoolResponse>();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        // Both views are rebuilt even after a failure, using the trips kept from before.
        setNotifyAdapter();
        setMapInfo();
    }

    /**
     * The trips of the vehicle type chosen in the filter, or all of them without a filter.
     */
    private List<CarpoolResponse> getTravelsFiltered() {
        List<CarpoolResponse> list = new ArrayList<>();
        // Null entries are dropped. Types are compared by id with TextUtils.equals, so a trip
        // whose idVehicleType is null matches only a type whose id is also null.
        for (CarpoolResponse travel : travels) {
            if (travel != null && (typeSelected == null || TextUtils.equals(typeSelected.id, travel.idVehicleType)))
                list.add(travel);
        }
        return list;
    }

    public void setAdapter() {
        listView.setAdapter(adapter = new RecyclerSectionExpandibleAdapter<CarpoolTravelCellHolder, GenericHeaderHolder, Sectionable>(
                listTravels, R.layout.item_carpool_header_cell, R.layout.item_carpool_travel_cell,
                CarpoolTravelCellHolder.class, GenericHeaderHolder.class) {

            // Trip cells open the trip's detail when tapped; header rows ignore taps.
            protected void populateViewHolder(RecyclerView.ViewHolder viewHolder, Sectionable target, int position) {
                if (viewHolder instanceof CarpoolTravelCellHolder) {
                    ((CarpoolTravelCellHolder) viewHolder).setData(colorClub, (CarpoolResponse) target, new CarpoolTravelCellHolder.OnItemListener() {
                        @Override
                        public void onItemSelected(CarpoolResponse item) {
                            startTravelDetail(item);
                        }
                    });
                }
                if (viewHolder instanceof GenericHeaderHolder) {
                    ((GenericHeaderHolder) viewHolder).setData(colorClub, (GenericHeader) target, new RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader>() {
                        @Override
                        public void onItemSelected(GenericHeader item) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Rebuilds the list as a header per date followed by that date's trips, dates in order.
     */
    public void setNotifyAdapter() {
        listTravels.clear();
        // The TreeMap orders the dates by string comparison, so the sections run chronologically
        // only when the date strings sort that way, as year-month-day text does. Trips with an
        // empty date are left out.
        Map<String, List<CarpoolResponse>> byDate = new TreeMap<>();
        for (CarpoolResponse travel : getTravelsFiltered()) {
            if (!TextUtils.isEmpty(travel.date)) {
                if (!byDate.containsKey(travel.date))
                    byDate.put(travel.date, new ArrayList<CarpoolResponse>());
                byDate.get(travel.date).add(travel);
            }
        }
        for (String date : byDate.keySet()) {
            List<CarpoolResponse> series = byDate.get(date);
            // The title uses the first trip's visualDate when it is present. For example, a day
            // whose first trip has an empty visualDate gets the raw date string as its header.
            String title = !TextUtils.isEmpty(series.get(0).visualDate) ? series.get(0).visualDate : date;
            listTravels.add(new GenericHeader("", title, true));
            listTravels.addAll(series);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * One marker per trip at its point away from the club; a marker's window opens the trip.
     */
    public void setMapInfo() {
        // Before the map is ready this does nothing; onMapReady draws the markers later.
        if (mMap == null)
            return;
        // Old markers are cleared first so that a filter change doesn't leave trips of other types
        // on the map.
        mMap.clear();
        LatLng last = null;
        for (CarpoolResponse travel : getTravelsFiltered()) {
            // The point depends on the trip and on the direction in the module context; a trip
            // without one gets no marker.
            CarpoolPoint point = moduleContext.getPointDirection(travel);
            if (point == null)
                continue;
            try {
                // Coordinates arrive as strings. One that fails to parse skips only its own trip,
                // through the catch below.
                LatLng coordinates = new LatLng(Double.parseDouble(point.latitude), Double.parseDouble(point.longitude));
                Marker marker = mMap.addMarker(new MarkerOptions().position(coordinates).title(point.name)
                        .snippet(travel.visualHour).anchor(0.5f, 1f));
                // The tag carries the trip, so the info window listener can open it.
                if (marker != null)
                    marker.setTag(travel);
                last = coordinates;
            } catch (Exception e) {
            }
        }
        // The camera goes to the last trip placed, at zoom 12, rather than to a view fitting all
        // the markers; with no markers it stays where it is.
        if (last != null)
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(last, 12f));
    }

    private void startTravelDetail(CarpoolResponse travel) {
        if (travel != null) {
            // The detail screen reads the trip from the module context in its onCreate, so the
            // trip must be stored before the screen starts.
            moduleContext.setTravelSelected(travel);
            startActivity(new Intent(this, CarpoolTravelAvalaibleDetailActivity_.class));
        }
    }

    public void bTab1() {
        onTabSelected(TAB_LIST);
    }

    public void bTab2() {
        onTabSelected(TAB_MAP);
    }

    /**
     * Shows the list or the map, the chosen tab in the club's colour.
     */
    public void onTabSelected(int tab) {
        // Tab colours need the club's colour in a form Color.parseColor accepts; without it only
        // the visibility changes. The inactive tab gets a fixed colour.
        if (!TextUtils.isEmpty(colorClub)) {
            bTab1.setBackgroundColor(Color.parseColor(tab == TAB_LIST ? colorClub : "#97979c"));
            bTab2.setBackgroundColor(Color.parseColor(tab == TAB_MAP ? colorClub : "#97979c"));
        }
        listView.setVisibility(tab == TAB_LIST ? View.VISIBLE : View.GONE);
        mapLayout.setVisibility(tab == TAB_MAP ? View.VISIBLE : View.GONE);
    }

    public void parentFilter() {
        showTypes();
    }

    /**
     * Lets the member pick a vehicle type; the list and the map then show only its trips.
     */
    public void showTypes() {
        if (config == null || config.typeVehicles == null)
            return;
        // choices is built in the same order as config.typeVehicles, so the dialog's position
        // indexes that list directly.
        String[] choices = new String[config.typeVehicles.size()];
        // Stays -1, meaning nothing is preselected, when there is no filter or the filter's type
        // is no longer in the config.
        int selected = -1;
        for (int i = 0; i < config.typeVehicles.size(); i++) {
            choices[i] = config.typeVehicles.get(i).name;
            if (typeSelected != null && TextUtils.equals(typeSelected.id, config.typeVehicles.get(i).id))
                selected = i;
        }
        showListChoiceDialog(choices, selected, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String choice, int position) {
                // Choosing a type rebuilds both views from travels without a new request.
                typeSelected = config.typeVehicles.get(position);
                updatedFilterUI();
                setNotifyAdapter();
                setMapInfo();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void cancelFilter() {
        typeSelected = null;
        updatedFilterUI();
        setNotifyAdapter();
        setMapInfo();
    }

    /**
     * The filter shows the chosen type with a button to drop it, or the invitation to filter.
     */
    public void updatedFilterUI() {
        textFilter.setText(typeSelected != null ? typeSelected.name : getString(R.string.carpool_filter_type));
        cancelFilter.setVisibility(typeSelected != null ? View.VISIBLE : View.GONE);
        arrowFilter.setVisibility(typeSelected != null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                startTravelDetail((CarpoolResponse) marker.getTag());
            }
        });
        // Draws markers for any trips that loaded before the map was ready.
        setMapInfo();
    }
}
