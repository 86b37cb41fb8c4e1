/*
 * Lets the user frame a crop over the shared bitmap in PixelMainActivityPro.bitmap, then passes
 * the cropped result to ProImageEditingActivityPixel. onCreate loads a banner and an interstitial
 * ad, shows the bitmap in the crop view with a fixed 1:1 frame, and wires the next and back
 * controls. Ratio buttons route through onClick, which sets the frame shape and calls
 * changebackground to highlight the chosen option. Next either shows a loaded interstitial,
 * leaving the crop and navigation to the ad's close callback, or does them at once. Either way the
 * cropped bitmap replaces the static field before the editor starts.
 */
package com.lorranix.pixelproeffect.UserInterFace;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorranix.pixelproeffect.R;
import com.lorranix.pixelproeffect.util.ImageLoadingUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImageView;

public class PixelCropActivityPro extends Activity implements View.OnClickListener {

    RelativeLayout RL_back, RL_next;
    ImageLoadingUtils imageLoadingUtils;
    CropImageView IMV_cropView;
    LinearLayout Liner_Layout_CropOriginal, Liner_Layout_CropSquare, Liner_Layout_4_5, Liner_Layout_5_6, Liner_Layout_4_3, Liner_Layout_CropCustom, Liner_Layout_16_9;
    TextView TXTVorg_size, TxtView_square_size, TxtView_size_4_5, TXTV_custom_size, TxtView_size_5_6, TxtView_size4_3, TxtView_size_16_9;
    private AdView Banner_AdView;
    private InterstitialAd Admob_InterstitialAd;


