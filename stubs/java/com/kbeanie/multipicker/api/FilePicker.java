package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.File;
import java.util.Collections;

/**
 * Stand-in for the multipicker library's FilePicker: lets the user pick any file
 * (ACTION_GET_CONTENT), copies it into the cache dir and hands it to the callback.
 */
public class FilePicker extends Picker {

    private FilePickerCallback callback;

    public FilePicker(Activity activity) {
        super(activity);
    }

    public void setFilePickerCallback(FilePickerCallback callback) {
        this.callback = callback;
    }

    /** The result comes back to the Activity under PICK_FILE. */
    public void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String error = start(intent, PICK_FILE);
        if (error != null && callback != null) callback.onError(error);
    }

    /** Takes the result intent of the pick. */
    public void submit(Intent data) {
        if (callback == null) return;
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            callback.onError("No se eligió ningún archivo");
            return;
        }
        try {
            String name = displayName(uri);
            File file = copyToCache(uri, name);
            callback.onFilesChosen(Collections.singletonList(new ChosenFile(file.getAbsolutePath(), name)));
        } catch (Exception e) {
            callback.onError("No se pudo leer el archivo: " + e.getMessage());
        }
    }
}
