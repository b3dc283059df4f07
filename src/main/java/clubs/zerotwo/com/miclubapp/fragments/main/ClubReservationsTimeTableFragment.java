/*
 * Drives the time-table reservations start screen with AndroidAnnotations: network calls run in
 * @Background methods and view updates in @UiThread ones. The module configuration loads first,
 * and the member's children too unless it hides the child filter. The configured labels are then
 * applied, and services are fetched for the child chosen in the shared
 * ReservationsTimeTableContext, or for the member when none is. Choosing a child reloads the
 * services; tapping a service resets the context's reservation and opens the weekly schedule.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.ReservationsTimeTableReservationsActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.ReservationsTimeTableScheduleActivity_;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCell;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ClubReservationsTimeTableService;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableChild;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableContext;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The time-table reservations module: loads its configuration, lets the member choose the child
 * the reservations are for (unless the configuration hides it), lists the services and starts the
 * weekly schedule of the one tapped; it also opens the member's time-table reservations.
 */
public class ClubReservationsTimeTableFragment extends ClubBaseFragment {

    @ViewById
    ViewGroup parentLayout;
    @ViewById
    View mServiceProgressView;
    @ViewById
    RecyclerView servicesList;
    @ViewById
    Button myReservationsButton;
    @ViewById
    Button filterButton;
    @ViewById
    TextView selectedChildHeader;
    @ViewById
    TextView selectedChildHeaderIntro;
    @ViewById
    TextView selectedChildText;

    /**
     * Injected by AndroidAnnotations.
     */
    @Bean
    ClubServiceClient service;

    ReservationsTimeTableContext mModuleContext;
    /**
     * Null until the config request succeeds; showChildFilter treats null as a hidden filter.
     */
    ReservationsTimeTableConfig config;
    /**
     * Loaded only when the child filter shows and null otherwise, which showChildDialog reports as
     * having no children.
     */
    List<ReservationsTimeTableChild> children;
    List<ClubReservationsTimeTableService> services;

