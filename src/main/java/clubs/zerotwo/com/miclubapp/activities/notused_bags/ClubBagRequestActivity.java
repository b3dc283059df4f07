/*
 * Builds and posts a request for the bag chosen in StoreModuleContext. init closes the screen when
 * there is no bag and loads the delivery places. setupInfo then fills in the description and
 * labels and lists the bag's objects with a requested count of 0 each. The date, place and
 * plus/minus buttons change sDate, placeSelected and the objects' counts, and each change goes
 * through repaintFields, which redraws the buttons and the list. setBag checks the place and
 * counts, asks for confirmation and calls setBagRequest, which posts everything and closes the
 * screen on a true status.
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
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.adapters.BagsInventoryHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagInventory;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagInventory;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagPlace;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagUser;
import clubs.zerotwo.com.miclubapp.wrappers.bags.StoreConfig;
import clubs.zerotwo.com.miclubapp.wrappers.bags.StoreModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The older bag request screen (StoreModuleContext's chosen bag): the day and hour, the place and
 * the count of each object asked for, sent as the bag's request. Start ClubBagRequestActivity_.
 */
public class ClubBagRequestActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    LinearLayout parentFieldsLayout;
    View mServiceProgressView;
    Button date, place, setBag;
    TextView descBag, text1, text2;
    LinearLayout inventoryContent;
    RecyclerView newsList;

    ClubServiceClient service;

    /**
     * Shared store state; config may be null, and every use checks for it.
     */
    StoreModuleContext moduleContext;
    StoreConfig config;
    BagUser bag;
    /**
     * Null until getPlaces succeeds; while it is null, the place button does nothing.
     */
    List<BagPlace> places;
    BagPlace placeSelected;
    /**
     * Null until the member picks a day and an hour; then it is sent as Fecha.
     */
    String sDate;
    /**
     * One list serves the adapter, the count check and the request; setupInfo clears and refills
     * it rather than replacing it, so every reader keeps the same list.
     */
    final List<KTBagInventory> objects = new ArrayList<>();
    RecyclerFilterAdapter<KTBagInventory, BagsInventoryHolder> mAdapter;

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        moduleContext = StoreModuleContext.getInstance();
        config = moduleContext.getConfig();
        setTitle(moduleContext.getTitle());
        setupClubInfo(true, null);
        bag = moduleContext.getCopyBagUserSelected();
        if (bag == null) {
            finish();
            return;
        }
        // Places load before the screen is filled; a failed load leaves places null.
        getPlaces();
        setupInfo();
    }

    /** The bag's description and labels, and its objects with a count of 0 each to ask for. */
    public void setupInfo() {
        String whose = moduleContext.getIsMemberSelected() ? mContext.getMemberInfo(null).memberName : moduleContext.getBeneficiaryName();
        String html = "<br><b>" + getString(R.string.name) + "</b></br><br>" + bag.name + "</br>"
                + "<br><b>" + getString(R.string.status) + "</b></br><br>" + bag.state + "</br>";
        if (config != null && Utils.checkShowServiceField(config.allowBeneficiaries))
            html = "<br><b>" + getString(R.string.bags_text_beneficiary) + "</b></br><br>" + whose + "</br>" + html;
        descBag.setText(Html.fromHtml(html));
        text1.setText(Utils.getStringText(getString(R.string.date_bag), config == null ? null : config.labelDateRequestBag));
        text2.setText(Utils.getStringText(getString(R.string.place_bag), config == null ? null : config.labelPlaceRequestBag));
        setBag.setText(Utils.getStringText(getString(R.string.create_bag_request), config == null ? null : config.labelButtonCreateRequestBag));

        // The bag itself says whether objects may be asked for; when they may not, the list stays
        // empty and hidden.
        boolean askObjects = Utils.checkShowServiceField(bag.allowRequestInventory);
        inventoryContent.setVisibility(askObjects ? View.VISIBLE : View.GONE);
        objects.clear();
        if (askObjects && bag.inventory != null)
            for (BagInventory o : bag.inventory)
                objects.add(new KTBagInventory(o.id, o.name, o.stock, o.observations, "0"));
        mAdapter = new RecyclerFilterAdapter<KTBagInventory, BagsInventoryHolder>(objects, R.layout.item_bag_inventory_cell, BagsInventoryHolder.class) {
            @Override
            protected void populateViewHolder(BagsInventoryHolder holder, KTBagInventory model, int position) {
                holder.setData(colorClub, model, position, true, ClubBagRequestActivity.this, new BagsInventoryHolder.OnItemListener() {
                    @Override
                    public void onMinusButton(KTBagInventory object, int position) {
                        // Never goes below 0: at 0, a minus press leaves it at 0.
                        int count = Integer.parseInt(object.getItemsRequested());
                        if (count > 0) object.setItemsRequested(String.valueOf(count - 1));
                        repaintFields();
                    }

                    @Override
                    public void onPlusButton(KTBagInventory object, int position) {
                        // Capped at the object's stock, with an empty stock counting as 0: with
                        // stock 3 the presses give 1, 2, 3 and a fourth stays at 3; with no stock,
                        // plus does nothing.
                        int count = Integer.parseInt(object.getItemsRequested());
                        if (count < Integer.parseInt(TextUtils.isEmpty(object.getStock()) ? "0" : object.getStock()))
                            object.setItemsRequested(String.valueOf(count + 1));
                        repaintFields();
                    }
                });
            }
        };
        newsList.setAdapter(mAdapter);
        repaintFields();
    }

    /** Shows what the member has chosen: the day and hour, the place and the objects' counts. */
    public void repaintFields() {
        // Each button shows the choice or, with none, its label text; for example, the place
        // button shows the place label until a place is picked.
        date.setText(TextUtils.isEmpty(sDate) ? text1.getText() : sDate);
        place.setText(placeSelected == null ? text2.getText() : placeSelected.name);
        // mAdapter is null until setupInfo creates it.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    /** Loads the places a bag is delivered to; runs in the background. */
    public void getPlaces() {
        // No progress is shown here; on failure the error dialog appears and places keeps its
        // value.
        try {
            places = service.getPlacesBag(moduleContext.getStoreAction().actionGetPlaces);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
    }

    void place() {
        setInfoListShow();
    }

    /** The places to choose from, the chosen one (or the first) marked. */
    public void setInfoListShow() {
        // Before the places load, there is no list to show.
        if (places == null) return;
        String[] names = new String[places.size()];
        // Marks the chosen place by identity, or index 0 when none is chosen: with places A, B, C
        // and B chosen, index 1 is marked.
        int selected = 0;
        for (int i = 0; i < places.size(); i++) {
            names[i] = places.get(i).name;
            if (places.get(i) == placeSelected) selected = i;
        }
        showListChoiceDialog(names, selected, getString(R.string.select_route), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String choice, int position) {
                // The position indexes places in the same order as names.
                placeSelected = places.get(position);
                repaintFields();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    void date() {
        // A date picker, then an hour picker; sDate is set only after both, as the date, a space
        // and the hour.
        showTimePickerDialog((year, month, day) -> showHourPickerDialog((hour, minute) -> {
            sDate = getStringDateFormat(year, month, day) + " " + getStringHourFormat(hour, minute);
            repaintFields();
        }));
    }

    void setBag() {
        // When the config makes the place mandatory and none is chosen, a toast names the place
        // label and nothing is sent.
        if (config != null && Utils.checkShowServiceField(config.mandatoryPlace) && placeSelected == null) {
            showToastMesagge(getString(R.string.empty_field) + " " + text2.getText());
            return;
        }
        int count = 0;
        // Sums the requested counts: counts 0, 2 and 1 give 3.
        for (KTBagInventory o : objects) count += Integer.parseInt(o.getItemsRequested());
        // At least one object is needed only when the objects are shown; with them hidden, the
        // list is empty and the sum of 0 passes.
        if (inventoryContent.getVisibility() == View.VISIBLE && count == 0) {
            showToastMesagge(getString(R.string.must_add_one_item));
            return;
        }
        // The confirmation message includes the button's own label.
        showMessageTwoButton(String.format(getString(R.string.confirm_request_bag), setBag.getText()), R.string.dialog_ok,
                R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        setBagRequest();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
    }

    /** Posts the bag's request; the server's message closes the screen. Runs in the background. */
    public void setBagRequest() {
        showProgressDialog(true);
        try {
            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            params.add("action", moduleContext.getStoreAction().actionSetStore);
            params.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            params.add("IDTalega", bag.id);
            // IDBeneficiario is sent only when a beneficiary is selected; IDLugarTalega and Fecha
            // are sent only once chosen.
            if (!moduleContext.getIsMemberSelected()) params.add("IDBeneficiario", moduleContext.getIdBeneficiary());
            if (placeSelected != null) params.add("IDLugarTalega", placeSelected.id);
            if (sDate != null) params.add("Fecha", sDate);
            if (inventoryContent.getVisibility() == View.VISIBLE) {
                List<String> sent = new ArrayList<>();
                for (KTBagInventory o : objects) sent.add(o.convertToParamToSend());
                // Each object's convertToParamToSend string, comma-joined inside brackets: two
                // objects give [a,b], and every object is sent, including those with a count of 0.
                params.add("ObjetosInventario", "[" + TextUtils.join(",", sent) + "]");
            }
            // Sent as an empty array on every request.
            params.add("CamposTalega", "[]");
            ClubServerResponse response = service.sendPostAction(this, params);
            // Only a true status shows the message, whose OK closes the screen; any other outcome
            // leaves the screen open.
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
