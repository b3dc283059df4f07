/*
 * Lets a member record a first vaccine dose and, for two-dose brands, a second one. Once views are
 * bound, init() loads the brand list and the member's saved record in the background, then
 * setupUIInfo decides per dose whether to show an entry form or the saved data. The user picks a
 * brand from a list screen, dates from a picker and a photo. sendButton validates the fields, and
 * setVaccineDosis posts a multipart request tagged with dose 1 or 2. mVaccines, mInformation,
 * mVaccineSelected, choosenImage and the s-prefixed strings form the state shared by these steps;
 * on a success dialog's OK the screen returns RESULT_OK and finishes.
 */
package clubs.zerotwo.com.miclubapp.activities.vaccine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineBrand;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserInformation;

import com.dingo.activities.GalleryPagerActivity;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_club_vaccines)
public class ClubRegisterVaccineActivity extends ClubesActivity {

    // First Vaccine Dosis
    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    EditText        setEntity;
    @ViewById
    EditText        setDate;
    @ViewById
    EditText        setPlace;
    @ViewById
    EditText        setVaccine;
    @ViewById
    Button setFile;
    @ViewById
    ImageView imageViewPrev;
    @ViewById
    ProgressBar     progress;
    @ViewById
    ImageView       image;
    @ViewById
    ViewGroup       imageViewParent;


    // Second Vaccine Dosis
    @ViewById
    EditText      setDate2;
    @ViewById
    Button  setFile2;
    @ViewById
    ImageView imageViewPrev2;
    @ViewById
    ViewGroup imageViewParent2;
    @ViewById
    ProgressBar       progress2;
    @ViewById
    ImageView         image2;
    @ViewById
    EditText          setPlace2;


    @ViewById
    TextView       textBrand;
    @ViewById
    TextView       textDate;
    @ViewById
    TextView       textDate2;
    @ViewById
    TextView       textPlace;
    @ViewById
    TextView       textPlace2;
    @ViewById
    TextView       textEntity;

    @ViewById
    Button sendButton;

    @ViewById
    ViewGroup registerFirstVaccine;
    @ViewById
    ViewGroup registerSecondVaccine;
    @ViewById
    ViewGroup registerFirstVaccineData;
    @ViewById
    ViewGroup registerSecondVaccineData;


    @ViewById
    View mServiceProgressView;
    /**
     * One field serves both dose slots, so a photo picked for one slot replaces any photo picked
     * for the other.
     */
    ChosenImage  choosenImage;

    @Bean
    ClubServiceClient service;

    /**
     * sDate and sDate2 are set only by the date-picker callbacks; the send checks test these
     * strings, not the text in setDate or setDate2.
     */
    String sDate;
    String sDate2;
    String sEntity;
    String sPlace;
    String sPlace2;

    /**
     * Request code for the brand list; onActivityResult matches on it.
     */
    private final int REQUEST_VACCINES = 2;
    /**
     * Injected string resource sent as the "action" field of the save request.
     */
    @StringRes
    String saveVaccineAction;

    /**
     * Stays null when getMemberInfo(null) returns no member, and then both background methods
     * return at once.
     */
    ClubMember mMember;

    ClubVaccineUserInformation mInformation;
    List <ClubVaccineBrand> mVaccines;
    ClubVaccineBrand mVaccineSelected;

    /**
     * Hands this screen's layout and progress view to the inherited fields, and loads data only
     * when a member with a non-empty idMember is present.
     */
    @AfterViews
    void init(){
        parentClubLayout     = parentLayout;
        mProgressView        = mServiceProgressView;
        setupClubInfo(true,null);
        mMember = mContext.getMemberInfo(null);
        if(mMember != null && !TextUtils.isEmpty(mMember.idMember)){
            getVaccinesInfo();
        }

    }

