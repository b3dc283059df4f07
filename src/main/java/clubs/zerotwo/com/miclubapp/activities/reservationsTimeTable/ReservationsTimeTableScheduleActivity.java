/*
 * Shows a club service's reservation timetable one week at a time and lets the member pick hour
 * slots before a server check and a summary screen. onCreate pulls the member, config, service and
 * child from the ReservationsTimeTableContext singleton. init then loads the weeks in the
 * background with getElement, and setScrollTo puts one week into elementSelected. setNotifyAdapter
 * turns that week's availability list into rows of AvalaibleWeekHour, one per hour with seven
 * AvalaibleWeekDay cells each, shown by mAdapter. Taps change cell flags, and
 * setSelectionLogicElement copies them back onto the week's availability objects, from which the
 * grid is rebuilt; getDatesSelected gathers the selected availabilities of all weeks into
 * datesSelLogic, which next validates and posts.
 */
package clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders.ReservationDateTableHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ClubReservationsTimeTableService;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.DateParam;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableAvailability;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableChild;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableDays;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableElements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Screen state lives in plain fields, while views and the service client are injected by
 * AndroidAnnotations. Click handlers bind to the views whose id matches the method name: goBack,
 * goForward, checkRepeat and next.
 */
@EActivity(R.layout.activity_reservations_time_table_schedule)
public class ReservationsTimeTableScheduleActivity extends ClubesActivity {

    // Logic
    ClubMember mMember;
    /**
     * Taken from the module context in onCreate; setConfig reads its header label, so it must be
     * non-null by the time init runs.
     */
    ReservationsTimeTableConfig config;
    /**
     * Week on screen. It is set only by setScrollTo from elements, and the grid and all selection
     * syncing work against it.
     */
    ReservationsTimeTableElements elementSelected;
    ReservationsTimeTableContext mModuleContext;
    ClubReservationsTimeTableService serviceSelected;
    ReservationsTimeTableChild childSelected;
    /**
     * Index of the shown week in elements. It is -1 before any week is shown, so getElement's
     * setScrollTo(pagWeekSelected + 1) opens week 0.
     */
    int pagWeekSelected = -1;
    /**
     * Total weeks the repeat covers, counting the first; selectOtherWeeksDays fills
     * numWeeksToRepeat - 1 following weeks, and 0 disables it.
     */
    int numWeeksToRepeat;

    // End Logic
    List<ReservationsTimeTableElements> elements;

    /**
     * Flat list of every selected availability across all weeks, rebuilt by getDatesSelected
     * through getSumDiscountHours; next trusts its contents as of the last rebuild.
     */
    List<ReservationsTimeTableAvailability> datesSelLogic;

    @Bean
    ClubServiceClient service;

    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    View mServiceProgressView;
    @ViewById
    ImageButton goBack;
    @ViewById
    ImageButton goForward;
    @ViewById
    TextView introSchedule;
    @ViewById
    TextView dates;
    @ViewById
    RecyclerView listView;

    @ViewById
    TextView day0Text;
    @ViewById
    TextView day1Text;
    @ViewById
    TextView day2Text;
    @ViewById
    TextView day3Text;
    @ViewById
    TextView day4Text;
    @ViewById
    TextView day5Text;
    @ViewById
    TextView day6Text;
    @ViewById
    TextView avalaibleHours;
    @ViewById
    TextView titleRepeat;
    @ViewById
    ViewGroup repeatParent;
    @ViewById
    TextView subtitleRepeat;
    @ViewById
    CheckBox checkRepeat;
    /**
     * True when the service allows repeating; together with being on week 0 it decides whether
     * repeatParent is shown.
     */
    boolean showRepeatParent;

    // Variable define in service
    String messageSelectRepeat;
    String messageunSelectRepeat;
    String messageRepeatBlock;
    // End variable

