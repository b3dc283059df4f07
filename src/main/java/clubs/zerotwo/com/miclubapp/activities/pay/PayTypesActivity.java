/*
 * Lists the ways to pay the charge held in PayManager and dispatches the chosen one. onCreate
 * copies the charge's pay types, appends a bonus entry when bonuses are allowed, and fetches the
 * member's saved Wompi sources in the background when any type is Wompi. A second list shows only
 * the saved sources whose type equals the last Wompi type chosen. Before a Wompi screen opens, the
 * selected type, source or merchant is placed in PayManager; an OK result under REGISTER_PAY_WOMPI
 * then leads to launchAfterPay. The club's own payment and source deletion post on worker threads
 * and report back on the UI thread.
 */
package clubs.zerotwo.com.miclubapp.activities.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders.PayTypesHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders.PayWompiFontTypeHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities.WompiAccountActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities.WompiSavedFontPayTransacitonActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net.WompiService;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.WompiRepository;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils.WompiConstantsKt;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiFont;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The pay types of the charge that PayManager holds (the main navigation opens it on
 * PAY_LAUNCH_ACTIVITY). Choosing a type goes on as the type says: the pay bonus system, a Wompi
 * method (a new payment of its Wompi type, or one of the member's saved sources of that type,
 * listed under the types), or the club's own pay post of the charge's fields with the type's id.
 * A saved Wompi source among the types may be deleted. A Wompi payment that was made goes back to
 * the main navigation like the club's own one.
 */
public class PayTypesActivity extends ClubesActivity {

    ClubServiceClient service;
    PayManager payManager;
    /**
     * A copy of the charge's types, so the added bonus entry and deleted sources never alter
     * PayManager's own list.
     */
    List<PayType> types = new ArrayList<>();
    /**
     * fonts holds every saved source, and fontsShown holds the subset for the chosen Wompi type
     * that the second list displays.
     */
    List<PayWompiFont> fonts = new ArrayList<>();
    List<PayWompiFont> fontsShown = new ArrayList<>();
    /**
     * Null until a Wompi type is chosen; equals(null) is false, so until then showFonts matches
     * nothing and hides the list.
     */
    String wompiTypeChosen;

