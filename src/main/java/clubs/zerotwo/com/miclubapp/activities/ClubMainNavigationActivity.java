/*
 * Hosts one screen in which a module list and a fragment container share the layout: the list is
 * hidden while a module's screen sits in R.id.container, and shown again on back. onCreate checks
 * for a stored member, wires the views, then starts loadModules, whose background request ends on
 * the UI thread in showModules. Only at that point is the list filled and a module named by
 * ID_APP_MODULE opened. openModule is the single dispatch from a module id to an activity or a
 * fragment, and onBackPressed undoes a fragment and brings the list back.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolMyTravelsActivity;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolMyTravelsActivity_;
import clubs.zerotwo.com.miclubapp.activities.submodules.ClubSubModuleActivity;
import clubs.zerotwo.com.miclubapp.activities.submodules.ClubSubModuleActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.ReservationsTimeTableReservationsActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubCarpoolFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubRaffleTurnsFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubSecurityMovilityFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.movility.ClubMovilityListPollsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubReservationsTimeTableFragment_;
import clubs.zerotwo.com.miclubapp.activities.caddiesRequest.CaddiesMyRequestActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubRequestCaddiesFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubVaccinationFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubCheckLaborFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubWorkingExtraAidFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBillingsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubNewsSectionsFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubGalleriesSectionFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubContactsSectionsFragment_;
import clubs.zerotwo.com.miclubapp.activities.pay.PayTypesActivity;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelOnlyDayReservationActivity_;
import clubs.zerotwo.com.miclubapp.activities.memberPhoto.EditPhotoMemberActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubFedegolfGamesFragment_;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingModuleContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.AboutUsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.BorrowObjectsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.SportsKitsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.DynamicRegistersCategoriesFragment;
import clubs.zerotwo.com.miclubapp.employees.fragments.ClubCaddiesFragment_;
import clubs.zerotwo.com.miclubapp.employees.fragments.ClubDocumentAccess2Fragment_;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.DoorsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubKTPreferencesFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.BagsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.BagsModuleContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.WeatherFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.GameGolfFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The main navigation: while no member is logged in it opens the login; else it loads the club's
 * modules from the server, lists them and opens a module's screen when it is tapped. Other screens
 * send it back here with the extras below.
 */
public class ClubMainNavigationActivity extends ClubesActivity {

    /**
     * Int extra read in onCreate with a default of 0, so a missing extra matches none of the codes
     * below. Each matching code starts one screen on top of this one.
     */
    public static final String PARAM_LAUNCH_ACTIVITY = "PARAM_LAUNCH_ACTIVITY";
    public static final int MY_RESERVATIONS_LAUNCH_ACTIVITY = 1;
    public static final int CARPOOL_MY_TRAVELS = 2;
    public static final int PAY_LAUNCH_ACTIVITY = 3;
    public static final int MY_CADDIES_REQUEST = 4;
    public static final int RESERVATION_TIME_TABLE_FINISHED = 5;
    public static final int MY_DELIVERIES_LAUNCH_ACTIVITY = 6;
    public static final String DELIVERY_MODULE = "DELIVERY_MODULE";
    public static final String SHOW_MY_RESERVATIONS = "SHOW_MY_RESERVATIONS";
    public static final String SHOW_MY_PUBLICATIONS = "SHOW_MY_PUBLICATIONS";
    public static final String SHOW_HOME = "SHOW_HOME";
    public static final String ID_APP_MODULE = "ID_APP_MODULE";
    public static final String TYPE_MODULE = "TYPE_MODULE";
    public static final String RESERVATION_STATE = "RESERVATION_STATE";

