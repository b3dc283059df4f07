package clubs.zerotwo.com.miclubapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.ViewById;

/**
 * Reservation step: how many guests the place will hold, from 1 up to the service's
 * maxCountGuestPlace; the count is kept on the reservation and the flow goes on with
 * GUEST_PLACE_SELECTED.
 */
public class ClubReservationGuestPlaceCountActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById
    ListView listView;
    ClubReservationStrategy mStrategy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStrategy = mContext.getCurrentReservation();
    }//end method

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        setTitle(getString(titleText()));
        setupClubInfo(true, null);
        List<String> counts = new ArrayList<>();
        for (int count = 1; count <= maxCount(); count++) {
            counts.add(String.valueOf(count));
        }//end for
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, counts));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCount(position + 1);
            }//end method
        });
    }//end method

    int titleText() {
        return R.string.reservation_guest_place_title;
    }//end method

    int maxCount() {
        return mStrategy.getService().maxCountGuestPlace;
    }//end method

    /**
     * Keeps the chosen count and goes on to the next step
     */
    void selectCount(int count) {
        mStrategy.getService().guestPlaceCount = count;
        mStrategy.nextStep(this, ClubReservationState.GUEST_PLACE_SELECTED.toString());
    }//end method

}//end class
