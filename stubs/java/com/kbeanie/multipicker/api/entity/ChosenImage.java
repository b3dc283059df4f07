package com.kbeanie.multipicker.api.entity;

/**
 * Stand-in for the multipicker library's ChosenImage: a picked or photographed image, which is a
 * ChosenFile (so the form uploads treat it as one) with a smaller copy for previews.
 */
public class ChosenImage extends ChosenFile {

    private final String thumbnailPath;

    public ChosenImage(String originalPath, String displayName, String thumbnailPath) {
        super(originalPath, displayName);
        this.thumbnailPath = thumbnailPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }
}
