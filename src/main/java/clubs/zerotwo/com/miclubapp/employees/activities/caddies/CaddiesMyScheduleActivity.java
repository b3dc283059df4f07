/*
 * Loads the caddie's weekly schedule, lets the caddie edit it and posts it back. init builds the
 * button and check-box arrays that every other method indexes by turn (0-4) or day (0-6), so it
 * must run first; it then enables days from the module configuration and loads the schedule.
 * entryHours and exitHours hold the turns being edited as text: the hour pickers and clean methods
 * write them, showTurn mirrors them on the buttons, and setupCaddieInfo overwrites them from the
 * server. The club choice goes through getClubes and a single-choice dialog into idClubSelected,
 * and send checks the input before sendSchedule builds the post from these arrays and check boxes.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.caddies;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddieSchedule;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddieScheduleTurn;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestClubes;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestConfig;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The caddie's (employee's) schedule: the club, whether the caddie takes turbo requests, the week
 * days (0 Monday to 6 Sunday) and up to five turns with their entry and exit hours, loaded from the
 * server (getmiagendacaddie) and sent back (setagendacaddie). The days the module's configuration
 * does not list can't be chosen.
 */
public class CaddiesMyScheduleActivity extends ClubesActivity {

    /**
     * Sizes the hour arrays and the turn loops; init lists exactly five entry and five exit
     * buttons, so a new value needs matching buttons there.
     */
    private static final int TURNS = 5;

    RelativeLayout parentLayout;
    View mServiceProgressView;
    TextView introSchedule;
    CheckBox turbocaddieCheck;
    Button setEntryHour1;
    Button setExitHour1;
    Button setEntryHour2;
    Button setExitHour2;
    Button setEntryHour3;
    Button setExitHour3;
    Button setEntryHour4;
    Button setExitHour4;
    Button setEntryHour5;
    Button setExitHour5;
    CheckBox day0Check;
    CheckBox day1Check;
    CheckBox day2Check;
    CheckBox day3Check;
    CheckBox day4Check;
    CheckBox day5Check;
    CheckBox day6Check;
    TextView textLabelSelectedDays;
    Button selectClub;

    ClubServiceClient service;

    CaddieSchedule schedule;
    List<CaddiesRequestClubes> clubes;
    String idClubSelected;
    /**
     * Index i is turn i + 1 on screen; null or empty means that hour is not set.
     */
    String[] entryHours = new String[TURNS];
    String[] exitHours = new String[TURNS];
    Button[] entryButtons;
    Button[] exitButtons;
    CheckBox[] dayChecks;

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        entryButtons = new Button[]{setEntryHour1, setEntryHour2, setEntryHour3, setEntryHour4, setEntryHour5};
        exitButtons = new Button[]{setExitHour1, setExitHour2, setExitHour3, setExitHour4, setExitHour5};
        // Array order is day order: index i is the day i that the configuration lists and that
        // sendSchedule sends.
        dayChecks = new CheckBox[]{day0Check, day1Check, day2Check, day3Check, day4Check, day5Check, day6Check};

