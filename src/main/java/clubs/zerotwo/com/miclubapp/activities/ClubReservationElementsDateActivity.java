package clubs.zerotwo.com.miclubapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResServiceNavigation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfReservation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;
import java.util.function.Function;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Reservation step: for the chosen date, what the service offers as its navigation asks (elements
 * and their hours, hours alone, hours with a random free element, hours and their assistants,
 * modes and then elements, or golf courses, tee times and tees) and, on the second pass of a
 * double-element reservation, the other elements free at the chosen hour. On a pick the turn is
 * held on the server when the strategy asks for it, its timer starts, and the flow goes on from
 * ELEMENT_HOUR_SELECTED.
 */
public class ClubReservationElementsDateActivity extends ClubesActivity {

    /**
     * How long a held turn lasts: the server's answer gives no time, so 5 minutes.
     */
    static final long TURN_TIME_MILLIS = 5 * 60 * 1000;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(R.id.service_progress)
    View mServiceProgressView;
    @ViewById
    TextView titleLabel;
    @ViewById
    ListView listView;

    @Bean
    ClubServiceClient service;

    ClubReservationStrategy mStrategy;
    ClubReservation mReservation;
    String mIdMember;
    //Second pass of a double-element reservation: the first element and hour are already held
    boolean mSecondPass;

