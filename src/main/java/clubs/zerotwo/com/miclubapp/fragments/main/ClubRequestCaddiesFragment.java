/*
 * Runs a stepwise caddie booking screen: club, then service, then date, then hour, then a bookable
 * element at that hour, then caddie type and, when the service allows it, a category, and finally
 * posts the request. Each step calls ClubServiceClient directly, waits for the list, shows a
 * single-choice or calendar dialog, stores the pick in a field, clears every later pick and calls
 * restoreUI to show only the steps that are now reachable. The CaddiesModulesContext singleton
 * carries shared state between this fragment and the caddie activities: configuration, the stored
 * club id, the reservation picks and one-shot splash and pay flags. onCreate reads the launch
 * arguments and loads the configuration, the pending-request banner and a preselected club, in
 * that order.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.caddiesRequest.CaddiesFilterActivity_;
import clubs.zerotwo.com.miclubapp.activities.caddiesRequest.CaddiesMyRequestActivity_;
import clubs.zerotwo.com.miclubapp.activities.caddiesRequest.CaddiesSplashRequestActivity_;
import clubs.zerotwo.com.miclubapp.activities.caddiesRequest.CaddiesSummaryActivity_;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.CalendarDatePickerDialog;
import clubs.zerotwo.com.miclubapp.dialogs.CalendarDialogDatePickerListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders.CaddieHourElementHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddieCategory;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiePreReservationResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestClubes;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestConfig;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestDates;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestHourElement;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestServices;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesStatusRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Relies on ClubBaseFragment for the progress overlay, message dialogs, list-choice dialogs and
 * date helpers. Most state lives in package-visible fields that the dialog callbacks below read
 * and overwrite.
 */
public class ClubRequestCaddiesFragment extends ClubBaseFragment {


    /**
     * Request code for the caddie filter activity. A RESULT_OK answer sends the request straight
     * away.
     */
    private static final int SELECT_CADDIES = 7771;
    /**
     * Request code for the pay summary activity. A RESULT_CANCELED answer reloads the clubs so the
     * stored club is preselected again.
     */
    private static final int SUMMARY_PAY_CADDIE = 77277;
    TextView labelSelectClub;
    RelativeLayout parentLayout;
    Button selectClub;
    TextView labelSelectDate;
    Button selectDate;
    TextView labelSelectHour;
    Button selectHour;
    ViewGroup shoppingCardParent;
    Button myReservationsButton;
    TextView textshopppingCar;

    String selectedStringDate;
    TextView textElementlist;
    RecyclerView elementsList;
    TextView labelSelectService;
    Button selectService;

    View mServiceProgressView;

    ClubServiceClient service;
    List<CaddiesRequestClubes> clubes;
    List<CaddiesRequestServices> services;
    List<CaddiesRequestDates> dates;
    List<CaddiesRequestHourElement> hourElements;
    /**
     * Maps each hour string to the elements offered at that hour. Because it is a TreeMap, the
     * keys are in ascending string order, and dialog positions are indexes into that order.
     */
    TreeMap<String, List<CaddiesRequestHourElement>> filterHours;
    CaddiesRequestServices serviceSelected;
    CaddiesRequestDates dateSelected;
    CaddiesRequestClubes clubSelected;
    CaddiesRequestConfig config;
    CaddiesModulesContext modulesContext;

    /**
     * Set to the first element of the chosen hour when the hour is picked, then replaced by the
     * element the user taps in the list.
     */
    CaddiesRequestHourElement hourElementSelected;
    /**
     * Key into filterHours for the chosen hour. When it is null or empty, the element list is
     * hidden and its adapter is dropped.
     */
    String hourSelected;
    String labelSelectCaddie;
    String labelSelectCaddieCategory;
    String labelServiceSelect;
    String labelElementServiceSelect;
    private String idElement;
    ClubMember mMember;

