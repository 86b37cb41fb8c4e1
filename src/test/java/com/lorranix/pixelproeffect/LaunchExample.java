/*
 * Launches the home screen under Robolectric's native graphics and draws its whole window into a
 * bitmap. That bitmap is written out as a PNG, giving a picture of the first screen rather than
 * checking any behaviour.
 */
package com.lorranix.pixelproeffect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lorranix.pixelproeffect.UserInterFace.PixelMainActivityPro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app from its launcher and saves a picture of the home screen as target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample {
    @Test
    public void start() throws Exception {
        // setup() runs create, start, post-create and resume and makes the window visible, so the
        // decor view is laid out with a real size. createBitmap would throw on a zero width or
        // height.
        Activity home = Robolectric.buildActivity(PixelMainActivityPro.class).setup().get();
        View screen = home.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
