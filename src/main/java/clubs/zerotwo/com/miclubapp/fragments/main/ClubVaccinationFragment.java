/*
 * Shows up to three vaccination buttons for the logged-in member, each shown or hidden and
 * labelled from a configuration fetched from the server. init reads the member and, when it has an
 * id, starts getUIConfig on a background thread; getVaccineConfig fetches into the configuration
 * field and setConfigInfo then applies it on the UI thread. The first button opens a screen with
 * the configuration and, when that screen returns, the configuration is fetched again so its
 * yes/no status is refreshed; the other two buttons open their screens with no extras.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.vaccine.ClubIsVaccineUserActivity_;
import clubs.zerotwo.com.miclubapp.activities.vaccine.ClubRegisterDateVaccineActivity_;
import clubs.zerotwo.com.miclubapp.activities.vaccine.ClubRegisterVaccineActivity_;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration;

import java.io.IOException;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_vaccination)
public class ClubVaccinationFragment extends ClubBaseFragment {

    /**
     * Request code for the is-vaccinated screen, matched in onActivityResult to trigger a refetch.
     */
    private static final int IS_VACCINE_ACTIVITY = 0x302;

    @ViewById(R.id.bAreVaccine)
    Button bAreVaccine;
    @ViewById(R.id.bRegisterVaccine)
    Button bRegisterVaccine;
    @ViewById(R.id.bRegisterDateVaccination)
    Button bRegisterDateVaccination;
    @ViewById(R.id.lParent)
    ViewGroup parentLayout;
    @ViewById(R.id.lProgress)
    View mServiceProgressView;

    @Bean
    ClubServiceClient service;

    /**
     * Read once in init; getVaccineConfig uses its idMember, so loads are only started when that
     * id is non-empty.
     */
    ClubMember mMember;
    /**
     * Null until a fetch succeeds; on a failed fetch it keeps the value from the previous one.
     */
    ClubVaccineConfiguration configuration;

    @Override
    protected void init() {
        super.init();

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo();

        mMember = mContext.getMemberInfo(null);

        // Without a member id no fetch runs and the buttons keep their layout defaults.
        if ((mMember != null) && (!TextUtils.isEmpty(mMember.idMember))) {
            getUIConfig();
        }
    }

    /**
     * Runs the fetch on a background thread; getVaccineConfig has no threading annotation, so it
     * runs on whichever thread calls it, here the background one.
     */
    @Background(id = "taskUIService")
    public void getUIConfig() {
        getVaccineConfig();
    }

    public void getVaccineConfig() {
        showProgressDialog(true);
        try {
            // An IllegalStateException is only printed, with no dialog; network, timeout and
            // server errors each show a message.
            configuration = service.getConfigVaccine(mMember.idMember);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Hidden after every outcome, before the UI update is posted.
        showProgressDialog(false);

        // Called even after a failure, so the last good configuration, if any, is applied again.
        setConfigInfo();
    }

    @UiThread
    public void setConfigInfo() {

        // With no configuration the buttons are left exactly as they are.
        if (configuration == null)
            return;

        bAreVaccine.setVisibility(configuration.showIsVaccine() ? View.VISIBLE : View.GONE);
        bRegisterDateVaccination.setVisibility(configuration.showRegisterDateVaccine() ? View.VISIBLE : View.GONE);
        bRegisterVaccine.setVisibility(configuration.showRegisterVaccine() ? View.VISIBLE : View.GONE);

        // The label gets the status on a second line, e.g. label "X" with a vaccinated user
        // becomes "X\nSi"; an empty label keeps the button's existing text.
        if (!TextUtils.isEmpty(configuration.labelIsVaccine))
            bAreVaccine.setText(configuration.labelIsVaccine + "\n" + (configuration.isUserVaccine() ? "Si" : "No"));

        if (!TextUtils.isEmpty(configuration.labelRegisterDateVaccine))
            bRegisterDateVaccination.setText(configuration.labelRegisterDateVaccine);

        if (!TextUtils.isEmpty(configuration.labelRegisterVaccine))
            bRegisterVaccine.setText(configuration.labelRegisterVaccine);
    }

    public static ClubVaccinationFragment_ newInstance() {
        return new ClubVaccinationFragment_();
    }

    /**
     * Called when the fragment is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /*
     * Called when the Fragment is visible to the user.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Click(R.id.bAreVaccine)
    public void bAreVaccine() {
        Intent intent = new Intent(getActivity(), ClubIsVaccineUserActivity_.class);
        // Passes the configuration as held now, which is null if no fetch has succeeded yet.
        intent.putExtra("PARAM_CONFIGURATION", configuration);

        startActivityForResult(intent, IS_VACCINE_ACTIVITY);
    }

    @Click(R.id.bRegisterVaccine)
    public void bRegisterVaccine() {
        startActivity(new Intent(getActivity(), ClubRegisterVaccineActivity_.class));
    }

    @Click(R.id.bRegisterDateVaccination)
    public void bRegisterDateVaccination() {
        startActivity(new Intent(getActivity(), ClubRegisterDateVaccineActivity_.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code, including a cancelled return, triggers a fresh fetch in the background.
        if (requestCode == IS_VACCINE_ACTIVITY) {
            getUIConfig();
        }
    }
}