    /**
     * One-shot flag from the launch arguments. getConfig clears it after opening the reservation
     * detail.
     */
    private boolean bShowDetail;
    /**
     * These three flags stay false until setConfig reads a non-null configuration.
     */
    private boolean allowPayFirstCaddie;
    private boolean hideSpecificCaddie;
    private boolean hideTurboCaddie;

    /**
     * Index into the sorted hour keys. showHours resets it to 0 each time it rebuilds the list, so
     * the dialog always opens on the earliest hour.
     */
    int hourSelectedPos;


    /**
     * -1 means no type was chosen, and then setRequestCaddie leaves the type field out of the
     * post. Otherwise 0 is random, 1 is specific and 2 is turbo.
     */
    int caddieType = -1;
    CaddieCategory categorySelected = null;

    /**
     * Points the base class layout and progress fields at this fragment's views, so the inherited
     * progress and message helpers draw here. The singleton is cached for the pay and splash
     * flags.
     */
    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        modulesContext = CaddiesModulesContext.getInstance();
        setupClubInfo();
    }

    /**
     * Passing true opens the club dialog. Passing false would only try to preselect the stored
     * club.
     */
    public void selectClub(){
        getClubes(true);
    }

    public void selectService(){
       getServices();
    }

    public void selectDate(){
       getDates();
    }

    public void selectHour(){
         getElementsHours();
    }
    boolean showMyReservations = false;

    /**
     * Without a member it returns before any request. A failed call leaves clubes as it was (null
     * the first time), so the dialog or the preselection then works on the old list or does
     * nothing. An IllegalStateException only prints its trace and shows no message.
     */
    public void getClubes(boolean showList){
        if(mMember == null){
            return;
        }
        showProgressDialog(true);
        try {
             clubes = service.getClubesCaddies();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // With showList false, nothing is shown: the club stored in CaddiesModulesContext is
        // applied silently if it is in the list.
        if(showList){
            showClubes();

        }else
            preSelectClub();
        showProgressDialog(false);
    }

    /**
     * An empty string is sent as the club id when no club is chosen. The dialog is attempted even
     * after an error, using whatever list services already held.
     */
    public void getServices(){
        if(mMember == null){
            return;
        }
        showProgressDialog(true);
        try {
            services = service.getServicesCaddies(clubSelected != null ? clubSelected.id: "");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showServices();
        showProgressDialog(false);
    }

    /**
     * Sends empty strings for a missing club or service. The calendar opens only when a list is
     * held, which may be the one from an earlier call.
     */
    public void getDates(){
        if(mMember == null){
            return;
        }
        showProgressDialog(true);
        try {
            dates = service.getDatesCaddies(clubSelected != null ? clubSelected.id: "", serviceSelected != null ? serviceSelected.id : "");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        if(dates != null) showDates(dates);
        showProgressDialog(false);

    }
    /**
     * Sends the club, service and date ids, each replaced by an empty string when that step is
     * unset. showHours then groups the result and applies the first hour before the user chooses.
     */
    public void getElementsHours(){
        if(mMember == null){
            return;
        }
        showProgressDialog(true);
        try {
            hourElements = service.getHourElementsCaddies(clubSelected != null ? clubSelected.id: "",
                    serviceSelected != null ? serviceSelected.id : "",
                    dateSelected != null ? dateSelected.date : "");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showHours();
        showProgressDialog(false);

    }


    /**
     * Picks the first club whose id equals the id stored in CaddiesModulesContext. Nothing changes
     * if no id is stored or no club matches.
     */
    public void preSelectClub(){
        if(clubes != null){
            for(int i = 0; i < clubes.size(); i++){
                CaddiesRequestClubes club = clubes.get(i);
                if(club != null){
                    CaddiesModulesContext context = CaddiesModulesContext.getInstance();
                    String idClub = context.getIdClubSelected();
                    if(!TextUtils.isEmpty(idClub) && idClub.equals(club.id)){
                        this.clubSelected = club;
                        this.selectClubUI();
                        return;
                    }
                }
            }
        }
    }


    /**
     * The dialog opens on the current club's position, or on 0 when there is none or it is not in
     * the new list. A null entry leaves a null label in its slot.
     */
    public void showClubes(){
        if(clubes == null){
            return;
        }
        String clubesList[] = new String[clubes.size()];
        int defaultSelectedIndex = 0;
        for(int i = 0; i < clubes.size(); i++){
            CaddiesRequestClubes club = clubes.get(i);
            if(club != null){
                clubesList[i] = club.name;
                if(clubSelected != null){
                    if(clubSelected.id.equals(club.id)){
                        defaultSelectedIndex = i;
                    }
                }

            }
        }
        showListChoiceDialog(clubesList, defaultSelectedIndex,getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String selected, int selectedItem) {
                if(clubes != null){
                    // selectedItem indexes clubes directly, so the labels array must stay in the
                    // same order as the list.
                    clubSelected = clubes.get(selectedItem);
                    selectClubUI();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * A new club voids every later choice: it clears the service, the element label, the date, the
     * hour and the category, then lets restoreUI hide the later steps and reset their prompts.
     */
    private  void selectClubUI(){
        if(clubSelected != null){
            selectClub.setText(clubSelected.name);
            serviceSelected = null;
            labelElementServiceSelect = "";
            dateSelected = null;
            hourSelected = null;
            categorySelected = null;
            restoreUI();

        }
    }

    /**
     * Same pattern as showClubes. The dialog title combines the generic select text with the
     * service label from the configuration.
     */
    public void showServices(){

        if(services == null){
            return;
        }
        String servicesList[] = new String[services.size()];

        int defaultSelectedIndex = 0;
        for(int i = 0; i < services.size(); i++){
            CaddiesRequestServices service = services.get(i);
            if(service != null){
                servicesList[i] = service.name;
                if(serviceSelected != null){
                    if(serviceSelected.id.equals(service.id)){
                        defaultSelectedIndex = i;
                    }
                }


            }
        }

        showListChoiceDialog(servicesList, defaultSelectedIndex,Utils.getStringText(getString(R.string.select), labelServiceSelect), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String selected, int selectedItem) {
                if(services != null){
                    serviceSelected = services.get(selectedItem);
                    selectService.setText(serviceSelected.name);
                    // Stores the service's own element label, which becomes the header of the
                    // element list in showElements.
                    labelElementServiceSelect = serviceSelected.labelElement;
                    dateSelected = null;
                    hourElementSelected = null;
                    hourSelected = null;
                    categorySelected = null;
                    restoreUI();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Groups the loaded elements by hour. Example: elements at "07:00", "06:30" and "07:00" give
     * the keys "06:30" to one element and "07:00" to two elements, so the dialog lists "06:30"
     * first, then "07:00".
     */
    public void showHours(){
        if(hourElements == null){
            return;
        }


        filterHours = new TreeMap<>();
        String hours[];
        for(CaddiesRequestHourElement element : hourElements){
            if(filterHours.containsKey(element.hour)){
                List<CaddiesRequestHourElement> list = Objects.requireNonNull(filterHours.get(element.hour));
                list.add(element);
            }else{
                List<CaddiesRequestHourElement> list = new ArrayList<>();
                list.add(element);
                filterHours.put(element.hour, list);
            }
        }

        if(filterHours.size() > 0) {
            hours  = new String[filterHours.keySet().size()];
            int i = 0;
            for (String hour : filterHours.keySet()) {
                if (hour != null) {

                    // Applies the earliest hour before the dialog appears. If the user cancels,
                    // that hour and its element list stay selected.
                    if (i == 0) {
                        hourSelectedPos = 0;
                        setHourSelected();
                    }
                    hours[i] = hour;
                }
                i++;
            }
            showListChoiceDialog(hours, hourSelectedPos, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                @Override
                public void onChoicesSelected(String selected, int selectedItem) {
                    hourSelectedPos = selectedItem;
                    setHourSelected();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Takes the first element of the chosen hour as the provisional element, updates the hour
     * button, and fills the list with every element at that hour.
     */
    private void setHourSelected(){
        if(hourElements == null){
            return;
        }
        // The position picked in the dialog is an index into the sorted hour keys.
        this.hourElementSelected = filterHours.get(new ArrayList<>(filterHours.keySet()).get(hourSelectedPos)).get(0);
        this.hourSelected = hourElementSelected.hour;
        selectHour.setText(hourSelected);
        restoreUI();
        showElements();
    }

    /**
     * Visibility cascade: the service step needs a club and, when a configuration is loaded, also
     * needs its allowSelectClub value to pass the check. The date step needs a service, the hour
     * step needs a date, and the element list needs a non-empty hour. Unset steps get their prompt
     * text back.
     */
    private void restoreUI(){
        boolean showService = config != null ? Utils.checkShowServiceField(config.allowSelectClub) && clubSelected != null : clubSelected != null;
        selectService.setVisibility(showService ? View.VISIBLE : View.GONE);
        labelSelectService.setVisibility(showService ? View.VISIBLE : View.GONE);
        if(serviceSelected==null){
            selectService.setText(Utils.getStringText(getString(R.string.select_club), labelServiceSelect));
            labelSelectService.setText(Utils.getStringText(getString(R.string.select_club), labelServiceSelect));

        }
        selectDate.setVisibility(serviceSelected != null ? View.VISIBLE : View.GONE);
        labelSelectDate.setVisibility(serviceSelected != null ? View.VISIBLE : View.GONE);
        if(dateSelected == null){
            selectDate.setText(getString(R.string.select_date));
            labelSelectDate.setText(getString(R.string.select_date));
        }
        selectHour.setVisibility(dateSelected != null ? View.VISIBLE : View.GONE);
        labelSelectHour.setVisibility(dateSelected != null ? View.VISIBLE : View.GONE);
        if(hourSelected == null){
            selectHour.setText(getString(R.string.select_hour));
            labelSelectHour.setText(getString(R.string.select_hour));
        }
        elementsList.setVisibility(TextUtils.isEmpty(hourSelected) ? View.GONE : View.VISIBLE);
        textElementlist.setVisibility(TextUtils.isEmpty(hourSelected) ? View.GONE : View.VISIBLE);
        if(TextUtils.isEmpty(hourSelected)){
            elementsList.setAdapter(null);
        }
    }


    /**
     * Shows every element for hourSelected with the club colour. Tapping a cell replaces
     * hourElementSelected and opens the caddie type dialog.
     */
    private void showElements(){
       if(filterHours == null ){
            return;
       }

        if(TextUtils.isEmpty(hourSelected) ){
           return;
        }
        textElementlist.setText(Utils.getStringText(getString(R.string.select), labelElementServiceSelect));
        RecyclerFilterAdapter<CaddiesRequestHourElement, CaddieHourElementHolder> adapter = new RecyclerFilterAdapter<CaddiesRequestHourElement, CaddieHourElementHolder>(
                filterHours.get(hourSelected),
                R.layout.item_caddies_request_element_cell,CaddieHourElementHolder.class) {
            @Override
            protected void populateViewHolder(CaddieHourElementHolder viewHolder, CaddiesRequestHourElement model, int position) {
                CaddieHourElementHolder.OnItemListener listener = new CaddieHourElementHolder.OnItemListener() {
                    @Override
                    public void onElementSelected(CaddiesRequestHourElement element) {
                        hourElementSelected = element;
                        setupCaddie();
                    }
                };
                viewHolder.setData(colorClub, model, listener);
            }
        };

       elementsList.setAdapter(adapter);
       adapter.notifyDataSetChanged();



    }
    /**
     * Builds the caddie type options from the configuration flags. Random is always first, and
     * specific and turbo are added only when they are not hidden.
     */
    private void setupCaddie(){
        List<String> caddies = new ArrayList<>();
        caddies.add(getString(R.string.random_caddie));
        if(!hideSpecificCaddie){
            caddies.add(getString(R.string.special_caddie));
        }
        if(!hideTurboCaddie){
            caddies.add(getString(R.string.turbo_caddie));
        }
        showListChoiceDialog(caddies.toArray(new String[]{}), 0, getString(R.string.select_caddie_type), Utils.getStringText(getString(R.string.select_caddie_type), labelSelectCaddie),new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String selected, int selectedItem) {

                // Maps the tapped position back to a fixed type. Example: with specific hidden and
                // turbo shown, the list is random, turbo; tapping 1 gives 2. With turbo hidden,
                // tapping 1 gives 1. With both hidden, only 0 is possible.
                caddieType = (hideSpecificCaddie && selectedItem == 1) ? 2 : selectedItem;
                // A new type clears any earlier category, so only a category picked after this
                // point is posted.
                categorySelected = null;
                startProccessCaddie();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Opens the category dialog only when the service allows categories and has a list. Otherwise
     * it does nothing, and no request is sent from this path.
     */
    public void setupCategories(){
        if(serviceSelected != null && Utils.checkShowServiceField(serviceSelected.allowCategories) && serviceSelected.categories != null){
            String[] categories = new String[serviceSelected.categories.size()];
            for(int i = 0; i < serviceSelected.categories.size(); i++){
                 categories[i] = serviceSelected.categories.get(i).name;
            }
            showListChoiceDialog(categories, 0, Utils.getStringText(getString(R.string.select_caddie_category), labelSelectCaddieCategory) , new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                @Override
                public void onChoicesSelected(String selected, int selectedItem) {
                    // The picked category is held in this fragment rather than in
                    // CaddiesModulesContext, and setRequestCaddie reads it from here.
                    categorySelected = serviceSelected.categories.get(selectedItem);
                    setRequestCaddie();
                }

                @Override
                public void onCancel() {

                }
            });

        }

    }


    /**
     * Copies the current picks into CaddiesModulesContext first, because setRequestCaddie and the
     * filter activity both read them from there.
     */
    private void startProccessCaddie(){
        CaddiesModulesContext.getInstance().initReservation(clubSelected, serviceSelected, dateSelected, hourElementSelected);
        // Positions match the option list built in setupCaddie: 0 is random, 1 is specific, 2 is
        // turbo. If the specific option is hidden, setupCaddie maps the shifted turbo option back
        // to position 2.
        if(caddieType == 0 || caddieType == 2 ){// random or turbo caddie
            if(serviceSelected != null && Utils.checkShowServiceField(serviceSelected.allowCategories)){
                setupCategories();
            }else{
                setRequestCaddie();
            }
        }else{
        // A specific caddie is chosen in the filter activity, and its OK result continues in
        // onActivityResult.
        Intent intent =  new Intent(getActivity(), CaddiesFilterActivity_.class);
            startActivityForResult(intent, SELECT_CADDIES);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == SELECT_CADDIES) && (resultCode == Activity.RESULT_OK)) {
            setRequestCaddie();
        }else if(requestCode == SUMMARY_PAY_CADDIE && resultCode == Activity.RESULT_CANCELED){
              getClubesData();
        }
    }
    /**
     * The configuration is loaded first so that labels, visibility and the hide and pay flags are
     * set before the banner and the club preselection use the views.
     */
    public void getUIConfig(){
        getConfig();
        getStateFragmentCaddieRequest();
        getClubesData();
    }

    /**
     * Loads the clubs without a dialog, and only when a club id was stored earlier, for example by
     * continueNormalFlow.
     */
    private void getClubesData() {
        CaddiesModulesContext modulesContext = CaddiesModulesContext.getInstance();
        if (!TextUtils.isEmpty(modulesContext.getIdClubSelected())) {
            getClubes(false);
        }
    }

    /**
     * Failures are ignored, and the banner keeps its current visibility. Only the first entry of
     * the response data list is used, cast to CaddiesStatusRequest.
     */
    public void getStateFragmentCaddieRequest(){
        try {
            ClubServerResponse response= service.getStateCaddiesRequest();
            if(response != null && (response.data != null && ((List) response.data).size() > 0)){
                showHeaderPendings((CaddiesStatusRequest) ((List) response.data).get(0), response.status, response.message);
            }
        } catch (IOException e) {
        } catch (ClubServiceClient.TimeOutException e) {

        } catch (ClubServiceClient.ServerDataException e) {

        }
    }

    /**
     * The pending banner is visible only when the state equals the fixed string, ignoring case. An
     * empty or null state, or any other value, hides it.
     */
    public void showHeaderPendings(CaddiesStatusRequest statusRequest, boolean status, String message){
        if(statusRequest == null){
            return;
        }

        String state = statusRequest.state;
        if(!TextUtils.isEmpty(state)){
            if(state.equalsIgnoreCase("PendientePago")){
                shoppingCardParent.setVisibility(View.VISIBLE);
            }else{
                shoppingCardParent.setVisibility(View.GONE);
            }
        }else{
            shoppingCardParent.setVisibility(View.GONE);
        }

    }

    /**
     * After loading, it handles the one-shot navigation flags in a fixed order. The
     * waiting-for-pay splash wins, clearing the other two flags and returning early. Otherwise it
     * opens my reservations, then the detail for idElement, then the splash if the context asks
     * for one. These flags are checked even when the configuration request failed.
     */
    public void getConfig(){
        if(getActivity() == null){
            return;
        }

        if(mMember == null){
            return;
        }
        showProgressDialog(true);
        try {
            config = service.getCaddiesConfig();
            CaddiesModulesContext.getInstance().setConfig(config);
            setConfig();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);
        if(modulesContext.isShowWaitingSplashForPay()){
            showMyReservations = false;
            bShowDetail = false;
            modulesContext.setShowWaitingSplashForPayInFuture(false);
            continueNormalFlow();
            return;
        }
        if(showMyReservations){
            showMyReservations = false;
            myReservationsButton();
        }
        if(bShowDetail){
            bShowDetail = false;
            if(!TextUtils.isEmpty(idElement)){
                goToMyReservatons(idElement);
            }
        }

        if(CaddiesModulesContext.getInstance().isShowSplash()){
            startWaitingSplash();
        }
    }

    /**
     * The club selector and the service selector have opposite visibility here: when
     * allowSelectClub passes, clubs are shown and services wait for restoreUI. The hide and pay
     * flags are read through the same check helper.
     */
    public void setConfig(){
        if(config != null){
            selectClub.setVisibility(Utils.checkShowServiceField(config.allowSelectClub) ? View.VISIBLE : View.GONE);
            labelSelectClub.setVisibility(Utils.checkShowServiceField(config.allowSelectClub) ? View.VISIBLE : View.GONE);
            selectService.setVisibility(Utils.checkShowServiceField(config.allowSelectClub) ? View.GONE : View.VISIBLE);
            labelSelectService.setVisibility(Utils.checkShowServiceField(config.allowSelectClub) ? View.GONE : View.VISIBLE);
            labelServiceSelect= config.labelSelectService;
            labelSelectCaddie = config.labelDescCaddie;
            labelSelectCaddieCategory = config.labelSelectCaddieCategory;
            textshopppingCar.setText(Utils.getStringText(getString(R.string.pending_reservation_caddie), config.labelShoppingCar));
            myReservationsButton.setText(Utils.getStringText(getString(R.string.my_reservations), config.labelMyReservations));
            hideSpecificCaddie = Utils.checkShowServiceField(config.hideSpecificCaddie);
            hideTurboCaddie = Utils.checkShowServiceField(config.hideTurboCaddie);
            allowPayFirstCaddie = Utils.checkShowServiceField(config.allowPayFirst);
        }

    }
    /**
     * Both entry points pass an empty id, so the reservations screen opens on its list with no
     * detail selected.
     */
    public void myReservationsButton(){
       goToMyReservatons("");
    }
    public void shoppingCardParent(){
        goToMyReservatons("");
    }

    /**
     * The id is handed over through CaddiesModulesContext, where the reservations activity can
     * read it, rather than as an intent extra.
     */
    private void goToMyReservatons(String idElement){
        CaddiesModulesContext.getInstance().setIdNotificationReservationDetail(idElement);
        startActivity(new Intent(getActivity(), CaddiesMyRequestActivity_.class));
    }

    /**
     * Null params count as an empty map. Example: idSubModule "0" sets showMyReservations to true,
     * but a present SHOW_HOME value is written later under the same key and overrides it. A
     * non-empty idElement also sets showDetail.
     */
    public static ClubRequestCaddiesFragment_ newInstance(HashMap<String, Object> params) {
        ClubRequestCaddiesFragment_ fragment = new ClubRequestCaddiesFragment_();
        params = params != null ? params : new HashMap<>();
        Bundle bundle = new Bundle();
        if (params.get("idSubModule") != null) {
            String idSubmodule = (String) params.get("idSubModule");
            if(!TextUtils.isEmpty(idSubmodule)){
                if(idSubmodule.equals("0")) {
                    bundle.putBoolean("showMyReservations", true);
                }
            }

        }
        if (params.get(ClubMainNavigationActivity.SHOW_HOME) != null) {
            boolean showMyReservations = (Boolean) params.get(ClubMainNavigationActivity.SHOW_HOME);
                bundle.putBoolean("showMyReservations", showMyReservations);
        }
        if (params.get("idElement") != null) {
            String idElement = (String) params.get("idElement");
            if(!TextUtils.isEmpty(idElement)) {
                bundle.putString("idElement", idElement);
                bundle.putBoolean("showDetail", true);
            }
        }
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Launch flags are read before getUIConfig, because getConfig consumes them once the
     * configuration is loaded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            showMyReservations = getArguments().getBoolean("showMyReservations");
            bShowDetail = getArguments().getBoolean("showDetail");
            idElement = getArguments().getString("idElement");
        }
        mMember = mContext.getMemberInfo(null);
        getUIConfig();

    }
    /**
     * Builds the form post from the picks stored in CaddiesModulesContext, and adds each field
     * only when its source is set. Category and caddie type come from this fragment's fields
     * instead.
     */
    public void setRequestCaddie(){
        if(mMember == null){
            return;
        }
        CaddiesModulesContext modulesContext = CaddiesModulesContext.getInstance();
        showProgressDialog(true);
        MultiValueMap postDataParams = new LinkedMultiValueMap<>();
        postDataParams.add("action", "setsolicitarcaddierappi");
        postDataParams.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        if(modulesContext.getDateSelected() != null){
            postDataParams.add("Fecha", modulesContext.getDateSelected().date);
        }
        if(modulesContext.getHourElementSelected() != null){
            postDataParams.add("Hora", modulesContext.getHourElementSelected().hour);
            postDataParams.add("IDElemento", modulesContext.getHourElementSelected().idElement);
        }
        if(modulesContext.getServiceSelected() != null){
            postDataParams.add("IDServicio", modulesContext.getServiceSelected().id);
        }
        if(modulesContext.getClubSelected() != null){
            postDataParams.add("IDClubSeleccion", modulesContext.getClubSelected().id);
        }
        if(modulesContext.getCaddiesRequested() != null && modulesContext.getCaddiesRequested().size() > 0){
            postDataParams.add("OpcionesCaddies", modulesContext.getCaddiesPost());
        }
        if(categorySelected != null){
            postDataParams.add("IDCategoria", categorySelected.id);
        }
        if(caddieType!= -1){
            // 0 and 1 map to the first two literals, and any other value, in practice 2, maps to
            // the third.
            postDataParams.add("TipoCaddie", caddieType == 0 ? "Aleatorio" : caddieType == 1 ? "Especial" : "Turbo");
        }
        try {
            ClubServerResponse response = service.sendPostPayCaddieAction(postDataParams);
            // A false status shows no message here. Only the progress overlay is hidden. With
            // pay-first enabled and data returned, the pre-reservation id goes to the pay summary.
            // Otherwise the normal splash flow runs.
            if(response.status){
                if(allowPayFirstCaddie && response.data != null){
                    goToPayResume(((CaddiePreReservationResponse) response.data).id);
                }else{
                    continueNormalFlow();
                }

            }
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);

    }

    /**
     * An empty id does nothing. Otherwise it marks the request for direct payment and a later
     * waiting splash, then opens the summary for a result so that a cancel can reload the clubs.
     */
    private void goToPayResume(String idRequest){
        if(!TextUtils.isEmpty(idRequest)){
            modulesContext.setIdRequestSelected(idRequest);
            modulesContext.setPayIntentDirectly(true);
            modulesContext.setShowWaitingSplashForPayInFuture(true);
            Intent intent = new Intent(getActivity(), CaddiesSummaryActivity_.class);
            intent.putExtra("deleteIfNotFind", true);
            startActivityForResult(intent, SUMMARY_PAY_CADDIE);

        }
    }

    /**
     * Stores the club id so the next getClubesData preselects the same club, and raises the splash
     * flag before the splash opens.
     */
    private void continueNormalFlow(){
        if(clubSelected!= null){
            CaddiesModulesContext.getInstance().setIdClubSelected(clubSelected.id);
        }
        CaddiesModulesContext.getInstance().setFlagShowSplash(true);
        startWaitingSplash();

    }

    /**
     * Clears the reservation picks in the singleton before opening the splash, so a later request
     * starts again from startProccessCaddie's initReservation.
     */
    private void startWaitingSplash(){
        CaddiesModulesContext.getInstance().cleanReservationData();
        startActivity(new Intent(getActivity(), CaddiesSplashRequestActivity_.class));
    }

    /**
     * An empty list only shows a notice. Otherwise the calendar opens on the current date, or on
     * the first available date when none is chosen.
     */
    public void showDates(List<CaddiesRequestDates> result) {
        if (result.isEmpty()) {
            this.showMessageOneButton(
                    getString(R.string.not_days_to_select),
                    R.string.dialog_ok_button,
                    new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    });
        }
        else {

            showCalendarDialog(
                    false,
                    dateSelected != null ? getDateFromString(dateSelected.date): getDateFromString(dates.get(0).date),
                    true,
                    dates);
        }

    }


        /**
         * The picked day is formatted and then matched against the loaded dates. If nothing
         * matches, dateSelected becomes null and restoreUI hides the hour step again, even though
         * the button shows the text. The hour, element and category are always cleared.
         */
        public void showCalendarDialog(boolean multiTouch, Date tmpDate, boolean fromCaddiesRequest, List<CaddiesRequestDates> dateList) {
        DialogFragment dateDialog = CalendarDatePickerDialog.newInstance(
                new CalendarDialogDatePickerListener() {
                    @Override
                    public void onSelectedDate(int year, int month, int dayOfMonth) {
                        selectedStringDate = getStringDateFormat(year, month, dayOfMonth);
                        selectDate.setText(selectedStringDate);
                        dateSelected = findDateSelected(selectedStringDate);
                        hourElementSelected = null;
                        hourSelected = null;
                        categorySelected = null;
                        restoreUI();
                    }
                },
                multiTouch,
                tmpDate,
                fromCaddiesRequest,
                dateList, false, null, null
        );
        // The check is on this fragment's manager, but the dialog is shown through the activity's
        // fragment manager.
        if (getFragmentManager() != null) {
            if(dateDialog != null)
                dateDialog.show(getActivity().getFragmentManager(), "dialog_calendar");
        }
    }

    /**
     * Exact string match against the loaded dates, returning the first hit or null. It expects
     * dates to be non-null, which holds after getDates succeeded.
     */
    private CaddiesRequestDates findDateSelected(String selectedStringDate){
        for(CaddiesRequestDates date: dates ){
            if(date.date.equals(selectedStringDate)){
                return date;
            }
        }
        return null;
    }

}
