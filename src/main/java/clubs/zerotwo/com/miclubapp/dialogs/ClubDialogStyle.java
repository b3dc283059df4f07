package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * Styling shared by this package's alert dialogs: Lato fonts, and the club colour on the buttons.
 * A null or unreadable colour leaves the default colour.
 */
final class ClubDialogStyle {

    private ClubDialogStyle() {
    }

    /**
     * Centers the message and sets the regular font. Does nothing when the view is null.
     */
    static void styleMessage(Activity activity, TextView message) {
        if (activity == null || message == null) return;
        message.setGravity(Gravity.CENTER);
        Typeface typeface = Utils.getTypeFace(activity, "lato/Lato-Regular.ttf");
        if (typeface != null) {
            Utils.setTypeFontTextView(message, typeface);
        }
    }

    /**
     * Styles the shown dialog's positive, negative and neutral buttons; absent ones are skipped.
     */
    static void styleButtons(Activity activity, AlertDialog dialog, String colorClub) {
        if (dialog == null) return;
        styleButton(activity, dialog.getButton(AlertDialog.BUTTON_POSITIVE), colorClub);
        styleButton(activity, dialog.getButton(AlertDialog.BUTTON_NEGATIVE), colorClub);
        styleButton(activity, dialog.getButton(AlertDialog.BUTTON_NEUTRAL), colorClub);
    }

    static void styleButton(Activity activity, Button button, String colorClub) {
        if (button == null) return;
        if (activity != null) {
            Typeface typeface = Utils.getTypeFace(activity, "lato/Lato-Bold.ttf");
            if (typeface != null) {
                Utils.setTypeFontTextView(button, typeface);
            }
        }
        if (!TextUtils.isEmpty(colorClub)) {
            try {
                button.setTextColor(Color.parseColor(colorClub));
            } catch (IllegalArgumentException ignored) {
                // Not a colour Color.parseColor can read: the default colour stays.
            }
        }
    }
}
