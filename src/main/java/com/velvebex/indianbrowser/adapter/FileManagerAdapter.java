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
 * Grid of icon and label pairs. file and fileName are parallel arrays indexed by position. The
 * count comes from file, so fileName must be at least as long.
 */
public class FileManagerAdapter extends BaseAdapter {

    private int[] file;
    private String[] fileName;
    private Context context;

    public FileManagerAdapter(Context context, int[] file, String[] fileName) {
        this.file = file;
        this.fileName = fileName;
        this.context = context;
    }

    @Override
    public int getCount() {
        return file.length;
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
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh view is inflated on every call; convertView is not reused.
        View view = layoutInflater.inflate(R.layout.file_manager_adpater, null);
        ImageView fileImage = (ImageView) view.findViewById(R.id.fileImg);
        TextView fileNameText = (TextView) view.findViewById(R.id.fileName);
        fileNameText.setText(fileName[position]);

        fileImage.setImageResource(file[position]);

        return view;
    }
}
