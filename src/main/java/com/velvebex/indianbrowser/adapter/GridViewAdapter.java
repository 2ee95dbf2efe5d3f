/*
 * Backs a grid in one of three modes chosen by the constructor: home main grid entries, AVS
 * results, or tools results. getCount and getView choose the list with the same precedence,
 * isMainGrid first and then isType. Each cell gets its name and an image loaded by Glide, scaled
 * to a side length picked from screen density. In video mode the density helper also resizes the
 * cell's icon view as a side effect, so it must run after menuIcon is found.
 */
package com.velvebex.indianbrowser.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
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
import com.velvebex.indianbrowser.models.AVSResults;
import com.velvebex.indianbrowser.models.HomeMainGridResults;
import com.velvebex.indianbrowser.models.ToolsResults;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {

    private boolean isVideo, isType, isMainGrid;
    private ArrayList<AVSResults> gridViewDataLists;
    private ArrayList<HomeMainGridResults> homeGridMainList;
    private ArrayList<ToolsResults> topGamesLists;
    private int screenDensity;
    private Context context;
    private TextView menuName;
    /**
     * Points at the icon of the cell currently being built, so the density helper can resize it.
     */
    private ImageView menuIcon;

    /**
     * The trailing int is not stored. isVideo keeps its default false here, so these cells never
     * get the video resize.
     */
    public GridViewAdapter(Context context, ArrayList<ToolsResults> topGamesLists, boolean isType,
                           boolean isMainGrid, int i) {
        this.topGamesLists = topGamesLists;
        this.context = context;
        this.isType = isType;
        this.isMainGrid = isMainGrid;
    }

    public GridViewAdapter(Context context, ArrayList<AVSResults> gridViewDataLists, boolean isType,
                           boolean isVideo, boolean isMainGrid) {
        this.gridViewDataLists = gridViewDataLists;
        this.context = context;
        this.isType = isType;
        this.isVideo = isVideo;
        this.isMainGrid = isMainGrid;
    }

    /**
     * Only homeGridMainList is set here; the count and cells read it when isMainGrid is true.
     */
    public GridViewAdapter(Context context, ArrayList<HomeMainGridResults> homeGridMainList, boolean isMainGrid) {
        this.context = context;
        this.homeGridMainList = homeGridMainList;
        this.isMainGrid = isMainGrid;
    }

    @Override
    public int getCount() {
        // The main grid takes precedence; otherwise isType picks the AVS list over the tools list.
        if(isMainGrid) {
            return homeGridMainList.size();
        } else {
            return (isType ? gridViewDataLists.size() : topGamesLists.size());
        }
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

        View view = layoutInflater.inflate(R.layout.custom_menu_gridview, null);
        menuIcon = (ImageView) view.findViewById(R.id.menu_icon);
        menuName = (TextView) view.findViewById(R.id.menu_name);
        // densityDpi is a bucket value such as 320 for xhigh, and it is what the helper switches
        // on.
        screenDensity = context.getResources().getDisplayMetrics().densityDpi;

        RequestOptions options = new RequestOptions();
        // The same helper result is used for width and height, so Glide requests a square target.
        // For example, xhigh gives 72 by 72. The helper runs twice, and in video mode it sets the
        // same icon size both times.
        options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(getDeviceMaxSideSizeByDensity(screenDensity),
                        getDeviceMaxSideSizeByDensity(screenDensity));

        // Each branch catches its own exception, so a failed lookup or load still returns the
        // inflated cell.
        if(isMainGrid) {
            try {
                menuName.setText(homeGridMainList.get(position).getName());
                Glide.with(context)
                        .load(homeGridMainList.get(position).getImage())
                        .apply(options)
                        .into(menuIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (isType) {
                try {
                    menuName.setText(gridViewDataLists.get(position).getName());
                    Glide.with(context)
                            .load(gridViewDataLists.get(position).getImage())
                            .apply(options)
                            .into(menuIcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    menuName.setText(topGamesLists.get(position).getName());
                    Glide.with(context)
                            .load(topGamesLists.get(position).getImage())
                            .apply(options)
                            .into(menuIcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }


        return view;
    }

    /**
     * Maps a density bucket to a target side length. Any value not listed, such as xxxhigh or an
     * intermediate 420, falls to the default of 108. In video mode it also sets the icon's layout
     * size in pixels; xhigh, for example, gives 150 wide by 100 high. menuIcon must already be
     * assigned.
     */
    public int getDeviceMaxSideSizeByDensity(int density) {
        int size;
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                size = 32;
                if (isVideo) {
                    menuIcon.getLayoutParams().height = 30;
                    menuIcon.getLayoutParams().width = 50;
                }
                break;

            case DisplayMetrics.DENSITY_MEDIUM:
                size = 36;
                if (isVideo) {
                    menuIcon.getLayoutParams().height = 50;
                    menuIcon.getLayoutParams().width = 75;
                }
                break;

            case DisplayMetrics.DENSITY_HIGH:
                size = 48;
                if (isVideo) {
                    menuIcon.getLayoutParams().height = 75;
                    menuIcon.getLayoutParams().width = 100;
                }
                break;

            case DisplayMetrics.DENSITY_XHIGH:
                size = 72;
                if (isVideo) {
                    menuIcon.getLayoutParams().height = 100;
                    menuIcon.getLayoutParams().width = 150;
                }
                break;

            case DisplayMetrics.DENSITY_XXHIGH:
                size = 96;
                if (isVideo) {
                    menuIcon.getLayoutParams().height = 150;
                    menuIcon.getLayoutParams().width = 200;
                }
                break;

            default:
                size = 108;
                if (isVideo) {
                    menuIcon.getLayoutParams().height = 175;
                    menuIcon.getLayoutParams().width = 250;
                }
                break;
        }

        return size;
    }
}
