/*
 * Builds the form used to publish a new carpool trip or edit an existing one, then posts it to the
 * club service. Shared state comes from the CarpoolModuleContext singleton: its config decides
 * which optional fields and labels appear, and a non-null carpool-to-edit switches the screen into
 * edit mode and pre-fills it. Dialog callbacks fill the date, hour, vehicle type and direction,
 * and a separate map activity supplies the meeting point. That point is read back from the same
 * singleton and drawn on the embedded map. Sending asks for confirmation, checks the fields in a
 * fixed order, then builds a form-encoded request on a background thread.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolDataPoint;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolVehicleType;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class CarpoolCreateEditActivity extends ClubesActivity implements OnMapReadyCallback {

    /**
     * Shared carpool singleton; it carries config, the trip being edited and the map point picked
     * in the location activity between screens.
     */
    CarpoolModuleContext moduleContext;
    private GoogleMap mMap;

    @ViewById(R.id.serviceClubLayout)
    RelativeLayout parentLayout;
    @ViewById(R.id.service_progress)
    View mServiceProgressView;

    @ViewById(R.id.set_date)
    Button setDate;
    @ViewById(R.id.set_hour)
    Button setHour;
    @ViewById(R.id.set_direction)
    Button setDirection;

    @ViewById(R.id.set_type)
    Button setType;

    @ViewById(R.id.set_address_gps)
    Button setAddressGps;

    @ViewById(R.id.labelPhone)
    TextView labelPhone;

    @ViewById(R.id.labelDescription)
    TextView labelDescription;

    @ViewById(R.id.labelAdressGPS)
    TextView labelAddressGps;

    @ViewById(R.id.address_place)
    EditText place;

    @ViewById(R.id.address_phone)
    EditText editPhone;

    @ViewById(R.id.carpool_capacity)
    EditText capacity;

    @ViewById(R.id.carpool_model)
    EditText model;

    @ViewById(R.id.carpool_color)
    EditText color;

    @ViewById(R.id.carpool_value)
    EditText value;

    @ViewById(R.id.carpool_brand)
    EditText brand;

    @ViewById(R.id.carpool_plate)
    EditText plate;

    @ViewById(R.id.carpool_description)
    EditText description;

    @ViewById(R.id.carpool_content_type)
    ViewGroup parentDestinyOrigin;

    @ViewById(R.id.carpool_model_parent)
    ViewGroup modelParent;
    @ViewById(R.id.carpool_color_parent)
    ViewGroup colorParent;
    @ViewById(R.id.carpool_add_value_parent)
    ViewGroup parentValue;
    @ViewById(R.id.carpool_add_phone_parent)
    ViewGroup parentPhone;

    @ViewById(R.id.carpool_brand_parent)
    ViewGroup brandParent;
    @ViewById(R.id.carpool_plate_parent)
    ViewGroup plateParent;
    @ViewById(R.id.carpool_descripcion_parent)
    ViewGroup descriptionParent;

    /**
     * Formatted date and hour picked in the dialogs; both stay null until picked, and checkFields
     * blocks sending while either is empty.
     */
    String sDate;
    String sExitHour;
    private CarpoolVehicleType vehicleSelected;
    private String splace;
    private String scarpoolcapacity;
    private String smodel;
    private String scolor;
    private String scarpoolvalue;
    private String sPhone;
    private String sDescription;
    private String sBrand;
    private String sPlate;
    private static final int REQUEST_TYPES = 1;

    CarpoolConfig config;

    ClubMember mMember;

    CarpoolDataPoint point;

    /**
     * Index into optionsDirection: 0 means towards the club, 1 means from the club, and -1 means
     * nothing chosen yet, which checkFields rejects.
     */
    private int posselDirection = -1;
    String [] optionsDirection;

    /**
     * Request code matched in onActivityResult to recognise the return from the map location
     * screen.
     */
    private int GET_MAP_LOCATION = 17771;

    MapFragment map;

    @Bean
    ClubServiceClient service;

    /**
     * Trip being edited, or null when creating a new one; this choice drives the request action,
     * the IDViaje parameter and where the user lands after success.
     */
    CarpoolResponse responseEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The selected point is cleared so a point left over from an earlier screen is not reused.
        // For a new trip, point therefore starts null and must be chosen on the map.
        mMember = mContext.getMemberInfo(null);
        moduleContext = CarpoolModuleContext.getInstance();
        moduleContext.setDataPointMapSelected(null);
        config = moduleContext.getConfig();
        responseEdit = moduleContext.getCarpoolToEdit();
    }

    @AfterViews
    void init(){

        // Hands the injected layout and progress view to the base activity fields, presumably so
        // its shared progress and layout helpers act on this screen's views.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setTitle(moduleContext.getTitle());
        setupClubInfo(true, null);
        // Member info is read again here after views are bound; setCarpool later returns without
        // sending anything if it is null.
        mMember = mContext.getMemberInfo(null);

        map = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The map arrives asynchronously in onMapReady, so paintPoint may run before mMap exists
        // and is called again from there.
        map.getMapAsync(this);

        String labelToClub = getString(R.string.to_club_carpool);
        String labelFromClub = getString(R.string.from_club_carpool);

        // Without config the default label strings are kept and every optional field group keeps
        // its layout visibility.
        if(config != null){
            labelToClub = config.labelToClub;
            labelFromClub = config.labelFromClub;

            colorParent.setVisibility(Utils.checkShowServiceField(config.allowColor)? View.VISIBLE : View.GONE);
            modelParent.setVisibility(Utils.checkShowServiceField(config.allowModel)? View.VISIBLE : View.GONE);
            parentValue.setVisibility(Utils.checkShowServiceField(config.allowAddValue)? View.VISIBLE : View.GONE);
            parentPhone.setVisibility(Utils.checkShowServiceField(config.allowAddPhone)? View.VISIBLE : View.GONE);

            brandParent.setVisibility(Utils.checkShowServiceField(config.allowBrand)? View.VISIBLE : View.GONE);
            plateParent.setVisibility(Utils.checkShowServiceField(config.allowPlate)? View.VISIBLE : View.GONE);
            descriptionParent.setVisibility(Utils.checkShowServiceField(config.allowDescription)? View.VISIBLE : View.GONE);

            description.setHint(Utils.getStringText(getString(R.string.carpool_description), config.labelDescription));
            labelDescription.setText(Utils.getStringText(getString(R.string.carpool_description), config.labelDescription));


            editPhone.setHint(Utils.getStringText(getString(R.string.register_phone), config.labelCreatePhone));
            labelPhone.setText(Utils.getStringText(getString(R.string.register_phone), config.labelCreatePhone));

        }

        // Order matters: index 0 must be the towards-club label and index 1 the from-club label,
        // matching posselDirection and the Sentido value sent.
        optionsDirection = new String[]{ labelToClub, labelFromClub};

        // Pre-filling has to run after optionsDirection is built, because setupInfoData indexes
        // into it.
        if(responseEdit != null){
            setupInfoData();
        }

    }

    private void setupInfoData() {

        // Rebuilds the vehicle choice from the stored id and name so setType can preselect it by
        // id.
        vehicleSelected = new CarpoolVehicleType(responseEdit.idVehicleType, responseEdit.nameVehicleType);
        setType.setText(vehicleSelected.name);

        try{
            // A stored direction of HaciaClub maps to index 0 and uses the trip's origin as the
            // point; any other value maps to index 1 and uses the destination. So a trip to the
            // club edits where it starts, and a trip from the club edits where it ends.
            if(responseEdit.direction.equalsIgnoreCase("HaciaClub")){
                posselDirection = 0;
                setDirection.setText(optionsDirection[0]);

                point = new CarpoolDataPoint(new LatLng(Double.parseDouble(responseEdit.originPoint.latitude),
                        Double.parseDouble(responseEdit.originPoint.longitude)), responseEdit.originPoint.name);

            }else{
                posselDirection = 1;
                setDirection.setText(optionsDirection[1]);

                point = new CarpoolDataPoint(new LatLng(Double.parseDouble(responseEdit.destinyPoint.latitude),
                        Double.parseDouble(responseEdit.destinyPoint.longitude)), responseEdit.destinyPoint.name);

            }
        }catch(Exception e){
        }

        // Publishing the pre-filled point to the shared context makes it available to the map
        // activity that is opened later.
        if(point!=null) moduleContext.setDataPointMapSelected(point);



        // Shows the origin/destination block and sets its labels for the direction chosen above.
        setOriginDestinyInterface();

        splace = String.valueOf(responseEdit.placeName);
        place.setText(splace);

        scarpoolcapacity = String.valueOf(responseEdit.shareCapacity);
        capacity.setText(scarpoolcapacity);

        scarpoolvalue = String.valueOf(responseEdit.value);
        value.setText(scarpoolvalue);

        smodel = String.valueOf(responseEdit.model);
        model.setText(smodel);

        scolor = String.valueOf(responseEdit.color);
        color.setText(scolor);

        sPhone = String.valueOf(responseEdit.phone);
        editPhone.setText(sPhone);

        sBrand = String.valueOf(responseEdit.brand);
        brand.setText(sBrand);

        sPlate = String.valueOf(responseEdit.plate);
        plate.setText(sPlate);

        sDescription = String.valueOf(responseEdit.description);
        description.setText(sDescription);

    }

    public void setDate(){
        DateDialogFragmentListener datePickerDialogFragmentListener = new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sDate = getStringDateFormat(year, month, day);
                setDate.setText(sDate);
            }
        };
        // Opens the base activity's picker with a date listener; the chosen day is formatted by
        // getStringDateFormat and kept in sDate for the request.
        showTimePickerDialog(datePickerDialogFragmentListener);
    }

    public void setHour(){
        TimeDialogFragmentListener timeDialogFragmentListener = new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int minute) {
                sExitHour = getStringHourFormat(hour, minute);
                setHour.setText(sExitHour);
            }
        };
        showHourPickerDialog(timeDialogFragmentListener);
    }

    public void setType(){
        if(config == null) return;
        if(config.typeVehicles == null) return;
        // Defaults to the first entry when no vehicle is chosen yet or the saved id matches no
        // type.
        int selected = 0;

        String [] choices = new String[config.typeVehicles.size()];
        for(int i =0;i<config.typeVehicles.size();i++){
            CarpoolVehicleType c = config.typeVehicles.get(i);
            if(c != null) {
                // A null entry in the list leaves a null label at that index, so list positions
                // still line up with typeVehicles.
                choices[i] = c.name;
                if(vehicleSelected != null && vehicleSelected.id.equals(c.id)){
                    selected = i;
                }
            }
        }

        showListChoiceDialog(choices, selected, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String choice, int position) {
                if(config.typeVehicles != null) {
                    // The dialog position indexes typeVehicles directly, which works because
                    // choices was built in the same order.
                    vehicleSelected = config.typeVehicles.get(position);
                    setType.setText(vehicleSelected.name);
                }
            }

            @Override
            public void onCancel() {
            }
        });


    }

    public void setDirection(){
        // The direction dialog is not offered when config is null, even though optionsDirection
        // has default labels.
        if(config == null) return;
        if(optionsDirection == null) return;

        showListChoiceDialog(optionsDirection, posselDirection, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String choice, int position) {
                // An empty choice is ignored, so posselDirection and the labels only change for a
                // real selection.
                if(!TextUtils.isEmpty(choice)){
                    posselDirection = position;
                    setDirection.setText(optionsDirection[position]);
                    setOriginDestinyInterface();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void setOriginDestinyInterface(){
        // Reveals the location block the first time a direction is known; index 0 asks for an
        // origin, and any other value asks for a destination.
        parentDestinyOrigin.setVisibility(View.VISIBLE);
        if(posselDirection == 0){
            labelAddressGps.setText(getString(R.string.carpool_origin));
            setAddressGps.setText(getString(R.string.carpool_origin));
        }else{
            labelAddressGps.setText(getString(R.string.carpool_destiny));
            setAddressGps.setText(getString(R.string.carpool_destiny));
        }
    }

    public void send(){
        // Validation and sending only start after the user confirms in the two-button dialog.
        showMessageTwoButton(getString(R.string.are_you_sure_confirm), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                checkFields();
            }

            @Override
            public void doButtonNegative() {

            }
        });

    }

    /**
     * Checks run in order and stop at the first failure, so only one message shows at a time:
     * date, hour, vehicle type, direction, map point, then the meeting place and capacity fields.
     */
    private void checkFields(){

        if(TextUtils.isEmpty(sDate)){
            showToastMesagge(getString(R.string.must_select_carpool_date));
            return;
        }

        if(TextUtils.isEmpty(sExitHour)){
            showToastMesagge(getString(R.string.must_select_carpool_hour));
            return;
        }

        if(vehicleSelected == null){
            showToastMesagge(getString(R.string.must_select_carpool_vehicle_type));
            return;
        }

        if(posselDirection == -1){
            showToastMesagge(getString(R.string.must_select_carpool_direction));
            return;
        }

        if(point == null){
            showToastMesagge(getString(R.string.must_select_carpool_origin_destiny));
            return;
        }

        // The previous error is cleared before the new check, so a fixed field loses its stale
        // error marker.
        place.setError(null);
        splace = place.getText().toString();
        if(TextUtils.isEmpty(splace)){
            place.setError(getString(R.string.empty_field));
            return;
        }

        capacity.setError(null);
        scarpoolcapacity = capacity.getText().toString();
        if(TextUtils.isEmpty(scarpoolcapacity)){
            capacity.setError(getString(R.string.empty_field));
            return;
        }

        // Value, model, colour, phone, brand, description and plate are optional and are sent even
        // when empty. The text is read here because the fields may be hidden by config.
        scarpoolvalue = value.getText().toString();
        smodel = model.getText().toString();
        scolor = color.getText().toString();
        sPhone = editPhone.getText().toString();
        sBrand = brand.getText().toString();
        sDescription = description.getText().toString();
        sPlate  = plate.getText().toString();

        setCarpool();
    }

    /**
     * Runs on a background thread via AndroidAnnotations, so the network call does not block the
     * UI. The dialogs and progress helpers are called from this thread.
     */
    @Background
    public void setCarpool() {

        if(mMember == null) return;

        showProgressDialog(true);

        MultiValueMap <String, String> params = new LinkedMultiValueMap<>();
        // Editing uses a different server action and adds the trip id, while a new trip omits
        // IDViaje.
        params.add("action", responseEdit!=null? "setreusarcarpool" :"setcarpool");
        params.add(mContext.getKeyParamWSUserId(), mMember.idMember);

        if(responseEdit != null) {
            params.add("IDViaje", responseEdit.id);
        }

        params.add("Fecha", sDate);
        params.add("Hora", sExitHour);

        params.add("LugarEncuentro", splace);
        params.add("IDTipoVehiculo", vehicleSelected.id);

        // The label index is turned back into the server's direction keyword, the same keyword
        // setupInfoData reads in edit mode.
        params.add("Sentido", posselDirection == 0 ? "HaciaClub" : "DesdeClub");

        // Latitude, longitude and address come from the point chosen on the map; checkFields has
        // already made sure it is not null.
        params.add("Latitud", String.valueOf(point.finalP.latitude));
        params.add("Longitud", String.valueOf(point.finalP.longitude));

        params.add("Direccion", point.addressP);

        params.add("Cupos", scarpoolcapacity);
        params.add("Modelo", smodel);
        params.add("Color", scolor);
        params.add("Valor", scarpoolvalue);
        params.add("Telefono", sPhone);
        params.add("Placa", sPlate);
        params.add("Marca", sBrand);
        params.add("Descripcion", sDescription);

        try {
            ClubServerResponse res = service.sendPostAction(this, params);
            // The success dialog cannot be dismissed, so the user has to press OK, which leads to
            // the next screen.
            if (res.status) {
                showMessageOneButtonNotCancellable(res.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // After an edit, control returns to the caller with RESULT_OK. After
                        // creating a trip, the main navigation opens on the user's own trips.
                        if(responseEdit != null){
                            backAndReload();
                        }else{
                            showMyPublications();
                        }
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

        // Reached after success and after each caught error, so the progress indicator is always
        // hidden once the request ends.
        showProgressDialog(false);

    }

    private void backAndReload(){
        if(moduleContext != null){
            // Clearing the stored trip keeps a later create screen from starting in edit mode.
            moduleContext.setCarpoolToEdit(null);
        }
        setResult(RESULT_OK, getIntent());
        finish();
    }

    public void showMyPublications(){
        Intent i = new Intent(this, ClubMainNavigationActivity.class);
        // CLEAR_TOP with NEW_TASK brings back the existing navigation activity and removes screens
        // above it; the extras ask it to show the carpool trips section.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra(ClubMainNavigationActivity.SHOW_MY_PUBLICATIONS, true);
        i.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.CARPOOL_MY_TRAVELS);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setAddressGps(){
        // The map screen's result is not read from the returned intent. The chosen point is left
        // in CarpoolModuleContext and picked up in onActivityResult.
        startActivityForResult(new Intent(this, CarpoolMapAddressLocationActivity_.class), GET_MAP_LOCATION );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == GET_MAP_LOCATION){
            if(resultCode == Activity.RESULT_OK){
                // Only a RESULT_OK return replaces point, so backing out of the map keeps the
                // previous location.
                point = moduleContext.getPointSelected();
                paintPoint();
            }
        }
    }

    private void paintPoint(){
        // When the map is not ready yet, only the button text is updated; the marker is drawn
        // later when onMapReady calls this again.
        if(point != null){

            if(mMap != null){
                try {

                    double targetLatitud = point.finalP.latitude;
                    double targetLongitud = point.finalP.longitude;

                    LatLng currentLatlng = new LatLng(targetLatitud, targetLongitud);

                    // Clearing first keeps a single marker on the map. The marker is anchored at
                    // its bottom centre, and the camera jumps to zoom 15 on the point.
                    mMap.clear();
                    mMap.addMarker(new MarkerOptions()
                            .position(currentLatlng)
                            .title(point.addressP)
                            .anchor(0.5f, 1f));

                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(currentLatlng, 15f);
                    mMap.moveCamera(cameraUpdate);

                }catch (Exception e){
                }
            }

            // Shows the chosen address on the location button in place of the origin/destination
            // prompt.
            setAddressGps.setText(point.addressP);


        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Map toolbar is turned off; whichever of the map or the point arrives last, paintPoint
        // draws the marker then.
        mMap.getUiSettings().setMapToolbarEnabled(false);
        paintPoint();
    }


    @Override
    public void onBackPressed() {
        // Backing out of the screen also clears the trip in edit so the next visit starts as a new
        // trip.
        super.onBackPressed();
        if(moduleContext != null){
            moduleContext.setCarpoolToEdit(null );
        }
    }
}
