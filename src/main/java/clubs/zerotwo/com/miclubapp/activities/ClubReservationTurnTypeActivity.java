package clubs.zerotwo.com.miclubapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResTurnType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.ViewById;

/**
 * Reservation step: the member chooses one of the service's turn types; the choice is kept on the
 * reservation and the flow goes on with TURN_TYPE_SELECTED.
 */
public class ClubReservationTurnTypeActivity extends ClubesActivity {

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
        setTitle(getString(R.string.reservation_turn_type_title));
        setupClubInfo(true, null);
        List<String> names = new ArrayList<>();
        for (ClubResTurnType turnType : mStrategy.getService().turnTypes) {
            names.add(turnType.name);
        }//end for
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectTurnType(position);
            }//end method
        });
    }//end method

    /**
     * Keeps the chosen turn type and goes on to the next step
     */
    void selectTurnType(int position) {
        mStrategy.getService().turnTypeSelected = mStrategy.getService().turnTypes.get(position);
        mStrategy.nextStep(this, ClubReservationState.TURN_TYPE_SELECTED.toString());
    }//end method

}//end class
