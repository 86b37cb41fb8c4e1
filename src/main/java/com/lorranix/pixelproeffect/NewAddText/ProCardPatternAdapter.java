/*
 * Rows inflate pro_listitem_pattern_pixel once and keep the ImageView in a RecordHolder tagged on
 * the row view. Each call then sets the drawable for its position, so a recycled row never keeps
 * an old pattern.
 */
package com.lorranix.pixelproeffect.NewAddText;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorranix.pixelproeffect.R;

/**
 * Grid adapter that shows one drawable per resource id in patterns, with the array length as
 * the item count.
 */
public class ProCardPatternAdapter extends BaseAdapter{
  private Context context;
   private final int[] patterns;
 
   public ProCardPatternAdapter(Context context, int[] patterns) {
    this.context = context;
    this.patterns = patterns;
  
   } 
 
   @Override
  public View getView(int position, View convertView, ViewGroup parent) {
  View view = convertView;  
   final RecordHolder holder;  
 
    if (convertView == null) {
     // This cast throws ClassCastException unless the context passed in is an Activity.
     LayoutInflater inflater = ((Activity) context).getLayoutInflater();
     view = inflater.inflate(R.layout.pro_listitem_pattern_pixel, parent, false);
      holder = new RecordHolder();    
      holder.imageItem = (ImageView) view.findViewById(R.id.img_grid_item);
      view.setTag(holder);
    } else {
      holder = (RecordHolder) view.getTag();
    }
 
    
    // Each entry must be a drawable resource id, and it is decoded here on the UI thread for each
    // bound row.
    holder.imageItem.setImageResource(patterns[position]);
   return view;
  }
 
   @Override
  public int getCount() {
    return patterns.length;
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
     ImageView imageItem;
  }
}
