package com.kbeanie.multipicker.api.callbacks;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.util.List;

/**
 * Stand-in for the multipicker library's FilePickerCallback: receives the files a FilePicker
 * copied, or the reason it failed.
 */
public interface FilePickerCallback {
    void onFilesChosen(List<ChosenFile> files);

    void onError(String message);
}
