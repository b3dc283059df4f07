/*
 * Shows the summary of a pending time-table reservation and sends it to the server when the user
 * confirms. When the screen is created it copies the member, the module configuration, the chosen
 * dates, the service and the optional child from the shared ReservationsTimeTableContext, before
 * the views are bound. Once the views exist, setupInfo fills the labels and setAdapter lists the
 * dates. The send button asks for confirmation, then serReserve posts the request off the main
 * thread. On success it calls goMyReservation, which resets the shared reservation state and
 * returns to the main navigation with the my-reservations view requested.
 */
package clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ReservationsTimeTableSummaryHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ClubReservationsTimeTableService;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.DateParam;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableAvailability;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableChild;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_reservations_time_table_summary)
public class ReservationsTimeTableSummaryActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById(R.id.titleLabel)
    TextView titleLabel;

    @ViewById(R.id.avalaibleHours)
    TextView avalaibleHours;

    @ViewById(R.id.nameChildLabel)
    TextView nameChildLabel;

    @ViewById(R.id.nameServiceLabel)
    TextView nameServiceLabel;

    @ViewById(R.id.headerScheduleLabel)
    TextView headerScheduleLabel;

    @ViewById(R.id.sendButton)
    Button sendButton;

    @ViewById(R.id.listView)
    RecyclerView listView;

    @Bean
    ClubServiceClient service;

    ClubMember mMember;
    RecyclerFilterAdapter<ReservationsTimeTableAvailability, ReservationsTimeTableSummaryHolder> mAdapter;
    ReservationsTimeTableContext mModuleContext;

    ReservationsTimeTableConfig config;
    List<ReservationsTimeTableAvailability> datesList;
    ClubReservationsTimeTableService serviceSelected;
    ReservationsTimeTableChild child;

    @AfterViews
    void init() {
        // Hands the layout and progress view to the base activity before setupClubInfo, which runs
        // right after and may use them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);
        setupInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields are read here, before init runs, so setupInfo already sees the member and
        // the reservation choices made on earlier screens.
        mMember = mContext.getMemberInfo(null);
        mModuleContext = ReservationsTimeTableContext.getInstance();
        config = mModuleContext.getConfig();
        datesList = mModuleContext.getDatesList();
        serviceSelected = mModuleContext.getServiceSelected();
        child = mModuleContext.getChildSelected();
    }

    //region UI
    @UiThread
    public void setupInfo(){
        // Without a configuration or a selected service the screen keeps its layout defaults and
        // nothing is listed.
        if(config == null)return;
        if(serviceSelected == null)return;

        String initTitle = String.format(getString(R.string.reservations_detail_title_header),mMember.memberName);
        titleLabel.setText(initTitle);

        if (child != null)nameChildLabel.setText(child.nameChild);
        nameServiceLabel.setText(serviceSelected.name);

        // Utils.getStringText receives the built-in string and the server-configured label, which
        // lets the configuration supply the header text; the button title below is built the same
        // way.
        String headerSchedule = Utils.getStringText(getString(R.string.reservations_detail_month_title_header),config.labelHeaderSummary);
        headerScheduleLabel.setText(headerSchedule);

        String titleButton = Utils.getStringText(ReservationsTimeTableSummaryActivity.this.getString(R.string.reservate),config.labelButtonReserve);
        sendButton.setText(titleButton);

        // A null date list skips both the list and the hours counter, so avalaibleHours keeps its
        // layout text.
        if(datesList!=null){
            setAdapter();
            setHoursText();
        }
    }

    @UiThread
    public void setAdapter(){
        if(mContext == null || listView == null)return;
        // An empty list leaves the RecyclerView without an adapter and at its layout visibility.
        if(datesList == null || datesList.size() == 0)return;

        mAdapter = new RecyclerFilterAdapter<ReservationsTimeTableAvailability, ReservationsTimeTableSummaryHolder>(datesList, R.layout.item_reservations_time_table_summary, ReservationsTimeTableSummaryHolder.class) {
                @Override
                protected void populateViewHolder(ReservationsTimeTableSummaryHolder viewHolder, ReservationsTimeTableAvailability model, int position) {
                    // colorClub comes from the base activity and lets each row be tinted in the
                    // club's color.
                    viewHolder.setData(colorClub,model);
                }
        };
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    //endregion

    //region ACTIONS
    @Click(R.id.sendButton)
    public void sendButton(){
        showMessageTwoButton(getString(R.string.are_you_sure_confirm), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override public void doButtonPositive() {
                // The reservation is only sent after the positive answer; the negative answer just
                // closes the dialog.
                serReserve();
            }
            @Override public void doButtonNegative() {
            }
        });
    }

    @Background
    public void serReserve() {
        if (mMember == null)return;
        if(datesList == null || serviceSelected == null)return;
        if (mModuleContext == null) return;
        // The progress dialog is switched off again at the end, after both a server answer and a
        // caught connection or server error.
        showProgressDialog(true);
        MultiValueMap<String,Object> params = new LinkedMultiValueMap<String, Object>();
        params.add("action", "setreservahorario");
        params.add(mContext.getKeyParamWSUserId(),mMember.idMember);
        params.add("IDServicio", serviceSelected.idService);
        if (child != null){
            // The IDHijo key is always sent, with an empty value when no child was chosen.
            params.add("IDHijo", child.idChild);
        }else {
            params.add("IDHijo","");
        }
        params.add("IDModulo",mModuleContext.getIdModuleSelected());
        setDatesParams(params);
        try {
            ClubServerResponse response = service.sendPostAction(ReservationsTimeTableSummaryActivity.this, params);
            // Only a successful status opens the confirmation dialog; it cannot be cancelled, so
            // the user leaves this screen through goMyReservation.
            if(response.status){
                showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        goMyReservation();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @UiThread
    public void goMyReservation(){
        mModuleContext.restartReservation();
        Intent intent = new Intent(ReservationsTimeTableSummaryActivity.this,  ClubMainNavigationActivity.class);
        // CLEAR_TOP removes the activities stacked above an existing main navigation activity, so
        // the reservation screens are dropped from the back stack, and finish closes this one as
        // well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |      Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ClubMainNavigationActivity.SHOW_MY_RESERVATIONS, true);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.RESERVATION_TIME_TABLE_FINISHED);
        intent.putExtra(ClubMainNavigationActivity.ID_APP_MODULE, mModuleContext.getIdModuleSelected());
        intent.putExtra(ClubMainNavigationActivity.TYPE_MODULE,mModuleContext.getTypeModule().getIntValue());
        startActivity(intent);
        finish();
    }

    //endregion

    public void setDatesParams(MultiValueMap<String, Object> params) {
        // Turns each chosen slot into a DateParam of date, hour and element id and sends them as
        // one Fechas value, the list's toString, which wraps the items' own string forms in
        // brackets.
        List<DateParam> listDateParam = new ArrayList<>();
        if(datesList !=null){
            for (int i = 0; i < datesList.size(); i++){
                ReservationsTimeTableAvailability availability = datesList.get(i);
                listDateParam.add(new DateParam(availability.date,availability.hour,availability.idElement));
            }
        }
        if(listDateParam.size()>0){
            params.add("Fechas",listDateParam.toString());
        }else {
            // A null or empty date list still sends the Fechas key, with the literal empty
            // brackets.
            params.add("Fechas","[]");
        }
    }

    private void setHoursText() {
        if(mModuleContext == null)return;
        if(mModuleContext.getServiceSelected() == null)return;
        if(datesList == null)return;
        int discountHour = getSumDiscountHours();
        // Shows used hours over the service maximum: two slots with discountHours 2 and 3 and a
        // maxHours of 10 give the text 5/10.
        avalaibleHours.setText(discountHour+"/"+mModuleContext.getServiceSelected().maxHours);
    }

    private int getSumDiscountHours() {
        int discountHour = 0;
        for (ReservationsTimeTableAvailability availability : datesList){
            discountHour+=availability.discountHours;
        }
        return discountHour;
    }
}
