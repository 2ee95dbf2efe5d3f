/*
 * Lists the open browser tabs with their title and URL, and keeps this list and the tab bar
 * MainActivity.myBar in step by index. Deleting a row removes its record from the "TAB" table
 * through a new RecordsDatabase, then removes the same index from the list and from myBar and
 * calls mainActivity.getTabCountText. If no tab is left, the back, forward and home buttons switch
 * to their off views. Otherwise the tab now selected in myBar is passed to
 * mainActivity.onGetPrefTab. Row taps go to the listener set with setClickListener.
 */
package com.velvebex.indianbrowser.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.activity.MainActivity;
import com.velvebex.indianbrowser.db.RecordsDatabase;
import com.velvebex.indianbrowser.interfaces.ItemClickListener;
import com.velvebex.indianbrowser.models.TabsModel;

import java.util.ArrayList;

public class TabListRecyclerAdapter extends RecyclerView.Adapter<TabListRecyclerAdapter.TabListViewHolder> {
    /**
     * Entry i here stands for tab i in MainActivity.myBar, because each delete removes the same
     * index from both.
     */
    ArrayList<TabsModel> tabsArrayList;
    private ItemClickListener mItemClickListener;
    Context context;
    MainActivity mainActivity;
    RecordsDatabase recordsDatabase;
    /**
     * Overwritten on every bind and shared by all rows, so after a bind they hold only the values
     * of the last row bound.
     */
    String tabTitle,tabUrl;
    public TabListRecyclerAdapter(Context context, MainActivity mainActivity, ArrayList<TabsModel> tabsArrayList) {
        this.tabsArrayList = tabsArrayList;
        this.context = context;
        this.mainActivity = mainActivity;
    }

    @NonNull
    @Override
    public TabListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TabListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_tab_layout,viewGroup,false));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(@NonNull TabListViewHolder tabListViewHolder, final int position) {
        tabTitle = tabsArrayList.get(position).getTitle();
        tabUrl = tabsArrayList.get(position).getUrl();
        tabListViewHolder.tabTitleTxt.setText(tabTitle);
        tabListViewHolder.tabUrlTxt.setText(tabUrl);
        tabListViewHolder.deletetab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays 0 unless the tab bar still has tabs after the removal.
                int selectedPosition = 0;
                recordsDatabase = new RecordsDatabase(context);
                // The list, the tab bar and the buttons are changed only when deleteRow returns
                // more than zero.
                if (recordsDatabase.deleteRow(tabsArrayList.get(position).getId(),"TAB") > 0) {
                    try {
                        // The list and the bar lose the same index, in the same step, so their
                        // indexes stay matched. notifyDataSetChanged then rebinds every row so
                        // each delete button captures its new index: deleting index 1 of 3 moves
                        // the old index 2 to 1.
                        tabsArrayList.remove(position);
                        MainActivity.myBar.removeTabAt(position);
                        notifyDataSetChanged();
                       mainActivity.getTabCountText();
                        // No tabs left: show the navigation buttons as disabled
                        if(tabsArrayList.size()==0)
                            try {
                                mainActivity.goBackOn.setVisibility(View.GONE);
                                mainActivity.goBackOff.setVisibility(View.VISIBLE);
                                mainActivity.goForwardOn.setVisibility(View.GONE);
                                mainActivity.goForwardOff.setVisibility(View.VISIBLE);
                                mainActivity.homeOn.setVisibility(View.GONE);
                                mainActivity.homeOff.setVisibility(View.VISIBLE);
                            }catch (Exception e){
                            try {
                            e.printStackTrace();
                            }catch (Exception e2){
                                e2.printStackTrace();
                            }
                            }

                        // With no tabs left there is no selected tab, so the selection step is
                        // skipped.
                        if(MainActivity.myBar.getTabCount() < 1){

                        } else {
                            try {
                                // Tab.getPosition gives -1 for a tab that is not in a bar, and the
                                // check below skips any negative position.
                                selectedPosition = MainActivity.myBar.getSelectedTab().getPosition();
                                if (selectedPosition < 0) {
                                } else {
                                    try {
                                        // Runs only for a non-negative position, after the
                                        // removal, so the index already reflects the shorter tab
                                        // bar.
                                        mainActivity.onGetPrefTab(selectedPosition);
                                    } catch (Exception e) {
                                        try {
                                            e.printStackTrace();
                                        }catch (Exception e2){
                                            e2.printStackTrace();
                                        }
                                    }
                                }
                            }catch (Exception e){
                                try {
                                    e.printStackTrace();
                                } catch (Exception e2){
                                    e2.printStackTrace();
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tabsArrayList.size();
    }

    /**
     * A tap anywhere on the row goes to the click listener. The delete icon has its own listener,
     * set in onBindViewHolder.
     */
    public class TabListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView defaultText,tabTitleTxt,tabUrlTxt; ImageView deletetab;
        public TabListViewHolder(@NonNull View itemView) {
            super(itemView);
            defaultText = itemView.findViewById(R.id.defaultText);
            tabTitleTxt = itemView.findViewById(R.id.tabTitle);
            tabUrlTxt = itemView.findViewById(R.id.tabUrl);
            deletetab = itemView.findViewById(R.id.deleteTab);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                try {
                    // getAdapterPosition is read at tap time, so it reflects deletions made since
                    // the row was bound.
                    mItemClickListener.onItemClick(view, getAdapterPosition());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * The field is read at each tap, so the listener can be set or replaced after rows are already
     * shown.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

}