    /**
     * A call to the club server whose answer the screen shows.
     */
    interface ServerRequest {
        void run() throws IOException, ClubServiceClient.TimeOutException, ClubServiceClient.ServerDataException;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStrategy = mContext.getCurrentReservation();
        mReservation = mStrategy.getService();
        mIdMember = mReservation.memberReservation.idMember;
        mSecondPass = ClubResServiceNavigation.DOUBLE_ELEMENT.equalsIgnoreCase(mReservation.navigation) && mReservation.elementSelected != null;
    }//end method

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setTitle(mReservation.name);
        setupClubInfo(true, null);
        loadOptions();
    }//end method

    /**
     * The first list of the screen, by the service's navigation.
     */
    void loadOptions() {
        final String id = mReservation.id;
        final String date = mReservation.dateSelected;
        final String navigation = mReservation.navigation;
        if (mReservation instanceof ClubGolfReservation) {
            final ClubGolfReservation golf = (ClubGolfReservation) mReservation;
            request(() -> showRows(getString(R.string.reservation_select_course), service.getGolfCourses(this, id, date), course -> course.name,
                    course -> {
                        golf.courseSelected = course;
                        showRows(course.name + ": " + getString(R.string.reservation_select_hour), course.hours, hour -> hour.hour,
                                hour -> request(() -> showRows(getString(R.string.reservation_select_tee), service.getElementsGolfService(this, date, hour.hour, id), tee -> tee.name,
                                        tee -> {
                                            golf.teeSelected = tee;
                                            pick(tee, hour);
                                        })));
                    }));
        } else if (mSecondPass) {
            final ClubResHour hour = mReservation.hourSelected;
            request(() -> {
                List<ClubResElement> elements = service.getElementsHourService(this, date, id, hour.hour);
                List<ClubResElement> others = new ArrayList<>();
                if (elements != null) {
                    for (ClubResElement element : elements) {
                        if (!element.id.equals(mReservation.elementSelected.id)) {
                            others.add(element);
                        }//end if
                    }//end for
                }//end if
                showRows(getString(R.string.reservation_select_second_element, hour.hour), others, element -> element.name, element -> pick(element, hour));
            });
        } else if (ClubResServiceNavigation.DATE.equalsIgnoreCase(navigation)) {
            //Hours with no element: the element of the reservation stays empty
            final ClubResElement noElement = new ClubResElement();
            noElement.id = "";
            request(() -> showRows(getString(R.string.reservation_select_hour), service.getHoursService(this, date, id), hour -> hour.hour,
                    hour -> pick(noElement, hour)));
        } else if (ClubResServiceNavigation.RANDOM_ELEMENT.equalsIgnoreCase(navigation)) {
            request(() -> showRows(getString(R.string.reservation_select_hour), service.getHoursWithoutElementService(this, date, id, 0, ""), hour -> hour.hour,
                    hour -> request(() -> {
                        List<ClubResElement> free = service.getElementsHourService(this, date, id, hour.hour);
                        if (free == null || free.isEmpty()) {
                            showDialogResponse(getString(R.string.reservation_no_availability));
                            return;
                        }//end if
                        holdTurn(free.get(new Random().nextInt(free.size())), hour);
                    })));
        } else if (ClubResServiceNavigation.ASSISTAN_ELEMENT.equalsIgnoreCase(navigation)) {
            final String assistantTitle = Utils.getStringText(getString(R.string.reservation_select_assistant), mReservation.assistantLabel);
            request(() -> showRows(getString(R.string.reservation_select_hour), service.getHoursService(this, date, id), hour -> hour.hour,
                    hour -> request(() -> showRows(assistantTitle, service.getAssistantsService(this, date, hour.hour, hour.hour, false), assistant -> assistant.name,
                            assistant -> pick(assistant, hour)))));
        } else if (ClubResServiceNavigation.MODE_ELEMENT.equalsIgnoreCase(navigation)) {
            request(() -> showRows(getString(R.string.reservation_select_mode), service.getModes(this, id), mode -> mode.name,
                    mode -> {
                        mReservation.modeSelected = mode;
                        loadElements(mode.id);
                    }));
        } else {
            loadElements("");
        }//end else
    }//end method

    /**
     * The elements free on the date (of the mode, when one was chosen; for the guests and the turn
     * type chosen in the date-and-type flow), then the hours of the tapped one.
     */
    void loadElements(final String idMode) {
        final String id = mReservation.id;
        final String date = mReservation.dateSelected;
        final String idTurnType = mReservation.turnTypeSelected != null ? mReservation.turnTypeSelected.id : "";
        request(() -> showRows(getString(R.string.reservation_select_element), service.getElementsDate(this, id, date, mReservation.guestPlaceCount, idMode, idTurnType, mIdMember), element -> element.name,
                element -> request(() -> showRows(element.name + ": " + getString(R.string.reservation_select_hour), service.getHoursElementService(this, id, element.id, date, mIdMember), hour -> hour.hour,
                        hour -> pick(element, hour)))));
    }//end method

    /**
     * Runs a call to the server with the progress shown; its errors are shown in a dialog.
     */
    @Background
    public void request(ServerRequest request) {
        showProgressDialog(true);
        try {
            request.run();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }//end catch
        showProgressDialog(false);
    }//end method

    /**
     * Lists the rows by their names under the title; a tap on one gives it to onPick.
     */
    @UiThread
    public <T> void showRows(String title, final List<T> rows, Function<T, String> name, final Consumer<T> onPick) {
        List<String> labels = new ArrayList<>();
        if (rows != null) {
            for (T row : rows) {
                labels.add(name.apply(row));
            }//end for
        }//end if
        titleLabel.setText(labels.isEmpty() ? getString(R.string.reservation_no_availability) : title);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_app_module, R.id.title1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPick.accept(rows.get(position));
            }//end method
        });
    }//end method

    /**
     * The element and hour the member tapped: held on the server, then the next step.
     */
    void pick(final ClubResElement element, final ClubResHour hour) {
        request(() -> holdTurn(element, hour));
    }//end method

    /**
     * Holds the turn of the element and hour on the server (setseparareserva) when the strategy
     * asks for it, with the fields that releasing it posts; runs in the background.
     */
    void holdTurn(ClubResElement element, ClubResHour hour) throws IOException, ClubServiceClient.TimeOutException, ClubServiceClient.ServerDataException {
        boolean held = false;
        if (mStrategy.needsMakeTurnBeforeNextStep(ClubReservationState.ELEMENT_HOUR_SELECTED.toString())) {
            MultiValueMap<String, String> postData = new LinkedMultiValueMap<String, String>();
            postData.add("action", ClubServicesConstants.SERVER_SET_TURN);
            postData.add("IDSocio", mIdMember);
            if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                //This is the employee who requests this action
                postData.add("IDUsuario", mContext.getMemberInfo(null).idMember);
            }//end if
            postData.add("IDServicio", mReservation.id);
            postData.add("IDElemento", element.id);
            postData.add("Fecha", mReservation.dateSelected);
            postData.add("Hora", hour.hour);
            postData.add("IDClubAsociado", mReservation.idClubAssociatedReservation);
            if (service.sendPostAction(this, postData) == null) {
                showDialogResponse(getString(R.string.conection_error));
                return;
            }//end if
            held = true;
        }//end if
        elementHourSelected(element, hour, held);
    }//end method

    /**
     * Puts the choice into the reservation (the second element on the second pass), starts the
     * time of the held turn and goes on.
     */
    @UiThread
    public void elementHourSelected(ClubResElement element, ClubResHour hour, boolean turnHeld) {
        if (mSecondPass) {
            mReservation.secondElementSelected = element;
        } else {
            mReservation.elementSelected = element;
            mReservation.hourSelected = hour;
        }//end else
        if (turnHeld) {
            mStrategy.startTimer(this, TURN_TIME_MILLIS);
        }//end if
        mStrategy.nextStep(this, ClubReservationState.ELEMENT_HOUR_SELECTED.toString());
    }//end method

}//end class
