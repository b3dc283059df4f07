/*
 * Lets a member record the date and entity of each vaccine dose. On start, a background task loads
 * the list of vaccine brands and the member's stored vaccination info. It then fills and locks the
 * fields on the UI thread, according to which doses are already recorded and how many doses the
 * member's brand needs. Send checks the entity and the relevant date, then posts either dose 1 or
 * dose 2, and the server's confirmation closes the screen with RESULT_OK. Background work is
 * cancelled on stop and destroy, and restarting reloads the data only if the info never arrived.
 */
package clubs.zerotwo.com.miclubapp.activities.vaccine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineBrand;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserInformation;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.rest.spring.annotations.RestService;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_register_date_vaccine)
public class ClubRegisterDateVaccineActivity extends ClubesActivity {


    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    TextView titlesetDate, titlesetDate2;
    @ViewById
    EditText setDate, setDate2, setEntity;


    @ViewById
    Button sendButton;
    @ViewById
    View mServiceProgressView;

    @RestService
    ClubServiceClient service;

    @StringRes
    String saveVaccineDateAction;

    @InstanceState
    ClubMember mMember;
    @InstanceState
    List<ClubVaccineBrand> mVaccines;
    @InstanceState
    ClubVaccineUserInformation mInformation;
    /**
     * These are the values sent with the request. The dates come from the pickers or from the
     * stored info, and the entity is read from its field at send time.
     */
    String sDate, sDate2, sEntity;

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        // Without a member id nothing is loaded, so the form keeps its layout defaults.
        if (mMember == null || TextUtils.isEmpty(mMember.idMember))
            return;
        getVaccinesInfo();
    }

    @Click
    public void setDate() {
        // The picker reports year, month and day, which getStringDateFormat turns into the string
        // kept in sDate and shown in the field.
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int Year, int Month, int Day) {
                // sDate and sDate2 are set by the pickers and by setupUIInfo when the server
                // returns stored dates for the fields.
                sDate = getStringDateFormat(Year, Month, Day);
                setDate.setText(sDate);
            }
        });
    }

    @Click
    public void setDate2() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int Year, int Month, int Day) {
                sDate2 = getStringDateFormat(Year, Month, Day);
                setDate2.setText(sDate2);
            }
        });
    }

    @Click
    public void sendButton() {
        // The brand is null when there is no info, no vaccine id, no brand list or no matching id.
        // In that case the second-dose branch below cannot be taken.
        ClubVaccineBrand mVaccine = null;
        if (mInformation != null) {
            mVaccine =  findVaccineById(mInformation.idVaccine);
        }

        setEntity.setError(null);
        sEntity = setEntity.getText().toString();

        // Check for a valid sEntity
        if (TextUtils.isEmpty(sEntity)) {
            setEntity.setError(getString(R.string.empty_field));
            return;
        }

        // With no stored info, or with the first dose not yet recorded, dose 1 is sent. Dose 2 is
        // sent only for a two-dose brand whose first dose is recorded and whose second is not. In
        // every other case, such as a single-dose brand already recorded, the tap sends nothing.
        if(mInformation == null) {
            validateAndSetFirstDosis();
        }
        else {
            if(!mInformation.isUserFirstDosisVaccine()) {
                // Validate first dosis
                validateAndSetFirstDosis();
            }
            else if (mVaccine != null && mVaccine.dosis == 2 && !mInformation.isUserSecondDosisVaccine()) {

                setDate2.setError(null);

                // For example, if the first dose of a two-dose brand is recorded and no second
                // date has been picked or loaded, the error is put on setDate2 and no request is
                // made.
                if(TextUtils.isEmpty(sDate2)) {
                    setDate2.setError(getString(R.string.empty_field));
                    return;
                }
                else {
                    // Validate second dosis option only if first dosis is applied
                    setVaccineDateDosis(2);
                }
            }

        }

    }

    /**
     * Clears any old error and requires sDate, which can come from the picker or from the stored
     * info, before sending dose 1.
     */
    private void validateAndSetFirstDosis() {
        setDate.setError(null);

        if(TextUtils.isEmpty(sDate)) {
            setDate.setError(getString(R.string.empty_field));
            return;
        }
        else {
            // Validate first
            setVaccineDateDosis(1);
        }
    }

    /**
     * Runs on a background thread. A dose value of 1 sends sDate; any other value sends sDate2.
     */
    @Background
    public void setVaccineDateDosis(int dosis) {
        if (mMember == null)
            return;

        showProgressDialog(true);

        try
        {
            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            params.add("action", saveVaccineDateAction);
            params.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            params.add("Fecha", (dosis == 1) ? sDate : sDate2);
            params.add("Entidad", sEntity);
            // The dose number is sent as a decimal string, for example "2".
            params.add("Dosis", dosis + "");

            ClubServerResponse r = service.sendPostAction(this, params);

            // Only a non-empty server message leads to the dialog that finishes with RESULT_OK; a
            // null response or an empty message leaves the screen open.
            if (r != null && !TextUtils.isEmpty(r.message)) {
                showMessageOneButton(r.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        Intent resultIntent = getIntent();
                        ClubRegisterDateVaccineActivity.this.setResult(RESULT_OK,resultIntent);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Network and timeout failures show a generic connection error, while server data
            // errors show the server's own message.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);
    }
    @Background
    public void getVaccinesInfo() {
        if (mMember == null)
            return;

        showProgressDialog(true);

        try {
            // If the brand request throws, the info request is skipped, so mInformation stays as
            // it was.
            mVaccines = service.getVaccineBrands();
            mInformation = service.getInfoUserVaccine(mMember.idMember);

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);
        // The UI setup runs even after a failure, and it simply returns while mInformation is
        // null.
        setupUIInfo();
    }

    /**
     * Marked for the UI thread because it is called from the background loader.
     */
    @UiThread
    public void setupUIInfo() {
        if (mInformation == null)
            return;

        ClubVaccineBrand mVaccine = findVaccineById(mInformation.idVaccine);
        if(!TextUtils.isEmpty(mInformation.entity)) {
            setEntity.setText(mInformation.entity);
        }

        // Stored dates are also copied into sDate and sDate2, so a send works without reopening
        // the pickers.
        if(!TextUtils.isEmpty(mInformation.dateFirstScheduleVaccineDosis)) {
            sDate = mInformation.dateFirstScheduleVaccineDosis;
            setDate.setText(mInformation.dateFirstScheduleVaccineDosis);
        }

        if(!TextUtils.isEmpty(mInformation.dateSecondScheduleVaccineDosis)) {
            sDate2 = mInformation.dateSecondScheduleVaccineDosis;
            setDate2.setText(mInformation.dateSecondScheduleVaccineDosis);
        }

        // Once the first dose is recorded, its date is locked. A two-dose brand then shows the
        // second date, which is locked and has send hidden if that dose is recorded, or is
        // editable with send shown if not. A single-dose or unknown brand hides the second date
        // and send. If the first dose is not recorded, the first date and send are shown.
        if(mInformation.isUserFirstDosisVaccine()) {
            setDate.setEnabled(false);
            if (mVaccine != null && mVaccine.dosis == 2) {
                if(mInformation.isUserSecondDosisVaccine()) {
                    sendButton.setVisibility(View.GONE);
                    setDate2.setVisibility(View.VISIBLE);
                    titlesetDate2.setVisibility(View.VISIBLE);
                    setDate2.setEnabled(false);
                }
                else {
                    setDate2.setVisibility(View.VISIBLE);
                    titlesetDate2.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.VISIBLE);
                }

            }
            else {
                sendButton.setVisibility(View.GONE);
                setDate2.setVisibility(View.GONE);
                titlesetDate2.setVisibility(View.GONE);
            }
        }
        else {
            sendButton.setVisibility(View.VISIBLE);
            setDate.setVisibility(View.VISIBLE);
            titlesetDate.setVisibility(View.VISIBLE);
        }
    }

    //region Util Methods

    private ClubVaccineBrand findVaccineById(String id) {
        // Returns null for an empty id or a missing list. Otherwise it scans the list and returns
        // the first brand whose id equals the given one.
        if (TextUtils.isEmpty(id))
            return null;

        if (mVaccines == null)
            return null;

        for (ClubVaccineBrand info : mVaccines) {
            if (info.id.equals(id))
                return info;
        }

        return null;
    }
    //endregion

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels background tasks registered under these ids, and the true flag lets running
        // tasks be interrupted.
        BackgroundExecutor.cancelAll("getVaccinesInfo", true);
        BackgroundExecutor.cancelAll("setVaccineDateDosis", true);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen cancels in the same way, so a load cut off here leaves mInformation
        // null for onRestart to retry.
        BackgroundExecutor.cancelAll("getVaccinesInfo", true);
        BackgroundExecutor.cancelAll("setVaccineDateDosis", true);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Data that was already loaded is kept; a reload happens only when the info never arrived.
        if (mInformation == null)
            getVaccinesInfo();
    }
}
