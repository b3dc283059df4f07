/*
 * A one-screen picker: a tap ends the screen with RESULT_OK and the tapped row, while backing out
 * sets no result here.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;

/**
 * Lists the values given in VALUES_PARAM and gives back the chosen one in VALUES_PARAM, with
 * PARAM_ID_FOR_RESULT holding the id the caller gave or, without one, the chosen position.
 */
public class ClubResultListActivity extends ClubesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_result_list);
        parentClubLayout = findViewById(R.id.parent_layout);
        // The title is set only when PARAM_SHOW_TITLE is true; otherwise the screen keeps its
        // default title.
        if (getIntent().getBooleanExtra("PARAM_SHOW_TITLE", false))
            setTitle(getIntent().getStringExtra("PARAM_TITLE"));
        setupClubInfo(true, null);
        String[] values = getIntent().getStringArrayExtra("VALUES_PARAM");
        String idForResult = getIntent().getStringExtra("PARAM_ID_FOR_RESULT");
        ListView list = findViewById(R.id.list);
        // Without VALUES_PARAM the list is empty, so the click listener, which indexes values,
        // never runs.
        list.setAdapter(new ArrayAdapter<>(this, R.layout.item_app_module, R.id.title1, values == null ? new String[0] : values));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent result = new Intent();
            result.putExtra("VALUES_PARAM", values[position]);
            // With no id from the caller, a tap on the third row returns "2".
            result.putExtra("PARAM_ID_FOR_RESULT", idForResult != null ? idForResult : String.valueOf(position));
            setResult(RESULT_OK, result);
            finish();
        });
    }
}
