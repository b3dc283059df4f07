package clubs.zerotwo.com.miclubapp.activities.caddiesRequest;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCell;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestCaddies;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the caddies free for the request being made (club, service, date and hour of
 * CaddiesModulesContext), filtered by name; the member taps the ones wanted, up to the club's
 * number of specific caddies, and goes on with RESULT_OK.
 */
public class CaddiesFilterActivity extends ClubesActivity {

    EditViewSFUIDisplayThin filterText;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    RecyclerView listView;
    TextView textView;

    ClubServiceClient service;
    CaddiesModulesContext modulesContext;
    List<CaddiesRequestCaddies> caddies = new ArrayList<>();
    List<CaddiesRequestCaddies> caddiesFound;
    RecyclerFilterAdapter<CaddiesRequestCaddies, GenericCellHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modulesContext = CaddiesModulesContext.getInstance();
    }

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        CaddiesRequestConfig config = modulesContext.getConfig();
        textView.setText(Utils.getStringText(getString(R.string.caddies_filter_header), config != null ? config.headerTextSearhCaddie : null));
        listView.setLayoutManager(new LinearLayoutManager(this));
        setListAdapter();
        showProgressDialog(true);
        getMembers("");
    }

    /**
     * Searches the caddies whose name holds the text; an empty text lists all of them.
     */
    void filterButton() {
        showProgressDialog(true);
        getMembers(filterText.getText().toString().trim());
    }

    /**
     * Goes on with the caddies chosen; at least one is needed.
     */
    void next() {
        if (modulesContext.getCaddiesRequested().isEmpty()) {
            showToastMesagge(getString(R.string.caddies_filter_none_selected));
            return;
        }//end if
        setResult(RESULT_OK);
        finish();
    }

    public void getMembers(String filter) {
        try {
            caddiesFound = service.getCaddiesAvailable(
                    modulesContext.getClubSelected() != null ? modulesContext.getClubSelected().id : "",
                    modulesContext.getServiceSelected() != null ? modulesContext.getServiceSelected().id : "",
                    modulesContext.getDateSelected() != null ? modulesContext.getDateSelected().date : "",
                    modulesContext.getHourElementSelected() != null ? modulesContext.getHourElementSelected().hour : "",
                    modulesContext.getHourElementSelected() != null ? modulesContext.getHourElementSelected().idElement : "",
                    filter);
            setNotifyAdapter();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    public void setListAdapter() {
        adapter = new RecyclerFilterAdapter<CaddiesRequestCaddies, GenericCellHolder>(
                caddies, R.layout.item_caddies_filter_cell, GenericCellHolder.class) {
            @Override
            protected void populateViewHolder(GenericCellHolder viewHolder, final CaddiesRequestCaddies model, int position) {
                String subtitle = isRequested(model) ? getString(R.string.caddies_filter_selected) : model.category;
                viewHolder.setData(colorClub, new GenericCell(model.name, subtitle), new RecyclerSectionExpandibleAdapter.OnItemListener<GenericCell>() {
                    @Override
                    public void onItemSelected(GenericCell cell) {
                        checkAddCaddie(model);
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * Shows the caddies of the last search (on the main thread, where the list is read).
     */
    public void setNotifyAdapter() {
        caddies.clear();
        if (caddiesFound != null)
            caddies.addAll(caddiesFound);
        adapter.notifyDataSetChanged();
        if (caddies.isEmpty())
            showToastMesagge(getString(R.string.caddies_filter_not_found));
    }

    /**
     * A tap asks for the caddie, or drops one already asked for; no more than the club's number of
     * specific caddies (CantidadCaddiesEspecial, one when not given) are asked for.
     */
    public void checkAddCaddie(CaddiesRequestCaddies caddie) {
        List<CaddiesRequestCaddies> requested = modulesContext.getCaddiesRequested();
        for (CaddiesRequestCaddies named : requested) {
            if (named.id != null && named.id.equals(caddie.id)) {
                requested.remove(named);
                adapter.notifyDataSetChanged();
                return;
            }//end if
        }//end for
        int max = maxCaddies();
        if (requested.size() >= max) {
            showToastMesagge(String.format(getString(R.string.caddies_filter_max), max));
            return;
        }//end if
        requested.add(caddie);
        adapter.notifyDataSetChanged();
    }

    private int maxCaddies() {
        CaddiesRequestConfig config = modulesContext.getConfig();
        if (config == null || TextUtils.isEmpty(config.numSpecialCaddies))
            return 1;
        try {
            return Integer.parseInt(config.numSpecialCaddies.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private boolean isRequested(CaddiesRequestCaddies caddie) {
        for (CaddiesRequestCaddies named : modulesContext.getCaddiesRequested())
            if (named.id != null && named.id.equals(caddie.id))
                return true;
        return false;
    }

    // The reservation-turn calls that this screen shares with the reservation screens (their
    // generated subclass moves them onto the UI thread or a background task). A caddie request
    // holds no turn on the server, so here they do nothing.

    public void setReservationTurn(String currentState) {
    }

    public void releaseReservationTurn() {
    }

    public void makeTurn(String currentState) {
    }

    public void linkedReservations(String currentState, Integer reservationIdTurn) {
    }

    public void releaseTurn() {
    }

    public void getReservations(String idReservation, String partnerName) {
    }
}
