/*
 * Each row inflates pro_listitem_color_pixel only when no recycled view is passed in. It keeps
 * that row's ImageView in a RecordHolder stored as the view's tag, so a recycled row skips the
 * lookup. On every call the image is tinted with the color at its position, because a recycled row
 * still carries its earlier tint.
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
 * Grid adapter that draws one tinted image per int in colors. The array length is the item
 * count, and an empty array shows no items.
 */
public class ProCardColorAdapter extends BaseAdapter{
  private Context context;
   private final int[] colors;
 
   public ProCardColorAdapter(Context context, int[] colors) {
    this.context = context;
    this.colors = colors;
  
   } 
 
   @Override
  public View getView(int position, View convertView, ViewGroup parent) {
  View view = convertView;  
   final RecordHolder holder;  
 
    if (convertView == null) {
     // The context must be an Activity: the cast throws ClassCastException for any other Context,
     // although the constructor accepts one.
     LayoutInflater inflater = ((Activity) context).getLayoutInflater();
     view = inflater.inflate(R.layout.pro_listitem_color_pixel, parent, false);
      holder = new RecordHolder();    
      holder.imageItem = (ImageView) view.findViewById(R.id.imgbutton);
      view.setTag(holder);
    } else {
      holder = (RecordHolder) view.getTag();
    }
 
    // The image view also carries the holder, so code that has only the image view can reach the
    // same holder.
    holder.imageItem.setTag(holder);
    // An int color filter tints with SRC_ATOP, so the image keeps its shape and takes
    // colors[position]; a position beyond the array throws.
    holder.imageItem.setColorFilter(colors[position]);
    return view;
  }
 
   @Override
  public int getCount() {
    return colors.length;
 }
 
   @Override
  public Object getItem(int position) {
    // No item object or id is kept, so callers read colors by position themselves.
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
