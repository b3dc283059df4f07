/*
 * Shows one requested bag taken from StoreModuleContext and lets the member cancel its request.
 * init closes the screen when no bag is chosen; otherwise setupInfo fills in the description,
 * date, place, cancel button and a list of the requested objects from the bag and the store
 * config. The cancel button asks for confirmation, then setCancelBagRequest posts the cancel and,
 * on a true status, shows the server's message, whose OK closes the screen.
 */
package clubs.zerotwo.com.miclubapp.activities.notused_bags;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities.BagInventoryItemListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.adapters.BagsInventoryHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagInventory;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagInventory;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagUser;
import clubs.zerotwo.com.miclubapp.wrappers.bags.StoreConfig;
import clubs.zerotwo.com.miclubapp.wrappers.bags.StoreModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The older screen of one requested bag (StoreModuleContext's chosen bag): its name, state, date,
 * place and requested objects, and the cancel of the request. Start ClubBagInventoryActivity_.
 */
public class ClubBagInventoryActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    TextView descBag, text1, text5, text2, text6;
    Button cancelBag;
    LinearLayout inventoryContent;
    RecyclerView newsList;

    ClubServiceClient service;

    /**
     * The shared store state: title, config, chosen bag, the member-or-beneficiary choice and the
     * server actions.
     */
    StoreModuleContext moduleContext;
    BagUser bag;

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        moduleContext = StoreModuleContext.getInstance();
        setTitle(moduleContext.getTitle());
        setupClubInfo(true, null);
        // Without a chosen bag, the screen closes before setupInfo, which reads the bag's fields.
        bag = moduleContext.getCopyBagUserSelected();
        if (bag == null) {
            finish();
            return;
        }
        setupInfo();
    }

    /** Fills the bag's description, date, place, objects and cancel button. */
    public void setupInfo() {
        StoreConfig config = moduleContext.getConfig();
        // The beneficiary line names the member when the member is selected, and otherwise the
        // chosen beneficiary.
        String whose = moduleContext.getIsMemberSelected() ? mContext.getMemberInfo(null).memberName : moduleContext.getBeneficiaryName();
        String html = "<br><b>" + getString(R.string.name) + "</b></br><br>" + bag.name + "</br>"
                + "<br><b>" + getString(R.string.status) + "</b></br><br>" + bag.state + "</br>";
        // The beneficiary line is put before name and status only when there is a config and it
        // allows beneficiaries.
        if (config != null && Utils.checkShowServiceField(config.allowBeneficiaries))
            html = "<br><b>" + getString(R.string.bags_text_beneficiary) + "</b></br><br>" + whose + "</br>" + html;
        descBag.setText(Html.fromHtml(html));
        // Each label comes from Utils.getStringText with the default string and the config's
        // label, or null when there is no config.
        text1.setText(Utils.getStringText(getString(R.string.date_bag), config == null ? null : config.labelDateRequestBag));
        text5.setText(bag.date);
        // Label and value are hidden together when the bag has no date; the place pair below
        // follows the same rule.
        text1.setVisibility(TextUtils.isEmpty(bag.date) ? View.GONE : View.VISIBLE);
        text5.setVisibility(TextUtils.isEmpty(bag.date) ? View.GONE : View.VISIBLE);
        text2.setText(Utils.getStringText(getString(R.string.place_bag), config == null ? null : config.labelPlaceRequestBag));
        text6.setText(bag.namePlace);
        text2.setVisibility(TextUtils.isEmpty(bag.namePlace) ? View.GONE : View.VISIBLE);
        text6.setVisibility(TextUtils.isEmpty(bag.namePlace) ? View.GONE : View.VISIBLE);
        cancelBag.setText(Utils.getStringText(getString(R.string.cancel), config == null ? null : config.labelButtonCancelRequestBag));
        // The bag itself says whether its request can be cancelled.
        cancelBag.setVisibility(Utils.checkShowServiceField(bag.allowShowCancelRequestBag) ? View.VISIBLE : View.GONE);

        boolean showInventory = Utils.checkShowServiceField(bag.allowShowInventory);
        inventoryContent.setVisibility(showInventory ? View.VISIBLE : View.GONE);
        // With the inventory hidden the list stays empty, but the adapter is still set.
        List<KTBagInventory> objects = new ArrayList<>();
        if (showInventory && bag.inventory != null)
            for (BagInventory o : bag.inventory)
                objects.add(new KTBagInventory(o.id, o.name, o.stock, o.observations, o.itemsRequested));
        newsList.setAdapter(new RecyclerFilterAdapter<KTBagInventory, BagsInventoryHolder>(objects, R.layout.item_bag_inventory_cell, BagsInventoryHolder.class) {
            @Override
            protected void populateViewHolder(BagsInventoryHolder holder, KTBagInventory model, int position) {
                // Passes false and a plain BagInventoryItemListener, where the request screen
                // passes true with a listener that counts; here each item carries the bag's own
                // itemsRequested.
                holder.setData(colorClub, model, position, false, ClubBagInventoryActivity.this, new BagInventoryItemListener());
            }
        });
    }

    void cancelBag() {
        // The cancel is posted only from the dialog's positive button; the negative one does
        // nothing.
        showMessageTwoButton(getString(R.string.sure_cancel_bag), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setCancelBagRequest(bag);
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    /** Posts the cancel of the bag's request; the server's message closes the screen. Runs in the background. */
    public void setCancelBagRequest(BagUser bagUser) {
        showProgressDialog(true);
        try {
            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            params.add("action", moduleContext.getStoreAction().actionSetCancelBag);
            params.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            params.add("IDTalega", bagUser.id);
            // IDBeneficiario is sent only when a beneficiary, not the member, is selected.
            if (!moduleContext.getIsMemberSelected()) params.add("IDBeneficiario", moduleContext.getIdBeneficiary());
            ClubServerResponse response = service.sendPostAction(this, params);
            // Only a response with a true status shows the message, and its OK button closes the
            // screen; otherwise the screen stays and only the progress is hidden.
            if (response != null && response.status)
                runOnUiThread(() -> showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                }));
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }
}
