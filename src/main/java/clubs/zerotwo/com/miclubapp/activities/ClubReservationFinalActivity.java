package clubs.zerotwo.com.miclubapp.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationMultipleStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Last reservation step: the summary of what was chosen (service, date, element, hour, guests),
 * sent with the reservation's serverAction. A multiple reservation sends one reservation for each
 * of its services with the hour picked for it. When the server answers, the flow ends with
 * RESERVATION_FINISHED, or RESERVATION_TO_PAY when the answer's PagoReserva is "S"; a server error
 * is shown and the screen stays.
 */
public class ClubReservationFinalActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;
    @ViewById
    TextView serviceText;
    @ViewById
    TextView dateText;
    @ViewById
    TextView elementText;
    @ViewById
    TextView hourText;
    @ViewById
    TextView guestsText;
    @Bean
    ClubServiceClient service;
    ClubReservationStrategy mStrategy;
    //Services of a multiple reservation already sent, so that a retry sends only the rest
    List<String> sentServices = new ArrayList<>();
    //Whether any of the services already sent must be paid
    boolean sentToPay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStrategy = mContext.getCurrentReservation();
    }//end method

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setTitle(getString(R.string.reservation_summary_title));
        setupClubInfo(true, null);
        ClubReservation reservation = mStrategy.getService();
        serviceText.setText(getString(R.string.reservation_summary_service, reservation.name));
        dateText.setText(getString(R.string.reservation_summary_date, reservation.dateSelected));
        // The hour-only flow keeps an element with no name (its id empty).
        if (reservation.elementSelected != null && !TextUtils.isEmpty(reservation.elementSelected.name)) {
            String element = reservation.elementSelected.name;
            if (reservation.secondElementSelected != null) {
                element += ", " + reservation.secondElementSelected.name;
            }//end if
            elementText.setText(getString(R.string.reservation_summary_element, element));
        } else {
            elementText.setVisibility(View.GONE);
        }//end else
        if (mStrategy instanceof ClubReservationMultipleStrategy) {
            List<String> hours = new ArrayList<>();
            for (ClubResService resService : ((ClubReservationMultipleStrategy) mStrategy).services) {
                hours.add(resService.name + " " + reservation.multipleHoursSelected.get(resService.id).hour);
            }//end for
            hourText.setText(getString(R.string.reservation_summary_hour, TextUtils.join(", ", hours)));
        } else {
            hourText.setText(getString(R.string.reservation_summary_hour, reservation.hourSelected.hour));
        }//end else
        if (reservation.guests.size() > 0) {
            guestsText.setText(getString(R.string.reservation_summary_guests, getGuestNames(reservation)));
        } else {
            guestsText.setVisibility(View.GONE);
        }//end else
    }//end method

    @Click
    void send() {
        sendReservation();
    }//end method

    /**
     * Sends the reservation (each service of a multiple one) and ends the flow
     */
    @Background
    public void sendReservation() {
        showProgressDialog(true);
        ClubReservation reservation = mStrategy.getService();
        try {
            boolean toPay = sentToPay;
            if (mStrategy instanceof ClubReservationMultipleStrategy) {
                for (ClubResService resService : ((ClubReservationMultipleStrategy) mStrategy).services) {
                    if (!sentServices.contains(resService.id)) {
                        ClubServerResponse response = service.sendPostAction(this, getReservationParams(reservation,
                                resService.id, resService.name, reservation.multipleHoursSelected.get(resService.id), false));
                        // A null response counts as a failed reservation.
                        if (response == null) {
                            showDialogResponse(getString(R.string.conection_error));
                            showProgressDialog(false);
                            return;
                        }//end if
                        sentServices.add(resService.id);
                        toPay = toPay || mustPay(response);
                        sentToPay = toPay;
                    }//end if
                }//end for
            } else {
                ClubServerResponse response = service.sendPostAction(this, getReservationParams(reservation,
                        reservation.id, reservation.name, reservation.hourSelected, true));
                if (response == null) {
                    showDialogResponse(getString(R.string.conection_error));
                    showProgressDialog(false);
                    return;
                }//end if
                toPay = mustPay(response);
            }//end else
            showProgressDialog(false);
            finishReservation(toPay);
            return;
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
     * Ends the flow: my reservations, or the payment when the server asks for it
     */
    @UiThread
    public void finishReservation(boolean toPay) {
        mStrategy.nextStep(this, toPay ? ClubReservationState.RESERVATION_TO_PAY.toString()
                : ClubReservationState.RESERVATION_FINISHED.toString());
    }//end method

    /**
     * The answer's data says with PagoReserva "S" that the reservation must be paid
     */
    private boolean mustPay(ClubServerResponse response) {
        if (response.data instanceof Map) {
            Object pay = ((Map) response.data).get("PagoReserva");
            return Utils.checkShowServiceField(pay != null ? pay.toString() : null);
        }//end if
        return false;
    }//end method

    /**
     * The fields of one reservation: who, what, when, the choices of the steps, the guests and the
     * answered fields, and the names my reservations show
     */
    private MultiValueMap<String, Object> getReservationParams(ClubReservation reservation, String idService,
                                                               String nameService, ClubResHour hour,
                                                               boolean withElement) throws IOException {
        MultiValueMap<String, Object> postData = new LinkedMultiValueMap<>();
        postData.add("action", reservation.serverAction);
        postData.add("IDSocio", reservation.memberReservation.idMember);
        // An employee reserves for the member and is sent as the user who asks.
        if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
            postData.add("IDUsuario", mContext.getMemberInfo(null).idMember);
        }//end if
        postData.add("IDServicio", idService);
        postData.add("NombreServicio", nameService);
        postData.add("Icono", reservation.icon);
        if (withElement && reservation.elementSelected != null) {
            postData.add("IDElemento", reservation.elementSelected.id);
            postData.add("NombreElemento", reservation.elementSelected.name);
        }//end if
        if (withElement && reservation.secondElementSelected != null) {
            postData.add("IDSegundoElemento", reservation.secondElementSelected.id);
        }//end if
        postData.add("Fecha", reservation.dateSelected);
        postData.add("Hora", hour.hour);
        postData.add("IDClubAsociado", reservation.idClubAssociatedReservation);
        postData.add("NombreClubAsociado", reservation.nameClubAssociatedReservation);
        if (reservation.turnTypeSelected != null) {
            postData.add("IDTipoReserva", reservation.turnTypeSelected.id);
        }//end if
        if (reservation.guestPlaceCount > 0) {
            postData.add("NumeroInvitadosSalon", String.valueOf(reservation.guestPlaceCount));
        }//end if
        if (reservation.numberOfTurns > 0) {
            postData.add("NumeroTurnos", String.valueOf(reservation.numberOfTurns));
        }//end if
        ObjectMapper mapper = new ObjectMapper();
        if (reservation.guests.size() > 0) {
            List<Map<String, Object>> guests = new ArrayList<>();
            for (ClubReservationMember guest : reservation.guests) {
                Map<String, Object> person = new LinkedHashMap<>();
                person.put("IDSocio", guest.idMember);
                person.put("Nombre", guest.memberName);
                person.put("Cedula", guest.document);
                person.put("Correo", guest.email);
                person.put("FechaNacimiento", guest.birthDate);
                person.put("Externo", guest.external ? "S" : "N");
                person.put("IDTicket", guest.ticketSelected != null ? guest.ticketSelected.id : null);
                List<String> services = new ArrayList<>();
                for (ServiceCharacteristics characteristic : guest.getCharacteristicsToPaint()) {
                    services.add(characteristic.name + ": " + characteristic.getCharacteristicsDesc());
                }//end for
                person.put("Servicios", TextUtils.join("; ", services));
                guests.add(person);
            }//end for
            postData.add("Invitados", mapper.writeValueAsString(guests));
            postData.add("InvitadosFormato", getString(R.string.reservation_summary_guests, getGuestNames(reservation)));
        }//end if
        if (reservation.beneficiariesSelected.size() > 0) {
            postData.add("Beneficiarios", mapper.writeValueAsString(reservation.beneficiariesSelected));
        }//end if
        if (reservation.fields != null && reservation.fields.size() > 0) {
            List<Map<String, Object>> answers = new ArrayList<>();
            for (ClubField field : reservation.fields) {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("IDCampo", field.id);
                answer.put("Valor", field.valueSelected != null ? field.valueSelected : "");
                answers.add(answer);
            }//end for
            postData.add("Campos", mapper.writeValueAsString(answers));
        }//end if
        return postData;
    }//end method

    private String getGuestNames(ClubReservation reservation) {
        List<String> names = new ArrayList<>();
        for (ClubReservationMember guest : reservation.guests) {
            names.add(guest.memberName);
        }//end for
        return TextUtils.join(", ", names);
    }//end method

}//end class
