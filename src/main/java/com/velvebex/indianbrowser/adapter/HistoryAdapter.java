/*
 * Lists browsing history, showing the title and URL of the HistoryModel at each position.
 */
package com.velvebex.indianbrowser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.db.RecordsDatabase;
import com.velvebex.indianbrowser.models.HistoryModel;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

    List<HistoryModel> historyLists;
    Context context;
    RecordsDatabase recordsDatabase;

    public HistoryAdapter(Context context, List<HistoryModel> historyLists) {
        this.historyLists = historyLists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return historyLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed, so callers must index historyLists by position
        // themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        recordsDatabase = new RecordsDatabase(context);
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is not reused, so scrolling long
        // histories inflates a view for each row shown.
        View view = layoutInflater.inflate(R.layout.custom_history_list, null);
        TextView urlText = view.findViewById(R.id.texturl);
        TextView title = view.findViewById(R.id.textTitle);
        title.setText(historyLists.get(position).getTitle());
        urlText.setText(historyLists.get(position).getUrl());
        return view;
    }
}
