package clubs.zerotwo.com.miclubapp.activities.qr;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;

/**
 * Stand-in for the QR reading screen (the app's camera scanner can't be had here, and no scanner
 * library is called by the code): the code that the camera would read is typed in a field, and
 * the button hands it to onCodeRead. The screen gives the text back to the screen that opened it,
 * with RESULT_OK, the text under VALUES_PARAM and the code's format under VALUES_FORMAT.
 */
public class ClubQRActivity extends ClubesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_qr);
        parentClubLayout = findViewById(R.id.parent_layout);
        EditText code = findViewById(R.id.codeText);
        findViewById(R.id.readButton).setOnClickListener(v -> onCodeRead(code.getText().toString().trim(), 0));
        setupClubInfo(true, null);
    }

    /**
     * A code was read: the screen closes and returns it.
     */
    public void onCodeRead(String text, int format) {
        Intent data = new Intent();
        data.putExtra("VALUES_PARAM", text);
        data.putExtra("VALUES_FORMAT", format);
        setResult(RESULT_OK, data);
        finish();
    }
}
