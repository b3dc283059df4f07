package com.kbeanie.multipicker.api.entity;

/**
 * Stand-in for the multipicker library's ChosenFile: a picked file, copied into the app's cache
 * dir (originalPath) under the name the user saw (displayName).
 */
public class ChosenFile {

    private final String originalPath;
    private final String displayName;

    public ChosenFile(String originalPath, String displayName) {
        this.originalPath = originalPath;
        this.displayName = displayName;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getDisplayName() {
        return displayName;
    }
}
