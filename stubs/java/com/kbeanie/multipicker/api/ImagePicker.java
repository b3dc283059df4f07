package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.util.Collections;

/**
 * Stand-in for the multipicker library's ImagePicker: lets the user pick an image from the device
 * (ACTION_GET_CONTENT), copies it into the cache dir and hands it to the callback.
 */
public class ImagePicker extends Picker {

    private ImagePickerCallback callback;

    public ImagePicker(Activity activity) {
        super(activity);
    }

    public void setImagePickerCallback(ImagePickerCallback callback) {
        this.callback = callback;
    }

    /** The result comes back to the Activity under PICK_IMAGE_DEVICE. */
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String error = start(intent, PICK_IMAGE_DEVICE);
        if (error != null && callback != null) callback.onError(error);
    }

    /** Takes the result intent of the pick. */
    public void submit(Intent data) {
        if (callback == null) return;
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            callback.onError("No se eligió ninguna imagen");
            return;
        }
        try {
            String name = displayName(uri);
            File file = copyToCache(uri, name);
            callback.onImagesChosen(Collections.singletonList(new ChosenImage(file.getAbsolutePath(), name, thumbnail(file))));
        } catch (Exception e) {
            callback.onError("No se pudo leer la imagen: " + e.getMessage());
        }
    }
}
