package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.util.Collections;

/**
 * Stand-in for the multipicker library's CameraImagePicker: has the camera app
 * (MediaStore.ACTION_IMAGE_CAPTURE) write a photo into a MediaStore entry it creates, then copies
 * the photo into the cache dir, drops the entry and hands the copy to the callback. The entry is a
 * content uri so that no FileProvider is needed in the manifest.
 */
public class CameraImagePicker extends Picker {

    private ImagePickerCallback callback;
    private Uri output;

    public CameraImagePicker(Activity activity) {
        super(activity);
    }

    public void setImagePickerCallback(ImagePickerCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts the camera; the result comes back under PICK_IMAGE_CAMERA. Returns where the photo is
     * written (a content uri string) so a recreated picker can be given it through reinitialize,
     * or null when the camera could not be started.
     */
    public String pickImage() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        String error;
        try {
            output = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (output == null) {
                error = "No se pudo crear el archivo de la foto";
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                error = start(intent, PICK_IMAGE_CAMERA);
            }
        } catch (RuntimeException e) {
            error = "No se pudo crear el archivo de la foto: " + e.getMessage();
        }
        if (error != null) {
            output = null;
            if (callback != null) callback.onError(error);
            return null;
        }
        return output.toString();
    }

    /** Gives a picker rebuilt after the Activity was recreated the path pickImage returned. */
    public void reinitialize(String path) {
        output = path == null ? null : Uri.parse(path);
    }

    /** Takes the camera's result intent; the photo itself is read from the output pickImage chose. */
    public void submit(Intent data) {
        if (callback == null) return;
        if (output == null) {
            callback.onError("No hay foto");
            return;
        }
        try {
            String name = displayName(output);
            if (!name.contains(".")) name = name + ".jpg";
            File file = copyToCache(output, name);
            try {
                activity.getContentResolver().delete(output, null, null);
            } catch (RuntimeException ignored) {
                // the copy in the cache dir is what the callers use
            }
            output = null;
            callback.onImagesChosen(Collections.singletonList(new ChosenImage(file.getAbsolutePath(), name, thumbnail(file))));
        } catch (Exception e) {
            callback.onError("No se pudo leer la foto: " + e.getMessage());
        }
    }
}
