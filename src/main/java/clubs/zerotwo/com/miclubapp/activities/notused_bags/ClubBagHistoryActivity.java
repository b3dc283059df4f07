package clubs.zerotwo.com.miclubapp.activities.notused_bags;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagHistory;
import clubs.zerotwo.com.miclubapp.wrappers.bags.StoreAction;
import clubs.zerotwo.com.miclubapp.wrappers.bags.StoreModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The older bags history screen: the history of the member's bags, all of it or of one picked
 * day. Start ClubBagHistoryActivity_, which binds the views and runs the loads off the UI thread.
 */
public class ClubBagHistoryActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    EditText setDate;
    ListView listView;
    ViewGroup deleteFilterCategory;
    Button filterButton;

    ClubServiceClient service;

    List<BagHistory> history = new ArrayList<>();
    String sDate = "";

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setTitle(StoreModuleContext.getInstance().getTitle());
        setupClubInfo(true, null);
        getHistoryBag();
    }

    void filterButton() {
        getHistoryBag();
    }

    void setDate() {
        showTimePickerDialog((year, month, day) -> {
            sDate = getStringDateFormat(year, month, day);
            setDate.setText(sDate);
            deleteFilterCategory.setVisibility(View.VISIBLE);
        });
    }

    void deleteFilterCategory() {
        sDate = "";
        setDate.setText(getString(R.string.select_date));
        deleteFilterCategory.setVisibility(View.GONE);
        getHistoryBag();
    }

    /** Loads the history of the chosen day (all with none) and shows it; runs in the background. */
    public void getHistoryBag() {
        StoreAction actions = StoreModuleContext.getInstance().getStoreAction();
        if (actions == null) return;
        showProgressDialog(true);
        try {
            List<BagHistory> data = service.getHistoryBags(actions.actionGetHistoryStores, sDate);
            if (data != null) history = data;
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setAdapter();
    }

    /** One line for each entry: its day and hour, then what happened. */
    public void setAdapter() {
        List<String> lines = new ArrayList<>();
        for (BagHistory entry : history)
            lines.add(entry.date + " " + entry.hour + "\n" + entry.text);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
    }
}
