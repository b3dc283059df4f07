/*
 * Lists the member's registered cars with a tag on the active one, and a tap makes another car
 * active on the server. init points the inherited parent and progress fields at this screen's
 * views, reads the member, then starts the load. getCarsAndConfig stores its results in the config
 * and cars fields, and setConfig and setCars draw the views from those fields. setActiveCar posts
 * the change and, on success, calls getCarsAndConfig again so the tag follows the new active car.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.movility.MovilityConfig;
import clubs.zerotwo.com.miclubapp.wrappers.securitymovility.ClubSecurityCar;

import java.io.IOException;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The security movility module: the member's registered cars, the active one marked; a tap on a
 * car makes it the active one. Loading chains from getCarsUI to getCarsAndConfig (background) to
 * setConfig and setCars (UI thread) in the subclass.
 */
public class ClubSecurityMovilityFragment extends ClubBaseFragment {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    Button showHistory;
    Button createCar;
    RecyclerView newsList;

    ClubServiceClient service;

    ClubMember member;
    MovilityConfig config;
    List<ClubSecurityCar> cars;

    @Override
    protected void init() {
        super.init();
        // parentClubLayout and mProgressView are inherited fields; they take this screen's views
        // here, before setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        // With no member nothing is loaded.
        member = mContext.getMemberInfo(null);
        getCarsUI();
    }

    public void getCarsUI() {
        getCarsAndConfig();
    }

    /**
     * A failed config read keeps the history button as the layout has it; the cars are still read.
     */
    public void getCarsAndConfig() {
        // getString and the dialogs below need an attached activity, so the load stops while the
        // fragment is detached.
        if (getActivity() == null || !isAdded())
            return;
        if (member == null)
            return;
        showProgressDialog(true);
        try {
            // On a reload after setActiveCar, a failed read leaves the earlier config in the
            // field, and setConfig applies that again.
            config = service.getSecurityConfig();
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
        }
        try {
            // Cars are read even when the config read failed. On failure the field keeps its
            // earlier list, so setCars redraws the old list rather than clearing it.
            cars = service.getSecurityCars();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Each exception type listed above is caught, so the progress indicator is hidden and the
        // views updated on the failure paths as well.
        showProgressDialog(false);
        setConfig();
        setCars();
    }

    public void setConfig() {
        if (!isAdded() || config == null)
            return;
        // The server's allowShowHistory flag, read through Utils.checkShowServiceField, decides
        // whether the button shows; GONE also frees its space in the layout.
        showHistory.setVisibility(Utils.checkShowServiceField(config.allowShowHistory) ? View.VISIBLE : View.GONE);
        // The label is built by Utils.getStringText from the show_history string and the config's
        // labelShowHistory.
        showHistory.setText(Utils.getStringText(getString(R.string.show_history), config.labelShowHistory));
    }

    public void setCars() {
        if (!isAdded() || cars == null)
            return;
        // A new adapter is built on every call, so each reload rebinds the whole list from the
        // cars field.
        newsList.setAdapter(new RecyclerFilterAdapter<ClubSecurityCar, ClubBaseHolder>(cars, R.layout.item_security_car, ClubBaseHolder.class) {
            @Override
            protected void populateViewHolder(ClubBaseHolder viewHolder, final ClubSecurityCar car, int position) {
                ((TextView) viewHolder.itemView.findViewById(R.id.title1)).setText(car.plate);
                ((TextView) viewHolder.itemView.findViewById(R.id.title2)).setText(car.brand);
                // The tag view marks the active car: it is shown when car.active passes
                // Utils.checkShowServiceField and is gone otherwise.
                viewHolder.itemView.findViewById(R.id.tag).setVisibility(Utils.checkShowServiceField(car.active) ? View.VISIBLE : View.GONE);
                setColor((android.view.ViewGroup) viewHolder.itemView);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // car is final in populateViewHolder, so each row's listener keeps its own
                        // car.
                        setActiveCar(car);
                    }
                });
            }
        });
    }

    /**
     * Tells the server which car the member drives now, then reloads the cars.
     */
    public void setActiveCar(ClubSecurityCar car) {
        // Without a member there is no user id to send, so a tap does nothing.
        if (member == null)
            return;
        showProgressDialog(true);
        try {
            // The post carries the action, the member id under the key that mContext supplies, and
            // the car id as IDCarro.
            MultiValueMap<String, String> postParams = new LinkedMultiValueMap<>();
            postParams.add("action", ClubServicesConstants.SERVER_SET_ACTIVE_CAR);
            postParams.add(mContext.getKeyParamWSUserId(), member.idMember);
            postParams.add("IDCarro", car.id);
            ClubServerResponse response = service.sendPostAction(getActivity(), postParams);
            // Success needs a non-null response with status true; a false status shows nothing and
            // leaves the list as it is.
            if (response != null && response.status) {
                showToastMesagge(response.message);
                // getCarsAndConfig turns its own progress on and off inside this call, before the
                // progress below is hidden.
                getCarsAndConfig();
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * The security history and the car registration are screens of their own that this part of
     * the program does not hold yet.
     */
    public void showHistory() {
        showDialogResponse(getString(R.string.module_not_available));
    }

    public void createCar() {
        showDialogResponse(getString(R.string.module_not_available));
    }
}
