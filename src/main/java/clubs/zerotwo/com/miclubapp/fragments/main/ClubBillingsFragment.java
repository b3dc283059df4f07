/*
 * Loads the member's bills for the selected billing module on a worker thread, flattens each
 * returned section and its bills into one list for a sectioned adapter, and opens the bill detail
 * screen for one tapped bill or for all ticked bills. The module's config is fetched once and then
 * decides paging, check boxes, the family tag and the pay button. Each load ends in showBillings
 * on the UI thread. The page, the row list and the ticks stored on the bill objects persist across
 * loads, so later pages append below earlier ones.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.billing.ClubBillingDetailSelectVariusActivity;
import clubs.zerotwo.com.miclubapp.activities.billing.ClubBillingDetailSelectVariusActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsBillingAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingSection;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingShowMore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The billing module: the member's bills by sections (a page at a time when the module allows
 * paging). A bill opens its detail; when the module allows it, several bills are ticked and their
 * detail opens together, from where they are paid.
 */
public class ClubBillingsFragment extends ClubBaseFragment implements ClubListSectionsBillingAdapter.BillingListener {

    ClubServiceClient service;
    BillingModuleContext moduleContext;
    /**
     * Null until a load fetches it. getBillings fetches it only while null, so later pages reuse
     * it, and showBillings treats null as every option off.
     */
    ClubBillingConfig config;
    /**
     * Flat rows for the adapter in display order: each section followed by its bills, plus at most
     * one trailing ClubBillingShowMore row. The adapter holds this same list object, so changes
     * here appear after notifyDataSetChanged.
     */
    List<ClubListable> listables = new ArrayList<>();
    ClubListSectionsBillingAdapter adapter;
    /**
     * 1-based page requested next. onClickShowMore raises it before the load, and showBillings
     * lowers it again when that load fails, so a retry asks for the same page.
     */
    int page = 1;

    ListView listView;
    Button payButton;