    /**
     * The server's ids of the modules whose screens are in the app.
     */
    public static final String MODULE_ABOUT_US = "19";
    public static final String MODULE_RAFFLE_TURNS = "62";
    public static final String MODULE_RESERVATIONS = "1";
    public static final String MODULE_SUBMODULES = "60";
    public static final String MODULE_MOVILITY = "72";
    public static final String MODULE_SECURITY_MOVILITY = "73";
    public static final String MODULE_RESERVATIONS_TIME_TABLE = "70";
    public static final String MODULE_CADDIES = "71";
    public static final String MODULE_CARPOOL = "4";
    public static final String MODULE_VACCINATION = "74";
    public static final String MODULE_CHECK_LABOR = "75";
    public static final String MODULE_WORKING_EXTRA_AID = "76";
    /**
     * openModule passes this id through Integer.parseInt, so it must stay a numeric string ("6"
     * gives 6).
     */
    public static final String MODULE_BILLING = "6";
    public static final String MODULE_BORROW_OBJECTS = "78";
    public static final String MODULE_SPORTS_KITS = "79";
    public static final String MODULE_DYNAMIC_REGISTERS = "80";
    public static final String MODULE_CADDIES_EMPLOYEE = "90";
    public static final String MODULE_DOCUMENT_ACCESS = "92";
    public static final String MODULE_NEWS = "2";
    public static final String MODULE_GALLERIES = "86";
    public static final String MODULE_CONTACTS = "87";
    public static final String MODULE_FEDEGOLF_HANDICAP = "88";
    public static final String MODULE_HOTEL_ONLY_DAY = "89";
    public static final String MODULE_PROFILE = "5";
    public static final String MODULE_DOORS = "81";
    public static final String MODULE_USER_PREFERENCES = "82";
    public static final String MODULE_BAGS = "77";
    public static final String MODULE_WEATHER = "83";
    public static final String MODULE_GAME_GOLF = "93";

