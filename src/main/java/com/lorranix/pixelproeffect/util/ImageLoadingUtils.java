/*
 * Wraps the Context its creator passes in, keeping it in a private field.
 */
package com.lorranix.pixelproeffect.util;

import android.content.Context;

/**
 * Image loading helper of the crop screen, which only creates it.
 */
public class ImageLoadingUtils {
    private Context context;

    public ImageLoadingUtils(Context context) {
        this.context = context;
    }
}