    public static ClubBillingsFragment newInstance() {
        return new ClubBillingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_billings, container, false);
        parentClubLayout = view.findViewById(R.id.parentLayout);
        mProgressView = view.findViewById(R.id.mServiceProgressView);
        listView = view.findViewById(R.id.listView);
        payButton = view.findViewById(R.id.payButton);
        // openSelected only collects ticks from the list, so the button works whatever page is
        // showing.
        payButton.setOnClickListener(v -> openSelected());
        init();
        return view;
    }

    @Override
    protected void init() {
        super.init();
        setupClubInfo();
        service = ClubServiceClient_.getInstance_(getActivity());
        moduleContext = BillingModuleContext.getInstance();
        adapter = new ClubListSectionsBillingAdapter(getActivity(), listables, colorClub,
                R.layout.item_billing_header, R.layout.item_billing_cell, R.layout.item_billing_bottom, this);
        listView.setAdapter(adapter);
        showProgressDialog(true);
        // The network calls run off the UI thread; getBillings posts its result back through
        // runOnUiThread.
        new Thread(this::getBillings).start();
    }

    /**
     * The module's settings on the first load, then the page of bills.
     */
    void getBillings() {
        String error = null;
        List<ClubBillingSection> sections = null;
        try {
            // Fetched only while still null; if it throws, config stays null and the next load
            // tries it again before the bills.
            if (config == null)
                config = service.getBillingConfig();
            sections = service.getBillingSections(moduleContext.getIdModuleSelected(), page);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            Context context = getActivity();
            // getActivity can be null once the fragment is detached, so the message lookup is
            // guarded.
            error = context != null ? context.getString(R.string.conection_error) : null;
        } catch (ClubServiceClient.ServerDataException e) {
            error = e.getMessage();
        }
        // Effectively final copies for the lambda passed to runOnUiThread.
        String message = error;
        List<ClubBillingSection> loaded = sections;
        // Skipped when the fragment has lost its activity, so showBillings does not touch a
        // detached view.
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> showBillings(loaded, message));
    }

    void showBillings(List<ClubBillingSection> sections, String error) {
        showProgressDialog(false);
        if (error != null) {
            // Undoes the increment from onClickShowMore so the failed page is requested again;
            // page 1 stays 1.
            if (page > 1)
                page--;
            showDialogResponse(error);
            return;
        }//end if
        boolean paging = config != null && Utils.checkShowServiceField(config.allowPaging);
        boolean selectVarius = config != null && Utils.checkShowServiceField(config.allowSelectAll);
        // The old show-more row goes first, so new rows append after the last bill and only one
        // show-more row can sit at the end.
        if (!listables.isEmpty() && listables.get(listables.size() - 1) instanceof ClubBillingShowMore)
            listables.remove(listables.size() - 1);
        // Example: a page with section A (bills 1, 2, 3) and section B (bill 4) adds A, 1, 2, 3,
        // B, 4, plus a show-more row when paging is on: 7 rows. A later empty page removes that
        // row and adds nothing, which ends paging.
        if (sections != null)
            for (ClubBillingSection section : sections) {
                listables.add(section);
                if (section.billings != null)
                    listables.addAll(section.billings);
            }
        // The show-more row stays while a page brings bills.
        if (paging && sections != null && !sections.isEmpty())
            listables.add(new ClubBillingShowMore());
        // The adapter flags are reapplied on every load from the current config.
        adapter.setShowCheck(selectVarius);
        adapter.setShowMore(paging);
        adapter.setShowTagFamily(config != null && Utils.checkShowServiceField(config.showFamilyFilter));
        adapter.notifyDataSetChanged();
        payButton.setVisibility(selectVarius ? View.VISIBLE : View.GONE);
        if (config != null && config.introPayText != null)
            payButton.setText(config.introPayText);
    }

    @Override
    public void onClickCell(int position) {
        // Section headers and the show-more row are ignored; only bill rows open a detail.
        if (listables.get(position) instanceof ClubBilling) {
            ClubBilling billing = (ClubBilling) listables.get(position);
            openDetail(billing.id, billing.number);
        }
    }

    @Override
    public void onClickShowMore() {
        page++;
        showProgressDialog(true);
        new Thread(this::getBillings).start();
    }

    /**
     * Stores the tick on the bill object itself, which stays in listables across pages, so ticks
     * survive loading more. The cast expects the adapter to report checks only for bill rows.
     */
    @Override
    public void onClickCheck(int position, boolean isChecked) {
        ((ClubBilling) listables.get(position)).isSelected = isChecked;
    }

    /**
     * The detail of the bills ticked, at least one.
     */
    void openSelected() {
        // Ids and numbers are joined with commas in list order. For example, ticked bills with ids
        // 10 and 12 and numbers A1 and B2 give 10,12 and A1,B2.
        StringBuilder ids = new StringBuilder();
        StringBuilder numbers = new StringBuilder();
        for (ClubListable listable : listables)
            if (listable instanceof ClubBilling && ((ClubBilling) listable).isSelected) {
                ids.append(ids.length() > 0 ? "," : "").append(((ClubBilling) listable).id);
                numbers.append(numbers.length() > 0 ? "," : "").append(((ClubBilling) listable).number);
            }
        // With no bill ticked, a toast asks for one and nothing opens.
        if (ids.length() == 0) {
            showToastMesagge(getString(R.string.billing_select_one));
            return;
        }//end if
        openDetail(ids.toString(), numbers.toString());
    }

    /**
     * A single tapped bill and a ticked set both pass through here, so the detail screen always
     * gets the comma-joined form; for one bill that is just its id and number.
     */
    void openDetail(String ids, String numbers) {
        Intent intent = new Intent(getActivity(), ClubBillingDetailSelectVariusActivity_.class);
        intent.putExtra(ClubBillingDetailSelectVariusActivity.BILLING_DETAIL_ID_PARAM, ids);
        intent.putExtra(ClubBillingDetailSelectVariusActivity.BILLING_DETAIL_NUMBERS_PARAM, numbers);
        startActivity(intent);
    }
}
