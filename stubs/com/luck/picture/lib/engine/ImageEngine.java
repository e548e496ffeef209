package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for PictureSelector's image engine: shows an image from its address in a view. */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
