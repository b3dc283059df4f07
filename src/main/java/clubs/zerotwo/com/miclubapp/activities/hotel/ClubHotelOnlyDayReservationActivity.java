/*
 * Books a one-day hotel stay. Picking a date reveals the form. The holder is either the member or
 * one named guest, and text watchers keep each guest row in its guest object. send() validates the
 * form before setReservation posts it. The club's answer may carry minutes to confirm, which start
 * a countdown; accept closes with RESULT_OK, cancel releases by reservation id, and a timeout or
 * the back key releases by reservation number. Every release goes through releaseReservation, and
 * a non-null mTimer marks a day still waiting for confirmation.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelReservation;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * A day at the club's hotel (pasadía): the day, who holds it (the member or one of the guests),
 * the guests, the extras and comments, sent as a hotel reservation. When the club's answer gives
 * minutes to confirm, a clock counts them down and the day is released if they run out or the
 * member leaves first.
 */
public class ClubHotelOnlyDayReservationActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    RadioButton memberRadio;
    LinearLayout parentGuest;
    RadioButton guestRadio;
    EditText memberEditText;
    Button selectGuest;
    TextView hotelResumeText;
    TextView hotelText;
    TextView textGuestForm;
    Button addGuests;
    EditText commentsEdit;
    /**
     * Gates the nanny and crib extras; unchecking it also clears both.
     */
    CheckBox YesAdd;
    CheckBox nanny;
    CheckBox crib;
    View allowAdditionalParent;
    LinearLayout parentGuestFields;
    LinearLayout parentGuestForm;
    TextView timerTextView;
    View clockContainerLayout;
    LinearLayout parentFieldsLayout;

    ClubServiceClient service;

    /**
     * Read once in init(); when null, the holder field shows empty and setReservation sends
     * nothing.
     */
    ClubMember mMember;
    /**
     * Empty until a date is picked; while it is empty the fields below are hidden and send() stops
     * at the first check.
     */
    String sDate;
    /**
     * Guests besides the holder member; rows start blank and the watchers fill them. The party
     * size sent is 1 plus this size.
     */
    List<ClubHotelGuess> mGuests = new ArrayList<>();
    /**
     * Refers to one object inside mGuests, so later edits to that guest's row change the name that
     * is sent.
     */
    ClubHotelGuess mHolderGuest;
    /**
     * First reservation in the server's answer; its id is used to cancel it, and its number to
     * release it on timeout or back.
     */
    ClubHotelReservation mReservation;
    /**
     * Non-null only while the confirm clock runs; onBackPressed uses that to decide whether to
     * release first.
     */
    CountDownTimer mTimer;

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // Taken once here; later member changes are not seen by this screen.
        mMember = mContext.getMemberInfo(null);

        hotelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });
        memberRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupGuestUI();
            }
        });
        guestRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupGuestUI();
            }
        });
        YesAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repaintFields();
            }
        });
        // Paints the starting state: member as holder, no guest rows, the date prompt and the
        // extras hidden.
        setupGuestUI();
        paintGuestFields();
        repaintFields();
    }

    void selectDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int dayOfMonth) {
                // The date is kept as the formatted string and sent as is for both start and end.
                sDate = getStringDateFormat(year, month, dayOfMonth);
                repaintFields();
            }
        });
    }

    /**
     * Picks which of the guests typed in the form holds the day.
     */
    public void selectGuest() {
        // Only guests with a name are offered, so the dialog position indexes this filtered list,
        // not mGuests; with guests [A, blank, C] the list is [A, C], and position 1 picks C.
        final List<ClubHotelGuess> named = namedGuests();
        if (named.isEmpty()) {
            showDialogResponse(getString(R.string.hotel_day_add_guest_first));
            return;
        }//end if
        String[] names = new String[named.size()];
        for (int i = 0; i < named.size(); i++)
            names[i] = named.get(i).name;
        // Position 0 preselects the first name.
        showListChoiceDialog(names, 0, getString(R.string.hotel_day_select_guest), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String choice, int position) {
                mHolderGuest = named.get(position);
                setupGuestUI();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void addGuests() {
        // A blank guest; paintGuestFields rebuilds every row, and typed values survive because
        // each row is refilled from its guest object.
        mGuests.add(new ClubHotelGuess());
        paintGuestFields();
    }

    public void send() {
        // Checks run in order: date, then a holder guest when the guest radio is on, then every
        // guest row complete; the first failure shows its message and stops.
        if (TextUtils.isEmpty(sDate)) {
            showDialogResponse(getString(R.string.must_select_valid_date));
            return;
        }//end if
        if (guestRadio.isChecked() && mHolderGuest == null) {
            showDialogResponse(getString(R.string.hotel_day_select_guest));
            return;
        }//end if
        for (ClubHotelGuess guest : mGuests) {
            if (TextUtils.isEmpty(guest.name) || TextUtils.isEmpty(guest.document)) {
                showDialogResponse(getString(R.string.hotel_day_guest_incomplete));
                return;
            }//end if
        }
        // Hands off to the background send in the generated subclass.
        setReservation();
    }

    // Runs on the UI thread in the generated subclass
    public void repaintFields() {
        allowAdditionalParent.setVisibility(YesAdd.isChecked() ? View.VISIBLE : View.GONE);
        if (!YesAdd.isChecked()) {
            nanny.setChecked(false);
            crib.setChecked(false);
        }//end if
        // The date button shows the prompt until a date exists, then the chosen date.
        hotelText.setText(TextUtils.isEmpty(sDate) ? getString(R.string.select_date) : getString(R.string.hotel_day_date, sDate));
        parentFieldsLayout.setVisibility(TextUtils.isEmpty(sDate) ? View.GONE : View.VISIBLE);
        // The count is the holder plus the guests; two guest rows show 3.
        hotelResumeText.setText(getString(R.string.hotel_day_resume, TextUtils.isEmpty(sDate) ? "-" : sDate, 1 + mGuests.size()));
    }

    // Runs on the UI thread in the generated subclass
    public void paintGuestFields() {
        // Rows are rebuilt from scratch, so the watchers of old rows go with the removed views.
        parentGuestFields.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final ClubHotelGuess guest : mGuests) {
            View row = inflater.inflate(R.layout.item_hotel_guest_fields, parentGuestFields, false);
            EditText name = row.findViewById(R.id.guestName);
            EditText document = row.findViewById(R.id.guestDocument);
            // Text is set before the watchers are added, so refilling a row does not write back
            // into its guest.
            name.setText(guest.name);
            document.setText(guest.document);
            name.addTextChangedListener(new GuestWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Trimmed, so a name of only spaces counts as empty in send() and
                    // namedGuests().
                    guest.name = s.toString().trim();
                }
            });
            document.addTextChangedListener(new GuestWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    guest.document = s.toString().trim();
                }
            });
            parentGuestFields.addView(row);
        }
        // The guest section is hidden while there are no guests.
        parentGuestForm.setVisibility(mGuests.isEmpty() ? View.GONE : View.VISIBLE);
        textGuestForm.setText(getString(R.string.hotel_day_guests, mGuests.size()));
        // Repaints the summary, whose count depends on the number of guests.
        repaintFields();
    }

    // Runs on the UI thread in the generated subclass
    public void setupGuestUI() {
        parentGuest.setVisibility(guestRadio.isChecked() ? View.VISIBLE : View.GONE);
        // The holder name is display only; it always comes from the member or the chosen guest.
        memberEditText.setEnabled(false);
        if (guestRadio.isChecked()) {
            memberEditText.setText(mHolderGuest != null ? mHolderGuest.name : "");
        } else {
            memberEditText.setText(mMember != null ? mMember.memberName : "");
        }//end if
    }

    // Runs on a background thread in the generated subclass
    public void setReservation() {
        // Without a member there is no user id to send, so nothing is posted and no spinner shows.
        if (mMember == null)
            return;
        showProgressDialog(true);
        try {
            MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
            params.add("action", ClubServicesConstants.SERVER_SET_HOTEL_RESERVATION);
            // The key name for the user id comes from the context.
            params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
            // A day at the hotel starts and ends on the same day.
            params.add("FechaInicio", sDate);
            params.add("FechaFin", sDate);
            params.add("Pasadia", "S");
            // Holder type and name follow the radio; the guest branch relies on send() having
            // required mHolderGuest.
            params.add("Titular", guestRadio.isChecked() ? "Invitado" : "Socio");
            params.add("NombreTitular", guestRadio.isChecked() ? mHolderGuest.name : mMember.memberName);
            // Party size as text; the member plus two guests sends "3".
            params.add("NumeroPersonas", String.valueOf(1 + mGuests.size()));
            // All guests go as one JSON array string that Jackson builds from the guest objects.
            params.add("Invitados", new ObjectMapper().writeValueAsString(mGuests));
            params.add("Adicional", YesAdd.isChecked() ? "S" : "N");
            params.add("Ninera", nanny.isChecked() ? "S" : "N");
            params.add("Cuna", crib.isChecked() ? "S" : "N");
            params.add("Comentarios", commentsEdit.getText().toString());
            ClubServerResponse response = service.sendPostHotelResAction(this, params);
            if (response != null) {
                // Unchecked cast of the response data to a list of reservations.
                List<ClubHotelReservation> reservations = (List<ClubHotelReservation>) response.data;
                mReservation = reservations != null && !reservations.isEmpty() ? reservations.get(0) : null;
                // The message is shown even when no reservation came back, in which case no clock
                // starts.
                showReservationDone(response.message);
            }//end if
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // The spinner is hidden on every path, including after errors.
        showProgressDialog(false);
    }

    /**
     * The club's answer; with minutes to confirm, the clock runs until the member accepts or
     * cancels it, and the day is released when they run out.
     */
    void showReservationDone(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing, blank or non-numeric value leaves 0, so no clock starts; " 15 " trims
                // to 15 and runs 900000 ms.
                int minutes = 0;
                if (mReservation != null && !TextUtils.isEmpty(mReservation.minutesToConfirm)) {
                    try {
                        minutes = Integer.parseInt(mReservation.minutesToConfirm.trim());
                    } catch (NumberFormatException e) {
                        minutes = 0;
                    }
                }//end if
                if (minutes > 0)
                    startTimer(minutes * 60 * 1000L);
                // The dialog cannot be dismissed, so the member must accept or cancel.
                showMessageTwoButtonNotCancellable(message, R.string.dialog_ok, R.string.hotel_day_cancel_reservation, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // Accepting stops the clock so it cannot release a day that was just
                        // confirmed.
                        stopTimer();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {
                        // Cancelling releases by id in the background and then shows the cancelled
                        // message.
                        stopTimer();
                        if (mReservation != null)
                            removeResHotel(mReservation.id);
                    }
                });
            }
        });
    }

    void startTimer(long millis) {
        clockContainerLayout.setVisibility(View.VISIBLE);
        // Ticks once a second to refresh the mm:ss text.
        mTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 125000 ms left gives 125 s, shown as 02:05.
                long seconds = millisUntilFinished / 1000;
                timerTextView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                // Cleared before the release, so onBackPressed no longer treats the day as
                // pending.
                mTimer = null;
                clockContainerLayout.setVisibility(View.GONE);
                if (mReservation != null)
                    stopReservationHotel(mReservation.number);
            }
        }.start();
    }

    void stopTimer() {
        // Safe to call with no timer; it always hides the clock.
        if (mTimer != null)
            mTimer.cancel();
        mTimer = null;
        clockContainerLayout.setVisibility(View.GONE);
    }

    /**
     * Releases the reservation on the club's server; the message tells the member why.
     */
    void releaseReservation(String key, String value, String message, boolean close) {
        // Shared by three callers that differ in the key (IDReserva or NumeroReserva), the message
        // and whether the screen closes.
        showProgressDialog(true);
        try {
            MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
            params.add("action", ClubServicesConstants.SERVER_REMOVE_HOTEL_RES_ACTION);
            params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
            params.add(key, value);
            // The reply is not read; only an exception counts as failure.
            service.sendPostAction(this, params);
            // Cleared once the release is sent, so the back key and timer stop acting on it.
            mReservation = null;
            // Closing is posted to the UI thread because this runs in the background.
            if (close) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            } else {
                // Shows why the day was released: cancelled or time over.
                showDialogResponse(message);
            }//end if
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    // Runs on a background thread in the generated subclass
    public void removeResHotel(String reservationId) {
        // Cancel path: releases by id and keeps the screen open with a message.
        releaseReservation("IDReserva", reservationId, getString(R.string.hotel_day_reservation_cancelled), false);
    }

    // Runs on a background thread in the generated subclass
    public void backResHotel(String numberRes) {
        // Back-key path: releases by number and closes the screen with no message.
        releaseReservation("NumeroReserva", numberRes, null, true);
    }

    // Runs on a background thread in the generated subclass
    public void stopReservationHotel(String numberRes) {
        // Timeout path: releases by number and keeps the screen open with the time-over message.
        releaseReservation("NumeroReserva", numberRes, getString(R.string.hotel_day_time_over), false);
    }

    @Override
    public void onBackPressed() {
        // A day still waiting for confirmation is released before leaving.
        if (mTimer != null && mReservation != null) {
            // The clock stops first, so its onFinish cannot release the same day a second time.
            stopTimer();
            // The screen closes through releaseReservation's close flag after the release, so
            // super.onBackPressed is skipped.
            backResHotel(mReservation.number);
            return;
        }//end if
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so onFinish cannot fire and start a release after the screen is gone.
        if (mTimer != null)
            mTimer.cancel();
    }

    /**
     * Keeps what is typed in a guest's row in the guest.
     */
    abstract static class GuestWatcher implements TextWatcher {
        /**
         * Empty callbacks; each row overrides only afterTextChanged.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Keeps the order of mGuests and skips guests whose name is null or empty.
     */
    List<ClubHotelGuess> namedGuests() {
        List<ClubHotelGuess> named = new ArrayList<>();
        for (ClubHotelGuess guest : mGuests)
            if (!TextUtils.isEmpty(guest.name))
                named.add(guest);
        return named;
    }
}
