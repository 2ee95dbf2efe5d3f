/*
 * Supplies the cells of a grid menu, each holding a name and an icon. getView inflates a fresh
 * cell on every call and fills it from whichever source useAppMenus selects, so no cell views are
 * reused. Errors while filling a cell are caught and printed, and the cell is then returned with
 * whatever had been set.
 */
package com.velvebex.indianbrowser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.models.HomeMainGridResults;

import java.util.ArrayList;

/**
 * Grid menu adapter with two sources. When useAppMenus is true, rows come from appMenusLists (empty
 * until filled), with the image loaded through Glide. Otherwise rows come from the parallel name
 * and icon lists.
 */
public class CustomGridAdapter extends BaseAdapter {
    private ArrayList<String> menuNameLists;
    private ArrayList<Integer> menuIconLists;
    /**
     * Initialized empty and not filled by the constructor, so in app-menu mode getCount starts at
     * 0.
     */
    private ArrayList<HomeMainGridResults> appMenusLists = new ArrayList<>();
    Context context;
    boolean useAppMenus;

    public CustomGridAdapter(Context context, boolean useAppMenus, ArrayList<String> menuNameLists, ArrayList<Integer> menuIconLists) {
        this.menuNameLists = menuNameLists;
        this.menuIconLists = menuIconLists;
        this.context = context;
        this.useAppMenus = useAppMenus;
    }

    @Override
    public int getCount() {
        if (useAppMenus) {
            return appMenusLists.size();
        }
        // The icon list alone sets the count; if the name list is shorter, the name lookup throws,
        // is caught, and that cell is left blank.
        return menuIconLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and id 0 for every position, so callers must index the lists by position
        // themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on each call and convertView is ignored; with a null parent, the
        // root's layout params are not applied.
        View view = inflater.inflate(R.layout.custom_menu_gridview, null);
        TextView name = (TextView) view.findViewById(R.id.menu_name);
        // AUTOMATIC lets Glide pick the disk caching for each image from where it is loaded.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        ImageView img = (ImageView) view.findViewById(R.id.menu_icon);

        if (useAppMenus) {
            try {
                name.setText(appMenusLists.get(position).getName());
                Glide.with(context).load(appMenusLists.get(position).getImage()).apply(requestOptions).into(img);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                name.setText(menuNameLists.get(position));
                img.setImageResource(menuIconLists.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }
}
