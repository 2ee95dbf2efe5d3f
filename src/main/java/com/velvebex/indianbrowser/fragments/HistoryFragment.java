/*
 * Shows the browsing history list handed in by its creator and, on a tap, passes the chosen page
 * back through shared preferences. The tapped entry's URL and title go under historyUrl and
 * historyTitle in the MyPrefrance file, and HistoryActivity.isHistoryCall is set. The activity
 * then goes back, leaving these values for code that runs after the return. BookMarkFragment
 * writes the same keys.
 */
package com.velvebex.indianbrowser.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.activity.HistoryActivity;
import com.velvebex.indianbrowser.adapter.HistoryBookmarkRecyclerAdapter;
import com.velvebex.indianbrowser.interfaces.ItemClickListener;
import com.velvebex.indianbrowser.models.HistoryModel;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class HistoryFragment extends Fragment {

    /**
     * Static so other classes can reach it. It is replaced each time the view is created.
     */
    public static HistoryBookmarkRecyclerAdapter historyAdapter;
    private Context context;
    private ArrayList<HistoryModel> historyList;
    private RecyclerView historyRecycler;
    private SharedPreferences preferences;
    private SharedPreferences.Editor edit;

    // Used by the framework when it re-creates the screen; HistoryActivity then replaces it.
    public HistoryFragment() {
    }

    @SuppressLint("ValidFragment")
    public HistoryFragment(Context context, ArrayList<HistoryModel> historyList) {
        this.context = context;
        this.historyList = historyList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.history_fragment, container, false);
        historyRecycler = (RecyclerView) view.findViewById(R.id.historyRecycler);
        // Without this the framework never calls onCreateOptionsMenu, and the history menu would
        // not be shown.
        setHasOptionsMenu(true);
        // A fragment made by the no-argument constructor has a null list and so shows nothing.
        if (historyList != null) {
            try {
                // The true flag is the only difference from how BookMarkFragment builds the same
                // adapter type.
                historyAdapter = new HistoryBookmarkRecyclerAdapter(historyList, true);
                historyRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                historyRecycler.setAdapter(historyAdapter);
                historyAdapter.setClickListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        HistoryActivity.isHistoryCall = true;
                        preferences = getActivity().getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
                        edit = preferences.edit();
                        // position is an index into historyList, the list the adapter shows, so
                        // the saved values belong to the tapped row.
                        edit.putString("historyUrl", historyList.get(position).getUrl());
                        edit.putString("historyTitle", historyList.get(position).getTitle());
                        // commit stores synchronously, so the values are saved before
                        // onBackPressed runs.
                        edit.commit();
                        getActivity().onBackPressed();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the menu resource named menu, not the bookmark_menu that BookMarkFragment inflates.
        inflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

}