    @AfterViews
    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        // The layout manager is set before any adapter so rows can be laid out.
        servicesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mModuleContext = ReservationsTimeTableContext.getInstance();
        getUIConfig();
    }

    @UiThread
    public void getUIConfig() {
        // The progress view stays up across both the config and services loads; getServices hides
        // it at the end.
        showProgressDialog(true);
        getReservationsTimeTableConfig();
    }

    /**
     * Loads the configuration and, when the child filter shows, the member's children; then the
     * services.
     */
    @Background(id = "getConfig")
    public void getReservationsTimeTableConfig() {
        if (getActivity() == null || !isAdded())
            return;
        try {
            config = service.getReservationsTimeTableConfig(mModuleContext.getIdModuleSelected());
            // Also stored in the shared module context.
            mModuleContext.setConfig(config);
            // Children are fetched only when the filter will show, before the labels are painted.
            if (showChildFilter())
                children = service.getReservationsTimeTableChildren(mModuleContext.getIdModuleSelected());
            setInfoConfig();
            getUIServices();
            // The early return skips the hide below, because the services load started just above
            // hides the progress view itself.
            return;
        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached only after a failure: the dialog shows, the progress hides and no services are
        // requested.
        showProgressDialog(false);
    }//end method

    @UiThread
    public void setInfoConfig() {
        if (config == null || getActivity() == null)
            return;
        // Each label comes from Utils.getStringText, given the app's default text and the
        // configured label.
        myReservationsButton.setText(Utils.getStringText(getString(R.string.time_table_my_reservations), config.labelButtonMyReserves));
        filterButton.setText(Utils.getStringText(getString(R.string.time_table_select_child), config.labelButtonSelectChild));
        selectedChildHeader.setText(Utils.getStringText(getString(R.string.time_table_child_header), config.labelHeaderSelectChild));
        paintSelectedChild();
    }

    /**
     * The child the reservations are for, or the invitation to choose one; nothing when the
     * configuration hides the filter.
     */
    @UiThread
    public void paintSelectedChild() {
        if (getActivity() == null)
            return;
        // Visibility by case: with the filter hidden, none of the four views show. With the filter
        // shown and no child, the button, header and intro show; with a child, the button, header
        // and the child's name show.
        boolean show = showChildFilter();
        ReservationsTimeTableChild child = mModuleContext.getChildSelected();
        filterButton.setVisibility(show ? View.VISIBLE : View.GONE);
        selectedChildHeader.setVisibility(show ? View.VISIBLE : View.GONE);
        selectedChildHeaderIntro.setVisibility(show && child == null ? View.VISIBLE : View.GONE);
        selectedChildText.setVisibility(show && child != null ? View.VISIBLE : View.GONE);
        if (child != null)
            selectedChildText.setText(child.nameChild);
    }

    @UiThread
    public void showChildDialog() {
        // Also reached when the filter is hidden, since children is then never loaded. A non-empty
        // list means the config loaded, so config is used below without a null check.
        if (children == null || children.isEmpty() || getActivity() == null) {
            showDialogResponse(getString(R.string.time_table_no_children));
            return;
        }
        String[] names = new String[children.size()];
        int selected = -1;
        for (int i = 0; i < children.size(); i++) {
            names[i] = children.get(i).nameChild;
            // Preselects the current child by idChild. For example, children with ids 5 and 7 and
            // a current child 7 give selected 1; -1 marks none.
            if (mModuleContext.getChildSelected() != null
                    && children.get(i).idChild.equals(mModuleContext.getChildSelected().idChild))
                selected = i;
        }
        String title = Utils.getStringText(getString(R.string.time_table_select_child), config.labelHeaderSelectChildReservation);
        SingleChoiceDialogFragment.newInstance(title, names, selected, new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String choice, int position) {
                // The choice is stored in the shared context, where getServices reads it; the list
                // is then reloaded for that child.
                mModuleContext.setChildSelected(children.get(position));
                paintSelectedChild();
                getUIServices();
            }

            // Cancelling keeps the current choice.
            @Override
            public void onCancel() {
            }
        }).show(getFragmentManager(), "children");
    }

    @UiThread
    public void getUIServices() {
        showProgressDialog(true);
        getServices();
    }

    /**
     * Loads the services for the child chosen (none: for the member).
     */
    @Background(id = "getServices")
    public void getServices() {
        if (getActivity() == null || !isAdded())
            return;
        // Read from the shared context rather than a field, so a choice made in showChildDialog
        // applies here.
        ReservationsTimeTableChild child = mModuleContext.getChildSelected();
        try {
            services = service.getReservationsTimeTableServices(child != null ? child.idChild : "", mModuleContext.getIdModuleSelected());
            // The services are painted only on success; the progress hide below also runs after
            // each caught error.
            paintModules();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }//end method

    @UiThread
    public void paintModules() {
        if (services == null || getActivity() == null)
            return;
        servicesList.setAdapter(new RecyclerFilterAdapter<ClubReservationsTimeTableService, GenericCellHolder>(
                services, R.layout.item_reservations_time_table_cell, GenericCellHolder.class) {
            @Override
            protected void populateViewHolder(GenericCellHolder viewHolder, final ClubReservationsTimeTableService model, int position) {
                // The tap handler closes over the service itself rather than the position.
                viewHolder.setData(colorClub, new GenericCell(model.name, null), new RecyclerSectionExpandibleAdapter.OnItemListener<GenericCell>() {
                    @Override
                    public void onItemSelected(GenericCell cell) {
                        openSchedule(model);
                    }
                });
            }
        });
    }

    private void openSchedule(ClubReservationsTimeTableService timeTableService) {
        // The reservation held in the shared context is restarted and the tapped service is
        // recorded there before the schedule opens; the schedule screen receives no extras.
        mModuleContext.restartReservation();
        mModuleContext.setServiceSelected(timeTableService);
        startActivity(new Intent(getActivity(), ReservationsTimeTableScheduleActivity_.class));
    }

    private boolean showChildFilter() {
        // The filter shows unless Utils.checkShowServiceField accepts hideChildFilter; with no
        // config it stays hidden.
        return config != null && !Utils.checkShowServiceField(config.hideChildFilter);
    }

    /**
     * Bound by method name to the filterButton view.
     */
    @Click
    public void filterButton() {
        showChildDialog();
    }

    /**
     * Bound by method name to the myReservationsButton view.
     */
    @Click
    public void myReservationsButton() {
        startActivity(new Intent(getActivity(), ReservationsTimeTableReservationsActivity_.class));
    }
}
