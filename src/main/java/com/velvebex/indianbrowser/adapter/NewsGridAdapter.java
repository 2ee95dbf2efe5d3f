/*
 * Feeds a grid with one cell per title. Each cell is inflated from custom_menu_gridview and shows
 * the icon resource and title at the same index. icon and titles are parallel arrays, and the cell
 * count comes from titles alone, so icon must be at least as long as titles.
 */
package com.velvebex.indianbrowser.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvebex.indianbrowser.R;

@SuppressLint("WrongConstant")
public class NewsGridAdapter extends BaseAdapter {
	private Context context;
	String[] titleArray;
	String[] urlArray;
	int[] newsicon;
	public NewsGridAdapter(Context context,int[] icon, String[] titles,String[] urls) {
		this.context = context;
		this.titleArray = titles;
		this.urlArray = urls;
		this.newsicon = icon;
	}

	@Override
	public int getCount() {
		return titleArray.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView;
		// Each call inflates a fresh cell with no parent. The convertView passed in is not reused,
		// so every cell gets its icon and text set from scratch.
		gridView = inflater.inflate(R.layout.custom_menu_gridview,null);

		TextView textView = (TextView) gridView.findViewById(R.id.menu_name);
		ImageView imageView = (ImageView)gridView.findViewById(R.id.menu_icon);
		// position runs from 0 to titleArray.length - 1, and the same index is used for both
		// arrays.
		imageView.setImageResource(newsicon[position]);
		textView.setText(titleArray[position]);
		
		return gridView;
	}
	
}
