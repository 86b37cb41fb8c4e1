/* Replacement for the cropper view (not served here): an ImageView that cuts the largest centred
   frame of the set ratio out of its image, or hands on the whole image when the ratio is free. */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1, aspectRatioY = 1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    /**
     * Takes no crop window into account, unlike the library's view, whose result is the area the
     * user framed.
     */
    public Bitmap getCroppedImage() {
        if (!fixedAspectRatio) {
            return bitmap;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // The frame keeps the whole width unless the image is wider than the ratio.
        if ((long) width * aspectRatioY > (long) height * aspectRatioX) {
            width = (int) ((long) height * aspectRatioX / aspectRatioY);
        } else {
            height = (int) ((long) width * aspectRatioY / aspectRatioX);
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }
}
