/*
 * Holds the local path of one picked picture, read back through its only getter.
 */
package com.taltalio.ehealthcard.mine.bean;

/**
 * A picture picked for feedback: its local path ("" marks the add-picture cell).
 */
public class PictureImage {
    /**
     * Set once in the constructor; no setter exists, so a picture entry never changes its path.
     */
    private String imagePath;

    public PictureImage(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
