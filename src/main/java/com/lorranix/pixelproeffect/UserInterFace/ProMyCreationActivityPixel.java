/*
 * Lists the user's saved creations in a grid and handles the storage permission needed to read
 * them. Each resume rescans the folder named by Pixel_Glob.Edit_Folder_name into the shared static
 * list Pixel_Glob.IMAGE_GALLERY. The list is then sorted in descending natural order and handed to
 * a ProCreationAdapter. Back shows an interstitial ad when one is loaded and finishes the screen
 * once the ad closes.
 */
package com.lorranix.pixelproeffect.UserInterFace;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.lorranix.pixelproeffect.DataAdapters.ProCreationAdapter;
import com.lorranix.pixelproeffect.R;
import com.lorranix.pixelproeffect.util.Pixel_Glob;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.Collections;

public class ProMyCreationActivityPixel extends AppCompatActivity {
    private InterstitialAd Admob_InterstitialAd;
    /**
     * Set when the read permission request ends without a grant; while it is true, getImages no
     * longer asks.
     */
    private boolean permissionDenied;

    private void Admob_requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        Admob_InterstitialAd.loadAd(adRequest);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_my_creation_pixel);
        this.Admob_InterstitialAd = new InterstitialAd(this);
        this.Admob_InterstitialAd.setAdUnitId(getString(R.string.ADMOB_INTERTIAL_ID));
        // While an ad is loaded, closing that ad is the only way the back button finishes this
        // screen.
        this.Admob_InterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                finish();
                Admob_requestNewInterstitial();
            }

            public void onAdLoaded() {
            }
        });
        Admob_requestNewInterstitial();

        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
    }

    /**
     * The grid is rebuilt on every resume, so it picks up files saved while the screen was away.
     */
    protected void onResume() {
        super.onResume();
        bindView();
    }

    private void bindView() {
        ImageView novideoimg = (ImageView) findViewById(R.id.novideoimg);
        GridView lstList = (GridView) findViewById(R.id.lstList);
        getImages();
        // The empty state is chosen from the list as it now stands. Without the permission,
        // nothing is fetched and the list keeps whatever it held before.
        if (Pixel_Glob.IMAGE_GALLERY.size() <= 0) {
            novideoimg.setVisibility(View.VISIBLE);
            lstList.setVisibility(View.GONE);
        } else {
            novideoimg.setVisibility(View.GONE);
            lstList.setVisibility(View.VISIBLE);
        }
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Sorting and then reversing leaves the list in descending natural order. Because the list
        // is static, the new order is also seen by any other code that reads
        // Pixel_Glob.IMAGE_GALLERY.
        Collections.sort(Pixel_Glob.IMAGE_GALLERY);
        Collections.reverse(Pixel_Glob.IMAGE_GALLERY);
        lstList.setAdapter(new ProCreationAdapter(this, Pixel_Glob.IMAGE_GALLERY));
    }

    private void getImages() {
        // Before runtime permissions, the read permission is granted at install, so the folder is
        // read directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            fetchImage();
        } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            fetchImage();
        } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && !permissionDenied) {
            // Request code 5 must match the case in onRequestPermissionsResult. After a denial the
            // screen does not ask again until it is opened anew.
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 5);
        }
    }

    /**
     * Clearing first drops the entries of an earlier scan. The scan starts at a fixed path under
     * /mnt/sdcard built from the folder name.
     */
    private void fetchImage() {
        Pixel_Glob.IMAGE_GALLERY.clear();
        String path = "/mnt/sdcard/" + Pixel_Glob.Edit_Folder_name + "/";
        Pixel_Glob.listAllImages(new File(path));
    }

    /**
     * With no ad loaded, back finishes the screen at once.
     */
    public void onBackPressed() {
        if (this.Admob_InterstitialAd.isLoaded()) {
            this.Admob_InterstitialAd.show();
        } else {
            finish();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 5, sent by getImages, is handled. The grid is not rebuilt here;
        // fetchImage only refreshes the shared list.
        switch (requestCode) {
            case 5:
                // grantResults is empty when the request was cancelled
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fetchImage();
                } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    permissionDenied = true;
                }
                return;
            default:
                return;
        }
    }
}
