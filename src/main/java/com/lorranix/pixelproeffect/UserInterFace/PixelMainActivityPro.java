/*
 * Serves as the home screen, whose three buttons start the system image picker, the
 * saved-creations list or the privacy page. A picked image comes back through onActivityResult and
 * is decoded at full size into the public static bitmap. Only after that is the crop screen
 * started, so it finds the picture already in place.
 */
package com.lorranix.pixelproeffect.UserInterFace;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorranix.pixelproeffect.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Home screen. A picked photo is decoded into the static bitmap that the crop screen reads.
 */
public class PixelMainActivityPro extends AppCompatActivity implements View.OnClickListener {
    private static final int PICK_IMAGE = 1;
    /**
     * Shared between screens for the life of the process. A new pick replaces it, and the crop
     * step writes its cropped result back into it.
     */
    public static Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_main_pixel);
        findViewById(R.id.btnPickPhoto).setOnClickListener(this);
        findViewById(R.id.btnMyCreation).setOnClickListener(this);
        findViewById(R.id.btnPrivacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPickPhoto:
                Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                pickIntent.setType("image/*");
                // The request code ties the answer in onActivityResult to this pick.
                startActivityForResult(pickIntent, PICK_IMAGE);
                break;
            case R.id.btnMyCreation:
                startActivity(new Intent(this, ProMyCreationActivityPixel.class));
                break;
            case R.id.btnPrivacy:
                startActivity(new Intent(this, ProWebActivityPixel.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns RESULT_CANCELED, often with null data, so the screen simply
        // stays as it is.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // A pick that decodes to no image leaves the home screen as it is.
        try (InputStream input = getContentResolver().openInputStream(data.getData())) {
            Bitmap picked = BitmapFactory.decodeStream(input);
            if (picked != null) {
                bitmap = picked;
                startActivity(new Intent(this, PixelCropActivityPro.class));
            }
        } catch (IOException e) {
            // A missing or unreadable file is only logged, and no screen is opened.
            e.printStackTrace();
        }
    }
}
