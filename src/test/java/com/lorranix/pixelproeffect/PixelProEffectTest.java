/*
 * Drives the app end to end under Robolectric. Each test clicks real views and follows the app's
 * startActivity calls with next(), which pops the queued intent and builds the named activity from
 * it. pickPhoto and saveEdit chain these steps so that later tests begin at the crop, editor or
 * share screen. The static bitmap and path fields carry state between screens. Files saved into
 * the creation folder are removed after every test, so counts and empty-folder checks start fresh.
 */
package com.lorranix.pixelproeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorranix.pixelproeffect.UserInterFace.PixelCropActivityPro;
import com.lorranix.pixelproeffect.UserInterFace.PixelMainActivityPro;
import com.lorranix.pixelproeffect.UserInterFace.PixelShareActivityPro;
import com.lorranix.pixelproeffect.UserInterFace.ProImageEditingActivityPixel;
import com.lorranix.pixelproeffect.UserInterFace.ProMyCreationActivityPixel;
import com.lorranix.pixelproeffect.UserInterFace.ProWebActivityPixel;
import com.lorranix.pixelproeffect.util.Pixel_Glob;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * NATIVE graphics draws real pixels, which the pixel checks on the saved picture need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PixelProEffectTest {
    /**
     * Built the same way as the editor's save folder. File equality compares normalised paths, so
     * the editor's trailing slash does not matter.
     */
    private static final File CREATIONS = new File("/mnt/sdcard/" + Pixel_Glob.Edit_Folder_name);

    @After
    public void removeCreations() {
        // listFiles gives null when the folder was never made. Only top-level files are removed,
        // and deleting the folder then succeeds only if it is empty.
        File[] files = CREATIONS.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        CREATIONS.delete();
    }

    /** Builds the activity that the app started last, as the system would. */
    private static <T extends Activity> ActivityController<T> next(Class<T> expected) {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // taken only once. With nothing queued it returns null, and the next line throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Robolectric does not start the activity itself, so it is built from the same intent to
        // pass on its extras and flags.
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** From the launcher, picks a 1200x960 photo made here and returns the crop screen. */
    private static PixelCropActivityPro pickPhoto() throws Exception {
        // 1200x960 makes each crop choice give a distinct size: square gives 960x960, 16:9 gives
        // 1200x675, and custom keeps the full 1200x960.
        Bitmap photo = Bitmap.createBitmap(1200, 960, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.DKGRAY);
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PixelMainActivityPro home = Robolectric.buildActivity(PixelMainActivityPro.class).setup().get();
        home.findViewById(R.id.btnPickPhoto).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals("image/*", pick.getType());
        // receiveResult calls the home screen's onActivityResult with the pick's request code, as
        // the system does when a picker returns a file Uri.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return next(PixelCropActivityPro.class).get();
    }

    /** Types a word, picks the second font, a colour, then a pattern, and saves. */
    private static PixelShareActivityPro saveEdit() throws Exception {
        // Pressing next without choosing a ratio keeps the default crop, which the saved size
        // later shows to be square.
        pickPhoto().findViewById(R.id.next_main).performClick();
        ProImageEditingActivityPixel editor = next(ProImageEditingActivityPixel.class).get();
        ((EditText) editor.findViewById(R.id.edtText)).setText("Hi");
        for (int grid : new int[]{R.id.grdFont, R.id.grdColor, R.id.grdPattern}) {
            GridView gridView = (GridView) editor.findViewById(grid);
            // Position 1 is the second entry of each grid: the second font, black, then the teal
            // pattern, which hides the black. getView only supplies a view for performItemClick,
            // which calls the grid's click listener with that position.
            gridView.performItemClick(gridView.getAdapter().getView(1, null, gridView), 1, 1);
        }
        editor.findViewById(R.id.btnSave).performClick();
        return next(PixelShareActivityPro.class).get();
    }

    @Test
    public void homePicksPhotoIntoCropAndCancelStaysHome() throws Exception {
        pickPhoto();
        assertEquals(1200, PixelMainActivityPro.bitmap.getWidth());
        assertEquals(960, PixelMainActivityPro.bitmap.getHeight());

        PixelMainActivityPro home = Robolectric.buildActivity(PixelMainActivityPro.class).setup().get();
        home.findViewById(R.id.btnPickPhoto).performClick();
        // A cancelled pick comes back without a data intent. The home screen must then neither
        // start another screen nor finish.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void cropRatiosHighlightAndHandOnTheCrop() throws Exception {
        PixelCropActivityPro crop = pickPhoto();
        // 16:9 on 1200x960 keeps the width and takes 1200*9/16 = 675 rows, as checked after next
        // below.
        crop.findViewById(R.id.btnCrop16_9).performClick();
        int highlight = crop.getResources().getColor(R.color.crop_op_bg);
        // The chosen ratio's button takes the crop_op_bg colour and its label turns white, while
        // the other labels stay non-white.
        assertEquals(highlight, ((ColorDrawable) crop.findViewById(R.id.btnCrop16_9).getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) crop.findViewById(R.id.size_16_9)).getCurrentTextColor());
        assertNotEquals(Color.WHITE, ((TextView) crop.findViewById(R.id.square_size)).getCurrentTextColor());
        crop.findViewById(R.id.next_main).performClick();
        next(ProImageEditingActivityPixel.class).get();
        // Handing on finishes the crop screen, so going back from the editor skips it.
        assertTrue(crop.isFinishing());
        assertEquals(1200, PixelMainActivityPro.bitmap.getWidth());
        assertEquals(675, PixelMainActivityPro.bitmap.getHeight());

        crop = pickPhoto();
        crop.findViewById(R.id.btnCropCustom).performClick();
        crop.findViewById(R.id.next_main).performClick();
        // The custom choice leaves the whole picture uncropped.
        assertEquals(960, PixelMainActivityPro.bitmap.getHeight());
        assertEquals(1200, PixelMainActivityPro.bitmap.getWidth());
    }

    @Test
    public void editorSavesTextOnPhotoAndOpensShare() throws Exception {
        PixelShareActivityPro share = saveEdit();
        String path = ProImageEditingActivityPixel.urlForShareImage;
        assertEquals(CREATIONS, new File(path).getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The square crop is saved at its size; the teal pattern fills the text, the rest stays grey.
        assertEquals(960, saved.getWidth());
        assertEquals(960, saved.getHeight());
        // Row 440 lies inside the text: the size is 960/6 = 160, and the baseline is row 480, so
        // the glyphs rise above it.
        int patterned = 0;
        for (int x = 0; x < 960; x++) {
            patterned += saved.getPixel(x, 440) == Color.parseColor("#00897B") ? 1 : 0;
        }
        assertTrue(patterned > 0);
        // A corner far from the text keeps the photo's colour, showing that only the text was
        // painted.
        assertEquals(Color.DKGRAY, saved.getPixel(5, 5));
        // The share screen shows the saved path as text.
        assertEquals(path, ((TextView) share.findViewById(R.id.ic_path)).getText().toString());
    }

    @Test
    public void shareSendsToInstagramAndGoesHome() throws Exception {
        PixelShareActivityPro share = saveEdit();
        // A save 960 pixels wide yields a thumbnail 480 pixels wide from the share screen's
        // helper.
        Bitmap thumbnail = share.getThumbnail(Uri.fromFile(new File(ProImageEditingActivityPixel.urlForShareImage)));
        assertEquals(480, thumbnail.getWidth());
        share.findViewById(R.id.iv_instagram).performClick();
        // The share intent targets the Instagram package and streams the saved file's Uri.
        Intent instagram = shadowOf(share).getNextStartedActivity();
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals(ProImageEditingActivityPixel.urlForShareImage,
                ((Uri) instagram.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        share.findViewById(R.id.home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(PixelMainActivityPro.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("ToHome", false));
        // NEW_TASK together with CLEAR_TASK empties the task before home starts, so back from home
        // cannot return to the editor or share screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(share.isFinishing());
    }

    @Test
    public void shareToastsForMissingAppsAndOpensInstalledWhatsApp() throws Exception {
        PixelShareActivityPro share = saveEdit();
        // With no such packages installed, the WhatsApp and Facebook buttons only show toasts.
        share.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.iv_facebook).performClick();
        assertEquals("Facebook is not install", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(share.getPackageManager()).installPackage(whatsapp);
        ResolveInfo sendActivity = new ResolveInfo();
        sendActivity.activityInfo = new ActivityInfo();
        sendActivity.activityInfo.packageName = "com.whatsapp";
        shadowOf(share.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("image/*").setPackage("com.whatsapp"), sendActivity);
        share.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());

        // From here on, startActivity throws when no activity can handle the intent. Instagram has
        // no handler, so the share screen is expected to catch the failure and toast.
        shadowOf(share.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_instagram).performClick();
        assertEquals("Instagram not Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingOpensStoreAtThresholdOrTakesFeedbackBelow() throws Exception {
        PixelShareActivityPro share = saveEdit();
        // The share screen shows the rating dialog when it opens, so the latest dialog is that
        // one.
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        // Rating 4 took the store branch at once, so the threshold is at most 4. The store link
        // ends with the app's package name, and the dialog dismisses itself.
        Intent store = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=com.lorranix.pixelproeffect"));
        assertFalse(dialog.isShowing());

        // A fresh share screen brings a fresh dialog for the low-rating path.
        share = saveEdit();
        dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(2);
        EditText feedback = (EditText) dialog.findViewById(R.id.edtFeedback);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        // An empty submit sets an error on the field and keeps the dialog open.
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertTrue(dialog.isShowing());
        assertNotNull(feedback.getError());
        feedback.setText("too dark");
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertFalse(dialog.isShowing());
        // The share screen's form listener logs the text, using its class name as the tag.
        assertTrue(ShadowLog.getLogsForTag("PixelShareActivityPro").get(0).msg.equals("Feedback:too dark"));
    }

    @Test
    public void myCreationListsSavesNewestFirstAfterPermission() throws Exception {
        // Two saves give two timestamped files, which are expected newest first below.
        saveEdit();
        String first = ProImageEditingActivityPixel.urlForShareImage;
        saveEdit();
        String second = ProImageEditingActivityPixel.urlForShareImage;

        PixelMainActivityPro home = Robolectric.buildActivity(PixelMainActivityPro.class).setup().get();
        home.findViewById(R.id.btnMyCreation).performClick();
        ActivityController<ProMyCreationActivityPixel> controller = next(ProMyCreationActivityPixel.class);
        ProMyCreationActivityPixel creation = controller.get();
        // The creation screen asks for read-storage access at start and shows the empty-state
        // image until access is granted.
        assertEquals("android.permission.READ_EXTERNAL_STORAGE",
                shadowOf(creation).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.VISIBLE, creation.findViewById(R.id.novideoimg).getVisibility());

        // The permission dialog pauses the screen; it resumes after the grant.
        controller.pause();
        shadowOf(creation.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // Request code 5 with result 0, PERMISSION_GRANTED, reproduces the system's answer after
        // the shadow grant; the grid is checked once the screen has resumed.
        creation.onRequestPermissionsResult(5, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{0});
        controller.resume();
        assertEquals(View.VISIBLE, creation.findViewById(R.id.lstList).getVisibility());
        GridView grid = (GridView) creation.findViewById(R.id.lstList);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(second, grid.getAdapter().getItem(0));
        assertEquals(first, grid.getAdapter().getItem(1));

        // Back finishes this screen rather than opening another.
        creation.onBackPressed();
        assertTrue(creation.isFinishing());
    }

    @Test
    public void myCreationShowsNoImageWhenDeniedOrFolderMissing() {
        // There is no grant yet and nothing was saved, so the folder is absent after
        // removeCreations.
        ActivityController<ProMyCreationActivityPixel> controller = Robolectric.buildActivity(ProMyCreationActivityPixel.class).setup();
        ProMyCreationActivityPixel creation = controller.get();
        Object asked = shadowOf(creation).getLastRequestedPermission();
        controller.pause();
        // -1 is PERMISSION_DENIED. Resuming afterwards must not ask again, so the last request
        // stays the same object.
        creation.onRequestPermissionsResult(5, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{-1});
        controller.resume();
        assertSame(asked, shadowOf(creation).getLastRequestedPermission());

        // With access granted but no folder, the screen still shows the empty-state image and
        // hides the grid.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        creation = Robolectric.buildActivity(ProMyCreationActivityPixel.class).setup().get();
        assertEquals(View.VISIBLE, creation.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(View.GONE, creation.findViewById(R.id.lstList).getVisibility());
    }

    @Test
    public void privacyPageLoadsShippedPageAndSendsOtherSchemesOut() throws Exception {
        PixelMainActivityPro home = Robolectric.buildActivity(PixelMainActivityPro.class).setup().get();
        home.findViewById(R.id.btnPrivacy).performClick();
        ProWebActivityPixel web = next(ProWebActivityPixel.class).get();
        // The web screen hides its action bar.
        assertFalse(web.getSupportActionBar().isShowing());
        WebView webView = (WebView) web.findViewById(R.id.wvPrivacyPolicy);
        assertEquals(Pixel_Glob.privacy_link, shadowOf(webView).getLastLoadedUrl());
        // Opening the asset named by privacy_link shows that the page ships in the assets, since
        // open throws if it is missing.
        web.getAssets().open(Pixel_Glob.privacy_link.replace("file:///android_asset/", "")).close();

        // Returning false lets the WebView load http(s) pages itself. A mailto link returns true
        // and is handed to an ACTION_VIEW activity instead.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:a@b.c"));
        assertEquals(Uri.parse("mailto:a@b.c"), shadowOf(web).getNextStartedActivity().getData());
        // With activity checks on and nothing handling mailto, the screen must catch the failure
        // and toast.
        shadowOf(web.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:a@b.c"));
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
        // Back closes the page screen.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
