package clubs.zerotwo.com.miclubapp.activities.qr;

import android.content.Intent;

import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;

/**
 * The QR reading screen: it gives the text of the code it reads back to the screen that opened it,
 * with RESULT_OK, the text under VALUES_PARAM and the code's format under VALUES_FORMAT. The app's
 * camera scanner can't be had here (no scanner library is called by the code), so the screen is
 * only the result path: whatever reads a code hands it to onCodeRead.
 */
public class ClubQRActivity extends ClubesActivity {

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