    /**
     * Shows module names only; a tapped row's position is looked up in modules.
     */
    ListView modulesList;
    /**
     * Replaced as a whole in showModules. Its order matches the adapter rows, so list position i
     * is modules.get(i).
     */
    List<ClubAppModule> modules = new ArrayList<>();
    // A recreated screen keeps what it had open, so the requested module is opened only once.
    boolean restored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The member is read from the stored club context, not passed in. A null member means no
        // one is logged in.
        ClubMember member = mContext.getMemberInfo(this);
        if (member == null) {
            // The method returns before setContentView, so none of the views below exist for this
            // instance.
            Utils.showLogin(this, false);
            finish();
            return;
        }
        setContentView(R.layout.activity_club_main_navigation);
        parentClubLayout = findViewById(R.id.parent_layout);
        setParentViews(findViewById(R.id.body));
        setLoading(findViewById(R.id.mServiceProgressView));
        modulesList = findViewById(R.id.modules);
        // The listener reads the modules field at tap time, so it sees the list that showModules
        // sets later, not the empty one set here.
        modulesList.setOnItemClickListener((parent, view, position, id) -> openModule(modules.get(position)));
        setupClubInfo(false, null);
        // Set before loadModules starts, because showModules reads it when the background call
        // completes.
        restored = savedInstanceState != null;
        loadModules(member.idMember);
        // A recreated activity gets the same intent back, so returning here keeps the launch
        // extras below from starting their screens a second time.
        if (savedInstanceState != null)
            return;
        // Each code gets its own if on the same value, so at most one of these screens starts. A
        // missing extra gives 0 and starts none.
        if (getIntent().getIntExtra(PARAM_LAUNCH_ACTIVITY, 0) == MY_RESERVATIONS_LAUNCH_ACTIVITY)
            startActivity(new Intent(this, ClubReservationsMemberActivity_.class));
        if (getIntent().getIntExtra(PARAM_LAUNCH_ACTIVITY, 0) == RESERVATION_TIME_TABLE_FINISHED)
            startActivity(new Intent(this, ReservationsTimeTableReservationsActivity_.class));
        if (getIntent().getIntExtra(PARAM_LAUNCH_ACTIVITY, 0) == CARPOOL_MY_TRAVELS) {
            Intent travels = new Intent(this, CarpoolMyTravelsActivity_.class);
            // Example: code 2 with SHOW_MY_PUBLICATIONS true opens the publications tab; false or
            // missing opens the requests tab.
            travels.putExtra(CarpoolMyTravelsActivity.TAB_SELETED, getIntent().getBooleanExtra(SHOW_MY_PUBLICATIONS, false)
                    ? CarpoolMyTravelsActivity.TAB_MY_PUBLICATIONS : CarpoolMyTravelsActivity.TAB_MY_REQUESTS);
            startActivity(travels);
        }
        if (getIntent().getIntExtra(PARAM_LAUNCH_ACTIVITY, 0) == PAY_LAUNCH_ACTIVITY)
            startActivity(new Intent(this, PayTypesActivity.class));
        if (getIntent().getIntExtra(PARAM_LAUNCH_ACTIVITY, 0) == MY_CADDIES_REQUEST)
            startActivity(new Intent(this, CaddiesMyRequestActivity_.class));
        // Read independently of PARAM_LAUNCH_ACTIVITY, so one launch can both start a screen above
        // and open the reservations here. The state is handed on under the key
        // "mReservationState".
        String reservationState = getIntent().getStringExtra(RESERVATION_STATE);
        if (reservationState != null) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("mReservationState", reservationState);
            openReservations(data);
        }
    }

    /**
     * The request's return value is not used; showModules reads the modules back from mContext.
     * Any failure turns into a message string: a ServerDataException keeps the server's text, and
     * anything else gets the generic server error.
     */
    void loadModules(String idMember) {
        showLoading(true);
        new Thread(() -> {
            String error = null;
            try {
                ClubServiceClient_.getInstance_(this).getSystemParameters(this, idMember);
            } catch (ClubServiceClient.ServerDataException e) {
                error = e.getMessage();
            } catch (Exception e) {
                error = getString(R.string.server_error);
            }
            // The lambda needs an effectively final copy, because error is reassigned in the catch
            // blocks.
            String message = error;
            runOnUiThread(() -> showModules(message));
        }).start();
    }

    void showModules(String error) {
        showLoading(false);
        setupClubInfo(false, null);
        // The list is built from what the context holds even when the request failed, so earlier
        // stored modules still show, and the error dialog only follows. getAppModules returns an
        // empty list rather than null when nothing is stored, giving centre modules first, then
        // drawer modules.
        modules = mContext.getAppModules();
        List<String> names = new ArrayList<>();
        for (ClubAppModule module : modules)
            names.add(module.name);
        // Row i shows names.get(i), which is modules.get(i).name, so click positions line up with
        // the modules field.
        modulesList.setAdapter(new ArrayAdapter<>(this, R.layout.item_app_module, R.id.title1, names));
        if (error != null)
            showDialogResponse(error);
        // idModule is null after recreation or without the extra, and equals(null) is false, so
        // nothing opens then. The loop does not stop at the first match, so a duplicated id is
        // opened once per matching entry.
        String idModule = restored ? null : getIntent().getStringExtra(ID_APP_MODULE);
        for (ClubAppModule module : modules)
            if (module.id.equals(idModule))
                openModule(module);
    }

    /**
     * Four ids (reservations, submodules, hotel day, profile) are handled first and return early.
     * Every other id maps to at most one fragment through independent ifs. An id with no mapping
     * leaves the list visible and shows the "module not available" dialog.
     */
    void openModule(ClubAppModule module) {
        if (MODULE_RESERVATIONS.equals(module.id)) {
            setTitle(module.name);
            // The title is set here, but no back-stack entry is added by this method; the
            // reservations context decides which fragment to place.
            openReservations(null);
            return;
        }
        if (MODULE_SUBMODULES.equals(module.id)) {
            Intent intent = new Intent(this, ClubSubModuleActivity_.class);
            // The extra always carries the submodules id here, "60".
            intent.putExtra(ClubSubModuleActivity.PARAM_ID_MODULE, module.id);
            startActivity(intent);
            return;
        }
        if (MODULE_HOTEL_ONLY_DAY.equals(module.id)) {
            startActivity(new Intent(this, ClubHotelOnlyDayReservationActivity_.class));
            return;
        }
        if (MODULE_PROFILE.equals(module.id)) {
            startActivity(new Intent(this, EditPhotoMemberActivity_.class));
            return;
        }
        // This uses the platform Fragment and getFragmentManager, not the support library, so
        // every fragment built below must be of that kind.
        Fragment screen = null;
        if (MODULE_ABOUT_US.equals(module.id))
            screen = AboutUsFragment.newInstance();
        if (MODULE_RAFFLE_TURNS.equals(module.id))
            screen = ClubRaffleTurnsFragment_.builder().build();
        if (MODULE_MOVILITY.equals(module.id))
            screen = ClubMovilityListPollsFragment.newInstance(null);
        if (MODULE_SECURITY_MOVILITY.equals(module.id))
            screen = ClubSecurityMovilityFragment_.builder().build();
        if (MODULE_RESERVATIONS_TIME_TABLE.equals(module.id)) {
            // The shared time-table context is given this module's id and the NORMAL type before
            // its fragment is built.
            ReservationsTimeTableContext.getInstance().setupModule(module.id, ReservationsTimeTableContext.TypeReservationsTimeTableModule.NORMAL);
            screen = ClubReservationsTimeTableFragment_.builder().build();
        }
        if (MODULE_CADDIES.equals(module.id))
            screen = ClubRequestCaddiesFragment.newInstance(null);
        if (MODULE_CARPOOL.equals(module.id))
            screen = ClubCarpoolFragment_.builder().build();
        if (MODULE_VACCINATION.equals(module.id))
            screen = ClubVaccinationFragment.newInstance();
        if (MODULE_CHECK_LABOR.equals(module.id))
            screen = ClubCheckLaborFragment.newInstance();
        if (MODULE_WORKING_EXTRA_AID.equals(module.id))
            screen = ClubWorkingExtraAidFragment_.builder().build();
        if (MODULE_BILLING.equals(module.id)) {
            // The billing context gets the module id as a number, its name and the NORMAL type
            // before the fragment is created.
            BillingModuleContext.getInstance().setupBillingsFragment(Integer.parseInt(module.id), module.name, BillingModuleContext.TypeBillingModule.NORMAL);
            screen = ClubBillingsFragment.newInstance();
        }
        if (MODULE_BORROW_OBJECTS.equals(module.id))
            screen = BorrowObjectsFragment.newInstance(null, Utils.checkShowServiceField(mContext.getMemberInfo(this).borrowObjectsAdmin));
        if (MODULE_SPORTS_KITS.equals(module.id))
            screen = SportsKitsFragment.newInstance(null);
        if (MODULE_DYNAMIC_REGISTERS.equals(module.id))
            screen = DynamicRegistersCategoriesFragment.newInstance(null);
        if (MODULE_CADDIES_EMPLOYEE.equals(module.id))
            screen = ClubCaddiesFragment_.builder().build();
        if (MODULE_DOCUMENT_ACCESS.equals(module.id))
            screen = ClubDocumentAccess2Fragment_.builder().build();
        if (MODULE_NEWS.equals(module.id))
            screen = ClubNewsSectionsFragment_.builder().build();
        if (MODULE_GALLERIES.equals(module.id))
            screen = ClubGalleriesSectionFragment_.builder().build();
        if (MODULE_CONTACTS.equals(module.id))
            screen = ClubContactsSectionsFragment_.builder().build();
        if (MODULE_FEDEGOLF_HANDICAP.equals(module.id))
            screen = ClubFedegolfGamesFragment_.builder().build();
        if (MODULE_DOORS.equals(module.id))
            screen = DoorsFragment.newInstance();
        if (MODULE_USER_PREFERENCES.equals(module.id))
            screen = ClubKTPreferencesFragment.newInstance();
        if (MODULE_BAGS.equals(module.id)) {
            // The bags context is set up with the module's id and name before its fragment is
            // created.
            BagsModuleContext.getInstance().setupModule(module.id, module.name);
            screen = BagsFragment.newInstance(null);
        }
        if (MODULE_WEATHER.equals(module.id))
            screen = WeatherFragment.newInstance(null);
        if (MODULE_GAME_GOLF.equals(module.id))
            screen = GameGolfFragment.newInstance(new HashMap<>());
        // Reached only when the id matched none of the branches above.
        if (screen == null) {
            showDialogResponse(getString(R.string.module_not_available));
            return;
        }
        setTitle(module.name);
        // getMTitle can be null, so the title view is updated only when present.
        if (getMTitle() != null) getMTitle().setText(module.name);
        modulesList.setVisibility(View.GONE);
        // The back-stack entry is named after the module id, so onBackPressed can pop it and bring
        // the list back.
        getFragmentManager().beginTransaction().replace(R.id.container, screen).addToBackStack(module.id).commit();
    }

    /**
     * The reservations choose their first screen from their configuration, in the container.
     */
    void openReservations(HashMap<String, Object> data) {
        // The list is hidden before the reservations context places its first screen. The loading
        // callback goes through runOnUiThread so it works from any thread, and the show-home
        // callback ignores its value.
        modulesList.setVisibility(View.GONE);
        ReservationsModuleContext.getInstance().setupReservationsFragment(data, this,
                show -> runOnUiThread(() -> showLoading(show)), isShowHome -> {
                }, getFragmentManager(), false);
    }

    @Override
    public void onBackPressed() {
        // Back first undoes a module screen in the container: it pops the back stack when there
        // are entries, otherwise it removes the fragment directly, as with one placed without an
        // entry. Either way the list becomes visible again.
        Fragment screen = getFragmentManager().findFragmentById(R.id.container);
        if (screen != null) {
            if (getFragmentManager().getBackStackEntryCount() > 0)
                getFragmentManager().popBackStack();
            else
                getFragmentManager().beginTransaction().remove(screen).commit();
            modulesList.setVisibility(View.VISIBLE);
            return;
        }
        // Only with an empty container does back fall through to the default handling.
        super.onBackPressed();
    }
}
