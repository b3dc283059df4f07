/*
 * Lets the member pay the charge held by PayManager with bonuses, and posts that payment to the
 * club server. init reads the charge from the PayManager singleton. When the charge has bonuses,
 * the screen shares PayManager's bonus list, so each tick writes isSelected onto those same
 * PayBonus objects. Each tick also recomputes the covered total through showTotalBonus. payBonus
 * joins the ticked ids and posts them with the charge's post fields on a worker thread, then
 * handles the reply on the UI thread. A confirmed reply leads to launchAfterPay. init dereferences
 * the view fields, so they must be bound before it runs.
 */
package clubs.zerotwo.com.miclubapp.activities.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayBonus;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The pay bonus system: pays the charge of PayManager with the member's bonuses. The member ticks
 * bonuses, sees what they cover against the total and posts the payment with them to the club
 * server; then the main navigation opens the screen the charge asked for.
 */
public class PayBonusSystemActivity extends ClubesActivity {

    ClubServiceClient service;

    RelativeLayout parentLayout;
    View mServiceProgressView;
    RecyclerView listView;
    TextView totalPay;
    TextView totalBonus;
    TextView totalLabel;
    Button payBonus;

    PayManager payManager;
    /**
     * Starts empty, so the list and the total still work when the charge brings no bonuses.
     */
    List<PayBonus> bonus = new ArrayList<>();

    public void init() {
        // The bound views go into the base class fields before setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        payManager = PayManager.getInstance();
        if (payManager.bonus != null)
            bonus = payManager.bonus;
        // An empty or null custom label falls back to the app's own pay-bonus string.
        totalLabel.setText(TextUtils.isEmpty(payManager.labelPayBonus) ? getString(R.string.pay_bonus) : payManager.labelPayBonus);
        // The readable description wins over the raw value; with an empty description the value
        // itself is shown.
        totalPay.setText(TextUtils.isEmpty(payManager.valueDescription) ? payManager.value : payManager.valueDescription);
        // Items already ticked count from the start, because the PayBonus objects come from
        // PayManager and keep isSelected between openings.
        showTotalBonus();
        setListAdapter();
    }

    public void setListAdapter() {
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The row holds no fields of its own, so each bind looks its views up by id.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_bonus_cell, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                PayBonus item = bonus.get(position);
                ((TextView) holder.itemView.findViewById(R.id.title1)).setText(item.name);
                ((TextView) holder.itemView.findViewById(R.id.title2)).setText(NumberFormat.getInstance().format(item.value));
                CheckBox check = holder.itemView.findViewById(R.id.selectCheckbox);
                // Recycled rows take their state from the item on every bind. The listener is a
                // click listener, so this setChecked does not write back to the item.
                check.setChecked(item.isSelected);
                // The listener is replaced on each bind, so a recycled row always updates the item
                // it now shows.
                check.setOnClickListener(v -> {
                    item.isSelected = check.isChecked();
                    showTotalBonus();
                });
            }

            @Override
            public int getItemCount() {
                return bonus.size();
            }
        });
    }

    /**
     * The value of the bonuses ticked.
     */
    void showTotalBonus() {
        // Only ticked items are summed: with 10000 and 5000 ticked and 3000 not, the total is
        // 15000.
        double total = 0;
        for (PayBonus item : bonus)
            if (item.isSelected)
                total += item.value;
        totalBonus.setText(NumberFormat.getInstance().format(total));
    }

    public void cancel() {
        finish();
    }

    /**
     * Posts the charge's pay fields with the ids of the bonuses ticked; at least one is needed.
     */
    public void payBonus() {
        // Comma-separated ids with no trailing comma: ticked ids 4 and 9 give "4,9".
        StringBuilder ids = new StringBuilder();
        for (PayBonus item : bonus)
            if (item.isSelected)
                ids.append(ids.length() > 0 ? "," : "").append(item.id);
        // With nothing ticked, a toast is shown and no request is made.
        if (ids.length() == 0) {
            showToastMesagge(getString(R.string.pay_bonus_select));
            return;
        }//end if
        MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
        // The charge's own pay fields go first, and the chosen bonuses are added under Bonos.
        if (payManager.postParams != null)
            params.putAll(payManager.postParams);
        params.add("Bonos", ids.toString());
        showProgressDialog(true);
        // The post runs off the UI thread, and every view change inside it goes back through
        // runOnUiThread.
        new Thread(() -> {
            try {
                ClubServerResponse response = service.sendPostPayAction(this, params);
                runOnUiThread(() -> {
                    showProgressDialog(false);
                    // A null reply only hides the progress, and the member stays on this screen.
                    if (response != null)
                        showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                // Navigation happens only after the member confirms the server's
                                // message.
                                launchAfterPay();
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                });
            } catch (IOException | ClubServiceClient.TimeOutException e) {
                // Connection failures and timeouts show a generic message, while a
                // ServerDataException shows the server's own text.
                runOnUiThread(() -> {
                    showProgressDialog(false);
                    showDialogResponse(getString(R.string.conection_error));
                });
            } catch (ClubServiceClient.ServerDataException e) {
                runOnUiThread(() -> {
                    showProgressDialog(false);
                    showDialogResponse(e.getMessage());
                });
            }
        }).start();
    }

    /**
     * Back to the main navigation, which opens the screen the charge asked for once paid.
     */
    void launchAfterPay() {
        Intent intent = new Intent(this, ClubMainNavigationActivity.class);
        // With CLEAR_TOP, an existing main navigation in the task is brought forward and the
        // screens above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This tells the main navigation which screen to open next.
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, payManager.launchActivityAfterPay);
        startActivity(intent);
        finish();
    }

    // The reservation-turn calls that this screen shares with the reservation screens (its
    // generated subclass moves them onto the UI thread or a background task). Paying with bonuses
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
