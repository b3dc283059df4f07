package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Colour parsing and font loading shared by the fonted views. Fonts are read from the app's assets
 * once per path; a missing font gives null, so the view keeps its default typeface.
 */
final class ClubViewSupport {

    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    private ClubViewSupport() {
    }

    /**
     * The colour as an int, or null when it is empty or Color.parseColor cannot read it.
     */
    static Integer parseColor(String colorHex) {
        if (TextUtils.isEmpty(colorHex)) return null;
        try {
            return Color.parseColor(colorHex);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static synchronized Typeface typeface(Context context, String assetPath) {
        if (TYPEFACES.containsKey(assetPath)) return TYPEFACES.get(assetPath);
        Typeface typeface = null;
        try (InputStream ignored = context.getAssets().open(assetPath)) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
        } catch (IOException | RuntimeException e) {
            // No such asset, or not a font: the default typeface stays.
        }
        TYPEFACES.put(assetPath, typeface);
        return typeface;
    }
}