    @Click(R.id.setDate)
    public void setDate() {
        // On selection, getStringDateFormat builds the text, which goes both into sDate for
        // validation and into the field for display.
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int day, int month, int year) {
                sDate = getStringDateFormat(day,month,year);
                setDate.setText(sDate);
            }
        });
    }
    @Click(R.id.setDate2)
    public void setDate2() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int day, int month, int year) {
                sDate2 = getStringDateFormat(day,month,year);
                setDate2.setText(sDate2);
            }
        });
    }

    /**
     * Entity is checked first. With no saved record, or with the first dose unrecorded, first-dose
     * validation runs. With a recorded first dose, a two-dose brand and no second dose, the
     * second-dose fields are validated and dose 2 is sent; in every other case nothing is sent.
     */
    @Click(R.id.sendButton)
    public void sendButton() {
            // The brand comes from the saved record's idVaccine, not from mVaccineSelected, so the
            // dose-2 decision follows what the server holds.
            ClubVaccineBrand mVaccine = null;
            if(mInformation != null && !TextUtils.isEmpty(mInformation.idVaccine)){
                mVaccine = findVaccineById( mInformation.idVaccine );
            }
            sEntity = setEntity.getText().toString();
            if (TextUtils.isEmpty(sEntity)) {
                setEntity.setError(getString(R.string.empty_field));
                return;
            }

            if(mInformation != null) {
                if (!mInformation.isUserFirstDosisVaccine()) {
                    validateFirstDosis();

                }else {
                    if (mVaccine != null && mVaccine.dosis == 2) {
                        if (!mInformation.isUserSecondDosisVaccine()) {
                            // Clears errors left by an earlier attempt so that only the current
                            // failure is shown.
                            setDate2.setError(null);
                            setPlace2.setError(null);

                            sPlace2 = setPlace2.getText().toString();
                            if (TextUtils.isEmpty(sDate2)) {
                                setDate2.setError(getString(R.string.empty_field));
                                return;
                            }
                            if (TextUtils.isEmpty(sPlace2)) {
                                setPlace2.setError(getString(R.string.empty_field));
                                return;
                            }
                            if (choosenImage == null) {
                                showDialogResponse(getString(R.string.empty_image));
                                return;
                            }

                            setVaccineDosis(2);
                        }
                    }
                }
            }else {
                    validateFirstDosis();

            }
    }

    /**
     * Checks place, brand, date and photo in that order; the first failure marks its field (or
     * shows a dialog for the photo) and stops, and only a full pass sends dose 1.
     */
    private void validateFirstDosis() {
        setVaccine.setError(null);
        setDate.setError(null);
        setPlace.setError(null);
        setEntity.setError(null);

        sPlace = setPlace.getText().toString();
        if (TextUtils.isEmpty(sPlace)) {
                setPlace.setError(getString(R.string.empty_field));
            return;
        }
        if(mVaccineSelected == null){
            setVaccine.setError(getString(R.string.empty_field));
            return;
        }

        if (TextUtils.isEmpty(sDate)) {
            setDate.setError(getString(R.string.empty_field));
            return;
        }

        if (choosenImage == null) {
            showDialogResponse(getString(R.string.empty_image));
            return;
        }

        setVaccineDosis(1);

    }

    @Background
    public void setVaccineDosis(int dosisVaccine){

        if(mMember == null){
            return;
        }
        showProgressDialog(true);
        try {
            // LinkedMultiValueMap keeps insertion order and lets the photo go alongside the text
            // fields in one multipart body.
            MultiValueMap <String,Object> params = new LinkedMultiValueMap<>();
            params.add("action",saveVaccineAction);
            // The member id comes from a fresh getMemberInfo(null) call rather than from mMember.
            params.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            if(mVaccineSelected != null) {
                params.add("IDVacuna", mVaccineSelected.id);
            }
            // Dose 1 sends sPlace and sDate; any other dose number sends sPlace2 and sDate2. For
            // example, setVaccineDosis(2) sends the second-dose place and date with Dosis "2".
            params.add("Lugar", (dosisVaccine == 1 ? sPlace : sPlace2));
            params.add("Fecha", (dosisVaccine == 1? sDate : sDate2));
            params.add("Entidad", sEntity);
            params.add("Dosis", ""+dosisVaccine);

            if (choosenImage != null) {
                // The photo goes under the field name "Foto", and only when one has been chosen.
                createParamFile(params, choosenImage,"Foto");
            }
            ClubServerResponse serverResponse = service.sendPostAction(this,params);
            // A dialog appears only when the server returns a non-empty message; its OK returns
            // RESULT_OK with the launching intent and closes the screen, while any other outcome
            // leaves the screen open.
            if(serverResponse != null && !TextUtils.isEmpty(serverResponse.message)){
                showMessageOneButton(serverResponse.message,R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        Intent sendData = getIntent();
                        setResult(RESULT_OK,sendData);
                        finish();
                    }
                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success or after either caught failure, so the progress indicator is
        // hidden in all of those cases.
        showProgressDialog(false);

    }

    @Click(R.id.setVaccine)
    public void setVaccine(){
        // Taps are ignored until getVaccinesInfo has filled mVaccines.
        if(mVaccines != null) {
            showVaccines();
        }
    }

    @Click(R.id.setFile)
    public void setFile(){
        takePictureNew(1);
    }

    @Click(R.id.setFile2)
    public void setFile2(){
        takePictureNew(2);
    }


    /**
     * A null image is ignored. Otherwise the image is stored, and paramPhotoRequested 1 or 2 picks
     * which preview shows the thumbnail; any other value stores the image without a preview.
     */
    @Override
    protected void setCurrentPhotoTakePath(ChosenImage image) {
        if(image == null){
            return;
        }
        choosenImage = image;
        if(paramPhotoRequested == 1){
            Picasso.get().load("file:///" + image.getThumbnailPath()).into(imageViewPrev);
        }
        if(paramPhotoRequested == 2){
            Picasso.get().load("file:///" + image.getThumbnailPath()).into(imageViewPrev2);
        }
    }

    /**
     * Both fetches share one try block, so if the brand list fails the member record is not
     * requested; setupUIInfo still runs afterwards and returns early when mInformation is null.
     */
    @Background
    public void getVaccinesInfo() {
        if(mMember == null){
            return;
        }
        showProgressDialog(true);
        try {
            // Get Vaccines availables
            mVaccines = service.getVaccineBrands();
            // Get Register Vaccine information for User
            mInformation = service.getInfoUserVaccine(mMember.idMember);

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setupUIInfo();


    }

    /**
     * With the first dose missing, the first form and send are shown. With the first dose recorded
     * and a two-dose brand, the second form or the second-dose data is shown, depending on whether
     * the second dose is recorded. Any other brand, or an unknown one, hides both second-dose
     * sections and the send button.
     */
    @UiThread
    public void setupUIInfo() {
        if(mInformation == null){
            return;
        }
        ClubVaccineBrand mVaccine = findVaccineById( mInformation.idVaccine );
        if(!TextUtils.isEmpty(mInformation.entity)) {
            setEntity.setText(mInformation.entity);
        }

        registerFirstVaccine.setVisibility( mInformation.isUserFirstDosisVaccine() ? View.GONE : View.VISIBLE);
        registerFirstVaccineData.setVisibility( mInformation.isUserFirstDosisVaccine() ? View.VISIBLE : View.GONE);

        if( mInformation.isUserFirstDosisVaccine() ) {
            // Preselects the recorded brand so that a dose-2 save sends the same IDVacuna.
            mVaccineSelected = mVaccine;
            if(mVaccine != null && mVaccine.dosis == 2) {
                if (mInformation.isUserSecondDosisVaccine( )) {
                    sendButton.setVisibility( View.GONE );
                    registerSecondVaccine.setVisibility( View.GONE );
                    registerSecondVaccineData.setVisibility( View.VISIBLE);
                }else {
                    sendButton.setVisibility(View.VISIBLE);
                    registerSecondVaccine.setVisibility( View.VISIBLE );
                    registerSecondVaccineData.setVisibility(View.GONE);
                }
            }else{
                registerSecondVaccine.setVisibility( View.GONE );
                registerSecondVaccineData.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);

            }
        }else {
            sendButton.setVisibility(View.VISIBLE);
        }
        // Both data sections are filled even when hidden; mInformation is non-null here because of
        // the early return.
        setInfoVaccine1();
        setInfoVaccine2();

    }

    /**
     * Linear search by id; returns null for an empty id, a list not yet loaded, or no match.
     */
    private ClubVaccineBrand findVaccineById(String idVaccine){

        if(TextUtils.isEmpty(idVaccine)){
            return null;
        }

        if(mVaccines == null){
            return null;
        }

        for (ClubVaccineBrand item : mVaccines) {
            if(item.id.equals(idVaccine)){
                return item;
            }
        }
        return null;
    }

    private void setInfoVaccine1() {
        textEntity.setText(mInformation.entity);
        textBrand.setText(mInformation.brand);
        textDate.setText(mInformation.dateFirstDosis);
        textPlace.setText(mInformation.placeFirstDosis);
        loadImageInView(imageViewParent,image, progress, mInformation.photoFirstDosis);
    }

    private void loadImageInView(ViewGroup parent,ImageView imageView, ProgressBar mProgress, final String mPhotoUrl) {
        // With a URL, the image loads with a progress listener and a tap opens the gallery on that
        // one image; without a URL, a placeholder is shown and the spinner is hidden.
        if( !TextUtils.isEmpty(mPhotoUrl) ){
            ImageLoader.getInstance().displayImage( mPhotoUrl, imageView, options, new ClubSimpleImageLoadingListener( mProgress ));
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One-element arrays with index 0, so the gallery opens on this single photo
                    // with an empty caption.
                    String[] images = new String[] {mPhotoUrl};
                    String[] texts= new String[] {""};
                    Intent intent = new Intent(ClubRegisterVaccineActivity.this, GalleryPagerActivity.class);
                    intent.putExtra("IMAGES_PARAMETER", images);
                    intent.putExtra("TEXTS_PARAMETER", texts);
                    intent.putExtra("INDEX_PARAMETER", 0);
                    intent.putExtra("TITLE_PARAMETER", getString(R.string.title_activity_vaccines));
                    startActivity(intent);
                }
            });
        }else {
            imageView.setImageResource(R.drawable.thumbail_empty);
            mProgress.setVisibility(View.GONE);
        }
    }

    private void setInfoVaccine2() {
        textDate2.setText(mInformation.dateSecondDosis);
        textPlace2.setText(mInformation.placeSecondDosis);
        loadImageInView(imageViewParent2,image2, progress2, mInformation.photoSecondDosis);
    }

    public void showVaccines(){
        if (mVaccines != null && mVaccines.size() > 0) {
            // Names are kept in list order, so the position picked on the list screen is also the
            // index into mVaccines.
            String[] vaccinesName = new String[mVaccines.size()];
            for (int x = 0; x < mVaccines.size(); x++) {
                vaccinesName[x] = mVaccines.get(x).name;
            }
            showIntentList(this, vaccinesName, null, REQUEST_VACCINES);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress indicator is hidden on every returned result, whatever the request code.
        showProgressDialog( false );

        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUEST_VACCINES:

                    if (mVaccines != null) {
                        // The returned position arrives as a string; for example, "1" selects
                        // mVaccines.get(1), the second brand.
                        int pos = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));

                        mVaccineSelected = mVaccines.get(pos);
                        setVaccine.setText(mVaccineSelected.name);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelAll with true also interrupts matching tasks that are already running, not just
        // queued ones.
        BackgroundExecutor.cancelAll("getVaccinesInfo",true);
        BackgroundExecutor.cancelAll("setVaccine",true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground cancels the same task ids as onDestroy does.
        BackgroundExecutor.cancelAll("getVaccinesInfo",true);
        BackgroundExecutor.cancelAll("setVaccine",true);
    }
}
