/*
 * Lays one line of text over the picture in PixelMainActivityPro.bitmap. Each keystroke and each
 * tap on the font, colour or pattern grid changes the shared textPaint and redraws a fresh copy of
 * that picture into the preview. Because every redraw starts from the untouched bitmap, earlier
 * text never piles up. Save renders once more, writes a PNG into the creation folder and publishes
 * the bitmap and the file path in static fields before starting the share screen.
 */
package com.lorranix.pixelproeffect.UserInterFace;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorranix.pixelproeffect.NewAddText.ProCardColorAdapter;
import com.lorranix.pixelproeffect.NewAddText.ProCardFontStyleAdapter;
import com.lorranix.pixelproeffect.NewAddText.ProCardPatternAdapter;
import com.lorranix.pixelproeffect.R;
import com.lorranix.pixelproeffect.util.Pixel_Glob;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Text editor. It draws the typed text on PixelMainActivityPro.bitmap in the picked font, colour
 * or pattern; Save writes the result to the creation folder and opens the share screen.
 */
public class ProImageEditingActivityPixel extends AppCompatActivity implements TextWatcher {
    /**
     * Set by save() before the share screen starts, and holds the last saved render.
     */
    public static Bitmap Bitmap_EditedImage;
    /**
     * Absolute path of the last PNG written successfully; the share screen shows it.
     */
    public static String urlForShareImage;
    /**
     * Grid positions index these arrays directly, and each adapter is handed the same array, so
     * entry order must match between a grid and its click handler. Font entries are paths inside
     * the app's assets.
     */
    private final String[] fonts = {"fonts/DejaVuSans.ttf", "fonts/DejaVuSerif-Bold.ttf", "fonts/DejaVuSansMono.ttf"};
    private final int[] colors = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};
    private final int[] patterns = {R.drawable.pattern_orange, R.drawable.pattern_teal, R.drawable.pattern_purple};
    /**
     * One Paint carries the current typeface, colour and shader across all redraws, so picks
     * combine: a font pick keeps the colour or pattern already chosen.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ImageView imgEdit;
    private EditText edtText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_image_editing_pixel);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        imgEdit = (ImageView) findViewById(R.id.imgEdit);
        imgEdit.setImageBitmap(PixelMainActivityPro.bitmap);
        edtText = (EditText) findViewById(R.id.edtText);
        edtText.addTextChangedListener(this);

        GridView grdFont = (GridView) findViewById(R.id.grdFont);
        grdFont.setAdapter(new ProCardFontStyleAdapter(this, fonts));
        grdFont.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new Typeface is loaded from the assets on every tap.
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), fonts[position]));
                showText();
            }
        });
        GridView grdColor = (GridView) findViewById(R.id.grdColor);
        grdColor.setAdapter(new ProCardColorAdapter(this, colors));
        grdColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A shader takes precedence over the paint colour, so the pattern is cleared
                // first; otherwise the colour pick would show no change.
                textPaint.setShader(null);
                textPaint.setColor(colors[position]);
                showText();
            }
        });
        GridView grdPattern = (GridView) findViewById(R.id.grdPattern);
        grdPattern.setAdapter(new ProCardPatternAdapter(this, patterns));
        grdPattern.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bitmap pattern = BitmapFactory.decodeResource(getResources(), patterns[position]);
                // REPEAT in both directions tiles the pattern image from the canvas origin, so the
                // glyphs show whatever part of the tiling lies under them. The colour set earlier
                // stays in the paint but is hidden while the shader is on.
                textPaint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                showText();
            }
        });

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Returns a copy of the photo with the text drawn across its middle, or a plain copy when no
     * text is typed.
     */
    private Bitmap drawText() {
        // copy() yields a mutable ARGB_8888 bitmap, which Canvas needs, and leaves the shared
        // original untouched. PixelMainActivityPro.bitmap must already be set.
        Bitmap edited = PixelMainActivityPro.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        String text = edtText.getText().toString();
        if (text.length() > 0) {
            // Text size follows the picture width, so a picture 960 pixels wide gets 160-pixel
            // text.
            textPaint.setTextSize(edited.getWidth() / 6f);
            // With CENTER alignment, x marks the middle of the text. y is the baseline, so the
            // glyphs sit above the horizontal centre line, for example above row 480 of a picture
            // 960 pixels high.
            new Canvas(edited).drawText(text, edited.getWidth() / 2f, edited.getHeight() / 2f, textPaint);
        }
        return edited;
    }

    private void showText() {
        imgEdit.setImageBitmap(drawText());
    }

    /**
     * The file name carries the time of saving, so the names sort newest last.
     */
    private void save() {
        Bitmap_EditedImage = drawText();
        // If the folder is absent and cannot be made, the FileOutputStream below fails with an
        // IOException and the toast branch runs.
        File folder = new File("/mnt/sdcard/" + Pixel_Glob.Edit_Folder_name + "/");
        folder.mkdirs();
        // The millisecond timestamp keeps names distinct for saves made in different milliseconds.
        File file = new File(folder, "Pixel_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 does not change the output.
            Bitmap_EditedImage.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            return;
        }
        // The path is published only after a successful write. A failed save therefore leaves the
        // previous path in place and stays on this screen.
        urlForShareImage = file.getAbsolutePath();
        startActivity(new Intent(this, PixelShareActivityPro.class));
    }

    /**
     * Required by TextWatcher; redrawing happens only once the edit is applied, in
     * afterTextChanged.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        showText();
    }
}
