/*
 * Each row inflates pro_listitem_fontstyle_pixel once, then keeps its TextView in a RecordHolder
 * tagged on the row view. Each call loads the font for that position from assets and applies it to
 * the row's TextView. Loading happens on every call, recycled rows included, so scrolling reloads
 * fonts from assets each time a row is bound.
 */
package com.lorranix.pixelproeffect.NewAddText;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorranix.pixelproeffect.R;

/**
 * Grid adapter with one item per string in fontPaths. Each string is a font file path inside
 * the app's assets.
 */
public class ProCardFontStyleAdapter extends BaseAdapter{
	 
	  private Context context;
	   private final String[] fontPaths;
	 
	   public ProCardFontStyleAdapter(Context context, String[] fontPaths) {
	    this.context = context;
	    this.fontPaths = fontPaths;
	  
	   } 
	 
	   @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	  View view = convertView;  
	   final RecordHolder holder;  
	 
	    if (convertView == null) {
	     // The cast needs an Activity context and throws ClassCastException for any other Context.
	     LayoutInflater inflater = ((Activity) context).getLayoutInflater();
	     view = inflater.inflate(R.layout.pro_listitem_fontstyle_pixel, parent, false);
	      holder = new RecordHolder();    
	      holder.txt_font = (TextView) view.findViewById(R.id.img_grid_item);
	      view.setTag(holder);
	    } else {
	      holder = (RecordHolder) view.getTag();
	    }
	 
	    // createFromAsset reads the file on every call and throws when the path does not name a
	    // loadable font. holder.type keeps only the typeface last applied to this row.
	    holder.type = Typeface.createFromAsset(context.getAssets(), fontPaths[position]);
		holder.txt_font.setTypeface(holder.type);
	    return view;
	  }
	 
	   @Override
	  public int getCount() {
	    return fontPaths.length;
	 }
	 
	   @Override
	  public Object getItem(int position) {
	    return null;
	 }
	 
	   @Override
	  public long getItemId(int position) {
	    return 0;
	  }
	 
	   static class RecordHolder {  
	     TextView txt_font;
	     Typeface type;
	  }
}
