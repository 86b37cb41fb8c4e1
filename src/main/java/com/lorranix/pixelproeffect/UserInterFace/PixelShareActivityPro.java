/*
 * Shows the finished picture after editing and lets the user share it or go back to the main
 * screen. The image path and bitmap come from static fields of ProImageEditingActivityPixel, so
 * those fields must be set before this screen starts. onCreate builds a scaled bitmap for the
 * Facebook share button, prepares an interstitial ad and binds the views through bindview. It then
 * puts its own click listeners on the Facebook and Instagram icons, and the remaining icons go to
 * onClick. Every route home clears the task and opens PixelMainActivityPro with the ToHome extra
 * set to true.
 */
package com.lorranix.pixelproeffect.UserInterFace;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.pixelproeffect.R;
import com.lorranix.pixelproeffect.RatingDialog;
import com.lorranix.pixelproeffect.util.Pixel_Glob;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PixelShareActivityPro extends Activity implements View.OnClickListener {
    /**
     * Registered with _callbackManager in onCreate, so share results delivered through
     * onActivityResult reach callback.
     */
    ShareDialog _shareDialog;
    private String DEBUG_TAG = "PixelShareActivityPro";
    private ImageView IMV_instagram;
    private ImageView IMV_facebook;
    private InterstitialAd Admob_InterstitialAd;
    private CallbackManager _callbackManager;
    /**
     * Only logs the outcome of a share; nothing on screen changes.
     */
    private FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {
        public void onSuccess(Sharer.Result result) {
            Log.v(DEBUG_TAG,"Successfully posted");
        }

        public void onCancel() {
            Log.v(DEBUG_TAG,"Sharing cancelled");
        }

        public void onError(FacebookException e) {
            Log.v(DEBUG_TAG,e.getMessage());
        }
    };

    /**
     * Starts loading the next interstitial. onClick shows the ad only once isLoaded reports true,
     * so a home tap before loading finishes skips the ad.
     */
    private void Admob_requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        Admob_InterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_share_pixel);
        ShareButton _facebookShareButton = (ShareButton) findViewById(R.id.fb_share_button);
        this._callbackManager = CallbackManager.Factory.create();
        this._shareDialog = new ShareDialog(this);
        this._shareDialog.registerCallback(this._callbackManager, this.callback);
        // The path is wrapped as a file URI so getThumbnail can open it through the content
        // resolver. A failed read is only logged, which leaves the bitmap null for the share
        // content below.
        Uri imageUri = Uri.fromFile(new File(ProImageEditingActivityPixel.urlForShareImage));
        Bitmap _facebookShareImage = null;
        try {
            _facebookShareImage = getThumbnail(imageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The share content is fixed here, once per creation, with the scaled bitmap and a
        // caption; every later tap on the button reuses it.
        _facebookShareButton.setShareContent(new SharePhotoContent.Builder().addPhoto(new SharePhoto.Builder().setBitmap(_facebookShareImage).setCaption("#https://play.google.com/store/apps/details?id=com.lorranix").setUserGenerated(true).build()).build());

        this.Admob_InterstitialAd = new InterstitialAd(this);
        this.Admob_InterstitialAd.setAdUnitId(getString(R.string.ADMOB_INTERTIAL_ID));
        // For the home icon, closing the ad is the path home: it clears the task, opens the main
        // screen, finishes this one and starts loading another ad.
        this.Admob_InterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                Intent homeIntent = new Intent(PixelShareActivityPro.this, PixelMainActivityPro.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                homeIntent.putExtra("ToHome", true);
                PixelShareActivityPro.this.startActivity(homeIntent);
                PixelShareActivityPro.this.finish();
                PixelShareActivityPro.this.Admob_requestNewInterstitial();
            }

            public void onAdLoaded() {
            }
        });
        Admob_requestNewInterstitial();

        // This must run before the two listeners below. It assigns IMV_instagram and IMV_facebook,
        // and the listeners set below replace the ones it installs.
        bindview();

        // The rating dialog is built and shown every time onCreate runs; submitted feedback is
        // only logged.
        new RatingDialog.Builder(this)
                .threshold(3.0F)
                .ratingBarColor(R.color.colorAccent)
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        Log.i(DEBUG_TAG,"Feedback:" + feedback);
                    }
                }).build().show();
        // When the com.facebook.katana package is present, a plain image send intent is started
        // and the SDK share button is then clicked as well, so one tap starts two share flows. The
        // stream URI comes from Uri.parse on the raw path, with no scheme added.
        IMV_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri _Uri = Uri.parse(ProImageEditingActivityPixel.urlForShareImage);
                if (appInstalledOrNot("com.facebook.katana")) {
                    // An empty VM policy replaces any StrictMode VM checks set earlier, so those
                    // checks no longer apply when a URI is handed to another app.
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                    Intent _shareIntent = new Intent();
                    _shareIntent.setAction("android.intent.action.SEND");
                    _shareIntent.setType("image/*");
                    _shareIntent.putExtra("android.intent.extra.TEXT", "Pixel Pro Effect");
                    _shareIntent.putExtra("android.intent.extra.TITLE", "Pixel Pro Effect");
                    _shareIntent.putExtra("android.intent.extra.SUBJECT", "Pixel Pro Effect");
                    _shareIntent.putExtra("android.intent.extra.STREAM", _Uri);
                    // The copy carries every extra of _shareIntent plus one more, and it is
                    // started directly rather than through a chooser.
                    Intent receiver = new Intent(_shareIntent);
                    receiver.putExtra("android.intent.extra.INITIAL_INTENTS", "Pixel Pro Effect");
                    startActivity(receiver);
                    _facebookShareButton.performClick();
                    return;
                }
                Toast.makeText(getApplicationContext(), "Facebook is not install", Toast.LENGTH_SHORT).show();
            }
        });
        // This replaces onClick(this) for the Instagram icon. The intent is limited to the
        // Instagram package, so without Instagram a toast says it is missing.
        IMV_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                Uri _InstaUri = Uri.parse("file://" + new File(ProImageEditingActivityPixel.urlForShareImage).getAbsolutePath());
                Intent _shareToInstaIntent = new Intent("android.intent.action.SEND");
                _shareToInstaIntent.setType("image/*");
                _shareToInstaIntent.putExtra("android.intent.extra.STREAM", _InstaUri);
                _shareToInstaIntent.setPackage("com.instagram.android");
                try {
                    startActivity(_shareToInstaIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(PixelShareActivityPro.this, "Instagram not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception becomes false. The GET_ACTIVITIES flag only widens what is fetched and does not
     * change the answer.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Forwards every result to the SDK callback manager, so the SDK can deliver share results to
     * the callbacks registered with it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this._callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back also leads to a cleared task holding only the main screen, with the same ToHome extra
     * that the home and back icons set.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent homeIntent = new Intent(this, PixelMainActivityPro.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        homeIntent.putExtra("ToHome", true);
        startActivity(homeIntent);
        finish();
    }

    /**
     * Decodes the image in two passes over two separate streams, because the first decode uses up
     * its stream. The first pass sets inJustDecodeBounds, so only width and height are read; -1 in
     * either means the data could not be decoded, and null is returned. The second pass decodes
     * with a power-of-two inSampleSize worked out from the longer side and 468.
     */
    public Bitmap getThumbnail(Uri uri) throws FileNotFoundException, IOException {
        InputStream input = getContentResolver().openInputStream(uri);

        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1))
            return null;

        // The longer side of the image; the ratio below is computed from it.
        int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight : onlyBoundsOptions.outWidth;

        // originalSize / 468 is integer division, so the ratio is a whole number. A 1500 by 1000
        // image gives 1500 / 468 = 3, and any image whose longer side is at most 468 keeps 1.0.
        double ratio = (originalSize > 468) ? (originalSize / 468) : 1.0;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // Continuing the example, a ratio of 3 gives a sample size of 2, so the bitmap is decoded
        // at 750 by 500.
        bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        input = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return bitmap;
    }

    /**
     * Returns the largest power of two not above the floored ratio: 3.0 gives 2, 5.0 gives 4 and
     * 8.0 gives 8. A ratio below 1 floors to 0, which has no set bit, so 1 is returned to keep the
     * sample size valid.
     */
    private static int getPowerOfTwoForSampleRatio(double ratio) {
        int k = Integer.highestOneBit((int) Math.floor(ratio));
        if (k == 0) return 1;
        else return k;
    }

    /**
     * Must run after setContentView. Shows the edited bitmap and its saved path, and sends clicks
     * on the back, home, WhatsApp, Instagram and Facebook icons to this activity's onClick.
     */
    private void bindview() {
        ((ImageView) findViewById(R.id.ic_back)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.finalimg)).setImageBitmap(ProImageEditingActivityPixel.Bitmap_EditedImage);
        ((TextView) findViewById(R.id.ic_path)).setText(ProImageEditingActivityPixel.urlForShareImage);
        ((ImageView) findViewById(R.id.home)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_whatsapp)).setOnClickListener(this);
        this.IMV_instagram = (ImageView) findViewById(R.id.iv_instagram);
        this.IMV_instagram.setOnClickListener(this);
        this.IMV_facebook = (ImageView) findViewById(R.id.iv_facebook);
        this.IMV_facebook.setOnClickListener(this);
    }

    /**
     * True when at least one installed activity resolves the intent. When the intent has a package
     * set, only that package's activities count.
     */
    public static boolean isCanLaunchIntent(Context ctx, Intent intent) {
        return ctx.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    /**
     * Handles the home, back and WhatsApp icons; any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        Intent homeIntent;
        switch (view.getId()) {
            case R.id.home:
                // A loaded ad is shown, and closing it goes to the main screen. Without one, the
                // main screen opens right away.
                if (this.Admob_InterstitialAd.isLoaded()) {
                    this.Admob_InterstitialAd.show();
                    break;
                }
                homeIntent = new Intent(this, PixelMainActivityPro.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                homeIntent.putExtra("ToHome", true);
                startActivity(homeIntent);
                finish();
                break;
            // Same route as home but without the ad: the task is cleared, the main screen opens
            // with ToHome true, and this screen finishes.
            case R.id.ic_back:
                homeIntent = new Intent(this, PixelMainActivityPro.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                homeIntent.putExtra("ToHome", true);
                startActivity(homeIntent);
                finish();
                break;
            case R.id.iv_whatsapp:
                Uri _Uri = Uri.parse(ProImageEditingActivityPixel.urlForShareImage);
                PackageManager pm = getPackageManager();
                try {
                    Intent _whatsappIntent = new Intent("android.intent.action.SEND");
                    _whatsappIntent.setType("image/*");
                    // Throws NameNotFoundException when the com.whatsapp package is absent, which
                    // jumps to the catch before any intent is started.
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    _whatsappIntent.setPackage("com.whatsapp");
                    _whatsappIntent.putExtra("android.intent.extra.STREAM", _Uri);
                    _whatsappIntent.putExtra("android.intent.extra.TEXT", new StringBuilder().append(Pixel_Glob.app_name).append(" Create By : ").append(Pixel_Glob.package_name).toString());
                    // Even with the package installed, the intent may resolve to no activity; the
                    // user then sees Can not Share instead of a failed start. The chooser is built
                    // from an intent that is already limited to one package.
                    if (isCanLaunchIntent(this, _whatsappIntent)) {
                        startActivity(Intent.createChooser(_whatsappIntent, "Share Image using"));
                        break;
                    }
                    Toast.makeText(this, "Can not Share", Toast.LENGTH_SHORT).show();
                    break;
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                    break;
                }
        }
    }
}