        CaddiesRequestConfig config = CaddiesModulesContext.getInstance().getConfig();
        // With no configuration, the day boxes keep whatever enabled state the layout gives them.
        if (config != null) {
            introSchedule.setText(Utils.getStringText(getString(R.string.caddies_schedule_intro), config.introScheduleCaddie));
            if (config.daysAvalaibles != null) {
                // Day i is enabled only when its number as text is found in daysAvalaibles; with
                // "0", "2" and "4" listed, Monday, Wednesday and Friday can be picked and the rest
                // are disabled.
                for (int i = 0; i < dayChecks.length; i++)
                    dayChecks[i].setEnabled(config.daysAvalaibles.contains(String.valueOf(i)));
            }//end if
        }//end if
        // Run before the load, so the label reads the no-days text until a schedule arrives.
        showSelectedDays();
        showProgressDialog(true);
        getCaddieSchedule();
    }

    public void getCaddieSchedule() {
        try {
            schedule = service.getCaddieSchedule();
            // A null schedule makes setupCaddieInfo return at once and leaves the screen as it
            // was.
            setupCaddieInfo();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success and after each caught failure, so the progress shown in init
        // always closes.
        showProgressDialog(false);
    }

    /**
     * Shows the schedule last loaded: club, turbo, days and the hours of each turn.
     */
    public void setupCaddieInfo() {
        if (schedule == null)
            return;
        // The club id is taken even when the name is empty, and the button then keeps its previous
        // text.
        idClubSelected = schedule.idClub;
        if (!TextUtils.isEmpty(schedule.clubName))
            selectClub.setText(schedule.clubName);
        // Only "S", in either case, checks the box; null or any other value unchecks it.
        turbocaddieCheck.setChecked("S".equalsIgnoreCase(schedule.turboCaddie));
        for (int i = 0; i < dayChecks.length; i++)
            dayChecks[i].setChecked(schedule.days != null && schedule.days.contains(String.valueOf(i)));
        for (int i = 0; i < TURNS; i++) {
            // Turns past the end of the server's list, or all turns when there is no list, are
            // cleared; with two turns sent, turns 3 to 5 become null and show their labels.
            CaddieScheduleTurn turn = schedule.turns != null && i < schedule.turns.size() ? schedule.turns.get(i) : null;
            entryHours[i] = turn == null ? null : turn.start;
            exitHours[i] = turn == null ? null : turn.end;
            showTurn(i);
        }
        // Refreshed here because the checked days were just changed in code.
        showSelectedDays();
    }

    public void selectClub() {
        showProgressDialog(true);
        getClubes();
    }

    public void getClubes() {
        try {
            clubes = service.getClubesEmployeeCaddies();
            showClubes();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    public void showClubes() {
        // A null list from the server opens no dialog.
        if (clubes == null)
            return;
        String[] names = new String[clubes.size()];
        // Stays 0 when no club id matches idClubSelected, so the first club is the one marked.
        int selected = 0;
        for (int i = 0; i < clubes.size(); i++) {
            names[i] = clubes.get(i).name;
            if (clubes.get(i).id != null && clubes.get(i).id.equals(idClubSelected))
                selected = i;
        }
        showListChoiceDialog(names, selected, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String choice, int position) {
                // position indexes clubes directly, because names was built from clubes in the
                // same order.
                idClubSelected = clubes.get(position).id;
                selectClub.setText(clubes.get(position).name);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void setEntryHour1() {
        pickHour(0, true);
    }

    public void setExitHour1() {
        pickHour(0, false);
    }

    public void setEntryHour2() {
        pickHour(1, true);
    }

    public void setExitHour2() {
        pickHour(1, false);
    }

    public void setEntryHour3() {
        pickHour(2, true);
    }

    public void setExitHour3() {
        pickHour(2, false);
    }

    public void setEntryHour4() {
        pickHour(3, true);
    }

    public void setExitHour4() {
        pickHour(3, false);
    }

    public void setEntryHour5() {
        pickHour(4, true);
    }

    public void setExitHour5() {
        pickHour(4, false);
    }

    private void pickHour(final int turn, final boolean entry) {
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int minute) {
                // Only the chosen side of the turn changes; its other hour is kept.
                if (entry)
                    entryHours[turn] = getStringHourFormat(hour, minute);
                else
                    exitHours[turn] = getStringHourFormat(hour, minute);
                showTurn(turn);
            }
        });
    }

    public void clean1() {
        cleanTurn(0);
    }

    public void clean2() {
        cleanTurn(1);
    }

    public void clean3() {
        cleanTurn(2);
    }

    public void clean4() {
        cleanTurn(3);
    }

    public void clean5() {
        cleanTurn(4);
    }

    private void cleanTurn(int turn) {
        // Clearing both hours keeps the turn valid for send and leaves it out of what sendSchedule
        // posts.
        entryHours[turn] = null;
        exitHours[turn] = null;
        showTurn(turn);
    }

    /**
     * The turn's hours on its buttons, or the buttons' labels while an hour is not set.
     */
    private void showTurn(int turn) {
        // TextUtils.isEmpty treats null and "" alike, so both show the button's label.
        entryButtons[turn].setText(TextUtils.isEmpty(entryHours[turn]) ? getString(R.string.caddies_schedule_entry) : entryHours[turn]);
        exitButtons[turn].setText(TextUtils.isEmpty(exitHours[turn]) ? getString(R.string.caddies_schedule_exit) : exitHours[turn]);
    }

    /**
     * The day handlers only refresh the label; the checked state is read straight from the boxes
     * when sending.
     */
    public void day0Check() {
        showSelectedDays();
    }

    public void day1Check() {
        showSelectedDays();
    }

    public void day2Check() {
        showSelectedDays();
    }

    public void day3Check() {
        showSelectedDays();
    }

    public void day4Check() {
        showSelectedDays();
    }

    public void day5Check() {
        showSelectedDays();
    }

    public void day6Check() {
        showSelectedDays();
    }

    /**
     * The names of the days checked, as their check boxes show them.
     */
    private void showSelectedDays() {
        // Names follow dayChecks order; with days 0 and 2 checked the label gets their two texts
        // joined by ", ".
        StringBuilder names = new StringBuilder();
        for (CheckBox day : dayChecks) {
            if (!day.isChecked())
                continue;
            if (names.length() > 0)
                names.append(", ");
            names.append(day.getText());
        }
        textLabelSelectedDays.setText(names.length() == 0 ? getString(R.string.caddies_schedule_no_days)
                : getString(R.string.caddies_schedule_selected_days, names.toString()));
    }

    /**
     * Checks that a day is chosen and that each turn has both hours or none, then sends.
     */
    public void send() {
        // A disabled day that came checked from the server still counts here and is sent.
        boolean anyDay = false;
        for (CheckBox day : dayChecks)
            anyDay = anyDay || day.isChecked();
        if (!anyDay) {
            showDialogResponse(getString(R.string.caddies_schedule_no_days));
            return;
        }//end if
        for (int i = 0; i < TURNS; i++) {
            // A turn with exactly one hour is rejected; an entry set on index 2 with no exit
            // reports turn 3.
            if (TextUtils.isEmpty(entryHours[i]) != TextUtils.isEmpty(exitHours[i])) {
                showDialogResponse(getString(R.string.caddies_schedule_incomplete_turn, i + 1));
                return;
            }//end if
        }
        // Shown here and hidden at the end of sendSchedule, unless the screen closes on success.
        showProgressDialog(true);
        sendSchedule();
    }

    /**
     * Posts the schedule: the club, TurboCaddie S or N, the days (comma separated) and the turns
     * set (a JSON list of HoraInicio and HoraFin); the screen closes once the server keeps it.
     */
    public void sendSchedule() {
        List<CaddieScheduleTurn> turns = new ArrayList<>();
        for (int i = 0; i < TURNS; i++) {
            // Turns without an entry are dropped rather than kept as gaps, so with turns 1 and 3
            // set, turn 3 is sent as the second element.
            if (TextUtils.isEmpty(entryHours[i]))
                continue;
            CaddieScheduleTurn turn = new CaddieScheduleTurn();
            turn.start = entryHours[i];
            turn.end = exitHours[i];
            turns.add(turn);
        }
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < dayChecks.length; i++) {
            if (!dayChecks[i].isChecked())
                continue;
            if (days.length() > 0)
                days.append(",");
            // Days go as indices, so Monday and Wednesday become "0,2".
            days.append(i);
        }
        try {
            MultiValueMap<String, Object> postParams = new LinkedMultiValueMap<String, Object>();
            postParams.add("action", ClubServicesConstants.SERVER_POST_SCHEDULE_CADDIE);
            postParams.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            // Sent as an empty string when no club was loaded or chosen.
            postParams.add("IDClubSeleccion", idClubSelected == null ? "" : idClubSelected);
            postParams.add("TurboCaddie", turbocaddieCheck.isChecked() ? "S" : "N");
            postParams.add("Dias", days.toString());
            // Jackson's JsonProcessingException is an IOException, so a failure to write the turns
            // lands in the connection-error catch below.
            postParams.add("Turnos", new ObjectMapper().writeValueAsString(turns));
            ClubServerResponse response = service.sendPostAction(this, postParams);
            // A null response or a false status falls through to hide the progress with no message
            // shown.
            if (response != null && response.status) {
                showToastMesagge(response.message);
                finish();
                // Returning skips hiding the progress, as the screen is closing anyway.
                return;
            }//end if
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    // The reservation-turn calls that this screen shares with the reservation screens (their
    // generated subclass moves them onto the UI thread or a background task). A caddie's schedule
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