    /**
     * Builds a fresh request and loads the interstitial. It runs once in onCreate and again after
     * each close, because an interstitial that has been shown must load again before isLoaded can
     * be true.
     */
    private void Admob_requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        Admob_InterstitialAd.loadAd(adRequest);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_crop_pixel);
        // AD MOB BANNER PROG
        Banner_AdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Banner_AdView.loadAd(adRequest);
        //get the AD
        Admob_InterstitialAd = new InterstitialAd(this);
        Admob_InterstitialAd.setAdUnitId(getString(R.string.ADMOB_INTERTIAL_ID));

        // Once an ad is showing, the next handler does nothing more, so onAdClosed must repeat the
        // crop, start and finish steps itself.
        Admob_InterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                // The crop is read only after the ad closes, so the frame the user had set when
                // tapping next is the one saved.
                PixelMainActivityPro.bitmap = IMV_cropView.getCroppedImage();
                startActivity(new Intent(PixelCropActivityPro.this, ProImageEditingActivityPixel.class));
                finish();
                Admob_requestNewInterstitial();
                // called when closed

            }
        });
        // Loading starts early so an ad may be ready by the time next is tapped. Until one loads,
        // isLoaded is false and next goes straight on.
        Admob_requestNewInterstitial();

        IMV_cropView = (CropImageView) findViewById(R.id.CropImageView);
        // Starts as a fixed square frame, the same shape as the square option. No option is
        // highlighted until one is tapped.
        IMV_cropView.setFixedAspectRatio(true);
        IMV_cropView.setAspectRatio(1, 1);
        imageLoadingUtils = new ImageLoadingUtils(getApplicationContext());
        // The caller must set the static bitmap before this screen starts; the original option
        // also reads its width and height.
        IMV_cropView.setImageBitmap(PixelMainActivityPro.bitmap);

        RL_next = (RelativeLayout) findViewById(R.id.next_main);
        RL_next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (Admob_InterstitialAd.isLoaded()) {
                    Admob_InterstitialAd.show();
                } else {
                    // With no ad ready, cropping and navigation happen immediately. finish removes
                    // this screen, so going back from the editor skips it.
                    PixelMainActivityPro.bitmap = IMV_cropView.getCroppedImage();
                    startActivity(new Intent(PixelCropActivityPro.this, ProImageEditingActivityPixel.class));
                    finish();
                }
            }
        });
        RL_back = (RelativeLayout) findViewById(R.id.back_main);
        RL_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each option has a container and a label, and changebackground recolors both.
        TXTVorg_size = (TextView) findViewById(R.id.org_size);
        TxtView_square_size = (TextView) findViewById(R.id.square_size);
        TXTV_custom_size = (TextView) findViewById(R.id.custom_size);
        TxtView_size_4_5 = (TextView) findViewById(R.id.size_4_5);
        TxtView_size_5_6 = (TextView) findViewById(R.id.size_5_6);
        TxtView_size_16_9 = (TextView) findViewById(R.id.size_16_9);
        TxtView_size4_3 = (TextView) findViewById(R.id.size4_3);


        Liner_Layout_CropOriginal = (LinearLayout) findViewById(R.id.btnCropOriginal);
        Liner_Layout_CropSquare = (LinearLayout) findViewById(R.id.btnCropSquare);
        Liner_Layout_4_5 = (LinearLayout) findViewById(R.id.btnCrop4_5);
        Liner_Layout_5_6 = (LinearLayout) findViewById(R.id.btnCrop5_6);
        Liner_Layout_4_3 = (LinearLayout) findViewById(R.id.btnCrop4_3);
        Liner_Layout_CropCustom = (LinearLayout) findViewById(R.id.btnCropCustom);
        Liner_Layout_16_9 = (LinearLayout) findViewById(R.id.btnCrop16_9);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Each ratio case sets fixed mode explicitly because the custom case turns it off. Without
     * that, a ratio picked after custom would not be locked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCropOriginal:
                IMV_cropView.setFixedAspectRatio(true);
                // Uses the bitmap's pixel size as the ratio, so a 1200 by 800 image gives a
                // 1200:800 frame, the same shape as 3:2.
                IMV_cropView.setAspectRatio(PixelMainActivityPro.bitmap.getWidth(), PixelMainActivityPro.bitmap.getHeight());
                changebackground(R.id.btnCropOriginal);
                break;
            case R.id.btnCropSquare:
                IMV_cropView.setFixedAspectRatio(true);
                IMV_cropView.setAspectRatio(1, 1);
                changebackground(R.id.btnCropSquare);
                break;
            case R.id.btnCrop4_5:
                IMV_cropView.setFixedAspectRatio(true);
                IMV_cropView.setAspectRatio(4, 5);
                changebackground(R.id.btnCrop4_5);
                break;
            case R.id.btnCrop5_6:
                IMV_cropView.setFixedAspectRatio(true);
                IMV_cropView.setAspectRatio(5, 6);
                changebackground(R.id.btnCrop5_6);
                break;
            case R.id.btnCrop4_3:
                IMV_cropView.setFixedAspectRatio(true);
                IMV_cropView.setAspectRatio(4, 3);
                changebackground(R.id.btnCrop4_3);
                break;
            case R.id.btnCrop16_9:
                IMV_cropView.setFixedAspectRatio(true);
                IMV_cropView.setAspectRatio(16, 9);
                changebackground(R.id.btnCrop16_9);
                break;
            case R.id.btnCropCustom:
                // Only fixed mode is released here, so the user can drag the frame to any shape.
                IMV_cropView.setFixedAspectRatio(false);
                changebackground(R.id.btnCropCustom);
                break;
        }
    }


    /**
     * Resets all seven containers to transparent and all seven labels to crop_op_text, then
     * highlights only the matching option with crop_op_bg and white text. Resetting first clears
     * the earlier highlight. An ID with no case leaves every option reset.
     */
    private void changebackground(int ID) {
        Liner_Layout_CropOriginal.setBackgroundColor(Color.TRANSPARENT);
        Liner_Layout_CropSquare.setBackgroundColor(Color.TRANSPARENT);
        Liner_Layout_4_5.setBackgroundColor(Color.TRANSPARENT);
        Liner_Layout_5_6.setBackgroundColor(Color.TRANSPARENT);
        Liner_Layout_4_3.setBackgroundColor(Color.TRANSPARENT);
        Liner_Layout_16_9.setBackgroundColor(Color.TRANSPARENT);
        Liner_Layout_CropCustom.setBackgroundColor(Color.TRANSPARENT);

        TXTVorg_size.setTextColor(getResources().getColor(R.color.crop_op_text));
        TxtView_square_size.setTextColor(getResources().getColor(R.color.crop_op_text));
        TXTV_custom_size.setTextColor(getResources().getColor(R.color.crop_op_text));
        TxtView_size_4_5.setTextColor(getResources().getColor(R.color.crop_op_text));
        TxtView_size_5_6.setTextColor(getResources().getColor(R.color.crop_op_text));
        TxtView_size_16_9.setTextColor(getResources().getColor(R.color.crop_op_text));
        TxtView_size4_3.setTextColor(getResources().getColor(R.color.crop_op_text));
        switch (ID) {
            case R.id.btnCropOriginal:
                Liner_Layout_CropOriginal.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
                TXTVorg_size.setTextColor(Color.WHITE);
                break;
            case R.id.btnCropSquare:
                Liner_Layout_CropSquare.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
                TxtView_square_size.setTextColor(Color.WHITE);
                break;
            case R.id.btnCrop4_5:
                Liner_Layout_4_5.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
                TxtView_size_4_5.setTextColor(Color.WHITE);
                break;
            case R.id.btnCrop5_6:
                Liner_Layout_5_6.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
                TxtView_size_5_6.setTextColor(Color.WHITE);
                break;
            case R.id.btnCrop4_3:
                Liner_Layout_4_3.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
                TxtView_size4_3.setTextColor(Color.WHITE);
                break;
            case R.id.btnCrop16_9:
                Liner_Layout_16_9.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
                TxtView_size_16_9.setTextColor(Color.WHITE);
                break;
            case R.id.btnCropCustom:
                Liner_Layout_CropCustom.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
                TXTV_custom_size.setTextColor(Color.WHITE);
                break;
        }
    }
}
