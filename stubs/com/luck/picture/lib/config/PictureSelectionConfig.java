package com.luck.picture.lib.config;

import com.luck.picture.lib.engine.ImageEngine;

/** Stand-in for PictureSelector's selection settings (the picker library): the members this app sets. */
public class PictureSelectionConfig {
    /** The engine that shows the picked images. */
    public static ImageEngine D643aD6aaaa;
    /** Whether the camera is offered beside the gallery. */
    public boolean Ar8220rrrAr = true;
    public int chooseMode;
    public int maxSelectNum = 1;
}
