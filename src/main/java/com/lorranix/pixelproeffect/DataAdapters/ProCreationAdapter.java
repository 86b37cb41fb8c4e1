/*
 * Supplies a GridView with one image cell per path, keeping the very list it was given rather than
 * a copy, so changes to that list appear once the grid refreshes. Each cell decodes its file
 * again, at reduced size, every time the grid asks for it.
 */
package com.lorranix.pixelproeffect.DataAdapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid adapter with one thumbnail per saved image path.
 */
public class ProCreationAdapter extends BaseAdapter {
    private Context context;
    private final ArrayList<String> imagePaths;

    public ProCreationAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps the size and crop mode it got when first made; only its picture is
        // replaced below.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 300));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The bounds are read first so that the picture is decoded at about thumbnail size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePaths.get(position), options);
        // The longer side is divided by 300 with integer division: 1200x960 gives 4 and decodes
        // near 300x240, while 500x400 gives 1 and decodes in full. An unreadable file reports -1
        // sizes, so the value falls back to 1 and the second decode yields null, which leaves the
        // cell blank.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 300);
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position), options));
        return imageView;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
