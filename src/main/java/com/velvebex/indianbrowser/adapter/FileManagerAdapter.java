/*
 * Supplies a grid with one inflated cell per icon, each cell showing the icon resource and the
 * label at the same position.
 */
package com.velvebex.indianbrowser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvebex.indianbrowser.R;

/**
 * Grid of icon and label pairs. icons and names are parallel arrays indexed by position. The
 * count comes from icons, so names must be at least as long.
 */
public class FileManagerAdapter extends BaseAdapter {

    private int[] icons;
    private String[] names;
    private Context context;

    public FileManagerAdapter(Context context, int[] icons, String[] names) {
        this.icons = icons;
        this.names = names;
        this.context = context;
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed, so callers must look entries up by position in their own
        // arrays.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new cell is inflated on every call and convertView is never reused. A null parent
        // means the root layout parameters from the XML are not applied.
        View view = layoutInflater.inflate(R.layout.file_manager_adpater, null);
        ImageView fileImage = (ImageView) view.findViewById(R.id.fileImg);
        TextView fileNameText = (TextView) view.findViewById(R.id.fileName);
        fileNameText.setText(names[position]);

        fileImage.setImageResource(icons[position]);

        return view;
    }
}