    RecyclerView listView;
    RecyclerView fontsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_types);
        parentClubLayout = findViewById(R.id.parentLayout);
        mProgressView = findViewById(R.id.mServiceProgressView);
        listView = findViewById(R.id.listView);
        fontsList = findViewById(R.id.fontsList);
        setupClubInfo(true, null);
        service = ClubServiceClient_.getInstance_(this);

        payManager = PayManager.getInstance();
        ((TextView) findViewById(R.id.title1)).setText(payManager.descriptor);
        ((TextView) findViewById(R.id.totalPay)).setText(TextUtils.isEmpty(payManager.valueDescription) ? payManager.value : payManager.valueDescription);
        if (payManager.payTypes != null)
            types.addAll(payManager.payTypes);
        // The bonus entry has no server id; only its isBonusPay flag routes it, and it always
        // comes last.
        if (payManager.allowBonusPay) {
            PayType bonus = new PayType();
            bonus.name = TextUtils.isEmpty(payManager.labelPayBonus) ? getString(R.string.pay_bonus) : payManager.labelPayBonus;
            bonus.isBonusPay = true;
            types.add(bonus);
        }//end if
        // Both adapters are set before the fetch starts, because showFonts calls
        // fontsList.getAdapter() and would fail on a missing adapter.
        setTypesAdapter();
        setFontsAdapter();
        // The break means at most one fetch, however many Wompi types there are; with none, fonts
        // stays empty.
        for (PayType type : types)
            if (Utils.checkShowServiceField(type.isWompiPayType)) {
                new Thread(this::getWompiFonts).start();
                break;
            }
    }

    void setTypesAdapter() {
        PayTypesHolder.OnItemListener listener = new PayTypesHolder.OnItemListener() {
            @Override
            public void onItemSelected(@NonNull ClubListable module) {
                // The list holds only PayType items, so the cast holds.
                onPayTypeSelected((PayType) module);
            }

            @Override
            public void ondDeletePayType(@NonNull ClubListable module) {
                // A delete tap on a row goes to deleteFont with that row's type.
                deleteFont((PayType) module);
            }
        };
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(new RecyclerView.Adapter<PayTypesHolder>() {
            @NonNull
            @Override
            public PayTypesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new PayTypesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_type_cell, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull PayTypesHolder holder, int position) {
                holder.setData(colorClub, types.get(position), listener);
            }

            @Override
            public int getItemCount() {
                return types.size();
            }
        });
    }

    void setFontsAdapter() {
        // Tapping a listed saved source pays with it directly.
        PayWompiFontTypeHolder.OnItemListener listener = module -> payWithFont(module);
        fontsList.setLayoutManager(new LinearLayoutManager(this));
        fontsList.setAdapter(new RecyclerView.Adapter<PayWompiFontTypeHolder>() {
            @NonNull
            @Override
            public PayWompiFontTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new PayWompiFontTypeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_wompi_font_cell, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull PayWompiFontTypeHolder holder, int position) {
                holder.setData(colorClub, fontsShown.get(position), listener);
            }

            @Override
            public int getItemCount() {
                return fontsShown.size();
            }
        });
    }

    /**
     * The member's saved Wompi sources, offered when a Wompi type of theirs is chosen.
     */
    void getWompiFonts() {
        try {
            List<PayWompiFont> saved = service.getWompiFontsPay();
            // A null result keeps the previous sources. A failure is swallowed below.
            if (saved != null)
                runOnUiThread(() -> {
                    // Both the replacement and the filtering happen on the UI thread. If a type
                    // was chosen before the answer arrived, its sources appear now.
                    fonts = saved;
                    showFonts();
                });
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
            // Without the saved sources a Wompi type is paid as a new payment.
        }
    }

    /**
     * The saved sources of the Wompi type chosen, to pay with one of them.
     */
    void showFonts() {
        // Rebuilt from scratch, so only sources whose type equals wompiTypeChosen remain, and
        // sources with a null type never show.
        fontsShown.clear();
        for (PayWompiFont font : fonts)
            if (font.type != null && font.type.equals(wompiTypeChosen))
                fontsShown.add(font);
        fontsList.getAdapter().notifyDataSetChanged();
        fontsList.setVisibility(fontsShown.isEmpty() ? View.GONE : View.VISIBLE);
    }

    void onPayTypeSelected(PayType type) {
        // The bonus entry is checked first, so it never reaches the Wompi check or the club post.
        if (type.isBonusPay) {
            startActivity(new Intent(this, PayBonusSystemActivity_.class));
            return;
        }//end if
        if (Utils.checkShowServiceField(type.isWompiPayType)) {
            // A saved source listed as a type carries its id. Wrapping it in a PayWompiFont sends
            // it down the same path as a tap in the sources list.
            if (type.isFontPayWompi) {
                PayWompiFont font = new PayWompiFont();
                font.id = type.idFontPayWompi;
                font.name = type.name;
                font.type = type.wompiPaymentType;
                payWithFont(font);
                return;
            }//end if
            // The type is stored for the Wompi screens and kept as the filter. The saved sources
            // of this type are listed here while the new payment starts at once.
            payManager.wompiPayType = type.wompiPaymentType;
            wompiTypeChosen = type.wompiPaymentType;
            showFonts();
            payWithWompi();
            return;
        }//end if
        // Any type that is neither bonus nor Wompi is paid through the club's own post.
        payClub(type);
    }

    /**
     * Paying with a saved Wompi source goes on in its Wompi screen.
     */
    void payWithFont(PayWompiFont font) {
        // The source and its type are placed in PayManager before the screen starts.
        payManager.wompiPayFontSelected = font;
        payManager.wompiPayType = font.type;
        // The request code lets onActivityResult recognise that a Wompi payment came back.
        startActivityForResult(new Intent(this, WompiSavedFontPayTransacitonActivity.class), WompiConstantsKt.REGISTER_PAY_WOMPI);
    }

    /**
     * A new Wompi payment of the chosen type: the club's Wompi merchant, whose acceptance token the
     * payment carries, and then the member's payment account screen, which goes on to the type's
     * screen.
     */
    void payWithWompi() {
        // payManager.wompiConfig is dereferenced here, so a Wompi type needs it set.
        String key = payManager.wompiConfig.merchantPublicKey;
        showProgressDialog(true);
        new WompiRepository(WompiService.Companion.create(key)).findMerchants(key, merchant -> {
            showProgressDialog(false);
            // A null merchant is treated as a connection error, and no Wompi screen opens.
            if (merchant == null) {
                showDialogResponse(getString(R.string.conection_error));
                return;
            }//end if
            // The merchant is stored before the account screen starts, and both the new-payment
            // and saved-source paths return under the same request code.
            payManager.wompiMerchantData = merchant;
            startActivityForResult(new Intent(this, WompiAccountActivity.class), WompiConstantsKt.REGISTER_PAY_WOMPI);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result under the Wompi code leads back to the main navigation; a cancel
        // leaves the list open.
        if (requestCode == WompiConstantsKt.REGISTER_PAY_WOMPI && resultCode == RESULT_OK)
            launchAfterPay();
    }

    /**
     * The club's own pay post: the charge's fields with the chosen type's id.
     */
    void payClub(PayType type) {
        MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
        if (payManager.postParams != null)
            params.putAll(payManager.postParams);
        // The club's post carries the chosen type's server id with the charge's fields.
        params.add("IDTipoPago", type.id);
        showProgressDialog(true);
        new Thread(() -> {
            try {
                ClubServerResponse response = service.sendPostPayAction(this, params);
                runOnUiThread(() -> {
                    showProgressDialog(false);
                    // A null reply only hides the progress.
                    if (response != null)
                        showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                launchAfterPay();
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                });
            } catch (IOException | ClubServiceClient.TimeOutException e) {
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
     * Deletes a saved Wompi source on the club server and takes it off the types.
     */
    void deleteFont(PayType type) {
        MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
        params.add("action", ClubServicesConstants.SERVER_DELETE_WOMPI_FONT_PAY_METHOD);
        // The member's id goes under the key name the context supplies for web-service user ids.
        params.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
        params.add("IDFuentePagoWompi", type.idFontPayWompi);
        showProgressDialog(true);
        new Thread(() -> {
            try {
                ClubServerResponse response = service.sendPostAction(this, params);
                runOnUiThread(() -> {
                    showProgressDialog(false);
                    // The row is removed whenever the post returns without an exception, even with
                    // a null reply. After an error the row stays.
                    types.remove(type);
                    listView.getAdapter().notifyDataSetChanged();
                    if (response != null)
                        showToastMesagge(response.message);
                });
            } catch (IOException | ClubServiceClient.TimeOutException e) {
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
        // CLEAR_TOP closes the screens above an existing main navigation, this list among them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, payManager.launchActivityAfterPay);
        startActivity(intent);
        finish();
    }
}
