/*
 * Static helpers that set up list views and apply View calls that depend on the API level,
 * branching on Build.VERSION.SDK_INT. Calls for newer levels go through the nested SDK16 and SDK11
 * classes, so methods missing on older platforms are referenced only from code that runs when the
 * level allows. Older devices get a fallback, or nothing in the case of setLayerType.
 */
package com.selnerix.android.util;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.selnerix.android.R;

public class MViewCompatUtil {
	
	/**
	 * Makes the list fully transparent: transparent cache hint, no divider or selector, no scroll
	 * bars and no over-scroll effect.
	 */
	public static void initListView(ListView lv){
		lv.setCacheColorHint(lv.getContext().getResources().getColor(R.color.transparent));
		lv.setDividerHeight(0);
		lv.setDivider(lv.getContext().getResources().getDrawable(R.drawable.default_drawable_transparent));
		lv.setSelector(lv.getContext().getResources().getDrawable(R.drawable.default_drawable_transparent));
		lv.setVerticalScrollBarEnabled(false);
		lv.setHorizontalScrollBarEnabled(false);
		setOverScrollNever(lv);
	}
	
	public static void setOverScrollNever(View v){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			v.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		} else {
			//Compat
			ViewCompat.setOverScrollMode(v,ListView.OVER_SCROLL_NEVER);
		}
	}
	
	public static void collapseGroup(ExpandableListView elv){
		// Requires an adapter on the list; the group count is read again on each pass, and every
		// index from 0 to count minus one is collapsed.
		for (int i = 0; i < elv.getExpandableListAdapter().getGroupCount(); i++) {
			elv.collapseGroup(i);
		}
	}
	
	public static void expandGroup(ExpandableListView elv){
		for (int i = 0; i < elv.getExpandableListAdapter().getGroupCount(); i++) {
			elv.expandGroup(i);
		}
	}
	
	public static void postOnAnimation(View v,Runnable r){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			SDK16.postOnAnimation(v, r);
		} else {
			//Compat
			v.postDelayed(r, 16);
		}
	}
	
	public static void setBackground(View v,Drawable d){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			SDK16.setBackground(v, d);
		} else {
			//Compat
			v.setBackgroundDrawable(d);
		}
	}
	
	public static void setLayerType(View v,int layerType){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			SDK11.setLayerType(v,layerType);
		}
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	static class SDK16{
		public static void postOnAnimation(View v,Runnable r){
			v.postOnAnimation(r);			
		}
		public static void setBackground(View v,Drawable d){
			v.setBackground(d);
		}
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	static class SDK11{
		public static void setLayerType(View v,int layerType){
			v.setLayerType(layerType, null);
		}
	}
}