    List<AvalaibleWeekHour> list;
    /**
     * Adapter over list. The list is only cleared and refilled in place, never replaced, so the
     * adapter keeps showing the current rows.
     */
    RecyclerFilterAdapter<AvalaibleWeekHour, ReservationDateTableHolder> mAdapter;

    /**
     * Lists are created before setAdapter because the adapter is built on list, and getElement
     * comes last since its result is drawn into that adapter.
     */
    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        // Title, repeat texts and limits come from the selected service. Without one, these views
        // keep their layout text, and the repeat panel stays hidden because showRepeatParent stays
        // false.
        if (mModuleContext != null && mModuleContext.getServiceSelected() != null){
            setTitle(mModuleContext.getServiceSelected().name);
            titleRepeat.setText(mModuleContext.getServiceSelected().titleRepeat);
            subtitleRepeat.setText(mModuleContext.getServiceSelected().subtitleRepeat);
            showRepeatParent = Utils.checkShowServiceField(mModuleContext.getServiceSelected().allowRepeatSchedule);
            numWeeksToRepeat = mModuleContext.getServiceSelected().numWeeksToRepeat;

            messageSelectRepeat = Utils.getStringText(getString(R.string.you_select_table_action), mModuleContext.getServiceSelected().messageSelectAction);
            messageunSelectRepeat =  Utils.getStringText(getString(R.string.you_deselect_table_action), mModuleContext.getServiceSelected().messageDeselectAction);
            messageRepeatBlock = Utils.getStringText(getString(R.string.you_select_block_table_action), mModuleContext.getServiceSelected().messageRepeatBlock);
        }
        setupClubInfo(true, null);
        list = new ArrayList<>();
        datesSelLogic = new ArrayList<>();
        setConfig();
        setAdapter();
        getElement();
    }

    private void setConfig(){
        introSchedule.setText(Utils.getStringText(getString(R.string.select_days_for_schedule), config.labelHeaderSchedule));
    }

    /**
     * Fills the logic fields from the singleton context; init and every later step read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMember = mContext.getMemberInfo(null);
        mModuleContext = ReservationsTimeTableContext.getInstance();
        this.config = mModuleContext.getConfig();
        this.serviceSelected = mModuleContext.getServiceSelected();
        this.childSelected = mModuleContext.getChildSelected();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels any running or queued load by its id and interrupts it, so it cannot touch this
        // screen after it is gone.
        BackgroundExecutor.cancelAll("getElement", true);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Same cancel on stop; if the load is cut off before elements is set, onRestart starts it
        // again.
        BackgroundExecutor.cancelAll("getElement", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Reloads only when no weeks were received, so a loaded timetable and its selections
        // survive a stop and restart.
        if (elements == null) {
            getElement();
        }
    }

    // Call web Service
    @Background(id = "getElement")
    public void getElement() {
        // Runs on the background executor under the id that onStop and onDestroy cancel. Without a
        // member or context it does nothing, not even show progress.
        if (mMember == null
            || mModuleContext == null) return;

        showProgressDialog(true);

        try{
            if (serviceSelected != null){
                // An empty id is sent when no child was chosen.
                String idChild = "";
                if (childSelected != null){
                    idChild = childSelected.idChild;
                }

                // elements changes only on success. After any caught exception it keeps its
                // previous value, and setScrollTo below returns early when that is null.
                this.elements = service.getReservationsTimeTableElements(idChild, serviceSelected.idService, mModuleContext.getIdModuleSelected());
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        // With pagWeekSelected still -1 this shows week 0; the progress view is hidden first,
        // whatever the outcome.
        setScrollTo(pagWeekSelected + 1);
    }


    /**
     * Moves to week pos and redraws it. The repeat panel appears only on week 0 and is updated
     * before the range check, while an out-of-range pos or an empty week list leaves the page
     * unchanged.
     */
    public void setScrollTo(int pos) {
        repeatParent.setVisibility(pos == 0 && showRepeatParent? View.VISIBLE : View.GONE);
        if (elements == null || elements.size() == 0 || pos < 0 || pos >= elements.size()) return;
        pagWeekSelected = pos;
        // Arrows hide at the ends: with 3 weeks, pos 0 hides goBack and pos 2 hides goForward.
        goBack.setVisibility(pagWeekSelected == 0 ? View.GONE : View.VISIBLE);
        goForward.setVisibility(pagWeekSelected == elements.size() - 1 ? View.GONE : View.VISIBLE);
        elementSelected = elements.get(pagWeekSelected);
        repaintListElementSelected();
    }

    /**
     * The header shows the week's visual start and end dates, then the grid is rebuilt from its
     * availabilities.
     */
    private void repaintListElementSelected(){
        if (elementSelected != null){
            dates.setText(elementSelected.visualInitialDate + " - " + elementSelected.visualEndDate);
            setNotifyAdapter();
        }
    }

    @Click
    public void goBack(){
        setScrollTo(pagWeekSelected - 1);
    }

    @Click
    public void goForward(){
        setScrollTo(pagWeekSelected + 1);
    }

    public void setAdapter(){
        // Each cell gets the club colour, its row model and a listener for taps on one of the
        // row's day columns; the listener edits the shared row objects held in list.
        mAdapter = new RecyclerFilterAdapter<AvalaibleWeekHour, ReservationDateTableHolder>(list, R.layout.item_reservations_time_table_schedule_cell, ReservationDateTableHolder.class) {
            @Override
            protected void populateViewHolder(ReservationDateTableHolder viewHolder, AvalaibleWeekHour model, int position) {
                viewHolder.setData(ReservationsTimeTableScheduleActivity.this.colorClub, model, new ReservationDateTableHolder.OnItemListener() {
                    @Override
                    public void onDaySelectedUnselected(AvalaibleWeekHour hour, int day) {
                        // While repeat is on, the grid is locked: the tap is refused with
                        // messageRepeatBlock and no flag changes.
                        if (checkRepeat.isChecked()){
                            showDialogResponse(messageRepeatBlock);
                            return;
                        }
                        // The cell flag is flipped before setSelectionLogicElement, which relies
                        // on the new value when it builds runs of selected hours. Deselecting
                        // always goes through, while selecting needs the context and service.
                        if (hour.daysWeek.get(day).isSelected){
                            hour.daysWeek.get(day).isSelected = false;
                            setSelectionLogicElement(hour, day, false);
                            mAdapter.notifyDataSetChanged();
                        }else if (mModuleContext != null
                                && serviceSelected != null){
                            hour.daysWeek.get(day).isSelected = true;
                            setSelectionLogicElement(hour, day, true);
                            mAdapter.notifyDataSetChanged();
                        }
                        // Recomputes the used-hours counter, which also rebuilds datesSelLogic for
                        // next.
                        setHoursText();
                    }
                });
            }
        };
        listView.setAdapter(mAdapter);
    }

    @Click
    public void checkRepeat() {
        // The click arrives after the box has toggled, so isChecked is the new state. Cancelling
        // either dialog sets the box back, and only OK applies the copy or the clear.
        if (checkRepeat.isChecked()){
            showMessageTwoButtonNotCancellable(messageSelectRepeat,
                    R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            selectOtherWeeksDays();
                        }

                        @Override
                        public void doButtonNegative() {
                            checkRepeat.setChecked(false);
                        }
                    });
        }else{
            showMessageTwoButtonNotCancellable(messageunSelectRepeat, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    unselectedAllDaysInWeeks();
                }

                @Override
                public void doButtonNegative() {
                    checkRepeat.setChecked(true);
                }
            });
        }
    }

    private void selectOtherWeeksDays(){
        // Copies the shown grid's selection onto the same weekday columns and hours of the next
        // numWeeksToRepeat - 1 weeks; the grid is week 0, the only week where the repeat panel is
        // visible. Nothing happens when the repeat count is 0 or no weeks are loaded.
        if (numWeeksToRepeat == 0 || elements == null) return;
        // The first week is the source, so numWeeksToRepeat 3 gives weeks = 2 and fills elements 1
        // and 2 when they exist.
        int weeks = numWeeksToRepeat - 1;
        int maximumHours = serviceSelected.maxHours;
        // Later weeks are cleared first so earlier repeats do not add to the count below.
        for (int e = 1; e < elements.size(); e++){
            ReservationsTimeTableElements element = elements.get(e);
            for (ReservationsTimeTableAvailability availability: element.availabilityList){
                availability.isSelected = false;
            }
        }

        // Starts from the hours still selected, which after the clear are only the source week's.
        int sumDiscount = getSumDiscountHours();
        boolean maxLimit = false;
        if (elements.size() > 1){
            for (int x = 1; x < elements.size() && weeks > 0; x++){
                weeks--;
                ReservationsTimeTableElements element = elements.get(x);
                for (AvalaibleWeekHour hour: list){
                    for (int i = 0; i < hour.daysWeek.size(); i++){
                        AvalaibleWeekDay cell = hour.daysWeek.get(i);
                        // Cell column i is matched to the target week's day i, then to the
                        // availability with the same hour and that day.
                        if (i < element.avalaibleDays.size()){
                            ReservationsTimeTableDays days = element.avalaibleDays.get(i);
                            for (ReservationsTimeTableAvailability availability: element.availabilityList){
                                if (cell.hour != null
                                    && !TextUtils.isEmpty(cell.hour)
                                    && cell.hour.equals(availability.hour)
                                    && availability.day.equals(days.dayMonth)){

                                    Log.d("nuba", "Day month " + days.dayMonth + " date " + availability.date + " HOUR " + availability.hour + " selected " + cell.isSelected);

                                    // Unavailable target slots are skipped; an available one takes
                                    // the source cell's flag, selected or not.
                                    if (Utils.checkShowServiceField(availability.available)){
                                        if (cell.isSelected) {
                                            sumDiscount += cell.discountHours;
                                        }
                                        // Worked limit: maxHours 10 with 4 hours on week 0 gives a
                                        // start of 4, and week 1 brings it to 8. In week 2 the
                                        // third selected cell would make 11, so copying stops
                                        // there, week 2 keeps two copied hours and the limit
                                        // dialog is shown.
                                        if (sumDiscount <= maximumHours){
                                            availability.isSelected = cell.isSelected;
                                        }else{
                                            maxLimit = true;
                                            showDialogResponse(getString(R.string.hours_limit_are) + serviceSelected.maxHours);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // The flag ends every enclosing loop, so no slot after the one over the
                        // limit is touched.
                        if (maxLimit) break;
                    }
                    if (maxLimit) break;
                }
                if (maxLimit) break;
            }
        }
       // Redraws the shown week and the counter. The copied flags live on the other weeks'
       // availabilities and are read from there when those weeks are shown.
       repaintListElementSelected();
       setHoursText();
    }

    /**
     * Clears selections in every week, the shown one included; the redraw rebuilds the cells from
     * the cleared availabilities.
     */
    private void unselectedAllDaysInWeeks(){
        datesSelLogic.clear();
        if (elements == null) return;
        for (ReservationsTimeTableElements element: elements){
            if (element == null) continue;

            for (ReservationsTimeTableAvailability availability: element.availabilityList){
                availability.isSelected = false;
            }
        }
        repaintListElementSelected();
        setHoursText();
    }

    /**
     * Side effect: rebuilds datesSelLogic from all weeks before summing their discountHours, so
     * each caller also refreshes that list.
     */
    private int getSumDiscountHours(){
        getDatesSelected();
        int sumDiscount = 0;
        for (ReservationsTimeTableAvailability availability: datesSelLogic){
            sumDiscount += availability.discountHours;
        }
        return sumDiscount;
    }

    /**
     * Shows used/max, for example 3/10 for three one-hour slots against a maxHours of 10.
     */
    private void setHoursText(){
        if (mModuleContext != null && mModuleContext.getServiceSelected() != null){
            int sumDiscount = getSumDiscountHours();
            avalaibleHours.setText(getString(R.string.avalaible_hours) + sumDiscount + "/" + mModuleContext.getServiceSelected().maxHours);
        }
    }

    /**
     * Applies the service's selection rules to column day of the shown grid after the caller has
     * flipped one cell, then writes the flags back to the week's availabilities. selectedList
     * collects the cells turned on by this tap, so they can be undone together if the hour limit
     * is passed.
     */
    private void setSelectionLogicElement(AvalaibleWeekHour cell, int day, boolean selection){
        if (elementSelected != null){
            List<AvalaibleWeekDay> selectedList = new ArrayList<>();
            AvalaibleWeekDay day1 = cell.daysWeek.get(day);
            if (selection){
                selectedList.add(day1);
            }

            // The whole column, top row first; byGroupSelected holds its runs of consecutive
            // selected available cells.
            List<AvalaibleWeekDay> byDaySelected = new ArrayList<>();
            for (int d = 0; d < list.size(); d++){
                byDaySelected.add(list.get(d).daysWeek.get(day));
            }
            List<List<AvalaibleWeekDay>> byGroupSelected = restoreGroup(day);

            // Each run shorter than consecutiveHoursSelection is padded downward from the tapped
            // cell. Cells after its row are selected while they are available and unselected,
            // until the run's shortfall is used up or a blocked cell stops the walk.
            if (selection){
                for (List<AvalaibleWeekDay> cellTest: byGroupSelected){
                    int size = cellTest.size();
                    int maxSize = serviceSelected.consecutiveHoursSelection - size;
                    if (size >= serviceSelected.consecutiveHoursSelection) continue;
                    boolean start = false;
                    for (AvalaibleWeekDay byDay: byDaySelected){
                        // Cells are found by their row index dayPosMatY, and only cells below the
                        // tapped one are candidates.
                        if (byDay.dayPosMatY == day1.dayPosMatY){
                            start = true;
                            continue;
                        }
                        if (!start || maxSize <= 0) continue;

                        if (byDay.isAvalaible && !byDay.isSelected){
                            byDay.isSelected = true;
                            maxSize--;
                            selectedList.add(byDay);
                        }else{
                            break;
                        }
                    }
                }
                // Runs are recomputed because padding can join neighbouring runs.
                byGroupSelected = restoreGroup(day);
            }

            // Any run still shorter than the minimum is cleared. With a minimum of 2, a tap on a
            // row whose next row is unavailable cannot be padded and is cleared again; deselecting
            // the middle of a three-hour run leaves two single hours, and both are cleared.
            for (List<AvalaibleWeekDay> cellTest: byGroupSelected){
                if (cellTest.size() < serviceSelected.consecutiveHoursSelection){
                    for (int cellCount = 0; cellCount < cellTest.size(); cellCount++){
                        cellTest.get(cellCount).isSelected = false;
                    }
                }
            }

            // The availabilities still hold the state from before this tap, so this sum is the
            // earlier total; the new cells are added on top.
            int sumDiscount = getSumDiscountHours();
            for (AvalaibleWeekDay day2: selectedList){
                if (day2.isSelected){
                    sumDiscount += day2.discountHours;
                }
            }

            // Over the limit, every cell turned on by this tap is turned off again and the limit
            // dialog is shown.
            if (sumDiscount > serviceSelected.maxHours){
                for (AvalaibleWeekDay day2: selectedList){
                    day2.isSelected = false;
                }
                showDialogResponse(getString(R.string.hours_limit_are) + serviceSelected.maxHours);
            }

            // Writes the grid back by matching hour and date, ignoring case. Only the shown week
            // is updated, since the grid holds no other.
            for (ReservationsTimeTableAvailability availability: elementSelected.availabilityList){
                if (availability == null) continue;

                for (AvalaibleWeekHour hour: list){
                    for (AvalaibleWeekDay day2: hour.daysWeek){
                        if (day2 == null) continue;

                        if (availability.hour.equalsIgnoreCase(day2.hour)
                                && availability.date.equalsIgnoreCase(day2.dateData)){
                            availability.isSelected = day2.isSelected;
                        }
                    }
                }
            }
        }
    }

    // Splits the selected available cells of a day column into runs of consecutive hours
    private List<List<AvalaibleWeekDay>> restoreGroup(int day){
        // Example for one column, top to bottom: selected, selected, unavailable, selected,
        // unselected gives runs [0,1] and [3]. A run ends at an unselected or unavailable cell,
        // and the last open run is added after the loop.
        List<List<AvalaibleWeekDay>> byGroup = new ArrayList<>();
        List<AvalaibleWeekDay> group = new ArrayList<>();
        for (int i = 0; i < list.size(); i++){
            AvalaibleWeekHour hour = list.get(i);
            AvalaibleWeekDay day2 = hour.daysWeek.get(day);
            if (day2.isAvalaible) {
                if (day2.isSelected) {
                    group.add(day2);
                } else if (!group.isEmpty()) {
                    byGroup.add(group);
                    group = new ArrayList<>();
                }
            }else if (!group.isEmpty()) {
                byGroup.add(group);
                group = new ArrayList<>();
            }
        }
        if (!group.isEmpty()){
            byGroup.add(group);
            group = new ArrayList<>();
        }
        return byGroup;
    }

    /**
     * Rebuilds list and the day headers from elementSelected. A week with more than seven days or
     * no day list is not drawn, and the previous grid stays.
     */
    public void setNotifyAdapter(){
        if (elementSelected == null) return;
        try{
            if (elementSelected.avalaibleDays != null && elementSelected.avalaibleDays.size() <= 7){
                day0Text.setVisibility(View.GONE);
                day1Text.setVisibility(View.GONE);
                day2Text.setVisibility(View.GONE);
                day3Text.setVisibility(View.GONE);
                day4Text.setVisibility(View.GONE);
                day5Text.setVisibility(View.GONE);
                day6Text.setVisibility(View.GONE);
                list.clear();
                // Groups the week's availabilities by hour string, skipping entries with no hour.
                // TreeMap orders the rows by string comparison, so "08:00" comes before "10:00".
                Map<String, List<ReservationsTimeTableAvailability>> hoursMap = null;
                if (elementSelected.availabilityList != null){
                    hoursMap = new TreeMap<>();
                    for (ReservationsTimeTableAvailability availability: elementSelected.availabilityList){
                        if (availability == null
                                || TextUtils.isEmpty(availability.hour)) continue;
                        if (hoursMap.containsKey(availability.hour)){
                            hoursMap.get(availability.hour).add(availability);
                        }else{
                            List<ReservationsTimeTableAvailability> hoursByDay = new ArrayList<>();
                            hoursByDay.add(availability);
                            hoursMap.put(availability.hour, hoursByDay);
                        }
                    }
                }

                if (hoursMap != null && hoursMap.keySet().size() > 0){
                    Set keys = hoursMap.keySet();
                    Iterator i = keys.iterator();
                    int yCount = 0;
                    while (i.hasNext()){
                        String key = (String)i.next();
                        List<ReservationsTimeTableAvailability> availabilityList = hoursMap.get(key);
                        if (availabilityList != null
                                && availabilityList.get(0) != null){
                            // The row label comes from the first availability of that hour; yCount
                            // is the row index stored in each cell as dayPosMatY.
                            AvalaibleWeekHour hour = new AvalaibleWeekHour(yCount, availabilityList.get(0).visualHour, key);
                            List<AvalaibleWeekDay> daysWeek = new ArrayList<>();
                            // There are always seven cells, so column positions match the seven
                            // headers; columns without a day stay hidden cells.
                            for (int i2 = 0; i2 < 7; i2++){
                                daysWeek.add(new AvalaibleWeekDay(i2));
                            }
                            for (int i2 = 0; i2 < elementSelected.avalaibleDays.size(); i2++){
                                ReservationsTimeTableDays day = elementSelected.avalaibleDays.get(i2);
                                if (day == null) continue;

                                // set text day title of the table
                                if (i2 == 0){
                                    day0Text.setVisibility(View.VISIBLE);
                                    day0Text.setText(elementSelected.avalaibleDays.get(i2).dayText);
                                }
                                if (i2 == 1){
                                    day1Text.setVisibility(View.VISIBLE);
                                    day1Text.setText(elementSelected.avalaibleDays.get(i2).dayText);
                                }
                                if (i2 == 2){
                                    day2Text.setVisibility(View.VISIBLE);
                                    day2Text.setText(elementSelected.avalaibleDays.get(i2).dayText);
                                }
                                if (i2 == 3){
                                    day3Text.setVisibility(View.VISIBLE);
                                    day3Text.setText(elementSelected.avalaibleDays.get(i2).dayText);
                                }
                                if (i2 == 4){
                                    day4Text.setVisibility(View.VISIBLE);
                                    day4Text.setText(elementSelected.avalaibleDays.get(i2).dayText);
                                }
                                if (i2 == 5){
                                    day5Text.setVisibility(View.VISIBLE);
                                    day5Text.setText(elementSelected.avalaibleDays.get(i2).dayText);
                                }
                                if (i2 == 6){
                                    day6Text.setVisibility(View.VISIBLE);
                                    day6Text.setText(elementSelected.avalaibleDays.get(i2).dayText);
                                }

                                String dateData = elementSelected.avalaibleDays.get(i2).dayMonth;
                                AvalaibleWeekDay cell = daysWeek.get(i2);
                                cell.isVisible = true;

                                for (int d = 0; d < availabilityList.size(); d++){
                                    ReservationsTimeTableAvailability availability = availabilityList.get(d);
                                    // The availability for this column is the one whose day equals
                                    // the column's dayMonth, ignoring case, and if several match
                                    // the last one wins. A column with no match stays a visible
                                    // but empty cell.
                                    if (availability.day.equalsIgnoreCase(dateData)){
                                        cell.hour = availability.hour;
                                        cell.hourText = availability.visualHour;
                                        cell.dayText = availability.day;
                                        cell.dateData = availability.date;
                                        cell.textAvalaible = availability.labelNoAvailable;
                                        cell.isAvalaible = Utils.checkShowServiceField(availability.available);
                                        // Selection is read from the availability, which is why
                                        // flags set on other weeks appear when those weeks are
                                        // shown.
                                        cell.isSelected = availability.isSelected;
                                        cell.discountHours = availability.discountHours;
                                    }
                                }

                                cell.dayPosMatY = yCount;
                            }
                            hour.daysWeek = daysWeek;
                            list.add(hour);
                        }
                        yCount++;
                    }
                }

                // The adapter wraps list, so a notify is enough to show the refilled rows.
                if (mAdapter == null){
                    setAdapter();
                }else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }catch (Exception e){
            Log.d("CLUB", "excpetion");
        }
    }

    @Click
    public void next(){
        // Proceeds only with at least one selected slot and with the per-day limits met.
        // datesSelLogic reflects the last counter refresh, done after every tap and bulk change.
        if (elements == null) return;
        if (datesSelLogic.size() > 0){
            if (checkMinimumAndMaximunForEveryDay()){
                verifyHoursInServer();
            }
        }else{
            showDialogResponse(getString(R.string.must_select_one_day_table_reservation));
        }
    }

    /**
     * Groups the selected slots by their day string and checks each day's slot count, not its
     * discountHours, against minimumHoursDay and maximumHoursDay; a limit of 0 is not checked. A
     * minimum of 2 fails on any day with one slot. The first failing day shows its message and
     * returns false, and no slots at all also returns false.
     */
    private boolean checkMinimumAndMaximunForEveryDay(){
        if (serviceSelected == null) return false;
        Map<String, List<ReservationsTimeTableAvailability>> daysMap = new TreeMap<>();
        for (ReservationsTimeTableAvailability availability: datesSelLogic){
            if (availability == null
                    || TextUtils.isEmpty(availability.day)) continue;
            if (daysMap.containsKey(availability.day)){
                daysMap.get(availability.day).add(availability);
            }else{
                List<ReservationsTimeTableAvailability> daysList = new ArrayList<>();
                daysList.add(availability);
                daysMap.put(availability.day, daysList);
            }
        }

        if (daysMap.keySet().size() > 0){
            Set keys = daysMap.keySet();
            Iterator i = keys.iterator();
            String key;
            while(i.hasNext()){
                key = (String)i.next();
                List<ReservationsTimeTableAvailability> availabilityList = daysMap.get(key);

                if (serviceSelected.minimumHoursDay> 0 && availabilityList.size() < serviceSelected.minimumHoursDay){
                    showDialogResponse(Utils.getStringText(String.format(getString(R.string.reservation_table_minimium_day), "" + serviceSelected.minimumHoursDay), serviceSelected.labelMinimumHoursDay));
                    return false;
                }

                if (serviceSelected.maximumHoursDay > 0 && availabilityList.size() > serviceSelected.maximumHoursDay){
                    showDialogResponse(Utils.getStringText(String.format(getString(R.string.reservation_table_maximum_day), "" + serviceSelected.maximumHoursDay), serviceSelected.labelMaximumHoursDay));
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    // Ws reservations
    @Background
    public void verifyHoursInServer() {
        // Runs on the background executor. It posts the verification action with member, service,
        // child (empty when none) and module ids plus the selected dates, and opens the summary
        // only when the server status is true; errors show a dialog and the screen stays.
        if (mMember == null
                || mModuleContext == null) return;

        showProgressDialog(true);

        MultiValueMap<String, Object> postParameters = new LinkedMultiValueMap<>();
        postParameters.add("action", "setverificarhorario");
        postParameters.add(mContext.getKeyParamWSUserId(), this.mMember.idMember);
        postParameters.add("IDServicio", this.serviceSelected.idService);
        if (childSelected != null){
            postParameters.add("IDHijo", this.childSelected.idChild);
        }else{
            postParameters.add("IDHijo", "");
        }
        postParameters.add("IDModulo", mModuleContext.getIdModuleSelected());
        setDatesParams(postParameters);
        try{
            if (service.sendPostAction(this, postParameters).status){
                goToDetailReservations();
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    private void goToDetailReservations(){
        // Hands the selection to the next screen through the module context before starting it.
        mModuleContext.setDatesList(datesSelLogic);
        Intent i = new Intent(this, ReservationsTimeTableSummaryActivity_.class);
        startActivity(i);
    }

    /**
     * Each selected slot becomes one DateParam of date, hour and element id, sent as the list's
     * string form under "Fechas"; no selection sends "[]".
     */
    public void setDatesParams(MultiValueMap<String, Object> postParameters) {
        List<DateParam> dateParams = new ArrayList<>();

        if (datesSelLogic != null){
            for (int i = 0; i < datesSelLogic.size(); i++){
                ReservationsTimeTableAvailability availability = datesSelLogic.get(i);
                DateParam dateParam = new DateParam(availability.date, availability.hour, availability.idElement);
                dateParams.add(dateParam);
            }
        }
        if (dateParams.size() > 0){
            postParameters.add("Fechas", dateParams.toString());
        }else{
            postParameters.add("Fechas", "[]");
        }
    }
    // End web Service
    private void getDatesSelected(){
        // Walks every loaded week, not only the shown one, in week order and then availability
        // order; elements must be loaded before this runs.
        datesSelLogic.clear();
        for (ReservationsTimeTableElements element: elements){
            if (element == null) continue;

            for (ReservationsTimeTableAvailability availability: element.availabilityList){
                if (availability.isSelected){
                    datesSelLogic.add(availability);
                }
            }
        }
    }
}
