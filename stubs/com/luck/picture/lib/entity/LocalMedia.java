package com.luck.picture.lib.entity;

/** Stand-in for PictureSelector's picked file: its content address. */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /** The address of the picked file. */
    public String Aa1635aaaAa() {
        return path;
    }
}
