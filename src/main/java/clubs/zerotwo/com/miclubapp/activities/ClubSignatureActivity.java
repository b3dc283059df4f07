/*
 * Shows a drawing surface, and on accept renders the view's current pixels into a bitmap, writes
 * it under getFilesDir() and returns its absolute path with RESULT_OK. SignatureView keeps every
 * stroke in one Path and redraws it after each touch event.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import clubs.zerotwo.com.miclubapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The signature pad the forms open: the member signs with a finger; accepting saves the drawing as
 * a PNG among the app's files and gives its path back under PARAM_PATH_IMAGE.
 */
public class ClubSignatureActivity extends ClubesActivity {

    View signature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_signature);
        parentClubLayout = findViewById(R.id.parent_layout);
        signature = findViewById(R.id.signatureView);
        findViewById(R.id.acceptButton).setOnClickListener(v -> accept());
        setupClubInfo(true, null);
    }

    void accept() {
        // The bitmap takes the view's size at the moment of the tap, so the image holds what the
        // view shows, background included.
        Bitmap bitmap = Bitmap.createBitmap(signature.getWidth(), signature.getHeight(), Bitmap.Config.ARGB_8888);
        signature.draw(new Canvas(bitmap));
        // The time in the name gives each accept its own file; files from earlier accepts are left
        // in place.
        File file = new File(getFilesDir(), "firma_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // If the write fails, the message is shown and the screen stays open with no result
            // set.
            showToastMesagge(e.getMessage());
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("PARAM_PATH_IMAGE", file.getAbsolutePath()));
        finish();
    }

    /**
     * The plain view the member signs on: the finger draws a line wherever it moves.
     */
    public static class SignatureView extends View {

        /**
         * One path holds all strokes, and nothing in this class clears it.
         */
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public SignatureView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A down event starts a new stroke at the finger; every other action, up and cancel
            // included, extends the line to that event's point.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                path.moveTo(event.getX(), event.getY());
            else
                path.lineTo(event.getX(), event.getY());
            invalidate();
            // Returning true claims the gesture, so the view keeps receiving the move and up
            // events that follow.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }
}
