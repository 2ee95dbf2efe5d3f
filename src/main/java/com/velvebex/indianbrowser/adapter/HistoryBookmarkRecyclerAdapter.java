/*
 * Shows either history entries or bookmarks in one RecyclerView list, picked at construction: the
 * one-list constructor binds bookmarks, and the two-argument one binds history when its flag is
 * true. Each row shows a title and URL from the picked list. Its delete button removes the record
 * through BrowserFragment.recordsDatabase under the table name "HISTORY" or "BOOKMARK", then drops
 * it from the list and redraws. Row taps and long presses pass the adapter position to listeners
 * set with setClickListener and setLongClickListener; with no listener set they do nothing.
 */
package com.velvebex.indianbrowser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.fragments.BrowserFragment;
import com.velvebex.indianbrowser.interfaces.ItemClickListener;
import com.velvebex.indianbrowser.interfaces.ItemLongClickListenr;
import com.velvebex.indianbrowser.models.BookMarkModel;
import com.velvebex.indianbrowser.models.HistoryModel;

import java.util.ArrayList;

public class HistoryBookmarkRecyclerAdapter extends RecyclerView.Adapter<HistoryBookmarkRecyclerAdapter.BookmarkViewHolder>{

    /**
     * Each constructor fills only one of these two lists and leaves the other null, so isHistory
     * has to point at the list that was given.
     */
    private ArrayList<HistoryModel> historyLists;
    private ArrayList<BookMarkModel> bookMarkLists;
    /**
     * Chosen once in a constructor; both binding and getItemCount branch on it.
     */
    private boolean isHistory;
    private ItemClickListener mItemClickListener;
    private ItemLongClickListenr itemLongClickListenr;
    Context context;
    public HistoryBookmarkRecyclerAdapter(ArrayList<BookMarkModel> bookMarkLists){
        this.bookMarkLists = bookMarkLists;
        isHistory = false;
    }
    /**
     * The flag decides which list the adapter reads; with true, historyModels is the list that is
     * bound and counted.
     */
    public HistoryBookmarkRecyclerAdapter(ArrayList<HistoryModel> historyModels, boolean isHistory){
        this.historyLists = historyModels;
        this.isHistory = isHistory;
    }
    @NonNull
    @Override
    public HistoryBookmarkRecyclerAdapter.BookmarkViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new HistoryBookmarkRecyclerAdapter.BookmarkViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.history_bookmarks_adapter,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryBookmarkRecyclerAdapter.BookmarkViewHolder bookmarkViewHolder, final int position) {
        // The history branch returns early once its row is bound, so the bookmark code below is
        // reached only when isHistory is false.
        if(isHistory){
            try {
                bookmarkViewHolder.adapterTitle.setText(historyLists.get(position).getTitle());
                bookmarkViewHolder.adapterUrl.setText(historyLists.get(position).getUrl());
                bookmarkViewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The entry is dropped from the list only when deleteRow returns more than
                        // zero, so a failed delete leaves the row on screen. notifyDataSetChanged
                        // rebinds every row so each button captures its new index: removing index
                        // 2 of 5 moves the old index 3 to 2, and its rebound button then deletes
                        // position 2.
                        if (BrowserFragment.recordsDatabase.deleteRow(historyLists.get(position).getId(), "HISTORY") > 0) {
                            try {
                                historyLists.remove(position);
                                notifyDataSetChanged();
                            } catch (Exception error) {
                                error.printStackTrace();
                            }
                        }
                    }
                });
                return;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        bookmarkViewHolder.adapterTitle.setText(bookMarkLists.get(position).getTitle());
        bookmarkViewHolder.adapterUrl.setText(bookMarkLists.get(position).getUrl());
        bookmarkViewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same delete-then-rebind order as the history branch, against the "BOOKMARK"
                // table.
                if (BrowserFragment.recordsDatabase.deleteRow(bookMarkLists.get(position).getId(), "BOOKMARK") > 0) {
                    try {
                        bookMarkLists.remove(position);
                        notifyDataSetChanged();
                    } catch (Exception error){
                        error.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the same list that binding reads, picked by the same flag.
        return isHistory ? historyLists.size() :  bookMarkLists.size();
    }
    public void setClickListener(ItemClickListener itemClickListener){
        this.mItemClickListener = itemClickListener;
    }
    public void setLongClickListener(ItemLongClickListenr itemLongClickListenr){
        this.itemLongClickListenr = itemLongClickListenr;
    }
    /**
     * The holder handles taps and long presses on the whole row. The delete icon gets its own
     * listener in onBindViewHolder.
     */
    public class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
        TextView adapterTitle,adapterUrl;
        ImageView btnDelete;
        public BookmarkViewHolder(@NonNull View itemView) {
            super(itemView);
            adapterTitle = itemView.findViewById(R.id.adapterTitle);
            adapterUrl = itemView.findViewById(R.id.adapterUrl);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at tap time, so it reflects removals made since the row
            // was bound. It is RecyclerView.NO_POSITION (-1) while the row is being laid out after
            // a change.
            if(mItemClickListener != null){
                try{
                    mItemClickListener.onItemClick(itemView,getAdapterPosition());
                } catch (Exception e){
                    e.printStackTrace();
                }

            }
        }

        @Override
        public boolean onLongClick(View view) {
            if(itemLongClickListenr != null){
                try {
                    itemLongClickListenr.onItemLongClicked(getAdapterPosition());
                } catch (Exception e){
                    e.printStackTrace();
                }

            }
            // Returning true consumes the long press even when no listener is set, so no ordinary
            // click follows it.
            return true;
        }
    }
}
